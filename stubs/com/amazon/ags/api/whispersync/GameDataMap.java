// Stand-in for Amazon GameCircle's GameDataMap (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.whispersync;

public interface GameDataMap {
    com.amazon.ags.api.whispersync.model.SyncableDeveloperString getDeveloperString(String name);
}
