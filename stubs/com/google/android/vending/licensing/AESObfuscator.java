package com.google.android.vending.licensing;

import java.util.*;

public class AESObfuscator {
    public AESObfuscator(byte[] p0, String p1, String p2) { }
}
