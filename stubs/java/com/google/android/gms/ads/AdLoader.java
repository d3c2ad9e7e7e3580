// Stand-in for the Google Mobile Ads SDK's native ad loader (AdMob, not served here): hands on
// the native ad given for its unit to the listener of its format, or reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
	private final Builder builder;

	private AdLoader(Builder builder) {
		this.builder = builder;
	}

	public void loadAd(AdRequest request) {
		Object ad = MobileAds.inventory.get(builder.adUnitId);
		if (ad instanceof NativeAppInstallAd && builder.appInstallListener != null) {
			builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
		} else if (ad instanceof NativeContentAd && builder.contentListener != null) {
			builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
		} else {
			MobileAds.report(false, builder.adListener);
		}
	}

	public static class Builder {
		private final String adUnitId;
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
