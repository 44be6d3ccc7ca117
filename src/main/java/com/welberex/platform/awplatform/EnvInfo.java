/*
 * Reports identifiers of the running app and device through static getters. Package name and
 * ANDROID_ID come from the context that AwPlatform.GetAppContext returns, while OS version and
 * model read android.os.Build.
 */
package com.welberex.platform.awplatform;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.welberex.platform.AwPlatform;

public class EnvInfo
{
    public static String GetAppId()
    {
        return AwPlatform.GetAppContext().getPackageName();
    }

    public static String GetDeviceId()
    {
        Context appContext = AwPlatform.GetAppContext();
        return Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String GetOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String GetDeviceModel()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "Maker" with model "Maker M1" returns "Maker
        // M1", and with model "M1" also returns "Maker M1". The prefix check is case-sensitive.
        if (model.startsWith(manufacturer))
        {
            return model;
        }
        else
        {
            return manufacturer + " " + model;
        }
    }
}
