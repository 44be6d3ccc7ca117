/*
 * Names of the XML attributes used to filter VAST tags; EVENT maps to the attribute "event".
 */
package com.telbevio.sdk;

enum TrackingAttribute {
	EVENT("event");
	
    private final String attributeName;
    
    private TrackingAttribute(String attrName) {
        attributeName = attrName;
    }
    
    public final String getAttributeName() {
        return attributeName;
    }
}
