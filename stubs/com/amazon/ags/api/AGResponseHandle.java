// Stand-in for Amazon GameCircle's AGResponseHandle (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public interface AGResponseHandle<T extends com.amazon.ags.api.RequestResponse> {
    void setCallback(com.amazon.ags.api.AGResponseCallback<T> callback);
}
