/*
 * Receives the VastAd after a parse finishes without being cancelled.
 */
package com.telbevio.sdk;

public interface VastCallback {
    void onVastParsed(VastAd vastAd);
}
