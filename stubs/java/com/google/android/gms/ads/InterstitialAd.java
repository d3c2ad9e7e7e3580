// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): an interstitial is loaded
// when an ad was given for its unit; once shown it stays on screen until close() says that the
// player closed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private static InterstitialAd onScreen;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public static InterstitialAd onScreen() {
		return onScreen;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = MobileAds.inventory.get(adUnitId) != null;
		MobileAds.report(loaded, adListener);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		onScreen = this;
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}

	public void close() {
		if (onScreen == this) {
			onScreen = null;
		}
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
