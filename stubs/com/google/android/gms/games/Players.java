// Stand-in for Google Play games' Players (interface only; Games implements it).
package com.google.android.gms.games;

public interface Players {
    String getCurrentPlayerId(com.google.android.gms.common.api.GoogleApiClient client);
    com.google.android.gms.games.Player getCurrentPlayer(com.google.android.gms.common.api.GoogleApiClient client);
}
