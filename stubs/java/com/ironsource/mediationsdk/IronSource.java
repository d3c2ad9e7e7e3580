// Stand-in for the IronSource mediation SDK (ads, not served here): keeps whether the activity
// it was handed is resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
	public static Activity resumed;

	public static void onResume(Activity activity) {
		resumed = activity;
	}

	public static void onPause(Activity activity) {
		resumed = null;
	}
}
