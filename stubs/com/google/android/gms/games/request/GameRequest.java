package com.google.android.gms.games.request;

import java.util.*;

public interface GameRequest {
    public static final int TYPE_GIFT = 108;
    public static final int TYPE_WISH = 109;
    int getType();
    String getRequestId();
    com.google.android.gms.games.Player getSender();
    byte[] getData();
}
