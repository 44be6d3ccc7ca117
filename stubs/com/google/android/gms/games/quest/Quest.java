package com.google.android.gms.games.quest;

import java.util.*;

public interface Quest {
    String getName();
    String getQuestId();
    com.google.android.gms.games.quest.Milestone getCurrentMilestone();
}
