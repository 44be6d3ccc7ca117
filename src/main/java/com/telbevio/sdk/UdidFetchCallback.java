/*
 * Receives the device-id response and stores its result code as UdidManager.udid. It persists that
 * value to the table store and to the "udid" file, then notifies the listener if there is one.
 */
package com.telbevio.sdk;

final class UdidFetchCallback implements RequestCallback {
    private final UdidListener callback;
    private UdidFetchThread fetchThread;

    UdidFetchCallback(UdidFetchThread udidFetchThread, UdidListener listener) {
        this.fetchThread = udidFetchThread;
        this.callback = listener;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // The static field is set first, so the two writes and the listener all see the new value.
        UdidManager.udid = ((ResultResponse) response).getResultCode();
        this.fetchThread.manager.store.writeUdid(UdidManager.udid);
        // This file copy is what UdidManager.init reads when the table store has no udid.
        this.fetchThread.manager.fileStorage.writeFile("udid", UdidManager.udid);
        if (this.callback != null) {
            this.callback.onUdidReady();
        }
    }

    @Override
    public final void onFailure(BaseResponse response) {
    }
}
