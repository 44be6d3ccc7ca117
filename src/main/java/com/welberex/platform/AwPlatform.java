package com.welberex.platform;

import android.content.Context;

import com.telvinix.sf.MainActivity;

/**
 * The platform's hold on the running app, for the static queries of EnvInfo.
 */
public class AwPlatform
{
    /**
     * The application context of the live activity (between its onCreate and onDestroy).
     */
    public static Context GetAppContext()
    {
        // Returns the application context rather than the activity, so a caller that keeps it does
        // not keep the activity alive.
        return MainActivity.self().getApplicationContext();
    }
}
