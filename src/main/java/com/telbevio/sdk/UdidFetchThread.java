/*
 * Background thread that puts the attribution id and the advertising id into UdidManager's static
 * fields. It then writes a record of udid, both ids and the current time to the manager's store.
 * If no udid is known yet, it asks the server for one and handles the reply with a
 * UdidFetchCallback.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.util.Log;

import com.facebook.Settings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class UdidFetchThread extends Thread {
    /**
     * Package-private so UdidFetchCallback can reach the manager's store and file storage.
     */
    UdidManager manager;
    private final Context context;
    // Интерфейс для дальнейших действий
    private final UdidListener callback;

    UdidFetchThread(UdidManager udidManager, Context context,
                    UdidListener listener) {
        super();
        this.manager = udidManager;
        this.context = context;
        this.callback = listener;
    }

    @Override
    public final void run() {
        // Each lookup has its own try, so one failing does not stop the other; a failed id keeps
        // its earlier value, which may be null.
        try {
            UdidManager.attributionId = Settings.getAttributionId(this.context.getContentResolver());
        } catch (Exception e) {
            Log.e("UdidManager", "Unable to retrieve fa:" + e.toString());
        }
        try {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not run on the main thread,
            // which is one reason this work sits on its own thread.
            UdidManager.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
        } catch (Exception e) {
            Log.e("UdidManager", "Unable to retrieve ga:" + e.toString());
        }

        // Written even when both lookups failed, with the current time in milliseconds.
        UdidRecord record = new UdidRecord(UdidManager.udid, UdidManager.attributionId,
                UdidManager.advertisingId, System.currentTimeMillis());
        manager.store.write(record);
        // When udid is already known, no request is sent and the listener is not called here; init
        // has already notified it.
        if (UdidManager.udid == null) {
            RequestManager requestManager = RequestManager.getInstance();
            DeviceIdRequest request = new DeviceIdRequest(requestManager.getDeviceId(), UdidManager.attributionId, UdidManager.advertisingId);
            request.addListener(new UdidFetchCallback(this, callback));
            requestManager.dispatch(request);
        }
    }
}
