/*
 * Hosts the native cocos2d game library and connects it to Android services: banner, interstitial
 * and native ads, the billing service binding, the Play Games client, Facebook, Firebase
 * analytics, cross-promotion install tracking and a sound pool. onCreate stores the instance in
 * the static _activity field, and the static entry points called from native code reach instance
 * methods through it, so they need onCreate to have run first. Most view and ad work is posted
 * with runOnUiThread. Results go back to native code through callBackAdFinished and
 * callBackInstalledAPK. createAds builds the ad objects that the show, load and remove methods
 * later use, while the lifecycle callbacks connect the Games client and pause or resume the ad
 * SDKs.
 */
package gallatia.orig;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.JsonReader;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import bolts.AppLinks;

import gallatia.orig.nativeads.NativAdActivity;
import gallatia.orig.nativeads.NativeAdsManager;
import gallatia.orig.nativeads.NativeAdsRemoteConfig;

import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.ads.mediation.nexage.NexageAdapter;
import com.google.ads.mediation.testsuite.TestSuite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ilyon.crosspromotion.CrossPromotion;
import com.ilyon.crosspromotion.CrossPromotionTracker;
import com.ilyon.crosspromotion.PromotionalAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.sdk.SSAAdvertiser;
import com.ironsource.sdk.SSAFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives Games client connection callbacks, quest completions and
 * cross-promotion tracking callbacks, registering itself as each listener.
 */
public class GallaTiaOriginal extends NativeActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener, CrossPromotionTracker {
	/**
	 * Passed to AdsUnitFactory.getAdUnit for the banner and the main interstitial; the inactive
	 * interstitial takes its unit ID straight from a string resource instead.
	 */
	public static final boolean FORCE_USE_OF_REAL_ADS = false;
	private String firstAdID;
	private String bannerID;
	private String inactiveAdID;
	private AdView adView;
	/**
	 * Set in onCreate and never cleared in this class; every static entry point dereferences it,
	 * so calling one before onCreate throws NullPointerException.
	 */
	public static GallaTiaOriginal _activity;
	private boolean mResolvingError;
	/**
	 * Seconds the app must stay paused before onResume tries the inactive interstitial; a pause of
	 * 120 s passes (120 > 90), while a pause of exactly 90 s does not.
	 */
	private int inActiveThresholdTime = 90;

	InterstitialAd interstitial;
	/**
	 * Separate interstitial shown only when returning from a long pause; created in createAds and
	 * loaded lazily from onResume.
	 */
	InterstitialAd interstitial_inactive;

	public static CallbackManager callbackManager;

	static {
		// Loads the native game library before any native callback such as callBackAdFinished can
		// be invoked; the test-menu flag is also fixed to true here, which enables
		// startAdmobMediationTestMenu.
		System.loadLibrary("cocos2dcpp");
		AdmobMediationTestMenuActive = true;
	}

	GooglePlayServices googlePlay;

	public GameCenter gameCenter;

	public InAppPurchases inapp;

	public FirebaseAnalytics mFirebaseAnalytics;

	public Facebook facebook;

	public static GameProgress progress;

	/**
	 * True after _showAdPopup shows the popup and false after _removeAds dismisses it;
	 * refreshNativeBanner reads it to decide whether to show the banner again.
	 */
	private boolean mPopUpIsShowing;

	private LinearLayout layout;

	private LinearLayout mainLayout;
	private PopupWindow popUp;

	/**
	 * Guards the more-games interstitial so onAdLoaded does not show it while one is already open.
	 */
	private boolean isMoreGamesOpened;

	/**
	 * Billing service interface, non-null only between onServiceConnected and
	 * onServiceDisconnected of mServiceConn.
	 */
	public static IInAppBillingService mService;

	private Intent serviceIntent;

	private NativeAdsManager mNativeAdsManager;

	/**
	 * Target URL of the inbound app link, or null when the launching intent carries none.
	 */
	public static Uri target;
	private FirebaseRemote firebaseRemote;

	private SoundPool soundPool;
	public BroadcastReceiver br;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Crashlytics.log("onCreate start");
		super.onCreate(savedInstanceState);
		// Sound loading starts first on a background thread; until audioInit has filled soundsMap
		// and soundPool, playSound returns without playing.
		new LoadSounds().execute();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The static reference is assigned before the code below reads _activity, such as the
		// field assignments and the GoogleApiClient builder.
		_activity = this;

