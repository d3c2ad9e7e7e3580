// Stand-in for the Google Mobile Ads SDK's view of a native content ad (AdMob, not served here):
// it holds the ad and the views that show its assets.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
	private View headlineView;
	private View callToActionView;
	private NativeContentAd nativeAd;

	public NativeContentAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public void setNativeAd(NativeContentAd ad) {
		nativeAd = ad;
	}

	public NativeContentAd getNativeAd() {
		return nativeAd;
	}
}
