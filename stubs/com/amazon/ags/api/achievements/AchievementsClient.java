package com.amazon.ags.api.achievements;

import java.util.*;

public interface AchievementsClient {
    com.amazon.ags.api.AGResponseHandle<com.amazon.ags.api.achievements.UpdateProgressResponse> updateProgress(String p0, float p1);
    void showAchievementsOverlay();
}
