/*
 * Reports the result of a personal-data update request. Success shows a confirmation toast and
 * then calls the activity's onProfileUpdated with the same context. Failure passes the response's
 * error code and text to ErrorMessages.showError with the application context.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

public final class PersonalUpdateListener implements RequestCallback {
    private PersonalActivity activity;

    public PersonalUpdateListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        final Context context = PersonalActivity.getContext(this.activity);
        Toast.makeText(context,
                SdkUtils.getStringResource(context, "personal_updated_success"),
                Toast.LENGTH_LONG).show();
        this.activity.onProfileUpdated(context);
    }

    @Override
    public final void onFailure(final BaseResponse response) {
        ErrorMessages.showError(response.getErrorCode(),
                response.getErrorText(), this.activity.getApplicationContext());
    }
}
