/*
 * On success, serializes the response to JSON with Gson and caches it as the settings JSON, which
 * ProfileManager.loadSettings reads back. Failures are ignored.
 */
package com.telbevio.sdk;

import com.google.gson.Gson;

final class SettingsFetchListener implements RequestCallback {
    private ProfileManager manager;

    SettingsFetchListener(ProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(BaseResponse response) {
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        String json = new Gson().toJson(response);
        this.manager.profile.setSettingsJson(json);
    }
}
