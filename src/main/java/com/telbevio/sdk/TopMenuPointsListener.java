/*
 * Request callback bound to one TopMenu; results arrive as BaseResponse and are narrowed to
 * ProfileResponse on success.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Shows the profile's points, or shows the error on failure.
 */
public final class TopMenuPointsListener implements RequestCallback
{
	private TopMenu menu;
	
	public TopMenuPointsListener(TopMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		// A success response of any other type throws ClassCastException here, and the points stay
		// unchanged.
		ProfileResponse profileResp = (ProfileResponse)resp;
		menu.setPoints(profileResp.getPoints());
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		ErrorMessages.showError(resp.getErrorCode(), resp.getErrorText(), menu.getContext());
	}
}
