// Stand-in for Google Play services' GoogleAuthUtil: no account is signed in on this device, so no
// token is ever given.
package com.google.android.gms.auth;

public final class GoogleAuthUtil {
    public static String getToken(android.content.Context context, String accountName, String scope) throws java.io.IOException {
        throw new java.io.IOException("No account signed in: " + accountName);
    }
}
