/*
 * Listens for provider updates on behalf of a LocationGetter; enabled, disabled and status events
 * are ignored, so only location fixes reach the getter.
 */
package com.telbevio.sdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

/**
 * Forwards each location to the LocationGetter's handler as MESSAGE_LAST_COORDINATES_ARRIVED, so it
 * is handled on the main looper.
 */
final class LocationRelay implements LocationListener {
	private LocationGetter owner;

	private LocationRelay(LocationGetter locationGetter) {
		owner = locationGetter;
	}

	public final void onLocationChanged(Location location) {
		// obtainMessage takes a pooled Message and attaches the location as obj, which
		// handleMessage casts back.
		Message message = owner.handler.obtainMessage(LocationGetter.MESSAGE_LAST_COORDINATES_ARRIVED, location);
		owner.handler.sendMessage(message);
	}

	public final void onProviderDisabled(String provider) {}

	public final void onProviderEnabled(String provider) {}

	public final void onStatusChanged(String provider, int status, Bundle extras) {}

	/**
	 * Package-visible entry point used by LocationGetter; the byte argument is ignored.
	 */
	LocationRelay(LocationGetter locationGetter, byte b)
	{
		this(locationGetter);
	}
}
