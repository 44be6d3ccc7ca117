package com.google.android.gms.games.quest;

import java.util.*;

public interface QuestUpdateListener {
    void onQuestCompleted(com.google.android.gms.games.quest.Quest p0);
}
