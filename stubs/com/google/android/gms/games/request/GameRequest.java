// Stand-in for Google Play games' GameRequest: a gift or wish sent by another player. The types are
// bits, so a mask of both (3) loads every request; a loaded result gives one type's buffer at a time.
package com.google.android.gms.games.request;

public interface GameRequest {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;
    int getType();
    String getRequestId();
    com.google.android.gms.games.Player getSender();
    byte[] getData();
}
