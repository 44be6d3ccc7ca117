// Stand-in for Google Play games' GameRequestBuffer: only the count of the requests it holds, so release
// has nothing to free.
package com.google.android.gms.games.request;

public class GameRequestBuffer {
    private final int mCount;

    public GameRequestBuffer(int count) { mCount = count; }

    public int getCount() { return mCount; }

    public void release() { }
}
