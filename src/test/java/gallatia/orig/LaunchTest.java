/*
 * Launches the game through the launcher intent with a billing store and a pending install set up
 * beforehand, prints what each service reports, and checks that launch brings every service up and
 * that the pause, stop and destroy teardown releases them. Everything is read from the static
 * fields of the SDK classes and the activity's own fields, so each check follows the launch.
 */
package gallatia.orig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ilyon.crosspromotion.CrossPromotion;
import com.ironsource.mediationsdk.IronSource;

import engine.ShadowGallaTiaOriginal;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playstore.PlayStoreBilling;

/** The start: launches the game as Android does and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSetsUpEveryServiceAndTearsThemDown() {
		// The prices this store will answer with; the test expects the starter pack's price to
		// reach InAppPurchases.prices.
		Map<String, String> prices = new HashMap<String, String>();
		prices.put("coins_pack1", "$0.99");
		prices.put("starter_pack", "$1.99");
		PlayStoreBilling store = new PlayStoreBilling(prices);
		// Must run before launch, since the bind made during onCreate is routed to this store.
		Game.bindPlayStore(store);
		Application app = RuntimeEnvironment.getApplication();
		// An install that arrived while the game was away.
		app.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE).edit().putString("installed apk", "com.example.other").commit();

		GallaTiaOriginal game = Game.launch();

		// -1 is what an unset first run date reads as, so the later check that it is above zero
		// proves the launch stored one.
		long firstRun = game.getSharedPreferences("monetization_shared", Context.MODE_PRIVATE).getLong("firstRunDate", -1);
		System.out.println("Launched " + game.getClass().getName() + " (" + game.getPackageName() + ")");
		System.out.println("  Crashlytics log: " + Crashlytics.lines);
		System.out.println("  Firebase app: " + (FirebaseApp.getInstance() != null) + ", user properties: " + FirebaseAnalytics.getInstance(game).userProperties);
		System.out.println("  Mobile Ads app id: " + MobileAds.appId + ", interstitial unit: " + game.interstitial.getAdUnitId());
		System.out.println("  Play Games connected: " + game.mGoogleApiClient.isConnected());
		System.out.println("  Billing service bound: " + (GallaTiaOriginal.mService != null) + ", prices: " + InAppPurchases.prices);
		System.out.println("  Sounds loaded: " + game.soundsMap.keySet());
		System.out.println("  First run date (s): " + firstRun);
		System.out.println("  Pending install delivered to the engine: " + ShadowGallaTiaOriginal.installedPackages);
		System.out.println("  Cross promotion tracker set: " + (CrossPromotion.tracker == game) + ", IronSource resumed: " + (IronSource.resumed == game));

		assertTrue(Crashlytics.lines.contains("onCreate end"));
		assertEquals("ca-app-pub-0000000000000000~0000000000", MobileAds.appId);
		assertTrue(game.mGoogleApiClient.isConnected());
		// Exactly one SKU details request, so the launch queries prices once and not again on
		// resume.
		assertEquals(1, store.skuDetailsRequests);
		assertEquals("$1.99", InAppPurchases.prices.get("starter_pack"));
		assertTrue(game.soundsMap.containsKey("tone.ogg"));
		assertTrue(firstRun > 0);
		// The install written to Purchases_Log before launch reaches the engine first in its list,
		// and the next check shows the stored entry is then emptied to "" rather than removed.
		assertEquals("com.example.other", ShadowGallaTiaOriginal.installedPackages.get(0));
		assertEquals("", app.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE).getString("installed apk", null));
		assertEquals(game, IronSource.resumed);
		// Registered for new installs.
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))).isEmpty());

		// Runs the lifecycle down in the order Android uses, so each check below covers a release
		// made in onPause, onStop or onDestroy.
		Game.controller.pause().stop().destroy();

		assertNull(IronSource.resumed);
		assertFalse(game.mGoogleApiClient.isConnected());
		assertNull(InAppPurchases.mHelper);
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))).isEmpty());
		// The billing connection is unbound by the time the activity is destroyed.
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(game.mServiceConn));
		// onDestroy logs its end last.
		assertEquals("onDestroy end", Crashlytics.lines.get(Crashlytics.lines.size() - 1));
	}
}
