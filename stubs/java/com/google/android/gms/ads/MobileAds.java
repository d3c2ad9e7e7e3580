// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): keeps the app id and sound
// settings, and holds the ads the run or the test gives it, by ad unit. A request for a unit
// with no ad given reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
	public static final Map<String, Object> inventory = new HashMap<String, Object>();
	public static String appId;
	public static float appVolume = 1;
	public static boolean appMuted;

	public static void initialize(Context context, String applicationId) {
		appId = applicationId;
	}

	public static void setAppVolume(float volume) {
		appVolume = volume;
	}

	public static void setAppMuted(boolean muted) {
		appMuted = muted;
	}

	static void report(boolean filled, AdListener listener) {
		if (listener == null) {
			return;
		}
		if (filled) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}
}
