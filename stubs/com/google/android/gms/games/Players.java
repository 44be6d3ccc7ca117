package com.google.android.gms.games;

import java.util.*;

public interface Players {
    String getCurrentPlayerId(com.google.android.gms.common.api.GoogleApiClient p0);
    com.google.android.gms.games.Player getCurrentPlayer(com.google.android.gms.common.api.GoogleApiClient p0);
}
