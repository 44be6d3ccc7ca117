/*
 * Task whose run passes the RegisterForm's context to SdkUtils.startEulaActivity.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.RegisterForm;

public final class RegisterFormTask extends Task
{
	private RegisterForm form;
	
	public RegisterFormTask(RegisterForm form)
	{
		this.form = form;
	}

	@Override
	public final void run()
	{
		SdkUtils.startEulaActivity(form.getContext());
	}
}
