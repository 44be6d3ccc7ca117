// Stand-in for Google Play games' quest Milestone (interface only; the stand-in has no quests).
package com.google.android.gms.games.quest;

public interface Milestone {
    byte[] getCompletionRewardData();
    String getMilestoneId();
}
