// Stand-in for Google Play licensing's AESObfuscator: with no licence answer stored, nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) { }
}
