package com.amazon.ags.api.whispersync;

import java.util.*;

public interface GameDataMap {
    com.amazon.ags.api.whispersync.model.SyncableDeveloperString getDeveloperString(String p0);
}
