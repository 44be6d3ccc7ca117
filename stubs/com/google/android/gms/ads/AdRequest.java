package com.google.android.gms.ads;

import java.util.*;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = null;
    public static final int ERROR_CODE_INTERNAL_ERROR = 101;
    public static final int ERROR_CODE_INVALID_REQUEST = 102;
    public static final int ERROR_CODE_NETWORK_ERROR = 103;
    public static final int ERROR_CODE_NO_FILL = 104;
    public AdRequest() { }

    public final static class Builder {
        public Builder() { }
        public com.google.android.gms.ads.AdRequest.Builder addTestDevice(String p0) { return null; }
        public com.google.android.gms.ads.AdRequest build() { return null; }
    }
}
