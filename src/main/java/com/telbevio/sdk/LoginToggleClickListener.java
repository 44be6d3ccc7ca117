/*
 * Click listener that switches the LoginForm's mode through the static LoginForm.toggleMode on
 * every click.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

public final class LoginToggleClickListener implements View.OnClickListener
{
	private LoginForm form;
	
	public LoginToggleClickListener(LoginForm form)
	{
		this.form = form;
	}

	@Override
	public final void onClick(View v)
	{
		LoginForm.toggleMode(form);
	}
}
