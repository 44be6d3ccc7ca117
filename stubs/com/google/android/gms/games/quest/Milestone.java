package com.google.android.gms.games.quest;

import java.util.*;

public interface Milestone {
    byte[] getCompletionRewardData();
    String getMilestoneId();
}
