/*
 * Click listener that cancels its LoginForm by calling cancel() each time the attached view is
 * clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

public final class LoginCancelClickListener implements View.OnClickListener
{
	private LoginForm form;
	
	public LoginCancelClickListener(LoginForm form)
	{
		this.form = form;
	}

	@Override
	public final void onClick(View v)
	{
		form.cancel();
	}
}
