package com.amazon.ags.api.whispersync.model;

import java.util.*;

public interface SyncableDeveloperString {
    void setValue(String p0);
    String getCloudValue();
}
