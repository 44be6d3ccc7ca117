/*
 * Requests device locations on the main looper and passes them to a LocationCallback.
 * requestLocation posts a request message. Handling that message delivers any last known GPS fix
 * at once and registers a LocationRelay with both the network and GPS providers. When the relay
 * forwards a fresh fix, the getter hands it to the callback, removes the listener and every
 * pending message, and schedules the next request five minutes later, so requests repeat after
 * each fix.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class LocationGetter implements android.os.Handler.Callback {
	/**
	 * Package-visible so LocationRelay can tag forwarded fixes with it.
	 */
	static final int MESSAGE_LAST_COORDINATES_ARRIVED = -412;
	private static final int MESSAGE_REQUEST_COORDINATES = -413;
	/**
	 * One minute in milliseconds, passed to each provider as the minimum time between updates.
	 */
	private static final int REQUEST_DELAY = 60000;
	/**
	 * Five minutes in milliseconds, the wait before the next request once a fix arrives.
	 */
	private static final int UPDATE_DELAY = 300000;
	Handler handler;
	private LocationCallback callback;
	private LocationListener listener;
	private LocationManager locationManager;

	public LocationGetter(Context context, LocationCallback callback) {
		if (callback == null) throw new IllegalArgumentException("listener can't be null");
		this.callback = callback;
		// Binding the handler to the main looper makes every message, and so every callback, run
		// on the main thread.
		handler = new Handler(Looper.getMainLooper(), this);
		locationManager = (LocationManager) context.getSystemService("location");
	}

	public final void requestLocation() {
		handler.sendEmptyMessage(MESSAGE_REQUEST_COORDINATES);
	}

	private void stopUpdates() {
		if (listener != null) {
			locationManager.removeUpdates(listener);
			listener = null;
		}
		// This also drops any delayed request, so a call here cancels the scheduled five-minute
		// cycle.
		handler.removeCallbacksAndMessages(null);
	}

	public final boolean handleMessage(Message message) {
		Location location;
		switch (message.what) {
		case MESSAGE_REQUEST_COORDINATES:
			try {
				// A listener still waiting from an earlier request is removed first.
				stopUpdates();
				listener = new LocationRelay(this, (byte)0);
				// A last known GPS fix is delivered at once, and fresh updates are still requested.
				Location lastLocation = locationManager.getLastKnownLocation("gps");
				if (lastLocation != null) {
					callback.onLocation(lastLocation);
				}
				locationManager.requestLocationUpdates("network", REQUEST_DELAY, 0.0F, listener, Looper.getMainLooper());
				locationManager.requestLocationUpdates("gps", REQUEST_DELAY, 0.0F, listener, Looper.getMainLooper());
			}
			catch (Exception e) {
				// A failure such as an unknown provider or missing permission is logged, and the
				// registration is undone.
				Log.d("LocationGetter", e.toString());
				stopUpdates();
			}
			break;

		case MESSAGE_LAST_COORDINATES_ARRIVED:
			location = (Location) message.obj;
			callback.onLocation(location);
			// Removing the listener and queued messages here means each cycle delivers one fresh
			// update before the delayed request.
			stopUpdates();
			handler.sendEmptyMessageDelayed(MESSAGE_REQUEST_COORDINATES, UPDATE_DELAY);
			break;
		default:
		}
		return true;
	}

}
