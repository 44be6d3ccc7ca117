// Stand-in for Google Play games' Requests (interface only; Games implements it).
package com.google.android.gms.games.request;

import java.util.*;

public interface Requests {
    ArrayList<com.google.android.gms.games.request.GameRequest> getGameRequestsFromInboxResponse(android.content.Intent data);
    com.google.android.gms.common.api.PendingResult<com.google.android.gms.games.request.Requests.LoadRequestsResult> loadRequests(com.google.android.gms.common.api.GoogleApiClient client, int direction, int types, int sort);
    void registerRequestListener(com.google.android.gms.common.api.GoogleApiClient client, com.google.android.gms.games.request.OnRequestReceivedListener listener);
    android.content.Intent getInboxIntent(com.google.android.gms.common.api.GoogleApiClient client);
    void acceptRequests(com.google.android.gms.common.api.GoogleApiClient client, List<String> ids);
    android.content.Intent getSendIntent(com.google.android.gms.common.api.GoogleApiClient client, int type, byte[] data, int lifetime, android.graphics.Bitmap icon, String description);

    public interface LoadRequestsResult extends com.google.android.gms.common.api.Result {
        com.google.android.gms.games.request.GameRequestBuffer getRequests(int type);
    }
}
