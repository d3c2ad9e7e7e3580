/*
 * Launches the game under Robolectric and calls the static entry points the engine uses. It checks
 * version and install-date queries, notification launches, ad muting, connectivity, sounds,
 * install broadcasts, links, progress preferences and cache trimming. Install dates come from
 * package info registered through installed, and files of exact sizes come from sized.
 */
package gallatia.orig;

import static gallatia.orig.GallaTiaOriginal.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.ads.mediation.testsuite.TestSuite;
import com.google.android.gms.ads.MobileAds;

import engine.ShadowGallaTiaOriginal;
import gallatia.orig.nativeads.NativeCodeBridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool.Playback;

/** What the engine asks of the activity through its static entry points once the game runs. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set in versionAndInstallDates before installed runs, because installed uses it as the source
	 * dir.
	 */
	private File apk;

	private static long day(int year, int month, int day) {
		// The month argument is 1-based and shifted down by one for GregorianCalendar; the result
		// is local midnight of that day.
		return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
	}

	private void installed(long first, long updated) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "gallatia.orig";
		pi.versionCode = 7;
		pi.versionName = "2.3";
		pi.firstInstallTime = first;
		pi.lastUpdateTime = updated;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = "gallatia.orig";
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
		// Each call registers the package again, so later calls replace the earlier install and
		// update times.
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	private static File sized(File f, long bytes) throws IOException {
		f.getParentFile().mkdirs();
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// setLength gives the file its exact size without writing any content.
			r.setLength(bytes);
		}
		return f;
	}

	@Test
	public void versionAndInstallDates() throws IOException {
		Game.launch();
		// (3 << 20) + 5 is 3145733 bytes, which the version info reports as apk size 3: whole
		// mebibytes with the remainder dropped.
		apk = sized(new File(app.getFilesDir(), "game.apk"), (3 << 20) + 5);
		long dec19 = day(2016, 12, 19), jul23 = day(2017, 7, 23), later = day(2018, 5, 1);

		// Installed one millisecond before dec19, so the formatted install day is the day before.
		// The later update makes this an updating user, not a new one.
		installed(dec19 - 1, day(2017, 1, 5));
		assertEquals("First install time : 18-12-2016\nLast update time : 05-01-2017\nVersion code : 7\n"
				+ "Version name : 2.3\npackage name : gallatia.orig\napk size : 3\n", getVersionInfo());
		assertEquals(7, getCurrentAppVersionCode());
		assertEquals("2.3", getCurrentAppVersionName());
		assertEquals("gallatia.orig", getCurrPackageName());
		assertFalse(getIfNewUser());
		assertFalse(getIfNewUser_23_7_17());
		assertTrue(getIfFromUpdate());
		// The update check holds when the install came before midnight of the given day: the dec19
		// - 1 install passes limit day 19 but not day 18.
		assertTrue(getIfFromUpdateWithDateLimit(19, 12, 2016));
		assertFalse(getIfFromUpdateWithDateLimit(18, 12, 2016));

		// Installing exactly at dec19 counts as new, so each limit includes its own day; jul23
		// behaves the same for the second check.
		installed(dec19, later);
		assertTrue(getIfNewUser());
		installed(jul23 - 1, later);
		assertFalse(getIfNewUser_23_7_17());
		installed(jul23, later);
		assertTrue(getIfNewUser_23_7_17());
		assertFalse(getIfFromUpdateWithDateLimit(23, 7, 2017));

		// Never updated: a new user whatever the install date.
		installed(day(2010, 1, 1), day(2010, 1, 1));
		// getIfNewUser_23_7_17 still needs an install at or after jul23, so this old install fails
		// it.
		assertTrue(getIfNewUser());
		assertFalse(getIfNewUser_23_7_17());
		assertFalse(getIfFromUpdate());
		assertFalse(getIfFromUpdateWithDateLimit(1, 1, 2020));

		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("Maker X1");
		assertEquals("Maker X1", getDeviceName());
		// A model that already starts with the manufacturer is used as is; otherwise the
		// manufacturer is prefixed. The check is case sensitive, so maker X1 gains a second Maker.
		ShadowBuild.setModel("X1");
		assertEquals("Maker X1", getDeviceName());
		ShadowBuild.setModel("maker X1");
		assertEquals("Maker maker X1", getDeviceName());
	}

	@Test
	public void notificationLaunchIsReportedOnce() {
		Game.launch(app.getPackageManager().getLaunchIntentForPackage("gallatia.orig").putExtra("fromNotification", true));
		// The fromNotification extra is reported on the first query only.
		assertTrue(getIfFromNotificationOnce());
		assertFalse(getIfFromNotificationOnce());
	}

	@Test
	public void muteSilencesAds() {
		Game.launch();
		// Muting sets the ad volume to 0 and sets the muted flag; unmuting restores volume 1.
		setMobileAdsMute(true);
		assertEquals(0, MobileAds.appVolume, 0);
		assertTrue(MobileAds.appMuted);
		setMobileAdsMute(false);
		assertEquals(1, MobileAds.appVolume, 0);
		assertFalse(MobileAds.appMuted);
	}

	@Test
	public void internetNeedsAConnectedAvailableNetwork() {
		GallaTiaOriginal game = Game.launch();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
		// newInstance takes state, type, subtype, available and connected. Only the first network
		// is both available and connected, and a null active network also counts as offline.
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(HasInternetConnection());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, true));
		assertFalse(HasInternetConnection());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		assertFalse(HasInternetConnection());
		cm.setActiveNetworkInfo(null);
		assertFalse(HasInternetConnection());
	}

	@Test
	public void soundEffectPlaysItsOggOnlyWhenLoaded() {
		GallaTiaOriginal game = Game.launch();
		playSoundEffect("tone");
		// An unknown name plays nothing. tone plays tone.ogg once at full volume, with priority 1,
		// no loop and normal rate.
		playSoundEffect("unknown");
		List<Playback> played = getField(shadowOf((SoundPool) getField(game, "soundPool")), "playedSounds");
		assertEquals(Arrays.asList(new Playback(game.soundsMap.get("tone.ogg"), 1, 1, 1, 0, 1)), played);
	}

	@Test
	public void installBroadcastReachesEngineAndIsStored() {
		Game.launch();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
		// After Game.idle, the package name has reached the engine and is stored under installed
		// apk in Purchases_Log.
		Game.idle();
		assertEquals(Arrays.asList("com.example.app"), ShadowGallaTiaOriginal.installedPackages);
		assertEquals("com.example.app", app.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE).getString("installed apk", null));
	}

	@Test
	public void linksOpenInAViewer() {
		GallaTiaOriginal game = Game.launch();
		String[] links = {"market://details?id=gallatia.orig", "http://www.game-studio.example/privacy-policy/",
				"https://www.game-studio.example/terms-and-conditions/"};
		Runnable[] clicks = {GallaTiaOriginal::rateUsClicked, GallaTiaOriginal::privacyAndPolicyClicked,
				GallaTiaOriginal::termsAndConditionsClicked};
		for (int i = 0; i < 3; i++) {
			clicks[i].run();
			// Idling lets the posted start run; each click must start a VIEW activity for result
			// with its link.
			Game.idle();
			Intent view = shadowOf(game).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[i], view.getDataString());
		}
	}

	@Test
	public void mediationTestMenuOpensTestSuite() {
		GallaTiaOriginal game = Game.launch();
		TestSuite.launchedWithAppId = null;
		startAdmobMediationTestMenu();
		// The test suite is launched with the ad_mob_app_id string resource.
		assertEquals(game.getString(R.string.ad_mob_app_id), TestSuite.launchedWithAppId);
	}

	@Test
	public void progressIsStoredInDefaultPreferences() {
		GallaTiaOriginal game = Game.launch();
		NativeCodeBridge.setMaximumLevel(12);
		NativeCodeBridge.setCurrentLevel(5);
		NativeCodeBridge.setNumberOfCoins(300);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		// The bridge setters write into the default preferences under max_level, current_level and
		// balance.
		assertEquals(12, prefs.getInt("max_level", -1));
		assertEquals(5, prefs.getInt("current_level", -1));
		assertEquals(300, prefs.getInt("balance", -1));
	}

	@Test
	public void launchEmptiesACacheOverItsLimit() throws IOException {
		File cache = app.getCacheDir();
		// One byte over the limit in a subfolder counts, because the size sums nested files;
		// launching then deletes the subfolder too.
		File big = sized(new File(cache, "img/big"), DataCleaner.MAX_CACHE_SIZE_BYTES + 1);
		Game.launch();
		assertFalse(big.exists());
		// Exactly 10 MiB, 10485760 bytes, is not over the limit, so the file survives a check.
		File full = sized(new File(cache, "full"), DataCleaner.MAX_CACHE_SIZE_BYTES);
		DataCleaner.getInstance().checkCacheSize();
		assertTrue(full.exists());
	}
}
