// Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest): there is no ad
// server to ask, so a request carries nothing; the error codes are the ones the listener is given.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    /**
     * Google Mobile Ads numbers these 0 to 3.
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 101;
    public static final int ERROR_CODE_INVALID_REQUEST = 102;
    public static final int ERROR_CODE_NETWORK_ERROR = 103;
    public static final int ERROR_CODE_NO_FILL = 104;

    public final static class Builder {
        public Builder addTestDevice(String deviceId) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
