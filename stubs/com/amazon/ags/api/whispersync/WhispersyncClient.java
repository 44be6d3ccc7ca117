package com.amazon.ags.api.whispersync;

import java.util.*;

public interface WhispersyncClient {
    com.amazon.ags.api.whispersync.GameDataMap getGameData();
    void setWhispersyncEventListener(com.amazon.ags.api.whispersync.WhispersyncEventListener p0);
}
