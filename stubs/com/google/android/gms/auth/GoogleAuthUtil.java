package com.google.android.gms.auth;

import java.util.*;

public final class GoogleAuthUtil {
    public GoogleAuthUtil() { }
    public static String getToken(android.content.Context p0, String p1, String p2) throws java.io.IOException { return null; }
}
