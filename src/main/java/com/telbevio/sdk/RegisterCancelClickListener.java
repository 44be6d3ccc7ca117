/*
 * Click listener that calls cancel() on its RegisterForm each time the attached view is clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.RegisterForm;

public final class RegisterCancelClickListener implements View.OnClickListener
{
	private RegisterForm form;
	
	public RegisterCancelClickListener(RegisterForm form)
	{
		this.form = form;
	}

	@Override
	public final void onClick(View v)
	{
		form.cancel();
	}
}
