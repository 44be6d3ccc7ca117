/*
 * On success, serializes the response to JSON with Gson and caches it as the profile JSON, which
 * ProfileManager.getProfile later reads back. Failures leave the cache unchanged.
 */
package com.telbevio.sdk;

import com.google.gson.Gson;

final class ProfileFetchListener implements RequestCallback {
    private ProfileManager manager;

    ProfileFetchListener(ProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(BaseResponse response) {
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        String json = new Gson().toJson(response);
        this.manager.profile.setProfileJson(json);
    }
}
