// Stand-in for the Play Games SDK's quest listener (not served here).
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
	void onQuestCompleted(Quest quest);
}
