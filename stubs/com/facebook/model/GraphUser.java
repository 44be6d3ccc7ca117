package com.facebook.model;

import java.util.*;

public interface GraphUser extends com.facebook.model.GraphObject {
    String getId();
    String getName();
    String getLink();
    String getUsername();
    String getBirthday();
}
