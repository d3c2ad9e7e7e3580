/*
 * Reads settings for four native-ad placements (banner, interstitial, settings, exit game) from
 * Firebase Remote Config and caches their on flags, priority flags and refresh rates in static
 * fields that the public getters return. fetchRemoteConfigParams registers a JSON-string default
 * for each parameter and starts an asynchronous fetch. On success it activates the fetched values,
 * runs one handle method per placement to parse that placement's JSON into the fields, and then
 * notifies the listener. Until a fetch succeeds, the getters return the initial field values; a
 * failed fetch leaves the fields untouched and only reports false.
 */
package gallatia.orig.nativeads;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdsRemoteConfig
{
	/// remote config param names
	private static final String BANNER_PARAM_NAME = "native_ad_banner";
	private static final String INTERSTITIAL_PARAM_NAME = "native_ad_interstitial";
	private static final String SETTINGS_PARAM_NAME = "native_ad_settings";
	private static final String EXIT_GAME_PARAM_NAME = "native_ad_exit_game";

	// param keys
	private static final String BANNER_ON			 	 = "native_ad_banner_on";
	private static final String BANNER_PRIORITY 		 = "native_ad_banner_prio";
	private static final String BANNER_REFRESH_RATE 	 = "native_ad_banner_refr";
	private static final String INTERSTITIAL_ON     	 = "native_ad_interstitial_on";
	private static final String INTERSTITIAL_PRIORITY    = "native_ad_interstitial_prio";
	private static final String SETTINGS_ON  			 = "native_ad_settings_on";
	private static final String SETTINGS_REFRESH_RATE 	 = "native_ad_settings_refr";
	private static final String EXIT_GAME_ON 	     	 = "native_ad_exit_game_on";
	private static final String EXIT_GAME_REFRESH_RATE 	 = "native_ad_exit_game_refr";

	private static final String LOG_TAG_FIRE_BASE_FETCH = "FireBaseRemoteConfig";

	/// params default values
	private static boolean sIsNativeBannerOn          // by default it's off, so to change it must be turned on from rem.conf
														= false;
	private static boolean sIsNativeBannerHasPriority = false;
	/**
	 * Starts at 45, the same number handleBanner falls back to when the refresh key is absent or
	 * not an int.
	 */
	private static int	   sNativeBannerRefreshRate   = 45;

	private static boolean sIsNativeInterstitialOn 			= false;
	private static boolean sIsNativeInterstitialHasPriority = false;

	private static boolean sIsNativeSettingsOn 			   = false;
	private static int     sIsNativeSettingsRefreshRAte    = 45;

	private static boolean sIsNativeExitGameOn 			  = false;
	private static int     sNativeExitGameRateRefreshRate = 45;

	public static boolean isIsNativeInterstitialOn()
	{
		return sIsNativeInterstitialOn;
	}

	public static boolean isIsNativeInterstitialHasPriority()
	{
		return sIsNativeInterstitialHasPriority;
	}

	public static boolean isIsNativeSettingsOn()
	{
		return sIsNativeSettingsOn;
	}

	public static int getIsNativeSettingsRefreshRAte()
	{
		return sIsNativeSettingsRefreshRAte;
	}

	public static boolean isIsNativeExitGameOn()
	{
		return sIsNativeExitGameOn;
	}

	public static int getNativeExitGameRateRefreshRate()
	{
		return sNativeExitGameRateRefreshRate;
	}

	/**
	 * Each default builder returns the JSON string registered with setDefaults, which Remote
	 * Config serves from getString when the server has no value for that parameter. Here that is
	 * {"native_ad_banner_on":1,"native_ad_banner_prio":1,"native_ad_banner_refr":45}, so a missing
	 * server parameter parses to on, priority and 45.
	 */
	private static String getBannerDefaultStringJsonParams()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(BANNER_ON, 1);
			jsonObject.put(BANNER_PRIORITY, 1);
			jsonObject.put(BANNER_REFRESH_RATE, 45);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	private static String geExitGameDefaultStringJsonParams()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(EXIT_GAME_ON, 1);
			jsonObject.put(EXIT_GAME_REFRESH_RATE, 45);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	private static String getSettingsDefaultStringJsonParams()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(SETTINGS_ON, 1);
			jsonObject.put(SETTINGS_REFRESH_RATE, 45);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	private static String getInterstitialDefaultStringJsonParams()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put(INTERSTITIAL_ON, 1);
			jsonObject.put(INTERSTITIAL_PRIORITY, 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Called once per fetch attempt: with true after all four placements have been parsed, or with
	 * false when the fetch itself fails.
	 */
	public interface OnRemoteConfigFetchListener
	{
		void onRemoteConfigFetchCompleted(boolean isSuccess);
	}

	/**
	 * The listener must be non-null, because both the success path and the failure path call it.
	 */
	public static void fetchRemoteConfigParams(final OnRemoteConfigFetchListener listener)
	{
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build();
		firebaseRemoteConfig.setConfigSettings(remoteConfigSettings);

		final HashMap<String, Object> defaultParams = new HashMap<>();
		defaultParams.put(BANNER_PARAM_NAME, getBannerDefaultStringJsonParams());
		defaultParams.put(INTERSTITIAL_PARAM_NAME, getInterstitialDefaultStringJsonParams());
		defaultParams.put(SETTINGS_PARAM_NAME, getSettingsDefaultStringJsonParams());
		defaultParams.put(EXIT_GAME_PARAM_NAME, geExitGameDefaultStringJsonParams());

		// Defaults must be set before fetching so that getString has a value for every parameter
		// even when the server omits some.
		firebaseRemoteConfig.setDefaults(defaultParams);

		// The settings built just above turn developer mode off, so this picks 3600 * 12 = 43200
		// seconds, and a fetch within 12 hours of the last one may be answered from the cache.
		int cacheExpiration = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()
				? 1 // 1 sec, in dev mode
				: 3600 * 12; // 12 hours cache expiration
		Task<Void> voidTask = firebaseRemoteConfig.fetch(cacheExpiration);
		voidTask.addOnSuccessListener(new OnSuccessListener<Void>()
									  {
										  @Override
										  public void onSuccess(Void aVoid)
										  {
											  log(LOG_TAG_FIRE_BASE_FETCH, "fetch successful");

											  // Activation must come before the handlers;
											  // otherwise getString would still return the
											  // previously active or default values.
											  firebaseRemoteConfig.activateFetched();

											  handleBanner(firebaseRemoteConfig);
											  handleInterstitial(firebaseRemoteConfig);
											  handleSettings(firebaseRemoteConfig);
											  handleExitGame(firebaseRemoteConfig);

											  // Runs only after all four handlers, so the listener
											  // can read the updated getters right away.
											  listener.onRemoteConfigFetchCompleted(true);
										  }
									  }
								)
								.addOnFailureListener(new OnFailureListener()
													  {
														  @Override
														  public void onFailure(@NonNull Exception e)
														  {
															  log(LOG_TAG_FIRE_BASE_FETCH, "fetch failed");

															  listener.onRemoteConfigFetchCompleted(false);
														  }
													  }
								);
	}

	/**
	 * The four handle methods share one pattern: an empty string returns early, and malformed JSON
	 * throws in the JSONObject constructor before any field is assigned, so in both cases the
	 * fields keep their previous values.
	 */
	private static void handleExitGame(FirebaseRemoteConfig firebaseRemoteConfig)
	{
		String stringJsonParams = firebaseRemoteConfig.getString(EXIT_GAME_PARAM_NAME);

		if (TextUtils.isEmpty(stringJsonParams))
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "param value is empty or null");
			return;
		}

		try
		{
			JSONObject jsonObject = new JSONObject(stringJsonParams);
			// Only the value 1 means on, so 0 or 2 gives false, while a missing or non-numeric key
			// falls back to 1, which gives true.
			sIsNativeExitGameOn = jsonObject.optInt(EXIT_GAME_ON, 1) == 1;
			sNativeExitGameRateRefreshRate = jsonObject.optInt(EXIT_GAME_REFRESH_RATE, 45);

			log(LOG_TAG_FIRE_BASE_FETCH, "Cconstructing json " + jsonObject.toString() + " object from string");

		}
		catch (JSONException e)
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "Unable to construct json object from string");

			e.printStackTrace();
		}

	}

	private static void handleSettings(FirebaseRemoteConfig firebaseRemoteConfig)
	{
		String stringJsonParams = firebaseRemoteConfig.getString(SETTINGS_PARAM_NAME);

		if (TextUtils.isEmpty(stringJsonParams))
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "param value is empty or null");
			return;
		}

		try
		{
			JSONObject jsonObject = new JSONObject(stringJsonParams);
			// Same rule as above: a server value of 0 turns settings ads off, and an absent
			// refresh key gives 45.
			sIsNativeSettingsOn = jsonObject.optInt(SETTINGS_ON, 1) == 1;
			sIsNativeSettingsRefreshRAte = jsonObject.optInt(SETTINGS_REFRESH_RATE, 45);

			log(LOG_TAG_FIRE_BASE_FETCH, "Cconstructing json " + jsonObject.toString() + " object from string");

		}
		catch (JSONException e)
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "Unable to construct json object from string");

			e.printStackTrace();
		}
	}

	private static void handleInterstitial(FirebaseRemoteConfig firebaseRemoteConfig)
	{
		String stringJsonParams = firebaseRemoteConfig.getString(INTERSTITIAL_PARAM_NAME);

		if (TextUtils.isEmpty(stringJsonParams))
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "param value is empty or null");
			return;
		}

		try
		{
			JSONObject jsonObject = new JSONObject(stringJsonParams);
			// Interstitial JSON carries no refresh rate, only the on and priority flags.
			sIsNativeInterstitialOn = jsonObject.optInt(INTERSTITIAL_ON, 1) == 1;
			sIsNativeInterstitialHasPriority = jsonObject.optInt(INTERSTITIAL_PRIORITY, 1) == 1;

			log(LOG_TAG_FIRE_BASE_FETCH, "Cconstructing json " + jsonObject.toString() + " object from string");

		}
		catch (JSONException e)
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "Unable to construct json object from string");

			e.printStackTrace();
		}
	}

	/**
	 * Returns the banner priority flag, not the interstitial one, which is read through
	 * isIsNativeInterstitialHasPriority.
	 */
	public static boolean isNativeAdHasPriority()
	{
		return sIsNativeBannerHasPriority;
	}

	public static int getNativeBannerRefreshRate()
	{
		return sNativeBannerRefreshRate;
	}

	public static boolean isNativeBannerOn()
	{
		return sIsNativeBannerOn;
	}

	/**
	 * The banner is the only placement that reads all three keys: on, priority and refresh rate.
	 */
	private static void handleBanner(FirebaseRemoteConfig firebaseRemoteConfig)
	{
		String stringJsonParams = firebaseRemoteConfig.getString(BANNER_PARAM_NAME);

		if (TextUtils.isEmpty(stringJsonParams))
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "param value is empty or null");
			return;
		}

		try
		{
			JSONObject jsonObject = new JSONObject(stringJsonParams);
			// For example, {"native_ad_banner_on":0} turns the banner off while priority becomes
			// true and the refresh rate 45 from the fallbacks.
			sIsNativeBannerOn = jsonObject.optInt(BANNER_ON, 1) == 1;
			sIsNativeBannerHasPriority = jsonObject.optInt(BANNER_PRIORITY, 1) == 1;
			sNativeBannerRefreshRate = jsonObject.optInt(BANNER_REFRESH_RATE, 45);

			log(LOG_TAG_FIRE_BASE_FETCH, "Cconstructing json " + jsonObject.toString() + " object from string");

		}
		catch (JSONException e)
		{
			log(LOG_TAG_FIRE_BASE_FETCH, "Unable to construct json object from string");

			e.printStackTrace();
		}
	}

	private static void log(String tag, String message)
	{
	}
}
