// Stand-in for Google Play licensing's LicenseChecker (a licence server that cannot be had): it always
// refuses. The answer is posted to the main looper, as the server's answer would come later.
package com.google.android.vending.licensing;

import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    public static final int NOT_LICENSED = 110;

    public LicenseChecker(android.content.Context context, APKExpansionPolicy policy, String publicKey) { }

    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }
}
