// Stand-in for Amazon GameCircle's WhispersyncClient (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.whispersync;

public interface WhispersyncClient {
    com.amazon.ags.api.whispersync.GameDataMap getGameData();
    void setWhispersyncEventListener(com.amazon.ags.api.whispersync.WhispersyncEventListener listener);
}
