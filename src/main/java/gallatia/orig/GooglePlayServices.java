/*
 * Bridges engine requests to the Play Games leaderboard, achievement and quest screens. The static
 * entry points hop to the UI thread through showWhenConnected. It reports the screen to
 * CrossPromotion before dispatching to the activity's googlePlay instance. The pending flags live
 * on the activity, not in this class.
 */
package gallatia.orig;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quests;
import com.ilyon.crosspromotion.CrossPromotion;

/**
 * Opens the Play Games screens. The engine asks for a screen through the static methods: it
 * opens at once when the client is connected; otherwise its flag is set and the client
 * connects, and the activity's onConnected opens it.
 */
public class GooglePlayServices {
	/**
	 * One request code serves all three screens, so a result alone does not tell which screen
	 * closed.
	 */
	private static final int REQUEST_GAMES_SCREEN = 9001;
	private static final int LEADERBOARD = 0;
	private static final int ACHIEVEMENTS = 1;
	private static final int QUESTS = 2;

	/**
	 * Read once when the object is built; a later reassignment of GallaTiaOriginal.progress is not
	 * seen here.
	 */
	public GameProgress progress = GallaTiaOriginal.progress;

	public void _showLeaderBoard() {
		GallaTiaOriginal._activity.startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(GallaTiaOriginal._activity.mGoogleApiClient), REQUEST_GAMES_SCREEN);
	}

	public void _showAchievements() {
		GallaTiaOriginal._activity.startActivityForResult(
				Games.Achievements.getAchievementsIntent(GallaTiaOriginal._activity.mGoogleApiClient), REQUEST_GAMES_SCREEN);
	}

	public void _showQuests() {
		GallaTiaOriginal._activity.startActivityForResult(
				Games.Quests.getQuestsIntent(GallaTiaOriginal._activity.mGoogleApiClient, Quests.SELECT_ALL_QUESTS), REQUEST_GAMES_SCREEN);
	}

	public static void showLeaderBoard() {
		showWhenConnected(LEADERBOARD);
	}

	public static void showAchievements() {
		showWhenConnected(ACHIEVEMENTS);
	}

	public static void showQuests() {
		showWhenConnected(QUESTS);
	}

	private static void showWhenConnected(final int screen) {
		GallaTiaOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GallaTiaOriginal activity = GallaTiaOriginal._activity;
				if (!activity.mGoogleApiClient.isConnected()) {
					// The |= keeps flags from earlier requests made while still disconnected. For
					// example, asking for the leaderboard and then achievements before connecting
					// leaves both flags set.
					activity.mShowLeaderBoard |= screen == LEADERBOARD;
					activity.mShowAchievements |= screen == ACHIEVEMENTS;
					activity.mShowQuests |= screen == QUESTS;
					activity.mGoogleApiClient.connect();
					return;
				}
				CrossPromotion.nativeOpened();
				if (screen == LEADERBOARD) {
					activity.googlePlay._showLeaderBoard();
				} else if (screen == ACHIEVEMENTS) {
					activity.googlePlay._showAchievements();
				} else {
					// Any value other than LEADERBOARD or ACHIEVEMENTS lands here and opens
					// quests.
					activity.googlePlay._showQuests();
				}
			}
		});
	}
}
