/*
 * Thin static wrappers that send logs and events to Crashlytics, Firebase Analytics and AppsFlyer;
 * the latter two are bound to GallaTiaOriginal._activity, which must be set.
 */
package gallatia.orig;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class Analytics {
	public static void crashlyticsLog(String message) {
		Crashlytics.log(message);
	}

	public static void firebaseEvent(String eventName, Bundle params) {
		FirebaseAnalytics.getInstance(GallaTiaOriginal._activity).logEvent(eventName, params);
	}

	public static void trackEventAppsFlyerInterstialTap() {
		trackEventAppsFlyer("interstitial_tap");
	}

	public static void trackEventAppsFlyerBannerTap() {
		trackEventAppsFlyer("banner_tap");
	}

	private static void trackEventAppsFlyer(String eventName) {
		// AppsFlyer events carry an empty value map, so only the event name tells banner and
		// interstitial taps apart.
		AppsFlyerLib.getInstance().trackEvent(GallaTiaOriginal._activity, eventName, new HashMap<String, Object>());
	}
}
