/*
 * Picks the ad unit id for an ad location and format. Debuggable builds get a fixed test unit
 * unless forceRealAds is set. Every other build reads the id from string resources through the
 * running activity, so GallaTiaOriginal._activity must be set before any call.
 */
package gallatia.orig;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AdsUnitFactory {
	public enum AdLocation {
		BANNER, INTERSTITIAL
	}

	public enum AdType {
		NATIVE, NON_NATIVE
	}

	// Google's published test units, served to debuggable builds unless real ads are forced.
	private static final String TEST_BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
	private static final String TEST_INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
	private static final String TEST_NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";

	public static String getAdUnit(AdLocation location, AdType type, boolean forceRealAds) {
		Context context = GallaTiaOriginal._activity;
		boolean isNative = type == AdType.NATIVE;
		boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		// Native wins over location here, so a debuggable native interstitial also gets the native
		// test unit; forcing real ads skips this whole branch.
		if (debuggable && !forceRealAds) {
			if (isNative) {
				return TEST_NATIVE_AD_UNIT;
			}
			return location == AdLocation.BANNER ? TEST_BANNER_AD_UNIT : TEST_INTERSTITIAL_AD_UNIT;
		}
		if (location == AdLocation.BANNER) {
			return context.getString(isNative ? R.string.native_banner_ad_unit_id : R.string.banner_ad_unit_id_default);
		}
		return context.getString(isNative ? R.string.native_interstitial_ad_unit_id : R.string.interstitial_ad_unit_id_default);
	}
}
