// Stand-in for Amazon GameCircle's WhispersyncEventListener (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.whispersync;

public abstract class WhispersyncEventListener {
    public void onNewCloudData() { }
    public void onDataUploadedToCloud() { }
}
