/*
 * Click listener that submits its LoginForm through submit() each time the attached view is
 * clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

public final class LoginSubmitClickListener implements View.OnClickListener
{
	private LoginForm form;
	
	public LoginSubmitClickListener(LoginForm form)
	{
		this.form = form;
	}

	@Override
	public final void onClick(View v)
	{
		form.submit();
	}
}
