// Stand-in for Google Play services' GoogleApiClient (interface only; the GameHelper stand-in holds one and answers whether it is connected).
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    boolean isConnected();
}
