package com.google.android.vending.licensing;

import java.util.*;

public interface LicenseCheckerCallback {
    void allow(int p0);
    void dontAllow(int p0);
    void applicationError(int p0);
}
