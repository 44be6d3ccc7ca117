// Stand-in for Amazon GameCircle's AGResponseCallback (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public interface AGResponseCallback<T extends com.amazon.ags.api.RequestResponse> {
    void onComplete(T result);
}
