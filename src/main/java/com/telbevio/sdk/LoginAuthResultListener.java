/*
 * Request callback for the login form's authentication. Both outcomes first dismiss the loading
 * dialog. Success then hides the soft keyboard and reports true; failure shows an error dialog
 * built from the response and reports false.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telbevio.sdk.ui.LoginForm;

public final class LoginAuthResultListener implements RequestCallback
{
	private final LoadingDialog dialog;
	private LoginForm form;
	
	public LoginAuthResultListener(LoginForm form, LoadingDialog dialog)
	{
		this.form = form;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		dialog.dismiss();
		
		InputMethodManager imm = (InputMethodManager) form.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imm.hideSoftInputFromWindow(form.getApplicationWindowToken(), 0);
		
		// The form's callback is optional; without one, the outcome shows only through the dialog
		// and keyboard changes.
		if (LoginForm.getCallback(form) != null)
		{
			LoginForm.getCallback(form).call(true);
		}
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		dialog.dismiss();
		SdkUtils.createErrorDialog(form.getContext(), resp).show();
		
		if (LoginForm.getCallback(form) != null)
		{
			LoginForm.getCallback(form).call(false);
		}
	}
}
