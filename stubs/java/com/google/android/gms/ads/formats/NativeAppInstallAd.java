// Stand-in for the Google Mobile Ads SDK's native app-install ad (AdMob, not served here):
// the ad a run or a test gives, with the assets the game shows.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
	private final CharSequence headline;
	private final CharSequence callToAction;

	public NativeAppInstallAd(CharSequence headline, CharSequence callToAction) {
		this.headline = headline;
		this.callToAction = callToAction;
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getCallToAction() {
		return callToAction;
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
