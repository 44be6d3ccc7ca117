// Stand-in for the Facebook SDK 3 graph model (com.facebook.model): implemented by JsonGraphObject.
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {
    GraphObjectList<GraphObject> getData();
}
