// Stand-in for Amazon GameCircle's AchievementsClient (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.achievements;

public interface AchievementsClient {
    com.amazon.ags.api.AGResponseHandle<com.amazon.ags.api.achievements.UpdateProgressResponse> updateProgress(String achievementId, float percentComplete);
    void showAchievementsOverlay();
}
