package com.google.android.vending.licensing;

import java.util.*;

public class APKExpansionPolicy {
    public APKExpansionPolicy(android.content.Context p0, com.google.android.vending.licensing.AESObfuscator p1) { }
    public void resetPolicy() { }
    public int getExpansionURLCount() { return 0; }
    public String getExpansionURL(int p0) { return null; }
    public String getExpansionFileName(int p0) { return null; }
}
