/*
 * Checks billing setup when there is no store service, and how activity results with and without
 * data reach the Facebook callback manager.
 */
package gallatia.orig;

import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.CallbackManager;

import gallatia.orig.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@Test
	public void withNoStoreThereAreNoPricesAndDestroyDisposesTheHelper() {
		InAppPurchases.prices.clear();
		// With no service, the launch leaves it null and no prices are filled.
		GallaTiaOriginal.mService = null;
		Game.launch();
		assertNull(GallaTiaOriginal.mService);
		assertTrue(InAppPurchases.prices.isEmpty());
		IabHelper helper = InAppPurchases.mHelper;
		// Destroying the activity must dispose the helper created by InAppPurchases.
		Game.controller.pause().stop().destroy();
		assertTrue(helper.isDisposed());
	}

	@Test
	public void unclaimedResultsReachFacebookOnlyWithData() {
		GallaTiaOriginal game = Game.launch();
		CallbackManager facebook = GallaTiaOriginal.callbackManager;
		// A result with null data is not forwarded; only request code 8, which carries an Intent,
		// reaches Facebook.
		shadowOf(game).callOnActivityResult(7, RESULT_OK, null);
		shadowOf(game).callOnActivityResult(8, RESULT_OK, new Intent());
		assertEquals(asList(8), facebook.requestCodes);
	}
}
