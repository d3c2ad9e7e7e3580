// Stand-in for the Google Mobile Ads SDK (AdMob, not served here): a banner view that shows
// whether an ad was filled for its unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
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

	public void destroy() {
	}
}
