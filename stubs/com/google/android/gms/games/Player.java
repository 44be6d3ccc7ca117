// Stand-in for Google Play games' Player (interface only; Games implements it).
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();
    String getDisplayName();
}
