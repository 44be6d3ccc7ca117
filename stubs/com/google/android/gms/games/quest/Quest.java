// Stand-in for Google Play games' Quest (interface only; the stand-in has no quests).
package com.google.android.gms.games.quest;

public interface Quest {
    String getName();
    String getQuestId();
    com.google.android.gms.games.quest.Milestone getCurrentMilestone();
}
