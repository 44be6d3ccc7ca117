/*
 * Receives each location that LocationGetter delivers, including a cached last known GPS fix.
 */
package com.telbevio.sdk;

import android.location.Location;

public interface LocationCallback {

	void onLocation(Location location);

}
