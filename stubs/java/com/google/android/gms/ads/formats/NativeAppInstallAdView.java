// Stand-in for the Google Mobile Ads SDK's view of a native app-install ad (AdMob, not served here):
// it holds the ad and the views that show its assets.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
	private View headlineView;
	private View callToActionView;
	private NativeAppInstallAd nativeAd;

	public NativeAppInstallAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public void setNativeAd(NativeAppInstallAd ad) {
		nativeAd = ad;
	}

	public NativeAppInstallAd getNativeAd() {
		return nativeAd;
	}
}
