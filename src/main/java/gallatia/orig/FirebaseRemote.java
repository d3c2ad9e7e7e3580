/*
 * Loads A/B experiment parameters from Firebase Remote Config and exposes them to the game through
 * static getters. The constructor registers defaults, mostly taken from app resources, and seeds
 * two JSON snapshots. It then schedules a cached fetch, activates the result and copies each
 * experiment's values into static fields. Most experiments apply only when the app's first install
 * time falls inside an inclusive, remotely configured window; the fetch handler checks it to set
 * an analytics user property, and each getter checks it again, where a zero bound means the fixed
 * default is returned. All state is static and shared, so reads made before a fetch completes see
 * the defaults.
 */
package gallatia.orig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructing an instance starts the fetch. The static getters can be called without an instance
 * and then return their defaults.
 */
public class FirebaseRemote {

    /**
     * Handle to the Remote Config singleton. Only the constructor sets it, so the fetch handler
     * and updateValue work only after construction.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Holds the remote user_prop_test2 string. It is reported as an analytics property when the
     * install time is inside the coin-test window, and initRemoteConfig2ndWave resets it to empty.
     */
    private static String user_property_cointest = "";
    private static String ads_experiment = "";
    /**
     * JSON snapshot of the coin-test pack amounts and their window. initRemoteConfig2ndWave builds
     * it, the fetch handler overwrites it, and getRemoteConfig2ndWave serializes it.
     */
    private static JSONObject remoteConfig2nd;
    /**
     * JSON snapshot of the ads-experiment flags and levels. It has the same life cycle as
     * remoteConfig2nd but is reset by initRemoteConfig5iveWave.
     */
    private static JSONObject remoteConfig5ive;
    /**
     * Initialised when the class loads, so GallaTiaOriginal._activity must be set before
     * anything touches FirebaseRemote.
     */
    private static SharedPreferences sharedPref = GallaTiaOriginal._activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE);

    /**
     * Minimum-level experiment. The bounds are compared with PackageInfo.firstInstallTime, which
     * is in milliseconds since the epoch, and 0 means unset. The value starts at 5, which is also
     * what getMinLevelForDaily returns outside the window.
     */
    private static String user_prop_daily_level = "";
    private static long min_level_for_daily_timestamp_start = 0L;
    private static long min_level_for_daily_timestamp_end = 0L;
    private static int min_level_for_daily = 5;

    /**
     * Sale experiment. getSaleType returns sales_active_value only inside the window and 1
     * otherwise.
     */
    private static String user_prop_sales_active = "";
    private static long sales_active_timestamp_start = 0L;
    private static long sales_active_timestamp_end = 0L;
    private static int sales_active_value = 0;

    /**
     * Out-of-shots experiment. getOutOfShotsType returns out_of_shots_value inside the window and
     * 0 otherwise.
     */
    private static String user_prop_out_of_shots = "";
    private static long out_of_shots_timestamp_start = 0L;
    private static long out_of_shots_timestamp_end = 0L;
    private static int out_of_shots_value = 0;

    /**
     * Collect-stay experiment. getIfCloseDailyBonusAfterCollect returns collect_stay_value inside
     * the window and 1 otherwise.
     */
    private static String collect_stay_user_prop = "";
    private static long collect_stay_timestamp_start = 0L;
    private static long collect_stay_timestamp_end = 0L;
    private static int collect_stay_value = 0;

    /**
     * x2 daily experiment. On a parse failure these go back to literal zeros and an empty string,
     * not to resource values.
     */
    private static long x2_daily_timestamp_start = 0L;
    private static long x2_daily_timestamp_end = 0L;
    private static String x2_daily_user_prop = "";
    private static int x2_daily_value = 0;

    /**
     * Reduced-churn experiment. reduced_churn_value is a string that updateValue, the fetch
     * handler's catch block and every getTypeOfLevels call all recompute.
     */
    private static String user_prop_reduced_churn = "";
    private static long reduced_churn_timestamp_start = 0L;
    private static long reduced_churn_timestamp_end = 0L;
    private static String reduced_churn_value = "0";

    /**
     * The only reduced-churn values that are written to preferences or accepted back from them.
     * Matching is exact and case-sensitive.
     */
    private static String[] array_validation_values = {"control", "test_set_b", "not_in_test"};

    /**
     * The remote config key of the reduced-churn group, and the preference it is stored under.
     */
    private static String firebase_parameter_name = "reduced_churn_value2";

    /**
     * Set true when a non-empty out_of_moves_test arrives inside its time window. It is set back
     * to false if fewer than daysBeforeStartingRoboPopup days have passed since the stored
     * first-run date. It is package-private, so code in this package can read it directly as well
     * as through _getIsTestOn.
     */
    static boolean TestGroupON = false;
    static int daysBeforeStartingRoboPopup = 3;
    /**
     * Out-of-moves tuning. These starting values equal the ones restored when the JSON parameter
     * fails to parse.
     */
    private static int roboOutMovesMoveAmount = 3;
    private static int roboOutMovesCap = 3;
    private static int roboOutMovesTimer = 10;
    private static int interAfterRVcooldown = 0;

    /**
     * These getters return whatever the last fetch left in the fields, or the field initial values
     * before any fetch.
     */
    public static int _getRoboOutMovesMoveAmount() {
        return roboOutMovesMoveAmount;
    }
    public static int _getRoboOutMovesCap() {
        return roboOutMovesCap;
    }
    public static int _getRoboOutMovesTimer() {
        return roboOutMovesTimer;
    }
    public static int _getInterAfterRVcooldown() {
        return interAfterRVcooldown;
    }
    public static boolean _getIsTestOn() { return TestGroupON; }

    // Recreates the regular or inactive interstitial on the UI thread when its ad unit differs
    private void switchInterUnit(final String adUnit, final boolean isInactive) {
        // The interstitial objects are replaced only on the UI thread, so the work is posted
        // there, and this method returns before the swap happens.
        GallaTiaOriginal._activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The regular interstitial's ad unit is read before isInactive is tested, so
                // _activity.interstitial must be non-null even for an inactive switch. When the
                // unit already matches, the existing object is kept.
                if (!adUnit.equals(GallaTiaOriginal._activity.interstitial.getAdUnitId()) && !isInactive) {
                    GallaTiaOriginal._activity.interstitial = null;
                    GallaTiaOriginal._activity.interstitial = new InterstitialAd(GallaTiaOriginal._activity);
                    GallaTiaOriginal._activity.interstitial.setAdUnitId(adUnit);
                    Log.i("ALGO IsetAdUnit = ", adUnit);
                }
                else if(isInactive && !adUnit.equals(GallaTiaOriginal._activity.interstitial_inactive.getAdUnitId()))
                {
                    // Rather than changing the unit on the existing object, a fresh InterstitialAd
                    // is created with the new unit, and any state held by the old object is
                    // dropped with it.
                    GallaTiaOriginal._activity.interstitial_inactive = null;
                    GallaTiaOriginal._activity.interstitial_inactive = new InterstitialAd(GallaTiaOriginal._activity);
                    GallaTiaOriginal._activity.interstitial_inactive.setAdUnitId(adUnit);
                    Log.i("ALGO IIsetAdUnit = ", adUnit);
                }
            }
        });
    }

    /**
     * The order matters here. The JSON snapshots are seeded before the fetch is scheduled so the
     * handler can put into them, and the defaults are registered before the fetch so getString
     * returns them for keys the server does not send.
     */
    FirebaseRemote() {
        mFirebaseRemoteConfig =  FirebaseRemoteConfig.getInstance();
        // With developer mode off, the library applies its normal fetch throttling.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        initRemoteConfig2ndWave(true);
        initRemoteConfig5iveWave(true);
        HashMap<String, Object> defaults = new HashMap<>();

        // Zero timestamps keep each window closed in the getters until the server sends real
        // bounds.
        defaults.put("coinstest_timestamp_start", 0L);
        defaults.put("coinstest_timestamp_end", 0L);
        // Pack amounts and ad flags default to the same resource values that
        // initRemoteConfig2ndWave and initRemoteConfig5iveWave put in the JSON snapshots. A
        // missing remote key and a parse failure therefore give the same numbers.
        defaults.put("coinstest_pack1_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack1_amount));
        defaults.put("coinstest_pack2_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack2_amount));
        defaults.put("coinstest_pack3_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack3_amount));
        defaults.put("coinstest_pack4_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack4_amount));
        defaults.put("coinstest_pack5_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack5_amount));
        defaults.put("coinstest_pack6_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack6_amount));
        defaults.put("coinstest_starterpack_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_starterpack_amount));
        defaults.put("user_property_cointest", "");
        defaults.put("ads_exp_timestamp_start", 0L);
        defaults.put("ads_exp_timestamp_end", 0L);
        defaults.put("ads_exp_banner_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_banner_show));
        defaults.put("ads_exp_interstital_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_interstital_show));
        defaults.put("ads_exp_cp_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_cp_show));
        defaults.put("ads_exp_interstital_frequency", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_interstital_frequency));
        defaults.put("ads_exp_cp_level_start", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_cp_level_start));
        defaults.put("ads_exp_ads_level_start", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_ads_level_start));
        defaults.put("ads_experiment", "");
        defaults.put("min_level_for_daily_timestamp_start", 0L);
        defaults.put("min_level_for_daily_timestamp_end", 0L);
        defaults.put("min_level_for_daily", GallaTiaOriginal._activity.getResources().getInteger(R.integer.min_level_for_daily));
        defaults.put("user_prop_daily_level", "");

        defaults.put("sales_active_timestamp_start", 0L);
        defaults.put("sales_active_timestamp_end", 0L);
        defaults.put("sales_active_value", GallaTiaOriginal._activity.getResources().getInteger(R.integer.sales_active_value));
        defaults.put("user_prop_sales_active", "");

        defaults.put("out_of_shots_timestamp_start", 0L);
        defaults.put("out_of_shots_timestamp_end", 0L);
        defaults.put("out_of_shots_value", GallaTiaOriginal._activity.getResources().getInteger(R.integer.out_of_shots_value));
        defaults.put("user_prop_out_of_shots", "");

        defaults.put("collect_stay_timestamp_start", 0L);
        defaults.put("collect_stay_timestamp_end", 0L);
        defaults.put("collect_stay_value", GallaTiaOriginal._activity.getResources().getInteger(R.integer.collect_stay_value));
        defaults.put("collect_stay_user_prop", "");

        defaults.put("x2_daily_timestamp_start", 0L);
        defaults.put("x2_daily_timestamp_end", 0L);
        defaults.put("x2_daily_value",0);
        defaults.put("x2_daily_user_prop","");

        defaults.put("out_of_moves_test","");
        defaults.put("experimentGroup", "Default");
        // The levelup_faster bounds are registered as strings. The handler reads them with getLong
        // and compares them with the current time in seconds, not with the install time.
        defaults.put("levelup_faster_timestamp_start", "007");
        defaults.put("levelup_faster_timestamp_end", "9876543210");

        defaults.put("reduced_churn_timestamp_start", 0L);
        defaults.put("reduced_churn_timestamp_end", 0L);
        defaults.put("reduced_churn_value", GallaTiaOriginal._activity.getResources().getString(R.string.reduced_churn_value));
        defaults.put("user_prop_reduced_churn", "");

        // Because defaults are registered, every getString in the handler returns a registered
        // value for these keys even when the server omits them.
        mFirebaseRemoteConfig.setDefaults(defaults);

        // Posting with zero delay defers the fetch until the current message on this thread's
        // Looper finishes, so the constructor returns first. The constructing thread must have a
        // Looper for new Handler() to succeed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The argument is the cache expiration in seconds. A cached result younger than
                // 432000 / 86400 = 5 days is reused instead of contacting the server.
                mFirebaseRemoteConfig.fetch(432000)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("Dana firebaseconfig", "Fetch Succeeded");
                                // activateFetched must run before the handler; otherwise getString
                                // would still return the previously active values.
                                mFirebaseRemoteConfig.activateFetched();
                                handleFirebaseRemoteConfigValues();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("Dana firebaseconfig", "Fetch failed");
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // onComplete runs after either outcome. It only logs whether an
                                // instance ID token exists.
                                String token = FirebaseInstanceId.getInstance().getToken();
                                Log.i("ALOG!", "token available = " + (token != null));
                                Log.d("Dana firebaseconfig", "Firebase onComplete");
                            }
                        });
            }
        }, 0);
    }

    /**
     * Copies the activated values into the static fields, with each experiment in its own try
     * block, so a bad value resets only that experiment to its defaults. For the install-date
     * experiments it also sets the matching analytics user property when firstInstallTime lies
     * inside the fetched window, bounds included. Example: with start 1000 and end 2000, an
     * install at 2000 sets the property and an install at 2001 does not.
     */
    private void handleFirebaseRemoteConfigValues() {
        // If package info cannot be read, pInfo stays null. Values are still stored, but no user
        // properties are set.
        PackageInfo pInfo = null;
        try {
            pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            // Long.parseLong and Integer.parseInt throw on non-numeric strings. The catch then
            // rewrites the whole snapshot, so keys put before the failure are not left mixed with
            // defaults.
            remoteConfig2nd.put("coinstest_timestamp_start", Long.parseLong(mFirebaseRemoteConfig.getString("coinstest_timestamp_start")));
            remoteConfig2nd.put("coinstest_timestamp_end", Long.parseLong(mFirebaseRemoteConfig.getString("coinstest_timestamp_end")));
            remoteConfig2nd.put("coinstest_pack1_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack1_amount")));
            remoteConfig2nd.put("coinstest_pack2_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack2_amount")));
            remoteConfig2nd.put("coinstest_pack3_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack3_amount")));
            remoteConfig2nd.put("coinstest_pack4_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack4_amount")));
            remoteConfig2nd.put("coinstest_pack5_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack5_amount")));
            remoteConfig2nd.put("coinstest_pack6_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_pack6_amount")));
            remoteConfig2nd.put("coinstest_starterpack_amount", Integer.parseInt(mFirebaseRemoteConfig.getString("coinstest_starterpack_amount")));

            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_timestamp_start:" + remoteConfig2nd.getLong("coinstest_timestamp_start"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_timestamp_end:" + remoteConfig2nd.getLong("coinstest_timestamp_end"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack1_amount:" + remoteConfig2nd.getInt("coinstest_pack1_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack2_amount:" + remoteConfig2nd.getInt("coinstest_pack2_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack3_amount:" + remoteConfig2nd.getInt("coinstest_pack3_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack4_amount:" + remoteConfig2nd.getInt("coinstest_pack4_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack5_amount:" + remoteConfig2nd.getInt("coinstest_pack5_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_pack6_amount:" + remoteConfig2nd.getInt("coinstest_pack6_amount"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues coinstest_starterpack_amount:" + remoteConfig2nd.getInt("coinstest_starterpack_amount"));


            // The value is read from the user_prop_test2 key, and the same name is used for the
            // analytics property below.
            user_property_cointest = mFirebaseRemoteConfig.getString("user_prop_test2");
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues user_property_cointest:" + user_property_cointest);

            if (pInfo != null) {
                long strt_tmst = remoteConfig2nd.getLong("coinstest_timestamp_start");
                long end_tmst = remoteConfig2nd.getLong("coinstest_timestamp_end");
                if ((pInfo.firstInstallTime >= strt_tmst) && (pInfo.firstInstallTime <= end_tmst)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("user_prop_test2", user_property_cointest);
                }
            }

        } catch (Exception e) {
            // Passing false keeps the same JSONObject, overwrites every key with its default and
            // clears user_property_cointest.
            initRemoteConfig2ndWave(false);
        }

        try {
            remoteConfig5ive.put("ads_exp_timestamp_start", Long.parseLong(mFirebaseRemoteConfig.getString("ads_exp_timestamp_start")));
            remoteConfig5ive.put("ads_exp_timestamp_end", Long.parseLong(mFirebaseRemoteConfig.getString("ads_exp_timestamp_end")));
            // Boolean.parseBoolean never throws. Anything other than "true", ignoring case,
            // becomes false.
            remoteConfig5ive.put("ads_exp_banner_show", Boolean.parseBoolean(mFirebaseRemoteConfig.getString("ads_exp_banner_show")));
            remoteConfig5ive.put("ads_exp_interstital_show", Boolean.parseBoolean(mFirebaseRemoteConfig.getString("ads_exp_interstital_show")));
            remoteConfig5ive.put("ads_exp_cp_show", Boolean.parseBoolean(mFirebaseRemoteConfig.getString("ads_exp_cp_show")));
            remoteConfig5ive.put("ads_exp_interstital_frequency", Integer.parseInt(mFirebaseRemoteConfig.getString("ads_exp_interstital_frequency")));
            remoteConfig5ive.put("ads_exp_cp_level_start", Integer.parseInt(mFirebaseRemoteConfig.getString("ads_exp_cp_level_start")));
            remoteConfig5ive.put("ads_exp_ads_level_start", Integer.parseInt(mFirebaseRemoteConfig.getString("ads_exp_ads_level_start")));

            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_timestamp_start:" + remoteConfig5ive.getLong("ads_exp_timestamp_start"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_timestamp_end:" + remoteConfig5ive.getLong("ads_exp_timestamp_end"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_banner_show:" + remoteConfig5ive.getBoolean("ads_exp_banner_show"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_interstital_show:" + remoteConfig5ive.getBoolean("ads_exp_interstital_show"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_cp_show:" + remoteConfig5ive.getBoolean("ads_exp_cp_show"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_interstital_frequency:" + remoteConfig5ive.getInt("ads_exp_interstital_frequency"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_cp_level_start:" + remoteConfig5ive.getInt("ads_exp_cp_level_start"));
            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_exp_ads_level_start:" + remoteConfig5ive.getInt("ads_exp_ads_level_start"));

            // ads_experiment is kept outside the JSON snapshot, so getRemoteConfig5iveWave does
            // not include it in its string.
            ads_experiment = mFirebaseRemoteConfig.getString("ads_experiment");

            Log.i("Dana", "Dana handleFirebaseRemoteConfigValues ads_experiment:" + ads_experiment);

            if (pInfo != null) {
                long strt_tmst = remoteConfig5ive.getLong("ads_exp_timestamp_start");
                long end_tmst = remoteConfig5ive.getLong("ads_exp_timestamp_end");
                if ((pInfo.firstInstallTime >= strt_tmst) && (pInfo.firstInstallTime <= end_tmst)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("ads_experiment", ads_experiment);
                }
            }

        } catch (Exception e) {
            initRemoteConfig5iveWave(false);
        }

        try {
            min_level_for_daily_timestamp_start = Long.parseLong(mFirebaseRemoteConfig.getString("min_level_for_daily_timestamp_start"));
            min_level_for_daily_timestamp_end = Long.parseLong(mFirebaseRemoteConfig.getString("min_level_for_daily_timestamp_end"));
            min_level_for_daily = Integer.parseInt(mFirebaseRemoteConfig.getString("min_level_for_daily"));
            user_prop_daily_level = mFirebaseRemoteConfig.getString("user_prop_daily_level");

            if (pInfo != null) {
                if ((pInfo.firstInstallTime >= min_level_for_daily_timestamp_start) && (pInfo.firstInstallTime <= min_level_for_daily_timestamp_end)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("user_prop_daily_level", user_prop_daily_level);
                }
            }

        } catch (Exception e) {
            // After a failure the resource value is restored, but getMinLevelForDaily would still
            // return 5, because the zeroed bounds close the window.
            min_level_for_daily_timestamp_start = 0L;
            min_level_for_daily_timestamp_end = 0L;
            min_level_for_daily = GallaTiaOriginal._activity.getResources().getInteger(R.integer.min_level_for_daily);
            user_prop_daily_level = "";
        }

        try {
            sales_active_timestamp_start     = Long.parseLong(mFirebaseRemoteConfig.getString("sales_active_timestamp_start"));
            sales_active_timestamp_end       = Long.parseLong(mFirebaseRemoteConfig.getString("sales_active_timestamp_end"));
            sales_active_value               = Integer.parseInt(mFirebaseRemoteConfig.getString("sales_active_value"));
            user_prop_sales_active           = mFirebaseRemoteConfig.getString("user_prop_sales_active");
            if (pInfo != null) {
                if ((pInfo.firstInstallTime >= sales_active_timestamp_start) && (pInfo.firstInstallTime <= sales_active_timestamp_end)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("user_prop_sales_active", user_prop_sales_active);
                }
            }

        } catch (Exception e) {
            // With zeroed bounds, getSaleType returns 1.
            sales_active_timestamp_start = 0L;
            sales_active_timestamp_end = 0L;
            sales_active_value = GallaTiaOriginal._activity.getResources().getInteger(R.integer.sales_active_value);
            user_prop_sales_active = "";
        }

        try {
            out_of_shots_timestamp_start     = Long.parseLong(mFirebaseRemoteConfig.getString("out_of_shots_timestamp_start"));
            out_of_shots_timestamp_end       = Long.parseLong(mFirebaseRemoteConfig.getString("out_of_shots_timestamp_end"));
            out_of_shots_value               = Integer.parseInt(mFirebaseRemoteConfig.getString("out_of_shots_value"));
            user_prop_out_of_shots           = mFirebaseRemoteConfig.getString("user_prop_out_of_shots");
            if (pInfo != null) {
                if ((pInfo.firstInstallTime >= out_of_shots_timestamp_start) && (pInfo.firstInstallTime <= out_of_shots_timestamp_end)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("user_prop_out_of_shots", user_prop_out_of_shots);
                }
            }

        } catch (Exception e) {
            // With zeroed bounds, getOutOfShotsType returns 0.
            out_of_shots_timestamp_start = 0L;
            out_of_shots_timestamp_end = 0L;
            out_of_shots_value = GallaTiaOriginal._activity.getResources().getInteger(R.integer.out_of_shots_value);
            user_prop_out_of_shots = "";
        }

        try {
            // The timestamps are parsed before updateValue. A parse failure here therefore skips
            // group selection, and the catch uses the stored or resource value instead.
            reduced_churn_timestamp_start     = Long.parseLong(mFirebaseRemoteConfig.getString("reduced_churn_timestamp_start"));
            reduced_churn_timestamp_end       = Long.parseLong(mFirebaseRemoteConfig.getString("reduced_churn_timestamp_end"));
            updateValue(firebase_parameter_name, array_validation_values); //checks if there is a return value and if it is valid value and saves it in shared preferences file

            // This is read after updateValue, so an exception inside updateValue leaves it unread
            // and the catch clears it.
            user_prop_reduced_churn           = mFirebaseRemoteConfig.getString("user_prop_reduced_churn");
            Log.i("Kira", "Kira value of  reduced_churn_value try:" + reduced_churn_value);
            if (pInfo != null) {
                if ((pInfo.firstInstallTime >= reduced_churn_timestamp_start) && (pInfo.firstInstallTime <= reduced_churn_timestamp_end)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("user_prop_reduced_churn", user_prop_reduced_churn);
                }
            }

        } catch (Exception e) {
            reduced_churn_timestamp_start = 0L;
            reduced_churn_timestamp_end = 0L;
            // A preference stored by an earlier run wins over the resource default; "-1" marks
            // that nothing is stored.
            if (sharedPref.getString(firebase_parameter_name, "-1").equals("-1")) {
                reduced_churn_value = GallaTiaOriginal._activity.getResources().getString(R.string.reduced_churn_value);
                Log.i("Kira", "Kira value of  reduced_churn_value catch doesnt have value before:" + reduced_churn_value);
            }
            else {
                reduced_churn_value = sharedPref.getString(firebase_parameter_name,"-1");
                Log.i("Kira", "Kira value of  reduced_churn_value catch have value before:" + reduced_churn_value);
            }
            user_prop_reduced_churn = "";
            Log.i("Kira", "Kira value of  reduced_churn_value catch:" + reduced_churn_value);

        }

        try {
            collect_stay_timestamp_start     = Long.parseLong(mFirebaseRemoteConfig.getString("collect_stay_timestamp_start"));
            collect_stay_timestamp_end       = Long.parseLong(mFirebaseRemoteConfig.getString("collect_stay_timestamp_end"));
            collect_stay_value               = Integer.parseInt(mFirebaseRemoteConfig.getString("collect_stay_value"));
            collect_stay_user_prop           = mFirebaseRemoteConfig.getString("collect_stay_user_prop");
            if (pInfo != null) {
                if ((pInfo.firstInstallTime >= collect_stay_timestamp_start) && (pInfo.firstInstallTime <= collect_stay_timestamp_end)) {
                    GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("collect_stay_user_prop", collect_stay_user_prop);
                }
            }

        } catch (Exception e) {
            // With zeroed bounds, getIfCloseDailyBonusAfterCollect returns 1.
            collect_stay_timestamp_start = 0L;
            collect_stay_timestamp_end = 0L;
            collect_stay_value = GallaTiaOriginal._activity.getResources().getInteger(R.integer.collect_stay_value);
            collect_stay_user_prop = "";
        }

        try {
            // The x2 values are stored without checking the install window or setting a property
            // here; getX2VideoDailyValue does both when it is called.
            x2_daily_timestamp_start = Long.parseLong(mFirebaseRemoteConfig.getString("x2_daily_timestamp_start"));
            x2_daily_timestamp_end = Long.parseLong(mFirebaseRemoteConfig.getString("x2_daily_timestamp_end"));
            x2_daily_value = Integer.parseInt(mFirebaseRemoteConfig.getString("x2_daily_value"));
            x2_daily_user_prop = mFirebaseRemoteConfig.getString("x2_daily_user_prop");

        } catch (Exception e) {
            x2_daily_timestamp_start = 0L;
            x2_daily_timestamp_end = 0L;
            x2_daily_value = 0;
            x2_daily_user_prop = "";
        }

        try {

            // The parameter is expected to be a JSON object with a group name under g and tuning
            // numbers under v, namely cap, cool, timer and x_days.
            String remoteConfiguredParam = mFirebaseRemoteConfig.getString("out_of_moves_test");

            Log.d("ALOG!: FIREBASE ", remoteConfiguredParam.isEmpty() ? "pulled_string is empty - default probably" : "pulled_string = " + remoteConfiguredParam);

            // getLong converts the stored string form of these keys, which were registered as
            // strings in the defaults.
            long remoteConfiguredTimeStampStart = mFirebaseRemoteConfig.getLong("levelup_faster_timestamp_start");
            long remoteConfiguredTimeStampEnd = mFirebaseRemoteConfig.getLong("levelup_faster_timestamp_end");


            Log.d("ALOG!: FIREBASE ", "remoteConfiguredTimeStampStart \\ End = " + String.valueOf(remoteConfiguredTimeStampStart) + " \\ " + Long.toString(remoteConfiguredTimeStampEnd));

            // This is the current time in seconds, so the levelup_faster bounds are treated as
            // seconds, unlike the install-time windows, which are in milliseconds.
            long currTime = (new Date().getTime()/1000L);
            Log.d("ALOG!: FIREBASE ", "currTime = "+String.valueOf(currTime));


            // Outside this window nothing here changes: TestGroupON and the tuning fields keep
            // their earlier values, and no experimentGroup property is set.
            if(currTime >= remoteConfiguredTimeStampStart && currTime <= remoteConfiguredTimeStampEnd) {

                if (!remoteConfiguredParam.isEmpty()) { // not empty

                    // The flag is set before parsing, so a JSON error still leaves the device in
                    // the test group, with the default tuning values.
                    TestGroupON = true;

                    try {

                        // Creating a new JSON object from the string
                        JSONObject RCfeatures = new JSONObject(remoteConfiguredParam);

                        // Sending the experiment group to our analytics
                        FirebaseAnalytics
                                .getInstance(GallaTiaOriginal._activity)
                                .setUserProperty("experimentGroup", RCfeatures.getString("g"));

                        // Now taking the values from v
                        JSONObject values = RCfeatures.getJSONObject("v");

                        // If any key is missing, getInt throws and the catch resets every tuning
                        // field, including those already assigned here. The experimentGroup
                        // property may already have been sent by then.
                        roboOutMovesCap           = values.getInt("cap");
                        interAfterRVcooldown      = values.getInt("cool");

                        roboOutMovesTimer         = values.getInt("timer");

                        daysBeforeStartingRoboPopup    = values.getInt("x_days");

                    } catch (JSONException e){
                        roboOutMovesMoveAmount = 3;
                        roboOutMovesCap = 3;
                        roboOutMovesTimer = 10;
                        interAfterRVcooldown = 0;
                        daysBeforeStartingRoboPopup = 3;
                        e.printStackTrace();
                    }

                    // Initialize shared preferences to know the first time here
                    SharedPreferences sharedPref_m = GallaTiaOriginal._activity.getSharedPreferences("monetization_shared", Context.MODE_PRIVATE);
                    // monetization_shared is a separate file from remote_config. firstRunDate
                    // holds the seconds value of the first fetch that reached this point, not the
                    // install time.
                    if(sharedPref_m != null) {
                        SharedPreferences.Editor editorM = sharedPref_m.edit();

                        if(editorM != null) {

                            long nowInSeconds = new Date().getTime()/1000L;
                            long firstRunDate = sharedPref_m.getLong("firstRunDate", -1);

                            // On the first pass the date is stored and TestGroupON stays true for
                            // this run.
                            if (firstRunDate == -1) {
                                editorM.putLong("firstRunDate", nowInSeconds);
                                editorM.apply();
                                Log.d("ALOG! ", "'firstRunDate' has been saved onFetch .");
                            }else{

                                // Example: x_days 3 gives 3 * 86400 = 259200 s. If the first run
                                // was 172800 s (2 days) ago, then 172800 < 259200 and TestGroupON
                                // goes back to false.
                                long timeBeforeNewOutOfMoves = daysBeforeStartingRoboPopup * 24 * 60 * 60;
                                // The nowInSeconds fallback matters only if the key is gone
                                // between the two reads, in which case the elapsed time is 0.
                                long time_between = (nowInSeconds - sharedPref_m.getLong("firstRunDate", nowInSeconds));

                                Log.d("ALOG! ", "from fetchActivity -  daysBeforeStartingRoboPopup = " + String.valueOf(daysBeforeStartingRoboPopup) +
                                                                  " | timeBeforeNewOutOfMoves = "     + String.valueOf(timeBeforeNewOutOfMoves) +
                                                                  " | time_between = "                + String.valueOf(time_between));

                                if(time_between < timeBeforeNewOutOfMoves) {
                                    TestGroupON = false;
                                }
                            }

                            Log.d("ALOG! "," TESTGROUPON is " + String.valueOf(TestGroupON));
                        }
                    }

                } else { // empty
                    // An empty parameter inside the window reports the Default group and leaves
                    // TestGroupON unchanged.
                    FirebaseAnalytics
                            .getInstance(GallaTiaOriginal._activity)
                            .setUserProperty("experimentGroup", "Default");
                }
            }

        } catch (Exception e) {
            // Other failures in this block are only logged, and the fields keep their current
            // values.
            Log.d("ALOG! ", "'Fetch activated' failed at 'testgroup' try block");
        }


    }

    /**
     * Chooses the reduced-churn group from the remote string and the stored preference. A value of
     * the form finish:X forces X. Otherwise the remote value is taken only when nothing is stored
     * yet, and if something is stored it is kept whatever the server now sends. Only values in
     * arrayOfValidationValues are persisted, but reduced_churn_value is assigned either way.
     */
    private void updateValue(String value, String[] arrayOfValidationValues) {
        String temp_value = mFirebaseRemoteConfig.getString(value);
        Log.i("Kira", "temp_value from remote config =    " + temp_value);
        // Example: "finish:control" splits into ["finish", "control"] and takes "control".
        // "test_set_b" splits into one part and falls through to the later branches.
        String[] test_value_parts =  temp_value.split(":");

        if (test_value_parts.length > 0 && test_value_parts[0].equals("finish")) { //test value  is finish
            reduced_churn_value = test_value_parts[1];
            boolean isValidValue = checkValidation(reduced_churn_value, arrayOfValidationValues);
            if (isValidValue) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(value, reduced_churn_value);
                // commit writes synchronously on this thread, so getTypeOfLevels sees the stored
                // value as soon as this returns.
                editor.commit();
            }
            Log.i("Kira", "Kira value of reduced_churn_value 1   " + reduced_churn_value);
        }
        else if (sharedPref.getString(value, "-1").equals("-1")) {  // nothing stored yet, take the remote value
            // An invalid remote value, such as an empty string, is still assigned but not stored.
            // The next fetch tries again, and getTypeOfLevels falls back to the resource string.
            reduced_churn_value = temp_value;
            boolean isValidValue = checkValidation(reduced_churn_value, arrayOfValidationValues);
            if (isValidValue) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(value, reduced_churn_value);
                editor.commit();
            }
            Log.i("Kira", "Kira value of reduced_churn_value 2   " + reduced_churn_value);
        }
        else {
            // The stored value wins even when the remote value has changed.
            reduced_churn_value = sharedPref.getString(value,"-1");
            Log.i("Kira", "Kira value of reduced_churn_value 3   " + reduced_churn_value);

        }

    }

    /**
     * Puts the default coin-test values into remoteConfig2nd and clears user_property_cointest.
     * true creates a new object, as the constructor does, while false overwrites the keys of the
     * existing object, so a false call must follow a true one. The zero bounds make
     * getRemoteConfig2ndWave return an empty string.
     */
    private static void initRemoteConfig2ndWave(boolean is_first_time) {
        if (is_first_time) {
            remoteConfig2nd = new JSONObject();
        }
        user_property_cointest = "";
        try {
            remoteConfig2nd.put("coinstest_timestamp_start", 0L);
            remoteConfig2nd.put("coinstest_timestamp_end", 0L);
            remoteConfig2nd.put("coinstest_pack1_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack1_amount));
            remoteConfig2nd.put("coinstest_pack2_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack2_amount));
            remoteConfig2nd.put("coinstest_pack3_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack3_amount));
            remoteConfig2nd.put("coinstest_pack4_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack4_amount));
            remoteConfig2nd.put("coinstest_pack5_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack5_amount));
            remoteConfig2nd.put("coinstest_pack6_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_pack6_amount));
            remoteConfig2nd.put("coinstest_starterpack_amount", GallaTiaOriginal._activity.getResources().getInteger(R.integer.coinstest_starterpack_amount));
        } catch (JSONException e) {
        }
    }

    /**
     * Follows the same pattern for the ads-experiment snapshot and ads_experiment, including the
     * rule that a false call must follow a true one.
     */
    private static void initRemoteConfig5iveWave(boolean is_first_time) {
        if (is_first_time) {
            remoteConfig5ive = new JSONObject();
        }
        ads_experiment = "";
        try {
            remoteConfig5ive.put("ads_exp_timestamp_start", 0L);
            remoteConfig5ive.put("ads_exp_timestamp_end", 0L);
            remoteConfig5ive.put("ads_exp_banner_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_banner_show));
            remoteConfig5ive.put("ads_exp_interstital_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_interstital_show));
            remoteConfig5ive.put("ads_exp_cp_show", GallaTiaOriginal._activity.getResources().getBoolean(R.bool.ads_exp_cp_show));
            remoteConfig5ive.put("ads_exp_interstital_frequency", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_interstital_frequency));
            remoteConfig5ive.put("ads_exp_cp_level_start", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_cp_level_start));
            remoteConfig5ive.put("ads_exp_ads_level_start", GallaTiaOriginal._activity.getResources().getInteger(R.integer.ads_exp_ads_level_start));
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the coin-test snapshot as a JSON string only when both bounds are non-zero and the
     * install time lies in the inclusive window. Every other case returns an empty string,
     * including a null snapshot before construction and any exception. Example: bounds 0 and 5000
     * return "" without reading package info.
     */
    public static String getRemoteConfig2ndWave() {
        try {
            long strt_tmst = remoteConfig2nd.getLong("coinstest_timestamp_start");
            long end_tmst = remoteConfig2nd.getLong("coinstest_timestamp_end");
            if ((strt_tmst == 0L) || (end_tmst == 0L)) {
                return "";
            }
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
            if ((pInfo.firstInstallTime >= strt_tmst) && (pInfo.firstInstallTime <= end_tmst)) {
                Log.i("Dana", "Dana value of remoteConfig2nd.toString() :" + remoteConfig2nd.toString());

                return remoteConfig2nd.toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Applies the same rule to the ads-experiment snapshot. ads_experiment itself is not part of
     * the string.
     */
    public static String getRemoteConfig5iveWave() {
        try {
            long strt_tmst = remoteConfig5ive.getLong("ads_exp_timestamp_start");
            long end_tmst = remoteConfig5ive.getLong("ads_exp_timestamp_end");
            if ((strt_tmst == 0L) || (end_tmst == 0L)) {
                return "";
            }
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
            if ((pInfo.firstInstallTime >= strt_tmst) && (pInfo.firstInstallTime <= end_tmst)) {
                Log.i("Dana", "Dana value of remoteConfig5ive.toString() :" + remoteConfig5ive.toString());

                return remoteConfig5ive.toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns min_level_for_daily inside the install window and 5 otherwise. The 5 is a literal,
     * not the resource value that the fetch handler falls back to.
     */
    public static int getMinLevelForDaily() {
        int i = 5;
        if ((min_level_for_daily_timestamp_start != 0L) && (min_level_for_daily_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return i;
            }
            if ((pInfo.firstInstallTime >= min_level_for_daily_timestamp_start) && (pInfo.firstInstallTime <= min_level_for_daily_timestamp_end)) {
                return min_level_for_daily;
            }
        }
        return i;
    }

    /**
     * Returns sales_active_value inside the install window and 1 otherwise, including when the
     * package lookup fails.
     */
    public static int getSaleType() {
        int i = 1;
        if ((sales_active_timestamp_start != 0L) && (sales_active_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return i;
            }
            if ((pInfo.firstInstallTime >= sales_active_timestamp_start) && (pInfo.firstInstallTime <= sales_active_timestamp_end)) {
                return sales_active_value;
            }
        }
        return i;
    }

    /**
     * Returns out_of_shots_value inside the install window and 0 otherwise, including when the
     * package lookup fails.
     */
    public static int getOutOfShotsType() {
        int i = 0;
        Log.i("Kira", "Kira value of  out_of_shots_timestamp_start:" + out_of_shots_timestamp_start);
        Log.i("Kira", "Kira value of  out_of_shots_timestamp_end:" + out_of_shots_timestamp_end);
        if ((out_of_shots_timestamp_start != 0L) && (out_of_shots_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i("Kira", "PackageManager.NameNotFoundException e:");
                return i;
            }
            if ((pInfo.firstInstallTime >= out_of_shots_timestamp_start) && (pInfo.firstInstallTime <= out_of_shots_timestamp_end)) {
                Log.i("Kira", "Kira value of  out_of_shots_value:" + out_of_shots_value);
                return out_of_shots_value;
            }
        }
        Log.i("Kira", "Kira value of  ENNNNNNNNNNNNNNNND:" + out_of_shots_timestamp_end);
        return i;
    }

    /**
     * Returns collect_stay_value inside the install window and 1 otherwise, including when the
     * package lookup fails.
     */
    public static int getIfCloseDailyBonusAfterCollect() {
        int i = 1;
        Log.i("Kira", "Kira value of  collect_stay_timestamp_start:" + collect_stay_timestamp_start);
        Log.i("Kira", "Kira value of  collect_stay_timestamp_end:" + collect_stay_timestamp_end);
        if ((collect_stay_timestamp_start != 0L) && (collect_stay_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i("Kira", "PackageManager.NameNotFoundException e:");
                return i;
            }
            if ((pInfo.firstInstallTime >= collect_stay_timestamp_start) && (pInfo.firstInstallTime <= collect_stay_timestamp_end)) {
                Log.i("Kira", "Kira value of  collect_stay_value:" + collect_stay_value);
                return collect_stay_value;
            }
        }
        return i;
    }

    /**
     * Inside the window it returns x2_daily_value and also sets the analytics property
     * xtwo_daily_user_prop on every such call. Outside the window it returns 0 and sets nothing.
     */
    public static int getX2VideoDailyValue() {
        int i = 0;
        if ((x2_daily_timestamp_start != 0L) && (x2_daily_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return i;
            }
            if ((pInfo.firstInstallTime >= x2_daily_timestamp_start) && (pInfo.firstInstallTime <= x2_daily_timestamp_end)) {
                GallaTiaOriginal._activity.mFirebaseAnalytics.setUserProperty("xtwo_daily_user_prop", x2_daily_user_prop);
                return x2_daily_value;
            }
        }
        return i;
    }

    /**
     * Recomputes reduced_churn_value from preferences on each call, using the stored string if it
     * is in array_validation_values and the resource string otherwise. Every branch below returns
     * that same value; the window check and package lookup only choose the log message. Example: a
     * stored "not_in_test" is returned, while a stored "foo" or no stored value gives the resource
     * value.
     */
    public static String getTypeOfLevels() {
        boolean noValidValue = false;
        Log.i("Kira", "Kira value of  reduced_churn_timestamp_start:" + reduced_churn_timestamp_start);
        Log.i("Kira", "Kira value of  reduced_churn_timestamp_end:" + reduced_churn_timestamp_end);
        // updateValue stores under firebase_parameter_name. A missing value, or one not in
        // array_validation_values, falls back to the resource string.
        String returnValue = sharedPref.getString(firebase_parameter_name, String.valueOf(-1));
        boolean isValidValue = checkValidation(returnValue, array_validation_values);
        if (returnValue.equals("-1") || isValidValue == false) {
            noValidValue = true;
        }
        if (noValidValue) {
            reduced_churn_value = GallaTiaOriginal._activity.getResources().getString(R.string.reduced_churn_value);
            Log.i("Kira", "Kira value of reduced_churn_value 4"  + reduced_churn_value);
        }
        else {
            reduced_churn_value = returnValue;
            Log.i("Kira", "Kira value of reduced_churn_value 5:" + reduced_churn_value);
        }
        if ((reduced_churn_timestamp_start != 0L) && (reduced_churn_timestamp_end != 0L)) {
            PackageInfo pInfo;
            try {
                pInfo = GallaTiaOriginal._activity.getPackageManager().getPackageInfo(GallaTiaOriginal._activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i("Kira", "Kira value of reduced_churn_value 6:" + reduced_churn_value);
                return reduced_churn_value;
            }
            if ((pInfo.firstInstallTime >= reduced_churn_timestamp_start) && (pInfo.firstInstallTime <= reduced_churn_timestamp_end)) {
                Log.i("Kira", "Kira value of reduced_churn_value 7:" + reduced_churn_value);
                return reduced_churn_value;
            } else {
                Log.i("Kira", "Kira value of reduced_churn_value 8" + reduced_churn_value);
                return reduced_churn_value;
            }
        }
        else {
            Log.i("Kira", "Kira value of  no internet:" + reduced_churn_value);
            return reduced_churn_value;
        }

    }
    /**
     * Uses a linear exact match. It returns false for an empty array, for a value that matches no
     * entry, and for null, since equals(null) is false; a null array throws.
     */
    public static boolean checkValidation(String check_value, String[] array_validation_values) {
        Log.i("Kira", "Kira checkValidation:");

        for (int i = 0; i < array_validation_values.length; i++) {
            if (array_validation_values[i].equals(check_value)) {
                Log.i("Kira", "Kira i");
                return true;
            }
        }
        return false;
        }
}
