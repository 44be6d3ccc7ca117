/*
 * Request callback that opens a link fetched for the login form. On success the response's URL is
 * opened through an ACTION_VIEW intent. On failure the error code and text are shown. Either way
 * the loading dialog is dismissed.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;

import com.telbevio.sdk.ui.LoginForm;

public final class LoginUrlResultListener implements RequestCallback
{
	private final LoadingDialog dialog;
	private LoginForm form;
	
	public LoginUrlResultListener(LoginForm form, LoadingDialog dialog)
	{
		this.form = form;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		// A response that is not a LinkResponse throws ClassCastException here, before the dialog
		// is dismissed.
		LinkResponse linkResp = (LinkResponse)resp;
		Intent i = new Intent(Intent.ACTION_VIEW); 
		i.setData(Uri.parse(linkResp.getUrl()));
		
		dialog.dismiss();
		form.getContext().startActivity(i);
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		dialog.dismiss();
		ErrorMessages.showError(resp.getErrorCode(), resp.getErrorText(), form.getContext());
	}
}
