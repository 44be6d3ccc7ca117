// Stand-in for Google Play games' QuestUpdateListener (interface only; the stand-in has no quests to complete).
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(com.google.android.gms.games.quest.Quest quest);
}
