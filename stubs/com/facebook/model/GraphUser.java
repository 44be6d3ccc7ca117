// Stand-in for the Facebook SDK 3 graph model (com.facebook.model): implemented by JsonGraphObject.
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();
    String getName();
    String getLink();
    String getUsername();
    String getBirthday();
}
