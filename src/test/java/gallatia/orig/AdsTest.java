/*
 * Drives the launched game activity through its static ad entry points and checks ads, popups and
 * analytics events. Each test fills MobileAds.inventory with the ad that a unit's load returns and
 * sets remote config through config. It then calls the entry points and inspects the activity's
 * private fields by reflection. ShadowGallaTiaOriginal.adsFinished counts the ad-finished
 * callbacks the engine receives.
 */
package gallatia.orig;

import static gallatia.orig.AdsUnitFactory.AdLocation.BANNER;
import static gallatia.orig.AdsUnitFactory.AdLocation.INTERSTITIAL;
import static gallatia.orig.AdsUnitFactory.AdType.NATIVE;
import static gallatia.orig.AdsUnitFactory.AdType.NON_NATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import engine.ShadowGallaTiaOriginal;

import gallatia.orig.nativeads.NativAdActivity;
import gallatia.orig.nativeads.NativeAdsRemoteConfig;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Banner popup, interstitials (AdMob and native), the inactive interstitial and more games. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Before
	public void clear() {
		// A unit with no inventory entry gets no ad, so clearing the inventory makes every load
		// fail until a test puts one.
		MobileAds.inventory.clear();
		AppsFlyerLib.getInstance().events.clear();
		// Every test starts non-premium; the inactive-interstitial test shows that premium
		// suppresses that ad.
		GallaTiaOriginal.updateIsPremium(false);
	}

	@Test
	public void bannerPopupIsBuiltOnceShowsTheAdMobBannerAndLogsTaps() {
		put(R.string.banner_ad_unit_id_default, "banner");
		// Offline: remote config fails, so no native banner is loaded although one is served.
		FirebaseRemoteConfig.setServerValues(null);
		put(R.string.native_banner_ad_unit_id, new NativeAppInstallAd("Native", "Get"));
		GallaTiaOriginal game = Game.launch();
		AdView banner = ReflectionHelpers.getField(game, "adView");

		GallaTiaOriginal.showAdPopup();
		PopupWindow popUp = ReflectionHelpers.getField(game, "popUp");
		assertTrue(popUp.isShowing());
		assertSame(banner, ((ViewGroup) popUp.getContentView()).getChildAt(0));
		// The banner is loaded because its default unit resolves to an id that has an ad in the
		// inventory.
		assertTrue(banner.isLoaded());
		assertEquals(50, GallaTiaOriginal.getBannerHeight());
		// Expects the popup window's y to be 470 minus the banner height of 50, that is 420.
		assertEquals(470 - 50, ((WindowManager.LayoutParams) popUp.getContentView().getRootView().getLayoutParams()).y);
		// Firing the banner's open callback must log banner_tap to both Firebase and AppsFlyer.
		banner.getAdListener().onAdOpened();
		assertTrue(FirebaseAnalytics.getInstance(game).events.contains("banner_tap"));
		assertTrue(AppsFlyerLib.getInstance().events.contains("banner_tap"));

		GallaTiaOriginal.removeAds();
		assertFalse(popUp.isShowing());
		// removeAds hides the popup and leaves the banner INVISIBLE rather than removing it.
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// With the inventory empty, any new banner request would fail, so the loaded state below
		// proves the same banner is reused.
		MobileAds.inventory.clear();
		GallaTiaOriginal.showAdPopup();
		// The popup is built once and shown again on later calls.
		assertSame(popUp, ReflectionHelpers.getField(game, "popUp"));
		assertTrue(popUp.isShowing());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isLoaded()); // not requested again
	}

	@Test
	public void nativeBannerShownOnlyWhenLoadedAndOnWithPriorityAndRefreshedWhileShowing() {
		put(R.string.banner_ad_unit_id_default, "banner");
		put(R.string.native_banner_ad_unit_id, new NativeContentAd("Play more", "Install"));
		// The native banner is on but has priority 0, so the AdMob banner still fills the popup.
		config(1, 0, 0);
		GallaTiaOriginal game = Game.launch();
		AdView banner = ReflectionHelpers.getField(game, "adView");
		GallaTiaOriginal.showAdPopup();
		PopupWindow popUp = ReflectionHelpers.getField(game, "popUp");
		assertSame(banner, ((ViewGroup) popUp.getContentView()).getChildAt(0));
		// Priority without the native banner switched on also keeps the AdMob banner.
		config(0, 1, 0);
		GallaTiaOriginal.showAdPopup();
		assertSame(banner, ((ViewGroup) popUp.getContentView()).getChildAt(0));

		// Only on plus priority shows the native ad, read back as headline then call to action.
		config(1, 1, 0);
		GallaTiaOriginal.showAdPopup();
		assertEquals("Play more;Install;", text(popUp.getContentView()));

		// The refresh scheduled on resume, every native_ad_banner_refr seconds.
		put(R.string.native_banner_ad_unit_id, new NativeAppInstallAd("New game", "Get"));
		// Idling the main looper for 45 seconds, the configured refresh rate, runs one refresh.
		// That refresh loads the next inventory ad into the popup that is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		assertTrue(popUp.isShowing());
		assertEquals("New game;Get;", text(popUp.getContentView()));

		GallaTiaOriginal.removeAds();
		put(R.string.native_banner_ad_unit_id, new NativeAppInstallAd("Third", "Go"));
		// A refresh while ads are removed loads the new ad but keeps the popup hidden; the next
		// showAdPopup shows it.
		game.refreshNativeBanner();
		assertFalse(popUp.isShowing());
		GallaTiaOriginal.showAdPopup();
		assertEquals("Third;Go;", text(popUp.getContentView()));
	}

	@Test
	public void fullScreenAdShowsTheAdMobInterstitialAndTellsTheEngineWhenItEnds() {
		// The native interstitial is off (third argument 0), so the AdMob interstitial is the one
		// shown.
		config(1, 1, 0);
		put(R.string.interstitial_ad_unit_id_default, "ad");
		put(R.string.native_interstitial_ad_unit_id, new NativeAppInstallAd("Hero", "Play"));
		GallaTiaOriginal game = Game.launch();
		GallaTiaOriginal.showFullScreenAdPopup();
		// Showing before any load tells the engine at once that the ad finished.
		assertEquals(1, ShadowGallaTiaOriginal.adsFinished); // none loaded

		// One load fills both the AdMob interstitial and the native interstitial slot.
		GallaTiaOriginal.loadFullScreenAdPopup();
		assertTrue(game.interstitial.isLoaded());
		assertEquals("Hero", game.getIntersTitialNativeAdInstall().getHeadline());
		GallaTiaOriginal.showFullScreenAdPopup();
		assertSame(game.interstitial, InterstitialAd.onScreen());
		// The count stays at 1 while the interstitial is on screen; only closing it reports the
		// end.
		assertEquals(1, ShadowGallaTiaOriginal.adsFinished);
		// Leaving the app from the interstitial must log a tap event to Firebase and to AppsFlyer.
		game.interstitial.getAdListener().onAdLeftApplication();
		assertTrue(FirebaseAnalytics.getInstance(game).events.contains("interstital_tap"));
		assertTrue(AppsFlyerLib.getInstance().events.contains("interstitial_tap"));
		game.interstitial.close();
		assertEquals(2, ShadowGallaTiaOriginal.adsFinished);

		MobileAds.inventory.clear();
		GallaTiaOriginal.loadFullScreenAdPopup();
		// A failed load with an empty inventory also reports the ad as finished, and it starts no
		// native ad activity.
		assertEquals(3, ShadowGallaTiaOriginal.adsFinished); // failed load
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void nativeInterstitialOnlyWhenLoadedAndOnWithBannerPriorityAndClosesToTheEngine() {
		put(R.string.native_interstitial_ad_unit_id, new NativeContentAd("Hero", "Play"));
		// Banner on, banner priority 1, interstitial on. The next two config calls each drop one
		// of the last two switches, and either drop must block the native ad.
		config(1, 1, 1);
		GallaTiaOriginal game = Game.launch();
		GallaTiaOriginal.showFullScreenAdPopup();
		assertNull(shadowOf(game).getNextStartedActivity());
		GallaTiaOriginal.loadFullScreenAdPopup();
		config(1, 0, 1);
		GallaTiaOriginal.showFullScreenAdPopup();
		config(1, 1, 0);
		GallaTiaOriginal.showFullScreenAdPopup();
		assertNull(shadowOf(game).getNextStartedActivity());
		// Across those attempts the engine has been told three times that the ad finished, and no
		// activity has started.
		assertEquals(3, ShadowGallaTiaOriginal.adsFinished);

		config(1, 1, 1);
		// With all three switches on, the show call starts NativAdActivity instead.
		GallaTiaOriginal.showFullScreenAdPopup();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(NativAdActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the activity from the captured intent, so it reads the size extras the game put
		// there; they are expected as 320 wide and 470 high.
		ActivityController<NativAdActivity> ad = Robolectric.buildActivity(NativAdActivity.class, intent).setup();
		ViewGroup content = ad.get().findViewById(android.R.id.content);
		View layout = content.getChildAt(0);
		// The close button comes first, then the ad's headline and call to action.
		assertEquals("Close;Hero;Play;", text(layout));
		assertEquals(320, layout.getLayoutParams().width);
		assertEquals(470, layout.getLayoutParams().height);
		// Opening the native ad does not report an end; finishing it through the close button
		// does, bringing the count to 4.
		assertEquals(3, ShadowGallaTiaOriginal.adsFinished);
		((ViewGroup) layout).getChildAt(0).performClick();
		assertTrue(ad.get().isFinishing());
		assertEquals(4, ShadowGallaTiaOriginal.adsFinished);
	}

	@Test
	public void inactiveInterstitialOnlyAfterMoreThan90sAwayForNonPremium() {
		put(R.string.interstitial_ad_on_resume_inactive_default, "ad");
		GallaTiaOriginal game = Game.launch();
		// Exactly 90 seconds away loads the inactive interstitial but does not show it; 91 seconds
		// does show it, so the limit is strictly more than 90.
		away(game, 90);
		assertTrue(game.interstitial_inactive.isLoaded());
		assertNotSame(game.interstitial_inactive, InterstitialAd.onScreen());
		away(game, 91);
		assertSame(game.interstitial_inactive, InterstitialAd.onScreen());
		game.interstitial_inactive.close();

		// A premium user who is away for 300 seconds gets the inactive interstitial neither loaded
		// nor shown.
		GallaTiaOriginal.updateIsPremium(true);
		away(game, 300);
		assertFalse(game.interstitial_inactive.isLoaded());
		assertNull(InterstitialAd.onScreen());
	}

	@Test
	public void moreGamesShowsAFreshInterstitialOnceLoadedButNotWhileOneIsOpen() {
		Game.launch();
		InterstitialAd before = InterstitialAd.onScreen();
		// Without an ad for the more-games unit, the click changes nothing on screen.
		GallaTiaOriginal.moreGamesClicked();
		assertSame(before, InterstitialAd.onScreen()); // no fill

		put(R.string.more_games_ad_unit_id, "ad");
		GallaTiaOriginal.moreGamesClicked();
		InterstitialAd first = InterstitialAd.onScreen();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.more_games_ad_unit_id), first.getAdUnitId());
		// A second click while the first interstitial is open keeps it. After closing, a click
		// shows a new instance for the same unit.
		GallaTiaOriginal.moreGamesClicked();
		assertSame(first, InterstitialAd.onScreen());
		first.close();
		GallaTiaOriginal.moreGamesClicked();
		assertNotSame(first, InterstitialAd.onScreen());
		assertEquals(first.getAdUnitId(), InterstitialAd.onScreen().getAdUnitId());
	}

	@Test
	public void debuggableBuildsTakeGoogleTestUnitsUnlessRealAdsAreForced() {
		GallaTiaOriginal game = Game.launch();
		// Launched without the debuggable flag, the resource id is returned.
		assertEquals(game.getString(R.string.banner_ad_unit_id_default), AdsUnitFactory.getAdUnit(BANNER, NON_NATIVE, false));
		// Setting the flag switches every unforced request to the test units; forcing real ads
		// returns the resource id again.
		game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals("ca-app-pub-3940256099942544/6300978111", AdsUnitFactory.getAdUnit(BANNER, NON_NATIVE, false));
		assertEquals("ca-app-pub-3940256099942544/1033173712", AdsUnitFactory.getAdUnit(INTERSTITIAL, NON_NATIVE, false));
		assertEquals("ca-app-pub-3940256099942544/2247696110", AdsUnitFactory.getAdUnit(BANNER, NATIVE, false));
		assertEquals(game.getString(R.string.native_interstitial_ad_unit_id), AdsUnitFactory.getAdUnit(INTERSTITIAL, NATIVE, true));
	}

	/**
	 * Keys the inventory by the resolved string of the resource, the same id AdsUnitFactory
	 * returns for a non-debuggable build.
	 */
	static void put(int unit, Object ad) {
		MobileAds.inventory.put(RuntimeEnvironment.getApplication().getString(unit), ad);
	}

	static void config(int bannerOn, int priority, int interstitialOn) {
		Map<String, String> values = new HashMap<String, String>();
		// Builds the JSON values for native_ad_banner and native_ad_interstitial, with the banner
		// refresh fixed at 45 seconds and the interstitial priority at 1. For example, config(1,
		// 0, 0) yields native_ad_banner_on 1 and native_ad_banner_prio 0.
		values.put("native_ad_banner", "{\"native_ad_banner_on\":" + bannerOn + ",\"native_ad_banner_prio\":" + priority + ",\"native_ad_banner_refr\":45}");
		values.put("native_ad_interstitial", "{\"native_ad_interstitial_on\":" + interstitialOn + ",\"native_ad_interstitial_prio\":1}");
		FirebaseRemoteConfig.setServerValues(values);
		// Feeds the values through NativeAdsRemoteConfig's fetch and ignores its result.
		NativeAdsRemoteConfig.fetchRemoteConfigParams(ok -> {});
	}

	static void away(GallaTiaOriginal game, int seconds) {
		Game.controller.pause();
		// Backdates the pause time by seconds*1000 ms between pause and resume, so resume sees,
		// for example, 91 seconds away without the test waiting.
		ReflectionHelpers.setField(game, "timeThatGoOnPause", new Date(System.currentTimeMillis() - seconds * 1000L));
		Game.controller.resume();
	}

	/**
	 * Collects texts depth first, each followed by a semicolon. A Button is a TextView, so its
	 * label counts, and any other non-group view adds nothing. For example, a Close button
	 * followed by an ad view gives Close;Hero;Play;.
	 */
	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + ";";
		}
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}
}
