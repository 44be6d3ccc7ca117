/*
 * Lazily created singleton whose device udid, attribution id and advertising id live in static
 * fields. init must run first: it opens the table store and SD-card storage for the current
 * endpoint and loads stored values. It falls back to the "udid" file when the store has no udid.
 * When a udid is known, init writes it back to the store and notifies the listener at once. If any
 * of the three values is missing, it starts a UdidFetchThread.
 */
package com.telbevio.sdk;

import android.content.Context;

public final class UdidManager {
    static String udid;
    public static String attributionId;
    public static String advertisingId;
    private static UdidManager instance;
    /**
     * Null until init runs; fetchIds called before init leaves the thread without a store.
     */
    TableWriter store;
    SdCardStorage fileStorage;

    private UdidManager() {
    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public synchronized static UdidManager getInstance() {
        if (instance == null) {
            instance = new UdidManager();
        }
        return instance;
    }

    public static Integer getUdidAsInteger() {
        // A non-numeric udid throws NumberFormatException; a missing udid returns null.
        return udid != null ? Integer.valueOf(udid) : null;
    }
    
    public final void init(Context context, UdidListener listener) {
        String endpoint = RequestManager.getEndpoint();
        store = ZeeApplication.getInstance().getTableWriter(endpoint);
        fileStorage = new SdCardStorage(endpoint);
        UdidRecord stored = store.read();
        udid = stored.udid;
        attributionId = stored.attributionId;
        advertisingId = stored.advertisingId;
        if (udid == null) {
            udid = fileStorage.readFile("udid");
        }
        if (udid != null) {
            // Writing back copies a udid recovered from the file into the table store.
            store.writeUdid(udid);
            if (listener != null) {
                listener.onUdidReady();
            }
        }
        if (attributionId == null || advertisingId == null || udid == null) {
            fetchIds(context, listener);
        }
    }

    public final void fetchIds(Context context, UdidListener listener) {
        new UdidFetchThread(this, context, listener).start();
    }
}
