// Stand-in for Google Play services' Result (interface only).
package com.google.android.gms.common.api;

public interface Result {
}
