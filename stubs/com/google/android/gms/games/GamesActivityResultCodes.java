package com.google.android.gms.games;

import java.util.*;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 105;
    public static final int RESULT_LICENSE_FAILED = 106;
    public static final int RESULT_APP_MISCONFIGURED = 107;
    public GamesActivityResultCodes() { }
}
