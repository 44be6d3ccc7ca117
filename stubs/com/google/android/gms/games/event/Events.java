package com.google.android.gms.games.event;

import java.util.*;

public interface Events {
    void increment(com.google.android.gms.common.api.GoogleApiClient p0, String p1, int p2);
}
