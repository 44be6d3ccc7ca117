/*
 * Parses VAST XML on a background thread and merges the trackers from the starting document, and
 * from each wrapper document it follows, into one VastAd. Each pass parses one document. It then
 * fetches the next document from the first VAST ad tag URL. This repeats until no tag remains, 20
 * redirects have been used or the task is cancelled. Completion and cancellation both end in
 * VastAd.finishParsing.
 */
package com.telbevio.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.InputSource;

public final class VastParseTask extends AsyncTask {
	private VastAd ad;

    private VastParseTask(VastAd vastAd) {
        super();
        this.ad = vastAd;
    }

    public VastParseTask(VastAd vastAd, byte marker) {
        this(vastAd);
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        // Always returns null; the parsed data is written into the VastAd instead.
        return parseVast((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object arg) {
        // Also runs after a caught parse failure, so the listener is notified even when nothing
        // was parsed.
        VastAd.finishParsing(ad, false);
    }
    
    @Override
    protected final void onCancelled() {
        VastAd.finishParsing(ad, true);
    }
    
    private Void parseVast(String... vastXmlStrings) {
        try {
            if (vastXmlStrings != null && vastXmlStrings.length > 0) {
                String handledVastXml = vastXmlStrings[0];
                do {
                	// Cancellation is checked only here, once per document, so a fetch already in
                	// progress finishes first.
                	if (handledVastXml == null || handledVastXml.length() <= 0 || isCancelled()) {
                		break;
                	}
                	
                	VastAd vastAd = ad;
                	VastXmlParser parser = new VastXmlParser();
                	// Removes the first greedy <?...?> match and wraps the rest in one root
                	// element, so XML with several top-level elements still parses.
                	String wrapper = "<MPMoVideoXMLDocRoot>" + handledVastXml.replaceFirst("<\\?.*\\?>", "") + "</MPMoVideoXMLDocRoot>";
                	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                	// Coalescing merges CDATA into the adjacent text, so VastXmlParser reads a
                	// CDATA-wrapped URL as one text node.
                	factory.setCoalescing(true);
                	parser.document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(wrapper)));
                    
                    List<String> trackers = parser.getTrackersByTag(VastElement.IMPRESSION_TRACKER);
                    
                    trackers.addAll(parser.getTrackersByTag(VastElement.MP_IMPRESSION_TRACKER));
                    vastAd.impressionTrackers.addAll(trackers);
                    vastAd.startTrackers.addAll(parser.getEventTrackers(VastTrackingEvent.START));
                    vastAd.firstQuartileTrackers.addAll(parser.getEventTrackers(VastTrackingEvent.FIRST_QUARTILE));
                    vastAd.midpointTrackers.addAll(parser.getEventTrackers(VastTrackingEvent.MIDPOINT));
                    vastAd.thirdQuartileTrackers.addAll(parser.getEventTrackers(VastTrackingEvent.THIRD_QUARTILE));
                    vastAd.completeTrackers.addAll(parser.getEventTrackers(VastTrackingEvent.COMPLETE));
                    vastAd.clickTrackers.addAll(parser.getTrackersByTag(VastElement.CLICK_TRACKER));

                    // Only the first click-through found across the wrapper chain is kept; later
                    // documents cannot replace it.
                    if (vastAd.clickThrough == null) {
                        List<String> firstClickThrough = parser.getTrackersByTag(VastElement.CLICK_THROUGH);
                        vastAd.clickThrough = firstClickThrough.size() > 0 ? firstClickThrough.get(0) : null;
                    }

                    if (vastAd.mediaFile == null) {
                        List<String> firstMediaFile = parser.getTrackersByTag(VastElement.MEDIA_FILE);
                        vastAd.mediaFile = firstMediaFile.size() > 0 ? firstMediaFile.get(0) : null;
                    }

                    List<String> adTags = parser.getTrackersByTag(VastElement.VAST_AD_TAG);
                    String vastUrl = adTags.size() > 0 ? adTags.get(0) : null;
                    
                    // Follows a wrapper's ad tag, up to 20 redirects
                    fetchWrapped: {
						// For example, once 20 redirects have been made, a further ad tag is
						// ignored and the loop ends with the trackers gathered so far.
						if (vastUrl != null && vastAd.redirectCount < 20) {
							vastAd.redirectCount++;
							
							HttpGet request = new HttpGet(vastUrl);
							HttpResponse response = vastAd.httpClient.execute(request);
							
							HttpEntity entity = response.getEntity();
							if (entity != null) {
								handledVastXml = SdkUtils.readStream(entity.getContent());
								break fetchWrapped;
							}
						}
						
						handledVastXml = null;
					} 
                } while (true);
            }
        } catch (Exception e) {
            Log.d("MoPub", "Failed to parse VAST XML", e);
        }
        return null;
    }

}
