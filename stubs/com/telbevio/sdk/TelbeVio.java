package com.telbevio.sdk;

import java.util.*;

public final class TelbeVio {
    public static void displaySdkHomeScreen(android.content.Context p0) { }
    public static com.telbevio.sdk.ui.UpdatedLayout createBar(android.content.Context p0, com.telbevio.sdk.ZeeBarType p1) { return null; }
    public static boolean isAuthorized() { return false; }
    public static void sendPoints(int p0, int p1) { }
}
