// Stand-in for the Google Mobile Ads SDK's native content ad (AdMob, not served here):
// the ad a run or a test gives, with the assets the game shows.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
	private final CharSequence headline;
	private final CharSequence callToAction;

	public NativeContentAd(CharSequence headline, CharSequence callToAction) {
		this.headline = headline;
		this.callToAction = callToAction;
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getCallToAction() {
		return callToAction;
	}

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
