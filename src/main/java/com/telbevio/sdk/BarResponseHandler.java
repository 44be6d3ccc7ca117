/*
 * Handles the combined reply to a profile request and a balance request for BarActivity. On
 * success it pulls each child response out of the shared ResponseHolder by request id. A profile
 * error clears the stored user id and returns to the entry activity; otherwise the top menu title,
 * points view and menu items are filled. Failures show an error message.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;

import com.telbevio.sdk.activity.BarActivity;

public final class BarResponseHandler implements RequestCallback {
    
    private final Context context;
    private final UpdatePlayerRequest profileRequest;
    private final UserAccountRequest balanceRequest;
    private BarActivity activity;

    public BarResponseHandler(BarActivity activity, UpdatePlayerRequest profileRequest, Context context, UserAccountRequest balanceRequest) {
        this.activity = activity;
        this.profileRequest = profileRequest;
        this.context = context;
        this.balanceRequest = balanceRequest;
    }
    
    @Override
    public final void onSuccess(BaseResponse response) {
        // The response must be a ResponseHolder, or this cast throws ClassCastException.
        ResponseHolder holder = (ResponseHolder) response;
        ProfileResponse profileResponse = (ProfileResponse)holder.createChild(profileRequest.getRequestId(), ProfileResponse.class);
        
        if (profileResponse.isError()) {
            ProfileManager.getInstance().clearUserId();
            
            Intent entryIntent = new Intent(context, TelbeVio.getEntryActivityClass());
            context.startActivity(entryIntent);
        } else {
            TopMenuHolder menuHolder = activity.topMenu;
            String title = profileResponse.getDisplayName();
            
            menuHolder.title.setText(title);
            
            activity.pointsView.setPoints(profileResponse.getPoints());
            
            // The balance child is read only on this non-error path, so after a profile error the
            // menu items are left as they were.
            Settings2 settingsResponse = (Settings2) holder.createChild(balanceRequest.getRequestId(), Settings2.class);
            activity.topMenu.setItems(settingsResponse.getItems());
        }
    }

    @Override
    public final void onFailure(BaseResponse response) {
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), context);
    }
}
