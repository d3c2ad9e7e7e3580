package gallatia.orig;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import engine.ShadowGallaTiaOriginal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import playstore.PlayStoreBilling;

/** Starts the game as Android does, from the manifest's launcher intent. */
final class Game {
	static ActivityController<GallaTiaOriginal> controller;

	static GallaTiaOriginal launch() {
		return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("gallatia.orig"));
	}

	static GallaTiaOriginal launch(Intent intent) {
		// Sounds load in the AsyncTask as soon as it starts, so a test can play them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowGallaTiaOriginal.reset();
		controller = Robolectric.buildActivity(GallaTiaOriginal.class, intent).setup();
		idle();
		return controller.get();
	}

	/** Binds the stand-in Play Store where Android would bind the real one. */
	static void bindPlayStore(PlayStoreBilling store) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
