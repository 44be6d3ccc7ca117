/*
 * Handles the answer to an avatar upload for the activity held by a PhotoUploadCallback. Success
 * shows a toast and puts the returned avatar into the activity's avatar view; failure shows an
 * error dialog built from the response.
 */
package com.telbevio.sdk;

import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

final class AvatarUploadListener implements RequestCallback {
	private PhotoUploadCallback owner;

	AvatarUploadListener(final PhotoUploadCallback photoUploadCallback) {
		this.owner = photoUploadCallback;
	}

	@Override
	public final void onSuccess(final BaseResponse response) {
		// The cast assumes that a successful upload always answers with an ApiResult.
		final var apiResult = (ApiResult) response;

		Toast.makeText(this.owner.activity.getApplicationContext(),
				SdkUtils.getStringResource(PersonalActivity.getContext(this.owner.activity), "message_avatar_success"),
				Toast.LENGTH_LONG).show();

		this.owner.activity.avatarView.setAvatar(apiResult.getAvatar());
	}

	@Override
	public final void onFailure(final BaseResponse response) {
		SdkUtils.createErrorDialog(this.owner.activity, response).show();
	}
}
