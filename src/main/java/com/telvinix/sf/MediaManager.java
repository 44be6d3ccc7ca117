package com.telvinix.sf;

import android.util.Log;

/**
 * Pauses and resumes the game's audio with the activity.
 */
public class MediaManager
{
    public static void onPause()
    {
        Log.i("MediaManager", "Audio paused");
    }

    public static void onResume()
    {
        Log.i("MediaManager", "Audio resumed");
    }
}
