/*
 * Drives the Play Games client through the activity's lifecycle and through GooglePlayServices'
 * screen calls. The first test checks that stopping disconnects and saves progress as JSON, that a
 * screen asked for while disconnected connects first and then opens, and that a quest milestone's
 * coins are added to the stored balance. The second checks how a failed connection is handled:
 * resolution starts only when a screen is waiting, only once, and a cancelled result does not
 * reconnect.
 */
package gallatia.orig;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.preference.PreferenceManager.getDefaultSharedPreferences;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import gallatia.orig.nativeads.NativeCodeBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	/**
	 * Prefix of the Play Games screen actions; the screen name is appended to it.
	 */
	private static final String GAMES = "com.google.android.gms.games.VIEW_";

	@Test
	public void connectsSavesProgressOpensScreensAndRewardsQuests() throws Exception {
		// These lists are static, so they are cleared to make the checks below see only this
		// test's saves and claims.
		Games.Snapshots.saved.clear();
		Games.Quests.claimed.clear();
		GallaTiaOriginal game = Game.launch();
		GoogleApiClient client = game.mGoogleApiClient;
		ShadowActivity shadow = shadowOf(game);
		assertTrue(client.isConnected());
		// Progress is set before the stop, so the snapshot written while stopping has values to
		// hold: 9, 4 and 120.
		NativeCodeBridge.setMaximumLevel(9);
		NativeCodeBridge.setCurrentLevel(4);
		NativeCodeBridge.setNumberOfCoins(120);
		Game.controller.pause().stop();
		assertFalse(client.isConnected());
		Game.controller.restart().resume();
		assertTrue(client.isConnected());
		// The snapshot bytes are UTF-8 JSON keyed max_level, current_level and balance.
		JSONObject saved = new JSONObject(new String(Games.Snapshots.saved.get("progress"), "UTF-8"));
		assertEquals(9, saved.getInt("max_level"));
		assertEquals(4, saved.getInt("current_level"));
		assertEquals(120, saved.getInt("balance"));

		GooglePlayServices.showAchievements();
		assertEquals(GAMES + "ACHIEVEMENTS", shadow.getNextStartedActivity().getAction());
		client.disconnect();
		// Asked for while disconnected, the screen call connects the client itself and opens the
		// leaderboards once connected.
		GooglePlayServices.showLeaderBoard();
		assertTrue(client.isConnected());
		assertEquals(GAMES + "LEADERBOARDS", shadow.getNextStartedActivity().getAction());
		client.disconnect();
		// A plain reconnect with no screen waiting opens nothing, so an opened screen does not
		// stay queued.
		client.connect();
		assertNull(shadow.getNextStartedActivity());

		getDefaultSharedPreferences(game).edit().putInt("coins", 120).commit();
		// The milestone's reward is 50 coins, so 120 stored coins become 170, and the claim is
		// recorded as quest id, slash, milestone id.
		Games.Quests.complete(new Quest("q", new Milestone("m", "{\"coins\":50}".getBytes())));
		assertEquals(asList("q/m"), Games.Quests.claimed);
		assertEquals(170, getDefaultSharedPreferences(game).getInt("coins", 0));
	}

	@Test
	public void failedConnectionIsResolvedOnlyForAScreenOnce() {
		GallaTiaOriginal game = Game.launch();
		GoogleApiClient client = game.mGoogleApiClient;
		ShadowActivity shadow = shadowOf(game);
		// Dialogs from the launch are counted so that later only the new one is compared.
		int dialogs = ShadowDialog.getShownDialogs().size();
		client.disconnect();
		client.failConnectionsWith(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent("sign.in")));
		client.connect();
		// A failed connect with no screen waiting starts no resolution.
		assertNull(shadow.getNextStartedActivityForResult());

		GooglePlayServices.showQuests();
		ShadowActivity.IntentForResult resolution = shadow.getNextStartedActivityForResult();
		assertEquals("sign.in", resolution.intent.getAction());
		// 12321 is the request code the resolution is started with; the results below are sent
		// back under it.
		assertEquals(12321, resolution.requestCode);
		GooglePlayServices.showQuests();
		// A second screen request while the resolution is still open does not start another.
		assertNull(shadow.getNextStartedActivityForResult());
		int calls = client.connectCalls;
		shadow.callOnActivityResult(12321, RESULT_CANCELED, null);
		// A cancelled result leaves the connect count unchanged, so no retry follows.
		assertEquals(calls, client.connectCalls);
		client.failConnectionsWith(null);
		// With failures cleared, an OK result reconnects and the quests screen that was waiting
		// opens.
		shadow.receiveResult(resolution.intent, RESULT_OK, null);
		assertTrue(client.isConnected());
		assertEquals(GAMES + "QUESTS", shadow.getNextStartedActivityForResult().intent.getAction());

		client.disconnect();
		client.failConnectionsWith(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
		GooglePlayServices.showAchievements();
		GooglePlayServices.showLeaderBoard();
		// Without a resolution intent, two screen requests show exactly one dialog.
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadow.getNextStartedActivityForResult());

		// A request left pending when the game stops is dropped on the next start.
		GooglePlayServices.showQuests();
		client.failConnectionsWith(null);
		// The client connects again on restart, yet the quests request made while failing is not
		// opened.
		Game.controller.pause().stop().restart();
		assertTrue(client.isConnected());
		assertNull(shadow.getNextStartedActivityForResult());
	}
}
