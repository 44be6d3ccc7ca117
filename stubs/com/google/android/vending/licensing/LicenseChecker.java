package com.google.android.vending.licensing;

import java.util.*;

public class LicenseChecker {
    public static final int NOT_LICENSED = 110;
    public LicenseChecker(android.content.Context p0, com.google.android.vending.licensing.APKExpansionPolicy p1, String p2) { }
    public void checkAccess(com.google.android.vending.licensing.LicenseCheckerCallback p0) { }
}
