/*
 * Holds the tracking URLs, click-through and media file gathered while parsing a VAST ad and its
 * wrapper chain. It also holds the HTTP client, redirect counter and running VastParseTask used
 * during that parse. finishParsing closes a parse and notifies the listener unless the parse was
 * cancelled.
 */
package com.telbevio.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public final class VastAd {
    public List<String> impressionTrackers = new ArrayList<String>();
    public List<String> startTrackers = new ArrayList<String>();
    public List<String> firstQuartileTrackers = new ArrayList<String>();
    public List<String> midpointTrackers = new ArrayList<String>();
    public List<String> thirdQuartileTrackers = new ArrayList<String>();
    public List<String> completeTrackers = new ArrayList<String>();
    public List<String> clickTrackers = new ArrayList<String>();
    
    public String clickThrough;
    public String mediaFile;
    
    int redirectCount;
    HttpClient httpClient;
    public VastCallback listener;
    
    public VastParseTask task;
    
    public VastAd() {
        // A value of 30000 ms gives each wrapper fetch a 30-second connection timeout and a
        // 30-second read timeout.
        httpClient = HttpClientFactory.createClient(30000);
    }

    /**
     * Resets the parsing state; the listener is only notified when parsing was not cancelled.
     */
    static void finishParsing(VastAd ad, boolean cancelled) {
        SdkUtils.startRequestThread(ad.httpClient);
        // Resetting the counter lets a later parse follow the full 20 redirects again.
        ad.redirectCount = 0;
        ad.task = null;
        
        if (!cancelled) {
            // The listener must be set before a parse completes, or this call throws
            // NullPointerException.
            ad.listener.onVastParsed(ad);
        }
    }
}
