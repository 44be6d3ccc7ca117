// Stand-in for Google Play games' Requests (interface only; Games implements it).
package com.google.android.gms.games.request;

import java.util.*;

public interface Requests {
    ArrayList<com.google.android.gms.games.request.GameRequest> getGameRequestsFromInboxResponse(android.content.Intent p0);
    com.google.android.gms.common.api.PendingResult<com.google.android.gms.games.request.Requests.LoadRequestsResult> loadRequests(com.google.android.gms.common.api.GoogleApiClient p0, int p1, int p2, int p3);
    void registerRequestListener(com.google.android.gms.common.api.GoogleApiClient p0, com.google.android.gms.games.request.OnRequestReceivedListener p1);
    android.content.Intent getInboxIntent(com.google.android.gms.common.api.GoogleApiClient p0);
    void acceptRequests(com.google.android.gms.common.api.GoogleApiClient p0, List<String> p1);
    android.content.Intent getSendIntent(com.google.android.gms.common.api.GoogleApiClient p0, int p1, byte[] p2, int p3, android.graphics.Bitmap p4, String p5);

    public interface LoadRequestsResult extends com.google.android.gms.common.api.Result {
        com.google.android.gms.games.request.GameRequestBuffer getRequests(int p0);
    }
}
