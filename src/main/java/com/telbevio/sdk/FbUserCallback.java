/*
 * Turns a Facebook Graph user into an FbUserProfile by copying the name fields, the birthday
 * string, and the email and gender properties. It then passes the profile to the fragment's
 * profile callback if one is set; with no callback the profile is dropped.
 */
package com.telbevio.sdk;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.telbevio.sdk.social.fb.FbFragment;

public final class FbUserCallback implements Request.GraphUserCallback {

	private FbFragment	fragment;

	public FbUserCallback(final FbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCompleted(final GraphUser user, final Response response) {
		final FbUserProfile userProfile = new FbUserProfile();
		// getProperty returns Object, so email and gender are cast to String.
		userProfile.email = (String) user.getProperty("email");
		userProfile.displayName = user.getName();
		userProfile.firstName = user.getFirstName();
		userProfile.lastName = user.getLastName();
		userProfile.gender = (String) user.getProperty("gender");
		userProfile.birthDate = user.getBirthday();
		
		if (FbFragment.getProfileCallback(this.fragment) != null) {
			FbFragment.getProfileCallback(this.fragment).onProfileLoaded(userProfile);
		}
	}
}
