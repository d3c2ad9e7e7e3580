/*
 * Each request builds its own AdLoader. A successful load stores the ad for its location and
 * reports true to an optional listener; a failure reports false and leaves the previous ad in
 * place. Callers ask by type whether an ad is held, fetch it, or have createNativeAdView wrap it.
 * The activity must call onActivityResumed and onActivityPaused so the refresh runnable stays
 * posted only while it is in front.
 */
package gallatia.orig.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import gallatia.orig.AdsUnitFactory;
import gallatia.orig.GallaTiaOriginal;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the native ads of the banner and the interstitial and keeps the latest one of each
 * location, an app-install or a content ad. While the native banner is on and the game is in
 * front, the banner is refreshed every NativeAdsRemoteConfig.getNativeBannerRefreshRate() seconds.
 */
public class NativeAdsManager
{
	public interface OnNativeAdLoadedListener
	{
		/**
		 * True after the ad was stored, false when the load failed.
		 */
		void onNativeAdLoaded(boolean loadedSuccessfully);
	}

	/**
	 * Holds at most one ad per location, typed Object because it may be either kind; a new
	 * successful load replaces the old one.
	 */
	private final Map<AdsUnitFactory.AdLocation, Object> mNativeAds = new EnumMap<>(AdsUnitFactory.AdLocation.class);

	/**
	 * A main-looper handler, so the refresh runnable always runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mBannerRefresh = new Runnable()
	{
		@Override
		public void run()
		{
			GallaTiaOriginal._activity.refreshNativeBanner();
			// Reposts itself after each refresh, so the chain continues until a pause removes it
			// or the config turns the native banner off.
			scheduleBannerRefresh();
		}
	};

	public void loadNativeAdForLocation(final AdsUnitFactory.AdLocation location, final OnNativeAdLoadedListener listener)
	{
		String adUnit = AdsUnitFactory.getAdUnit(location, AdsUnitFactory.AdType.NATIVE, GallaTiaOriginal.FORCE_USE_OF_REAL_ADS);
		new AdLoader.Builder(GallaTiaOriginal._activity, adUnit)
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
				{
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad)
					{
						onNativeAdLoaded(location, ad, listener);
					}
				})
				.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
				{
					@Override
					public void onContentAdLoaded(NativeContentAd ad)
					{
						onNativeAdLoaded(location, ad, listener);
					}
				})
				.withAdListener(new AdListener()
				{
					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						// A null listener is allowed; the failure is then silent and the stored ad
						// stays.
						if (listener != null)
						{
							listener.onNativeAdLoaded(false);
						}
					}
				})
				.build()
				.loadAd(new AdRequest.Builder().build());
	}

	private void onNativeAdLoaded(AdsUnitFactory.AdLocation location, Object ad, OnNativeAdLoadedListener listener)
	{
		mNativeAds.put(location, ad);
		if (listener != null)
		{
			listener.onNativeAdLoaded(true);
		}
	}

	public void refreshNativeBanner(OnNativeAdLoadedListener listener)
	{
		loadNativeAdForLocation(AdsUnitFactory.AdLocation.BANNER, listener);
	}

	/**
	 * Checks the type of the latest banner ad. Since the map keeps one ad per location, at most
	 * one of this check and hasContentNativeAdForBanner is true.
	 */
	public boolean hasAppInstallNativeAdForBanner()
	{
		return mNativeAds.get(AdsUnitFactory.AdLocation.BANNER) instanceof NativeAppInstallAd;
	}

	public boolean hasContentNativeAdForBanner()
	{
		return mNativeAds.get(AdsUnitFactory.AdLocation.BANNER) instanceof NativeContentAd;
	}

	public boolean hasNativeAdForInterstitial()
	{
		return getNativeAdInterstitialInstall() != null;
	}

	public boolean hasNativeAdForInterstitialContent()
	{
		return getNativeAdInterstitialContent() != null;
	}

	/**
	 * Returns null both when nothing was loaded and when the held interstitial is a content ad.
	 */
	public NativeAppInstallAd getNativeAdInterstitialInstall()
	{
		Object ad = mNativeAds.get(AdsUnitFactory.AdLocation.INTERSTITIAL);
		return ad instanceof NativeAppInstallAd ? (NativeAppInstallAd) ad : null;
	}

	public NativeContentAd getNativeAdInterstitialContent()
	{
		Object ad = mNativeAds.get(AdsUnitFactory.AdLocation.INTERSTITIAL);
		return ad instanceof NativeContentAd ? (NativeContentAd) ad : null;
	}

	public void displayNativeAdViewForBanner(LinearLayout layout)
	{
		// Wraps the current banner ad. The banner entry must hold one of the two kinds, because
		// createNativeAdView treats anything else as a content ad.
		layout.addView(createNativeAdView(layout.getContext(), mNativeAds.get(AdsUnitFactory.AdLocation.BANNER)));
	}

	/**
	 * Builds the view of an app-install or a content ad, showing its headline and call to action.
	 */
	static View createNativeAdView(Context context, Object ad)
	{
		TextView headline = new TextView(context);
		Button callToAction = new Button(context);
		LinearLayout assets = new LinearLayout(context);
		assets.setOrientation(LinearLayout.VERTICAL);
		assets.addView(headline);
		assets.addView(callToAction);
		// ad must be an app-install ad or a content ad, because every other value goes down the
		// content branch below.
		if (ad instanceof NativeAppInstallAd)
		{
			NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
			headline.setText(appInstallAd.getHeadline());
			callToAction.setText(appInstallAd.getCallToAction());
			NativeAppInstallAdView adView = new NativeAppInstallAdView(context);
			// The assets become the ad view's child and are registered as its headline and
			// call-to-action views before setNativeAd binds the ad.
			adView.addView(assets);
			adView.setHeadlineView(headline);
			adView.setCallToActionView(callToAction);
			adView.setNativeAd(appInstallAd);
			return adView;
		}
		NativeContentAd contentAd = (NativeContentAd) ad;
		headline.setText(contentAd.getHeadline());
		callToAction.setText(contentAd.getCallToAction());
		NativeContentAdView adView = new NativeContentAdView(context);
		adView.addView(assets);
		adView.setHeadlineView(headline);
		adView.setCallToActionView(callToAction);
		adView.setNativeAd(contentAd);
		return adView;
	}

	public void onActivityPaused()
	{
		mHandler.removeCallbacks(mBannerRefresh);
	}

	public void onActivityResumed()
	{
		// Removing first keeps at most one refresh pending, even if resume runs twice without a
		// pause.
		mHandler.removeCallbacks(mBannerRefresh);
		scheduleBannerRefresh();
	}

	private void scheduleBannerRefresh()
	{
		if (NativeAdsRemoteConfig.isNativeBannerOn())
		{
			// The rate is in seconds: with a refresh rate of 45, the runnable is posted 45000 ms
			// later. When the native banner is off nothing is posted and the chain stops.
			mHandler.postDelayed(mBannerRefresh, NativeAdsRemoteConfig.getNativeBannerRefreshRate() * 1000L);
		}
	}
}
