// Stand-in for Amazon GameCircle's AmazonGamesCallback (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public interface AmazonGamesCallback {
    void onServiceReady(com.amazon.ags.api.AmazonGamesClient gamesClient);
    void onServiceNotReady(com.amazon.ags.api.AmazonGamesStatus status);
}
