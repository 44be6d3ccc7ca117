/*
 * On success, serializes the whole response to JSON with Gson and stores it as the profile's
 * settings JSON. Failures are ignored.
 */
package com.telbevio.sdk;

import com.google.gson.Gson;

final class CredentialsResultListener implements RequestCallback 
{
	private ProfileManager manager;
	
	CredentialsResultListener(ProfileManager manager) 
	{
		this.manager = manager;
	}
	
	@Override
	public final void onFailure(BaseResponse response) 
	{

	}

	@Override
	public final void onSuccess(BaseResponse response) 
	{
		String json = new Gson().toJson(response);
		this.manager.profile.setSettingsJson(json);
	}
}
