package com.google.android.gms.games.request;

import java.util.*;

public interface OnRequestReceivedListener {
    void onRequestReceived(com.google.android.gms.games.request.GameRequest p0);
    void onRequestRemoved(String p0);
}
