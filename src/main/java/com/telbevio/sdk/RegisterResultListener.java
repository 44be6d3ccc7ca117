/*
 * Request callback for registration. Success runs RegisterForm.onRegistered, then dismisses the
 * dialog. Failure dismisses the dialog and shows an error dialog. Each outcome reports a pair of
 * success flag and user name to the form's optional callback.
 */
package com.telbevio.sdk;

import android.app.Dialog;
import android.util.Pair;

import com.telbevio.sdk.ui.RegisterForm;

public final class RegisterResultListener implements RequestCallback
{
	private Dialog dialog;
	private RegisterForm form;
	
	public RegisterResultListener(RegisterForm form, Dialog dialog)
	{
		this.form = form;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		RegisterForm.onRegistered(form);
		dialog.dismiss();
		
		if (RegisterForm.getCallback(form) != null)
		{
			RegisterForm.getCallback(form).call(new Pair<Boolean, String>(true, RegisterForm.getUserName(form)));
		}
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
		dialog.dismiss();
		SdkUtils.createErrorDialog(form.getContext(), resp).show();
		
		if (RegisterForm.getCallback(form) != null)
		{
			// On failure the pair holds false and a null name, so the name is only set when the
			// flag is true.
			RegisterForm.getCallback(form).call(new Pair<Boolean, String>(false, null));
		}
	}
}
