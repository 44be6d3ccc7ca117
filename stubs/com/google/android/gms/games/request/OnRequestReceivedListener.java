// Stand-in for Google Play games' OnRequestReceivedListener (interface only; the stand-in never calls it).
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {
    void onRequestReceived(com.google.android.gms.games.request.GameRequest request);
    void onRequestRemoved(String requestId);
}