		_activity.facebook = new Facebook();

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		GallaTiaOriginal.target = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());

		GallaTiaOriginal.progress = new GameProgress();

		_activity.gameCenter = new GameCenter();

		// Setting an explicit package limits the bind to the Play Store billing service;
		// bindServiceCon binds this intent right after, and onDestroy unbinds it.
		serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");

		this.inapp = new InAppPurchases();
		bindServiceCon();

		firebaseRemote = new FirebaseRemote();

		new VideoAds();

		IntegrationHelper.validateIntegration(this);

		SSAAdvertiser mSSAdvertiser = SSAFactory.getAdvertiserInstance();
		mSSAdvertiser.reportAppStarted(this);

		// When the intent has no app link target, deferred app link data is requested instead; its
		// completion handler is empty, so the result is dropped.
		Uri targetUrl =
				AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
		if (targetUrl != null) {
			Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
		} else {
			AppLinkData.fetchDeferredAppLinkData(_activity,
					new AppLinkData.CompletionHandler() {
						@Override
						public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
						}
					});
		}
		callbackManager = CallbackManager.Factory.create();

		googlePlay = new GooglePlayServices();
		// The activity serves as both the connection and the failure listener; onStart calls
		// connect and onStop calls disconnect on this client.
		_activity.mGoogleApiClient = new GoogleApiClient.Builder(_activity)
				.addConnectionCallbacks(_activity)
				.addOnConnectionFailedListener(_activity)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();

		setupMainWindowDisplayMode();

		DataCleaner.getInstance().checkCacheSize();

		CrossPromotion.initCrossPromotion(_activity);

		//Firebase event
		FirebaseApp.initializeApp(this);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// The SDK is initialized before createAds builds the AdView and interstitials; the app
		// volume starts at full and setMobileAdsMute can change it later.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		MobileAds.setAppVolume(1);
		createAds();

		// The flag is read once through getIfFromNotificationOnce; without extras it keeps its
		// earlier value.
		if (getIntent().getExtras() != null) {
			isFromNotification = getIntent().getExtras().getBoolean("fromNotification");
		}

		String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
		_activity.mFirebaseAnalytics.setUserProperty("appsflyer_id", appsFlyerId);

		Crashlytics.log("onCreate end");

		CrossPromotionGameInstalledEvent();

		//cross promotion install track
		SharedPreferncesManager.init(this);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(_activity);

		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			if (editor != null) {
				editor.putBoolean("cp installed event active", true);
				editor.apply();
			}
		}
		// Monetization preferences store the first run time in seconds, which decides whether this
		// launch stays in the test group.
		SharedPreferences sharedPrefM = _activity.getSharedPreferences("monetization_shared",
				Context.MODE_PRIVATE);
		if (sharedPrefM != null) {
			SharedPreferences.Editor editorM = sharedPrefM.edit();
			if (editorM != null) {
				// Seconds since the epoch: 1,500,000,000,000 ms becomes 1,500,000,000.
				long nowInSeconds = new Date().getTime() / 1000;
				/*
				Deciding ab testing date start here - if it's first time user, save the date!
				 */
				if (sharedPrefM.getLong("firstRunDate", -1) == -1) {
					// firstRunDate is written only when absent (read as -1), so later launches
					// measure from the first run.
					editorM.putLong("firstRunDate", nowInSeconds);
					editorM.apply();
					Log.d("ALOG! ", "'firstRunDate' has been saved onCreate.");
				} else {
					//Check how much time has passed since the first run

					long timeBeforeNewOutOfMoves = (FirebaseRemote.daysBeforeStartingRoboPopup*24*60*60);
					// The days value is converted to seconds to match nowInSeconds: 3 days gives
					// 259,200 s. Users still inside that window are taken out of the group. This
					// code only ever sets the flag to false.
					long time_between = nowInSeconds - sharedPrefM.getLong("firstRunDate", nowInSeconds);
					Log.d("ALOG! ", "from onCreateActivity -  daysBeforeStartingRoboPopup = " +
							FirebaseRemote.daysBeforeStartingRoboPopup + " | timeBeforeNewOutOfMoves = " +
						timeBeforeNewOutOfMoves + " | time_between = " + time_between);
					// With a setting of 2 days the window is 172,800 s; a launch 200,000 s after
					// the first run is not inside it, so TestGroupON keeps the value it already
					// had.
					if (time_between < timeBeforeNewOutOfMoves) {
						FirebaseRemote.TestGroupON = false;
					}
				}
				// Logs the final group flag for this launch, after any reset above.
				Log.d("ALOG! "," TESTGROUPON is " + FirebaseRemote.TestGroupON);
				/*
				Deciding ab testing date end here.
				 */
			}
		}
	}

	//notify game that application install succeded.
	public void CrossPromotionGameInstalledEvent(){

		//application install event receiver
		br = new BroadcastReceiver()
		{
			// Runs for every package added on the device while the receiver is registered, not
			// only for promoted apps.
			@Override
			public void onReceive(Context context, Intent intent) {
				// For a package URI the scheme-specific part is the bare package name, so
				// "package:com.a.b" yields "com.a.b".
				String packageName=intent.getData().getEncodedSchemeSpecificPart();
				callBackInstalledAPK(packageName);

				// The name is also saved under "installed apk" so that the check in the next call
				// of this method can report it again.
				SharedPreferences sharedPref = GallaTiaOriginal._activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("installed apk", packageName);
				editor.commit();
			}
		};

		//check if we were in background while install succeeded
		SharedPreferences sharedPref = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
		// A non-empty saved name means an install was recorded earlier; it is reported to native
		// code and then reset to "", so one record is reported once here.
		if(!sharedPref.getString("installed apk", "").equals("")){

			callBackInstalledAPK(sharedPref.getString("installed apk", ""));

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("installed apk", "");
			editor.commit();
		}



		//register listener
		IntentFilter intentFilter = new IntentFilter();
		// Together with the "package" data scheme this filter matches package install broadcasts;
		// onDestroy unregisters the receiver.
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addDataScheme("package");
		registerReceiver(br, intentFilter);


	}



	@Override
	protected void onPause() {
		// The native ads manager is paused before the activity itself pauses; onResume resumes it
		// in the same order.
		if (mNativeAdsManager != null) {
			mNativeAdsManager.onActivityPaused();
		}

		super.onPause();
		IronSource.onPause(_activity);
		// The pause time is stored so onResume can compute how long the app was in the background.
		timeThatGoOnPause = new Date();

	}

	private Date timeThatGoOnPause = null;
	private long startTime = 0;

	@Override
	protected void onResume() {
		if (mNativeAdsManager != null) {
			mNativeAdsManager.onActivityResumed();
		}

		Crashlytics.log("onResume start");
		super.onResume();
		IronSource.onResume(this);
		// setSystemUiVisilityMode is called only on API 11 and above, and again from
		// onWindowFocusChanged and onKeyDown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			_activity.setSystemUiVisilityMode();
		}
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing happens for premium users, before createAds has built the inactive
				// interstitial, or before the first pause has been recorded.
				if (interstitial_inactive != null && !_isPremium && timeThatGoOnPause != null) {
					if (_activity.interstitial_inactive != null && !_activity.interstitial_inactive.isLoaded()) {
						// A load started here has not finished by the check below, so a fresh load
						// can only be shown on a later resume.
						_activity.interstitial_inactive.loadAd(adRequest());
					}
					Date tempDate = new Date();
					long timeDiff = tempDate.getTime() - timeThatGoOnPause.getTime();
					// Milliseconds are truncated to whole seconds: a gap of 91,999 ms gives 91 s,
					// which passes the 90 s threshold.
					long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDiff);
					if (seconds > inActiveThresholdTime) {
						_activity._showInactiveFullScreenAdPopup();
					}
				}
			}
		});

		Crashlytics.log("onResume end");
	}

	@Override
	protected void onStart() {
		Crashlytics.log("onStart start");
		super.onStart();
		// The screen-request flags are cleared before connecting so the automatic connection opens
		// no leaderboard, achievements or quests screen in onConnected.
		GallaTiaOriginal._activity.mShowLeaderBoard = false;
		GallaTiaOriginal._activity.mShowAchievements = false;
		GallaTiaOriginal._activity.mShowQuests = false;
		GallaTiaOriginal._activity.mGoogleApiClient.connect();

		Crashlytics.log("onStart end");

	}

	@Override
	protected void onStop() {
		Crashlytics.log("onStop start");
		super.onStop();
		GallaTiaOriginal._activity.mGoogleApiClient.disconnect();
		Crashlytics.log("onStop end");
	}

	@Override
	protected void onDestroy() {
		Crashlytics.log("onDestroy start");
		// The banner view is destroyed before the activity itself is torn down.
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
		// The purchase helper is disposed and cleared so its static reference does not outlive the
		// activity.
		if (InAppPurchases.mHelper != null) InAppPurchases.mHelper.dispose();
		InAppPurchases.mHelper = null;
		// The binding made in onCreate is released whether or not a connection was delivered.
		unbindService(mServiceConn);
		// The pool is released and nulled, after which playSound returns without playing.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		Crashlytics.log("onDestroy end");
		// Unregisters the receiver registered in CrossPromotionGameInstalledEvent during onCreate.
		unregisterReceiver(br);
	}

	public void createAds() {

		// Reads the default unit IDs from resources; the inactive interstitial below uses
		// inactiveAdID.
		bannerID = getResources().getString(R.string.banner_ad_unit_id_default);
		firstAdID = getResources().getString(R.string.interstitial_ad_unit_id_default);
		inactiveAdID = getResources().getString(R.string.interstitial_ad_on_resume_inactive_default);

		// Called from onCreate on the UI thread, so runOnUiThread runs this block at once and the
		// ad objects exist when createAds returns.
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adView = new AdView(_activity);
				adView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(AdsUnitFactory.getAdUnit(AdsUnitFactory.AdLocation.BANNER, AdsUnitFactory.AdType.NON_NATIVE, FORCE_USE_OF_REAL_ADS));

				//Create interstitial ad
				interstitial = new InterstitialAd(_activity);
				interstitial.setAdUnitId(AdsUnitFactory.getAdUnit(AdsUnitFactory.AdLocation.INTERSTITIAL, AdsUnitFactory.AdType.NON_NATIVE, FORCE_USE_OF_REAL_ADS));

				interstitial_inactive = new InterstitialAd(_activity);
				interstitial_inactive.setAdUnitId(inactiveAdID);
			}
		});

		mNativeAdsManager = new NativeAdsManager();
		// The native banner is requested only after a successful remote config fetch; otherwise
		// _showAdPopup finds no native banner and shows the AdView.
		NativeAdsRemoteConfig.fetchRemoteConfigParams(new NativeAdsRemoteConfig.OnRemoteConfigFetchListener() {
			@Override
			public void onRemoteConfigFetchCompleted(boolean fetchSuccessful) {
				if (fetchSuccessful) {
					mNativeAdsManager.loadNativeAdForLocation(AdsUnitFactory.AdLocation.BANNER, null);
				}
			}
		});
	}

	/**
	 * Builds the request used by every ad load in this class, adding a "dcn" extra read from the
	 * site ID resource for the Nexage mediation adapter.
	 */
	private AdRequest adRequest() {
		Bundle extras = new Bundle();
		extras.putString("dcn", getResources().getString(R.string.AOL_SITE_ID));
		return new AdRequest.Builder()
				.addNetworkExtrasBundle(NexageAdapter.class, extras)
				.build();
	}

	/**
	 * The static methods from here on let native code reach instance methods through _activity.
	 */
	public static void showAdPopup() {
		_activity._showAdPopup();
	}

	public static void loadFullScreenAdPopup() {
		_activity._loadFullScreenAdPopup();
	}

	public static void removeAds() {
		_activity._removeAds();
	}

	public static void showFullScreenAdPopup() {
		_activity._showFullScreenAdPopup();
	}

	public static int getBannerHeight() {
		return _activity._getBannerHeight();
	}


	public static int sBosyPostionX;

	public static void setBodyPositionX(int x){
		GallaTiaOriginal.sBosyPostionX = x;
	}


	private static boolean AdmobMediationTestMenuActive;

	/**
	 * Opens the mediation test suite only when the flag set in the static initializer is true.
	 */
	public static void startAdmobMediationTestMenu() {
		if (AdmobMediationTestMenuActive) {
			TestSuite.launch(_activity, _activity.getResources().getString(R.string.ad_mob_app_id));
		}
	}

	public void _showFullScreenAdPopup() {
		// The choice is made on the calling thread before posting: the native interstitial wins
		// only when an install or content native ad is ready and both remote flags are on.
		final boolean showNativeInterstitial = (mNativeAdsManager.hasNativeAdForInterstitial() || mNativeAdsManager.hasNativeAdForInterstitialContent())
				&& NativeAdsRemoteConfig.isIsNativeInterstitialOn() && NativeAdsRemoteConfig.isNativeAdHasPriority();
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (showNativeInterstitial) {
					launchNatuveAdActivity();
				} else {
					Analytics.crashlyticsLog("GallaTiaOriginal::_showFullScreenAdPopup start");
					// When nothing is loaded, callBackAdFinished is sent at once; otherwise it
					// comes from onAdClosed or onAdFailedToLoad below, so native code is told in
					// both cases.
					if (_activity.interstitial != null && _activity.interstitial.isLoaded()) {
						Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdClosed end");
						// A new listener replaces any earlier one each time the ad is shown, so
						// each show reports through these callbacks.
						_activity.interstitial.setAdListener(new AdListener() {

							@Override
							public void onAdOpened() {
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdOpened start");
								super.onAdOpened();
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdOpened end");
							}

							@Override
							public void onAdClosed() {
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdClosed start");
								callBackAdFinished();
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdClosed end");
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdFailedToLoad start");
								super.onAdFailedToLoad(errorCode);
								callBackAdFinished();
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdFailedToLoad end");
							}

							@Override
							public void onAdLeftApplication() {
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdLeftApplication start");
								Log.i("SAM", "sam onAdLeftApplication before interstital_tap");
                                // A tap that leaves the app is logged to Firebase and AppsFlyer
                                // before the superclass handler runs.
                                Analytics.firebaseEvent("interstital_tap", null);
								Analytics.trackEventAppsFlyerInterstialTap();
								super.onAdLeftApplication();
								Analytics.crashlyticsLog("_showFullScreenAdPopup::onAdLeftApplication end");
							}
						});
						CrossPromotion.nativeOpened();
						_activity.interstitial.show();
					} else {
						callBackAdFinished();
					}
					Analytics.crashlyticsLog("GallaTiaOriginal::_showFullScreenAdPopup end");
				}
			}
		});
	}

	/**
	 * Hands the decor view size to the native ad activity through extras; its result comes back
	 * through onActivityResult with the given request code.
	 */
	private void launchNatuveAdActivity() {
		CrossPromotion.nativeOpened();
		Intent intent = new Intent(_activity, NativAdActivity.class);
		intent.putExtra("screenHeight", getWindow().getDecorView().getHeight());
		intent.putExtra("screenWidth", getWindow().getDecorView().getWidth());
		_activity.startActivityForResult(intent, 562);
	}

	/**
	 * Converts the smart banner height for the current screen to pixels; _showAdPopup uses the
	 * same value to place the banner.
	 */
	public int _getBannerHeight() {
		return AdSize.SMART_BANNER.getHeightInPixels(_activity);
	}

	public void _showAdPopup() {
		// Returns without effect when called before createAds has created the AdView.
		if (adView == null) {
			return;
		}
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				// The popup and its layouts are built only on the first call; later calls reuse
				// them and only refresh the content.
				if (popUp == null) {
					// Create a PopupWindow to display the ads.
					popUp = new PopupWindow(_activity);
					popUp.setWidth(320);
					popUp.setHeight(50);
					// The layout mode overrides the fixed 320 by 50 size, so the popup spans the
					// parent's width and wraps its content's height.
					popUp.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					popUp.setClippingEnabled(false);

					layout = new LinearLayout(_activity);
					mainLayout = new LinearLayout(_activity);

					// Cancel out the padding of the popup background.

					Rect bgPaddings = new Rect();
					// Negative padding equal to the background's padding cancels it, so the banner
					// fills the popup edge to edge.
					popUp.getBackground().getPadding(bgPaddings);
					layout.setPadding(-bgPaddings.left, -bgPaddings.top, -bgPaddings.right,
							-bgPaddings.bottom);

					ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 0, 0, 0);

					layout.addView(adView, params);
					layout.setOrientation(LinearLayout.VERTICAL);

					popUp.setContentView(layout);
					// Replaces the activity's content with the empty mainLayout, which serves as
					// the anchor view for showAtLocation below.
					_activity.setContentView(mainLayout, params);

					//Load the banner
					_activity.adView.loadAd(adRequest());
				}

				//Show banner
				adView.setEnabled(true);
				adView.setVisibility(View.VISIBLE);


				// Clearing the layout first matters because a view can have only one parent;
				// adding adView again while it is still attached would throw an exception.
				layout.removeAllViews();

				boolean hasAnyNativeAd = mNativeAdsManager.hasAppInstallNativeAdForBanner() || mNativeAdsManager.hasContentNativeAdForBanner();
				// A native banner is used only if one is ready and both remote flags are on;
				// otherwise the AdView is shown with a tap-tracking listener.
				if (hasAnyNativeAd && NativeAdsRemoteConfig.isNativeBannerOn() && NativeAdsRemoteConfig.isNativeAdHasPriority()) {
					mNativeAdsManager.displayNativeAdViewForBanner(layout);
				} else {
					layout.addView(adView);
					adView.setAdListener(new AdListener() {
						@Override
						public void onAdOpened() {
							super.onAdOpened();
								Analytics.firebaseEvent("banner_tap", null);
							Analytics.trackEventAppsFlyerBannerTap();
						}
					});
				}

				if (mainLayout != null) {
					// The y offset puts the popup at the bottom of the screen: a decor height of
					// 1920 px and a banner of 150 px give y = 1770.
					popUp.showAtLocation(
							mainLayout,
							Gravity.NO_GRAVITY,
							0,
							getWindow().getDecorView().getHeight() - AdSize.SMART_BANNER.getHeightInPixels(_activity));
					popUp.update();
					mPopUpIsShowing = true;
				}
			}
		});
	}

	public void _loadFullScreenAdPopup() {
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Skips the load when the interstitial is missing, already loaded, or has an empty
				// unit ID.
				if (interstitial != null && !interstitial.isLoaded() && !TextUtils.isEmpty(interstitial.getAdUnitId())) {
					interstitial.loadAd(adRequest());
				}
			}
		});
		// A native interstitial is requested too when none is cached, so either kind can be ready
		// for _showFullScreenAdPopup.
		if (!mNativeAdsManager.hasNativeAdForInterstitial()) {
			mNativeAdsManager.loadNativeAdForLocation(AdsUnitFactory.AdLocation.INTERSTITIAL, null);
		}
	}

	/**
	 * Hides and disables the banner and dismisses the popup without destroying anything, so
	 * _showAdPopup can bring it back.
	 */
	public void _removeAds() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_activity.adView != null) {
					_activity.adView.setEnabled(false);
					_activity.adView.setVisibility(View.INVISIBLE);
				}

				if (_activity.popUp != null) {
					_activity.popUp.dismiss();
					mPopUpIsShowing = false;
				}
			}
		});
	}

	/**
	 * Tracks the billing service binding; a connection stores the service and triggers
	 * GetAllPrices.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared when the service goes away, so code reading mService must allow for null.
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			inapp.GetAllPrices();
			JSONObject parameters = new JSONObject();
			try {
				parameters.put("sign_up_method", "google_loggin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	void bindServiceCon() {
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returns install and update dates, version, package name and APK size; any exception gives
	 * "", because info is assigned only after every step succeeds.
	 */
	public static String getVersionInfo() {
		String info = "";
		try {
			PackageInfo pInfo = _activity.getPackageManager()
					.getPackageInfo(_activity.getPackageName(), 0);

			PackageManager pm = _activity.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(_activity.getPackageName(), 0);
			File appFile = new File(appInfo.publicSourceDir);
			// Integer division truncates to whole megabytes: 25,000,000 bytes gives 23 (about
			// 23.8).
			long apkSize = appFile.length() / 1024 / 1024L;

			String first_install_time = getDate(pInfo.firstInstallTime);
			String last_update_time = getDate(pInfo.lastUpdateTime);

			info = "First install time : " + first_install_time
					+ "\nLast update time : " + last_update_time
					+ "\nVersion code : " + pInfo.versionCode
					+ "\nVersion name : " + pInfo.versionName
					+ "\npackage name : " + pInfo.packageName
					+ "\napk size : " + apkSize
					+ "\n";
		} catch (Exception e) {

		}

		return info;
	}

	private static String getDate(long time) {
		// An English-locale calendar with the default time zone is formatted as day-month-year
		// with dashes.
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		cal.setTimeInMillis(time);
		return DateFormat.format("dd-MM-yyyy", cal).toString();
	}

	/**
	 * Shows the inactive interstitial only when already loaded and sets no listener, so no
	 * callBackAdFinished follows this ad.
	 */
	public void _showInactiveFullScreenAdPopup() {

		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (_activity.interstitial_inactive != null && _activity.interstitial_inactive.isLoaded()) {
					CrossPromotion.nativeOpened();
					_activity.interstitial_inactive.show();
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Acts only when focus is gained and on API 11 or above.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			_activity.setSystemUiVisilityMode();
		}
	}

	private void setupMainWindowDisplayMode() {
	}

	private View setSystemUiVisilityMode() {
		View decorView = getWindow().getDecorView();
		return decorView;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and volume keys schedule setSystemUiVisilityMode 500 ms later, and the key event
		// still goes on to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setSystemUiVisilityMode();
				}
			}, 500);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 10001){
			GallaTiaOriginal._activity.mGoogleApiClient.disconnect();
		}

		// A result for the resolution request clears the resolving flag and, on success,
		// reconnects only if the client is neither connected nor connecting.
		if (requestCode == REQUEST_RESOLVE_ERROR) {
			_activity.mResolvingError = false;
			if (resultCode == RESULT_OK) {
				// Make sure the app is not already connected or attempting to connect
				if (!GallaTiaOriginal._activity.mGoogleApiClient.isConnecting() &&
						!GallaTiaOriginal._activity.mGoogleApiClient.isConnected()) {
					CrossPromotion.nativeOpened();
					GallaTiaOriginal._activity.mGoogleApiClient.connect();
				}
			}
		}
		// The purchase helper gets the result first; the superclass sees it here only when the
		// helper does not handle it.
		if (!InAppPurchases.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		// The Facebook callback manager is given results that carry data.
		if (data != null) {
			if (callbackManager != null)
				callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True only when an active network exists and reports being both connected and available; no
	 * active network yields false.
	 */
	public static boolean HasInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
			return true;
		} else {
			return false;
		}

	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////  for
	// google
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void rateUsClicked() {
		_activity._rateUsClicked();
	}

	/**
	 * The market scheme opens the store page of this package.
	 */
	private static final String M_RATE_LINK = "market://details?id=gallatia.orig";

	public void _rateUsClicked() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CrossPromotion.nativeOpened();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(M_RATE_LINK));
				startActivityForResult(i, 100);
			}
		});

	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////  for
	// privacy and policy
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String privacyLink = "http://www.game-studio.example/privacy-policy/";

	public static void privacyAndPolicyClicked() {
		_activity._privacyAndPolicyClicked();
	}

	private void _privacyAndPolicyClicked() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CrossPromotion.nativeOpened();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(privacyLink));
				startActivityForResult(i, 100);
			}
		});

	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////  for
	// terms and conditions
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String termsLink = "https://www.game-studio.example/terms-and-conditions/";

	public static void termsAndConditionsClicked() {
		_activity._termsAndConditionsClicked();
	}

	private void _termsAndConditionsClicked() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CrossPromotion.nativeOpened();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(termsLink));
				startActivityForResult(i, 100);
			}
		});

	}

	/**
	 * Request code for startResolutionForResult, matched in onActivityResult.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 12321;
	protected GoogleApiClient mGoogleApiClient;
	/**
	 * Each flag asks for one Games screen once the client connects; onConnected clears the one it
	 * opens, and onStart clears all.
	 */
	public boolean mShowLeaderBoard = false;
	public boolean mShowAchievements = false;
	public boolean mShowQuests = false;

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Failures are acted on only while a screen was requested and no resolution is in
		// progress, so the automatic connect from onStart fails silently.
		if (!_activity.mResolvingError) {
			if (GallaTiaOriginal._activity.mShowLeaderBoard || GallaTiaOriginal._activity.mShowAchievements || _activity.mShowQuests) {
				CrossPromotion.nativeOpened();
				// Without a resolution an error dialog is shown, and closing it clears the
				// resolving flag so a later failure can be handled again.
				if (result.hasResolution() == false) {
					_activity.mResolvingError = true;
					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), _activity, 0);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface d) {
							_activity.mResolvingError = false;
						}
					});
					dialog.show();
				} else {
					// The resolution's outcome comes back through onActivityResult with
					// REQUEST_RESOLVE_ERROR; if the intent cannot be sent, the flag is cleared at
					// once.
					try {
						_activity.mResolvingError = true;
						result.startResolutionForResult(_activity, REQUEST_RESOLVE_ERROR);
					} catch (IntentSender.SendIntentException e) {
						_activity.mResolvingError = false;
					}
				}
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Progress is saved on every connection, before any requested screen opens.
		GallaTiaOriginal._activity.googlePlay.progress.Save(_activity.mGoogleApiClient);
		// At most one screen opens per connection, checked in the order leaderboard, achievements,
		// quests; any other set flag stays set for a later connection.
		if (GallaTiaOriginal._activity.mShowLeaderBoard) {
			CrossPromotion.nativeOpened();
			GallaTiaOriginal._activity.googlePlay._showLeaderBoard();
			GallaTiaOriginal._activity.mShowLeaderBoard = false;
		} else if (GallaTiaOriginal._activity.mShowAchievements) {
			CrossPromotion.nativeOpened();
			GallaTiaOriginal._activity.googlePlay._showAchievements();
			GallaTiaOriginal._activity.mShowAchievements = false;
		} else if (_activity.mShowQuests) {
			CrossPromotion.nativeOpened();
			_activity.googlePlay._showQuests();
			_activity.mShowQuests = false;
		}

		// Register the listener
		Games.Quests.registerQuestUpdateListener(mGoogleApiClient, _activity);
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onQuestCompleted(Quest quest) {

		// claim the quest reward
		Games.Quests.claim(mGoogleApiClient, quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId());

		// Read the reward amount and add it to the stored coins
		String reward = new String(quest.getCurrentMilestone().getCompletionRewardData(), Charset.forName("UTF-8"));


		// The reward is read as a JSON object whose first value is an integer, and its name is
		// skipped: {"coins":50} with 120 stored coins saves 170.
		JsonReader r = new JsonReader(new InputStreamReader(new ByteArrayInputStream(reward.getBytes())));
		try {
			r.beginObject();
			r.nextName();
			int amount = r.nextInt();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_activity);
			int am = preferences.getInt("coins", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("coins", am + amount);
			editor.commit();
			r.endObject();
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void moreGamesClicked() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity._moreGamesClicked();
			}
		});

	}

	/**
	 * A new interstitial is created for each call and shown as soon as it loads, unless a
	 * more-games ad is already open.
	 */
	public void _moreGamesClicked() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final InterstitialAd moreGames = new InterstitialAd(GallaTiaOriginal.this);
				moreGames.setAdUnitId(getResources().getString(R.string.more_games_ad_unit_id));
				moreGames.setAdListener(new AdListener() {
					public void onAdOpened() {
						// The open flag is set while the ad is open and cleared on close, load
						// failure or leaving the app.
						_activity.isMoreGamesOpened = true;
					}
					public void onAdClosed() {
						_activity.isMoreGamesOpened = false;
						super.onAdClosed();
					}
					public void onAdFailedToLoad(int errorCode) {
						_activity.isMoreGamesOpened = false;
						super.onAdFailedToLoad(errorCode);
					}
					public void onAdLeftApplication() {
						_activity.isMoreGamesOpened = false;
						Analytics.trackEventAppsFlyerInterstialTap();
						super.onAdLeftApplication();
					}
					public void onAdLoaded() {
						_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// don't show it again while it is already open
								if (moreGames != null && moreGames.isLoaded() && !_activity.isMoreGamesOpened) {
									CrossPromotion.nativeOpened();
									moreGames.show();
								}
							}
						});

					}
				});
				moreGames.loadAd(adRequest());
			}
		});
	}

	/**
	 * Posts to the calling thread's looper and re-posts itself while the decor window is GONE,
	 * retrying until it becomes visible. It expects popUp and mainLayout to have been created by
	 * _showAdPopup.
	 */
	public void showPopupProgress(final boolean isOnTop) {
		Handler mainHandler = new Handler();
		mainHandler.post(new Runnable() {
			public void run() {
				if (getWindow().getDecorView().getWindowVisibility() == View.GONE) {
					showPopupProgress(isOnTop);
				} else {
					popUp.showAtLocation(
							mainLayout,
							Gravity.BOTTOM,
							0,
							0);
					popUp.update();

				}
			}
		});
	}

	@Override
	public void adDissmissed(PromotionalAd promotionalAd) {
	}

	/**
	 * Any result code other than SUCCESS, including ones that could be resolved by an update,
	 * yields false.
	 */
	public boolean isGooglePlayServicesAvailable() {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 if the package lookup throws.
	 */
	public static int getCurrentAppVersionCode() {
		int pInfo_versionCode = 0;
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			Log.i("Sam", "pInfo.versionCode : " + pInfo.versionCode);
			pInfo_versionCode = pInfo.versionCode;
		} catch (Exception e) {
		}

		return pInfo_versionCode;
	}

	/**
	 * Returns "" if the package lookup throws.
	 */
	public static String getCurrentAppVersionName() {
		String pInfo__versionName = "";
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			Log.i("Sam", "pInfo.versionName : " + pInfo.versionName);
			pInfo__versionName = pInfo.versionName;
		} catch (Exception e) {
		}

		return pInfo__versionName;
	}

	/**
	 * Returns "" if the package lookup throws.
	 */
	public static String getCurrPackageName() {
		String pInfo_packageName = "";
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			pInfo_packageName= pInfo.packageName;
		} catch (Exception e) {
		}

		return pInfo_packageName;
	}



	/**
	 * Counts the user as new if the app was never updated or was first installed at or after the
	 * fixed cut-off; any exception gives false.
	 */
	public static boolean getIfNewUser() {
		boolean new_user = false;
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			Log.i("Sam", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
			Log.i("Sam", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);

			Calendar cal = Calendar.getInstance();

			// the OLD USER date limitation
			cal.set(Calendar.YEAR, 2016);
			// The cut-off is local midnight in the device's default time zone.
			cal.set(Calendar.MONTH, Calendar.DECEMBER);
			cal.set(Calendar.DATE, 19);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date user_limitation_date = cal.getTime();

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(new Date(pInfo.firstInstallTime));
			cal1.set(Calendar.HOUR_OF_DAY, 0);
			cal1.set(Calendar.MINUTE, 0);
			cal1.set(Calendar.SECOND, 0);
			cal1.set(Calendar.MILLISECOND, 0);
			Date firstInstallTime = cal1.getTime();

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(new Date(pInfo.lastUpdateTime));
			cal2.set(Calendar.HOUR_OF_DAY, 0);
			cal2.set(Calendar.MINUTE, 0);
			cal2.set(Calendar.SECOND, 0);
			cal2.set(Calendar.MILLISECOND, 0);
			Date lastUpdateTime = cal2.getTime();
			// if first install time equal to last update time - it's new install
			// or first install on or after the limitation date is NEW USER
			if (pInfo.firstInstallTime == pInfo.lastUpdateTime || pInfo.firstInstallTime >= user_limitation_date.getTime()) {

				new_user = true;
			}
		} catch (Exception e) {

		}

		return new_user;
	}

	/**
	 * Only the first install time is tested against the fixed cut-off, so updates do not change
	 * the result; any exception gives false.
	 */
	public static boolean getIfNewUser_23_7_17() {
		boolean new_user = false;
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			Log.i("Kim", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
			Log.i("Kim", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);

			Calendar cal = Calendar.getInstance();

			cal.set(Calendar.YEAR, 2017);
			cal.set(Calendar.MONTH, Calendar.JULY);
			cal.set(Calendar.DATE, 23);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date user_limitation_date = cal.getTime();

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(new Date(pInfo.firstInstallTime));
			cal1.set(Calendar.HOUR_OF_DAY, 0);
			cal1.set(Calendar.MINUTE, 0);
			cal1.set(Calendar.SECOND, 0);
			cal1.set(Calendar.MILLISECOND, 0);
			Date firstInstallTime = cal1.getTime();

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(new Date(pInfo.lastUpdateTime));
			cal2.set(Calendar.HOUR_OF_DAY, 0);
			cal2.set(Calendar.MINUTE, 0);
			cal2.set(Calendar.SECOND, 0);
			cal2.set(Calendar.MILLISECOND, 0);
			Date lastUpdateTime = cal2.getTime();

			if (pInfo.firstInstallTime >= user_limitation_date.getTime()) {
				new_user = true;
			}
		} catch (Exception e) {

		}

		return new_user;
	}

	/**
	 * True when the first install time and the last update time differ, meaning the package has
	 * been updated since it was first installed.
	 */
	public static boolean getIfFromUpdate() {
		boolean new_version = false;
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			if (pInfo.firstInstallTime != pInfo.lastUpdateTime) {
				new_version = true;
			}
		} catch (Exception e) {

		}

		return new_version;
	}

	/**
	 * True only for an updated app whose first install came before local midnight of the given
	 * day; any exception gives false.
	 */
	public static boolean getIfFromUpdateWithDateLimit(int day, int month, int year) {
		boolean new_version = false;
		try {
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			Log.i("Sam", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
			Log.i("Sam", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);

			Calendar cal = Calendar.getInstance();

			//create the OLD USER date limitation
			cal.set(Calendar.YEAR, year);
			// The month is 1-based: month 3 becomes index 2, which is Calendar.MARCH.
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.DATE, day);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date user_limitation_date = cal.getTime();

			// an updated app that was first installed before the limitation date is OLD USER
			if (pInfo.firstInstallTime != pInfo.lastUpdateTime && pInfo.firstInstallTime < user_limitation_date.getTime()) {
				new_version = true;
			}
		} catch (Exception e) {

		}

		return new_version;
	}

	private static boolean isFromNotification = false;

	/**
	 * One-shot read: the first call after a launch from a notification returns true and clears the
	 * flag, and later calls return false.
	 */
	public static boolean getIfFromNotificationOnce() {
		boolean is_notification = false;
		if (isFromNotification) {
			is_notification = true;
			isFromNotification = false;
		}

		return is_notification;
	}

	/**
	 * Muting sets the app volume to 0 and unmuting sets it back to full volume, and setAppMuted
	 * then applies the same mute state.
	 */
	public static void setMobileAdsMute(boolean is_muted) {
		Log.i("Sam", "Sam value of is_muted :" + is_muted);
		if (is_muted) {
			MobileAds.setAppVolume(0);
		} else {
			MobileAds.setAppVolume(1);
		}

		MobileAds.setAppMuted(is_muted);
	}

	private static boolean _isPremium;

	/**
	 * The stored flag is read in onResume, where true skips the inactive interstitial.
	 */
	public static void updateIsPremium(boolean is_premium) {
		_isPremium = is_premium;
	}

	//native sdk
	public static native void callBackAdFinished();

	/**
	 * Implemented in the native library loaded by the static initializer; it receives the
	 * installed package name.
	 */
	public static native void callBackInstalledAPK(String packageName);

	/**
	 * Avoids repeating the manufacturer: "Acme" with model "Acme X1" returns "Acme X1", and with
	 * model "X1" it also returns "Acme X1". The prefix test is case-sensitive.
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}

	///////////
	// SOUND //
	///////////

	ConcurrentHashMap<String, Integer> soundsMap;
	/**
	 * Set in audioInit from the music stream: a current level of 6 out of 15 gives volume 0.4.
	 */
	float actVolume, maxVolume, volume;
	AudioManager audioManager;
	String[] sounds;
	private int soundID;
	boolean plays = false, loaded = false;
	static int[] sm;

	/**
	 * Runs on the LoadSounds background thread; soundsMap is a concurrent map because playSound
	 * may read it from other threads while loading adds entries.
	 */
	private void audioInit() {
		soundsMap = new ConcurrentHashMap<String, Integer>();
		audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = actVolume / maxVolume;

		//Hardware buttons setting to adjust the media sound
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// listFiles returns null on failure; reading sounds.length then throws inside the try
		// below, which ends loading with no sounds registered.
		sounds = listFiles("sounds_ogg");

		// for Android 5.0 or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        } else {
            createOldSoundPool();
        }

		int i;
		//load the sounds
		try{
			for (i = 0; i < sounds.length ; i++) {
				AssetFileDescriptor descriptor = getAssets().openFd("sounds_ogg/" + sounds[i]);
				// Map keys are asset file names including ".ogg", which matches the extension
				// playSoundEffect appends.
				int temp_id = soundPool.load(descriptor, 1);
				descriptor.close();
				soundsMap.put(sounds[i], temp_id);
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Appends the extension, so "click" looks up "click.ogg".
	 */
	public static void playSoundEffect(String filename){
		String fullFileName = filename+".ogg";
		_activity.playSound(fullFileName);
	}

	/**
	 * Returns silently while sounds are still loading or for an unknown name; otherwise plays at
	 * full left and right volume, priority 1, no loop, normal rate.
	 */
	public void playSound(String filename) {
		if (soundsMap == null) {
			return;
		}
		if (soundPool == null) {
			return;
		}
		if (soundsMap.get(filename) == null) {
			return;
		}
		soundPool.play(soundsMap.get(filename), 1, 1, 1, 0, 1);
	}

	// for Android 5.0 or above
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createNewSoundPool(){
		// Game usage and sonification content type describe the effects; the stream cap comes from
		// maxStreams.
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder()
				.setAudioAttributes(attributes)
				.setMaxStreams(maxStreams)
				.build();
	}
	//for Android 5.0 below
	private void createOldSoundPool(){
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * An instance field initializer runs during construction, so the value 32 is already set when
	 * audioInit builds the pool.
	 */
	int maxStreams=32;


	private String[] listFiles(String dirFrom) {
		String[] files = null;
		try {
			files = getAssets().list(dirFrom);
		} catch (Exception e) { e.printStackTrace(); }
		return files;
	}

    /**
     * onPreExecute and onPostExecute run on the UI thread and only log; the loading runs in
     * doInBackground on a worker thread.
     */
    private class LoadSounds extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("sounds", "Loading sounds started");

        }

        @Override
        protected Void doInBackground(Void... params) {
			audioInit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("sounds", "Loading sounds finished");
        }
    }


	/******************** NativeAd ********************/

	public NativeAppInstallAd getIntersTitialNativeAdInstall() {
		return mNativeAdsManager.getNativeAdInterstitialInstall();
	}

	public NativeContentAd getIntersTitialNativeAdContent() {
		return mNativeAdsManager.getNativeAdInterstitialContent();
	}

	/**
	 * After a native banner refresh succeeds, the popup is rebuilt only if it is currently
	 * showing, so a hidden banner stays hidden.
	 */
	public void refreshNativeBanner() {
		mNativeAdsManager.refreshNativeBanner(new NativeAdsManager.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(boolean loadedSuccessfully) {
				if (loadedSuccessfully && mPopUpIsShowing) {
					showAdPopup();
				}
			}
		});
	}
}
