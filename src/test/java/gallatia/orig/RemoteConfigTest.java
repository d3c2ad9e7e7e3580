/*
 * Checks FirebaseRemote's and NativeAdsRemoteConfig's handling of server values. Each test sets
 * the values the stub remote config will return, then launches the game or fetches again, and
 * reads the results through the static getters and the recorded analytics user properties.
 * Experiments are gated by a start and end timestamp compared against the package's first install
 * time, and a bad value is expected to reset only its own experiment. Further tests cover the
 * reduced churn group stored in preferences, the out of moves test gated by first run days, and
 * the native ad settings that keep their last good values.
 */
package gallatia.orig;

import static gallatia.orig.FirebaseRemote.*;
import static gallatia.orig.nativeads.NativeAdsRemoteConfig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	/**
	 * A base time in milliseconds; the install times and experiment windows are written relative
	 * to it.
	 */
	static final long T = 1500000000000L;
	/**
	 * What getters() yields when every experiment is off: both JSON getters are empty, so the line
	 * starts with two spaces, followed by 5, 1, 0, 1 and 0 from the int getters.
	 */
	static final String DEFAULTS = "  5 1 0 1 0";
	/**
	 * The out of moves experiment as JSON: group groupA with cap 5, cooldown 7, timer 20 and 2
	 * days; outOfMoves() prints these as "true 5 7 20 2" when the test is on.
	 */
	static final String OOM = "{\"g\":\"groupA\",\"v\":{\"cap\":5,\"cool\":7,\"timer\":20,\"x_days\":2}}";

	/**
	 * Takes key and value pairs in turn; an odd count of arguments throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	static Map<String, String> values(String... kv) {
		Map<String, String> v = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			v.put(kv[i], kv[i + 1]);
		}
		return v;
	}

	/**
	 * Server values that turn on every experiment, each with its own user property, and give each
	 * experiment the same install window.
	 */
	static Map<String, String> good(long start, long end) {
		Map<String, String> v = values("user_prop_test2", "c1", "coinstest_pack1_amount", "150", "ads_experiment", "a1",
				"ads_exp_interstital_frequency", "4", "min_level_for_daily", "9", "user_prop_daily_level", "d1",
				"sales_active_value", "3", "user_prop_sales_active", "s1", "out_of_shots_value", "2",
				"user_prop_out_of_shots", "o1", "collect_stay_value", "0", "collect_stay_user_prop", "k1",
				"x2_daily_value", "2", "x2_daily_user_prop", "x1", "reduced_churn_value2", "test_set_b",
				"user_prop_reduced_churn", "r1");
		// Each experiment prefix gets a _timestamp_start and _timestamp_end key.
		for (String e : new String[] {"coinstest", "ads_exp", "min_level_for_daily", "sales_active", "out_of_shots",
				"collect_stay", "x2_daily", "reduced_churn"}) {
			v.put(e + "_timestamp_start", "" + start);
			v.put(e + "_timestamp_end", "" + end);
		}
		return v;
	}

	/**
	 * Installs the game's package with the given first install time, so a test can move the
	 * install in or out of a window between two reads of the getters.
	 */
	static void install(long firstInstallTime) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "gallatia.orig";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = "gallatia.orig";
		pi.firstInstallTime = firstInstallTime;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	/** Fetches again as onCreate does. */
	static void fetch(Map<String, String> v) {
		FirebaseRemoteConfig.setServerValues(v);
		// The constructor starts the fetch, and the idle runs the callbacks queued on the main
		// looper.
		new FirebaseRemote();
		Game.idle();
	}

	/** Coins and ads experiment JSON, then the int getters. */
	static String getters() {
		// The regular expression keeps only the number after the key; when the key is missing,
		// replaceAll matches nothing and the whole string passes through unchanged, so an empty
		// value stays empty.
		return getRemoteConfig2ndWave().replaceAll(".*\"coinstest_pack1_amount\":(\\d+).*", "$1") + " "
				+ getRemoteConfig5iveWave().replaceAll(".*\"ads_exp_interstital_frequency\":(\\d+).*", "$1") + " "
				+ getMinLevelForDaily() + " " + getSaleType() + " " + getOutOfShotsType() + " "
				+ getIfCloseDailyBonusAfterCollect() + " " + getX2VideoDailyValue();
	}

	/**
	 * The test flag, cap, cooldown and timer from the getters, then the number of days to wait
	 * after the first run, joined by spaces.
	 */
	static String outOfMoves() {
		return _getIsTestOn() + " " + _getRoboOutMovesCap() + " " + _getInterAfterRVcooldown() + " "
				+ _getRoboOutMovesTimer() + " " + daysBeforeStartingRoboPopup;
	}

	/**
	 * Expects the install at T+5, which lies inside the window T to T+10, to turn every experiment
	 * on.
	 */
	@Test
	public void fetchReachesGettersAndUserProperties() {
		install(T + 5);
		FirebaseRemoteConfig.setServerValues(good(T, T + 10));
		GallaTiaOriginal game = Game.launch();

		Map<String, String> props = FirebaseAnalytics.getInstance(game).userProperties;
		assertEquals("c1 a1 d1 s1 o1 k1 r1", props.get("user_prop_test2") + " " + props.get("ads_experiment") + " "
				+ props.get("user_prop_daily_level") + " " + props.get("user_prop_sales_active") + " "
				+ props.get("user_prop_out_of_shots") + " " + props.get("collect_stay_user_prop") + " "
				+ props.get("user_prop_reduced_churn"));
		// The x2 daily property is still absent here and appears only after getX2VideoDailyValue
		// runs inside getters().
		assertNull(props.get("xtwo_daily_user_prop"));
		assertEquals("150 4 9 3 2 0 2", getters());
		assertEquals("x1", props.get("xtwo_daily_user_prop"));
	}

	/**
	 * Three bad values are each expected to reset only their own experiment, while the sales
	 * experiment stays on.
	 */
	@Test
	public void malformedValueResetsOnlyItsOwnExperiment() {
		install(T);
		FirebaseRemoteConfig.setServerValues(good(T, T));
		GallaTiaOriginal game = Game.launch();
		Map<String, String> props = FirebaseAnalytics.getInstance(game).userProperties;
		// Cleared after launch, so the checks below see only the properties set by the refetch.
		props.clear();

		Map<String, String> bad = good(T, T);
		bad.put("coinstest_pack3_amount", "x");
		bad.put("min_level_for_daily", "x");
		bad.put("out_of_shots_timestamp_end", "soon");
		fetch(bad);

		// The coins JSON is empty because pack3 is not a number, min level falls back to 5, and
		// out of shots reads 0 because its end time is unreadable.
		assertEquals(" 4 5 3 0 0 2", getters());
		assertFalse(props.containsKey("user_prop_test2") || props.containsKey("user_prop_daily_level"));
		assertEquals("s1", props.get("user_prop_sales_active"));
	}

	/**
	 * Windows include both ends: installs at T and T+10 are inside, while T-1 and T+11 are not.
	 */
	@Test
	public void installWindowsAreInclusiveAndZeroMeansOff() {
		install(T);
		FirebaseRemoteConfig.setServerValues(good(T, T + 10));
		GallaTiaOriginal game = Game.launch();
		assertEquals("150 4 9 3 2 0 2", getters());
		install(T + 10);
		assertEquals("150 4 9 3 2 0 2", getters());
		install(T - 1);
		assertEquals(DEFAULTS, getters());
		install(T + 11);
		assertEquals(DEFAULTS, getters());
		Map<String, String> props = FirebaseAnalytics.getInstance(game).userProperties;
		props.clear();
		fetch(good(T, T + 10));
		// With the install at T+11, the refetch sets no user property for the sales experiment.
		assertFalse(props.containsKey("user_prop_sales_active"));

		install(T);
		// A start of 0 turns the experiments off even though T lies between 0 and T+10.
		fetch(good(0, T + 10));
		assertEquals(DEFAULTS, getters());
	}

	/**
	 * Each step is an input and then the expected result, the group followed by the stored value;
	 * an unknown value stores nothing, not_in_test keeps the stored group, and a finish: prefix
	 * sets the group only when its rest is valid.
	 */
	@Test
	public void reducedChurnGroupIsStoredOnlyWhenValid() {
		FirebaseRemoteConfig.setServerValues(null);
		GallaTiaOriginal game = Game.launch();
		SharedPreferences p = game.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
		p.edit().clear().commit();
		// Points FirebaseRemote's static preferences at the cleared store, so this test starts
		// without a stored group.
		ReflectionHelpers.setStaticField(FirebaseRemote.class, "sharedPref", p);
		assertEquals("control", getTypeOfLevels());

		String[] steps = {"bogus", "control null", "test_set_b", "test_set_b test_set_b",
				"not_in_test", "test_set_b test_set_b", "finish:control", "control control",
				"finish:bogus", "control control"};
		for (int i = 0; i < steps.length; i += 2) {
			fetch(values("reduced_churn_value2", steps[i]));
			assertEquals(steps[i], steps[i + 1], getTypeOfLevels() + " " + p.getString("reduced_churn_value2", null));
		}
		// A bad value already stored is read back as control.
		p.edit().putString("reduced_churn_value2", "bogus").commit();
		assertEquals("control", getTypeOfLevels());
	}

	@Test
	public void outOfMovesTestGroupAndFirstRunHoldOff() {
		// Here times are in seconds, unlike T; the first run is put 10 days back and the levelup
		// window runs from a day before now to a day after.
		long now = System.currentTimeMillis() / 1000, day = 86400;
		SharedPreferences m = RuntimeEnvironment.getApplication().getSharedPreferences("monetization_shared", Context.MODE_PRIVATE);
		m.edit().putLong("firstRunDate", now - 10 * day).commit();
		Map<String, String> v = values("out_of_moves_test", OOM,
				"levelup_faster_timestamp_start", "" + (now - day), "levelup_faster_timestamp_end", "" + (now + day));
		FirebaseRemoteConfig.setServerValues(v);
		GallaTiaOriginal game = Game.launch();
		assertEquals("true 5 7 20 2", outOfMoves());
		assertEquals("groupA", FirebaseAnalytics.getInstance(game).userProperties.get("experimentGroup"));

		// Outside the levelup window nothing changes; malformed JSON turns it on with the defaults.
		TestGroupON = false;
		// With a window that opens tomorrow, the fetch leaves the test off.
		fetch(values("out_of_moves_test", OOM, "levelup_faster_timestamp_start", "" + (now + day)));
		assertFalse(_getIsTestOn());
		v.put("out_of_moves_test", "{bad");
		fetch(v);
		// Malformed JSON turns the test on with 3, 0, 10 and 3.
		assertEquals("true 3 0 10 3", outOfMoves());

		// Within x_days of the first run: off on fetch and on launch.
		m.edit().putLong("firstRunDate", now - day).commit();
		v.put("out_of_moves_test", OOM);
		fetch(v);
		assertEquals("false 5 7 20 2", outOfMoves());
		FirebaseRemoteConfig.setServerValues(null);
		TestGroupON = true;
		// With no server values, the launch alone turns the test off while the first run is too
		// recent, and leaves it on once the first run is 10 days back.
		Game.launch();
		assertFalse(_getIsTestOn());
		m.edit().putLong("firstRunDate", now - 10 * day).commit();
		TestGroupON = true;
		Game.launch();
		assertTrue(_getIsTestOn());
	}

	/**
	 * Each fetch reports a boolean through the callback: true for the three fetches with values,
	 * and false for the last, which has none.
	 */
	@Test
	public void nativeAdGroupsParsedAndKeptOnBadValues() {
		List<Boolean> results = new ArrayList<Boolean>();
		FirebaseRemoteConfig.setServerValues(values(
				"native_ad_banner", "{\"native_ad_banner_on\":1,\"native_ad_banner_prio\":0,\"native_ad_banner_refr\":30}",
				"native_ad_interstitial", "{\"native_ad_interstitial_on\":1,\"native_ad_interstitial_prio\":0}",
				"native_ad_settings", "{\"native_ad_settings_on\":2,\"native_ad_settings_refr\":60}",
				"native_ad_exit_game", "{\"native_ad_exit_game_refr\":15}"));
		fetchRemoteConfigParams(results::add);
		// An _on value of 1 reads as true and 2 as false, a _prio of 0 as false, and keys missing
		// from the exit game object are filled in as on with a refresh of 15.
		String parsed = "true false 30 true false false 60 true 15";
		assertEquals(parsed, nativeAds());

		FirebaseRemoteConfig.setServerValues(values("native_ad_banner", "", "native_ad_interstitial", "{bad",
				"native_ad_settings", "[]", "native_ad_exit_game", "{\"native_ad_exit_game_on\":0}"));
		fetchRemoteConfigParams(results::add);
		// The empty, malformed and array values leave their groups as they were, but the valid
		// exit game object sets it off and resets the missing refresh to 45.
		assertEquals("true false 30 true false false 60 false 45", nativeAds());

		// Absent on the server: the registered defaults apply.
		FirebaseRemoteConfig.setServerValues(values());
		fetchRemoteConfigParams(results::add);
		String defaults = "true true 45 true true true 45 true 45";
		assertEquals(defaults, nativeAds());

		FirebaseRemoteConfig.setServerValues(null);
		fetchRemoteConfigParams(results::add);
		assertEquals(defaults, nativeAds());
		assertEquals("[true, true, true, false]", results.toString());
	}

	/**
	 * Banner on, priority and refresh, then interstitial on and priority, settings on and refresh,
	 * then exit game on and refresh, joined by spaces.
	 */
	static String nativeAds() {
		return isNativeBannerOn() + " " + isNativeAdHasPriority() + " " + getNativeBannerRefreshRate() + " "
				+ isIsNativeInterstitialOn() + " " + isIsNativeInterstitialHasPriority() + " " + isIsNativeSettingsOn()
				+ " " + getIsNativeSettingsRefreshRAte() + " " + isIsNativeExitGameOn() + " " + getNativeExitGameRateRefreshRate();
	}
}
