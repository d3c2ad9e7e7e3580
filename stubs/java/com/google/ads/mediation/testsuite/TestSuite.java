// Stand-in for the AdMob mediation test suite (not served here): keeps the app id it was opened with.
package com.google.ads.mediation.testsuite;

import android.content.Context;

public class TestSuite {
	public static String launchedWithAppId;

	public static void launch(Context context, String appId) {
		launchedWithAppId = appId;
	}
}
