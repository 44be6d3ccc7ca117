// Stand-in for Google Play games' Events (interface only; Games implements it).
package com.google.android.gms.games.event;

public interface Events {
    void increment(com.google.android.gms.common.api.GoogleApiClient client, String id, int amount);
}
