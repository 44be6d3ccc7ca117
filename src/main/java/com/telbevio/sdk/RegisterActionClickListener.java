/*
 * Click listener that submits its RegisterForm through the static RegisterForm.submit on every
 * click.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.RegisterForm;

public final class RegisterActionClickListener implements View.OnClickListener
{
	private RegisterForm form;
	
	public RegisterActionClickListener(RegisterForm form)
	{
		this.form = form;
	}

	@Override
	public final void onClick(View v)
	{
		RegisterForm.submit(form);
	}
}
