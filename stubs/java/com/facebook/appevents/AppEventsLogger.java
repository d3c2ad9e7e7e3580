// Stand-in for the Facebook SDK's AppEventsLogger (analytics, not served here): counts activations.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
	public static int activations;

	public static void activateApp(Context context) {
		activations++;
	}
}
