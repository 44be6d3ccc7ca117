/*
 * Handles a combined response that holds both the profile update and the user account results. The
 * profile part is found by the update request's endpoint. If it reports an error, the stored user
 * id is cleared and the entry activity opens. Otherwise the fragment gets the display name and
 * points, then the account info from the part found by the account request's endpoint. A request
 * failure shows the server error with the fragment's host context.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;

import com.telbevio.sdk.fragment.TopMenuFragment;

public final class TopMenuLoginCallback implements RequestCallback {
    private final UpdatePlayerRequest loginRequest;
    private final UserAccountRequest loginInfoRequest;
    private TopMenuFragment fragment;

    public TopMenuLoginCallback(TopMenuFragment frag, UpdatePlayerRequest loginReq,
                                UserAccountRequest loginInfoReq) {
        this.fragment = frag;
        this.loginRequest = loginReq;
        this.loginInfoRequest = loginInfoReq;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        ResponseHolder holder = (ResponseHolder) response;
        // The cast requires a ResponseHolder. Each part is pulled from it by its request's
        // endpoint, so both requests must share this response.
        ProfileResponse loginResponse = (ProfileResponse) holder.createChild(this.loginRequest.getEndpoint(), ProfileResponse.class);

        if (loginResponse.isError()) {
            Context context = TopMenuFragment.getHostContext(this.fragment);
            
            // Cleared before the entry activity starts, so that screen opens with no stored user
            // id.
            ProfileManager.getInstance().clearUserId();
            context.startActivity(new Intent(context, TelbeVio.getEntryActivityClass()));
        } else {
            this.fragment.setDisplayName(loginResponse.getDisplayName());
            // getPoints is parsed with Integer.valueOf, so a non-numeric value throws.
            this.fragment.setPriority(Integer.valueOf(loginResponse.getPoints()));

            // Подтягиваем небольшую информацию
            Settings2 loginInfoResponse = (Settings2) holder.createChild(this.loginInfoRequest.getEndpoint(), Settings2.class);

            this.fragment.setAccountInfo(loginInfoResponse.getAccountInfo());
        }
    }

    @Override
    public final void onFailure(BaseResponse response) {
    	ErrorMessages.showError(response.getErrorCode(), response.getErrorText(),
                TopMenuFragment.getHostContext(this.fragment));
    }
}
