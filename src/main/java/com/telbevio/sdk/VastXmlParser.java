/*
 * Extracts trimmed text values, in document order, from the DOM document set by VastParseTask.
 * getFilteredTrackers reads the first-child text of each element with the given tag name. It can
 * keep only the elements whose attribute matches an event value. getEventTrackers applies that
 * filter to VIDEO_TRACKER elements on the event attribute; getTrackersByTag applies no filter.
 */
package com.telbevio.sdk;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class VastXmlParser {
    Document document;
    
    VastXmlParser() {
    }
    
    List<String> getEventTrackers(VastTrackingEvent eventType) {
        return getFilteredTrackers(VastElement.VIDEO_TRACKER, TrackingAttribute.EVENT, eventType);
    }
    
    List<String> getTrackersByTag(VastElement vastTag) {
        return getFilteredTrackers(vastTag, null, null);
    }
    
    List<String> getFilteredTrackers(VastElement vastTag, TrackingAttribute attrType, VastTrackingEvent attrValue) {
        List<String> foundTrackers = new ArrayList<String>();
        
        // With no document set, every lookup returns an empty list.
        if (document != null) {
            NodeList tagNodes = document.getElementsByTagName(vastTag.getTagName());
            
            if (tagNodes != null) {
            	int count = tagNodes.getLength();
            	Node tagNode = null;
            	String text;
            	boolean isAttributeMatched;
                NamedNodeMap tagNodeAttributes = null;
                Node tagAttributeNode;
                
                for (int i = 0; i < count; ++i) {
                	tagNode = tagNodes.item(i);
                	if (tagNode == null) {
                		continue;
                	}
                	
                	// The filter applies only when both the attribute and the value are given; if
                	// either is null, every element matches.
                	if (attrType != null && attrValue != null) {
                		isAttributeMatched = false;
                		tagNodeAttributes = tagNode.getAttributes();
                		
                		if (tagNodeAttributes != null) {
                			tagAttributeNode = tagNodeAttributes.getNamedItem(attrType.getAttributeName());
                			// For example, with EVENT and START, an element matches only when its
                			// "event" attribute equals START's value exactly; an element without
                			// the attribute does not match.
                			isAttributeMatched = (tagAttributeNode != null && attrValue.getValue().equals(tagAttributeNode.getNodeValue()));
                		}
                	} else {
                		isAttributeMatched = true;
                	}
                	
                	if (!isAttributeMatched) {
                		continue;
                	}
                	
                	// An empty element is skipped. If the first child is an element, its node
                	// value is null and the tag is skipped below.
                	tagNode = tagNode.getFirstChild();
                	if (tagNode == null) {
                		continue;
                	}
                	
                	text = tagNode.getNodeValue();
                	if (text == null) {
                		continue;
                	}
                	
                	foundTrackers.add(text.trim());
                }
            }
        }
        
        return foundTrackers;
    }
    
}
