// Stand-in for Google Play licensing's APKExpansionPolicy: the refusing licence server (LicenseChecker)
// sends no expansion files, so the policy holds none.
package com.google.android.vending.licensing;

public class APKExpansionPolicy {
    public APKExpansionPolicy(android.content.Context context, AESObfuscator obfuscator) { }

    public void resetPolicy() { }

    public int getExpansionURLCount() { return 0; }

    public String getExpansionURL(int index) { return null; }

    public String getExpansionFileName(int index) { return null; }
}
