// Stand-in for Google Play games' activity result codes (compile-time constants: a switch uses them).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 105;
    public static final int RESULT_LICENSE_FAILED = 106;
    public static final int RESULT_APP_MISCONFIGURED = 107;
}
