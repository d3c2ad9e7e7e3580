// Stand-in for the Play Games SDK's quests (not served here): complete() is the run or the test
// saying that the player finished a quest; the milestones claimed are kept.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class Quests {
	public static final int[] SELECT_ALL_QUESTS = {1, 2, 3, 4, 5, 6, 7, 8};

	private QuestUpdateListener listener;
	public final List<String> claimed = new ArrayList<String>();

	public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener questUpdateListener) {
		listener = questUpdateListener;
	}

	public void complete(Quest quest) {
		if (listener != null) {
			listener.onQuestCompleted(quest);
		}
	}

	public void claim(GoogleApiClient client, String questId, String milestoneId) {
		claimed.add(questId + "/" + milestoneId);
	}

	public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
		return new Intent("com.google.android.gms.games.VIEW_QUESTS");
	}
}
