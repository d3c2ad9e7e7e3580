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
	private static final int REQUEST_GAMES_SCREEN = 9001;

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
		GallaTiaOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GallaTiaOriginal activity = GallaTiaOriginal._activity;
				if (activity.mGoogleApiClient.isConnected()) {
					CrossPromotion.nativeOpened();
					activity.googlePlay._showLeaderBoard();
				} else {
					activity.mShowLeaderBoard = true;
					activity.mGoogleApiClient.connect();
				}
			}
		});
	}

	public static void showAchievements() {
		GallaTiaOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GallaTiaOriginal activity = GallaTiaOriginal._activity;
				if (activity.mGoogleApiClient.isConnected()) {
					CrossPromotion.nativeOpened();
					activity.googlePlay._showAchievements();
				} else {
					activity.mShowAchievements = true;
					activity.mGoogleApiClient.connect();
				}
			}
		});
	}

	public static void showQuests() {
		GallaTiaOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GallaTiaOriginal activity = GallaTiaOriginal._activity;
				if (activity.mGoogleApiClient.isConnected()) {
					CrossPromotion.nativeOpened();
					activity.googlePlay._showQuests();
				} else {
					activity.mShowQuests = true;
					activity.mGoogleApiClient.connect();
				}
			}
		});
	}
}
