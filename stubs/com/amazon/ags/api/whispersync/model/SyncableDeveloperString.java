// Stand-in for Amazon GameCircle's SyncableDeveloperString (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.whispersync.model;

public interface SyncableDeveloperString {
    void setValue(String value);
    String getCloudValue();
}
