package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

/**
 * Класс для обработки полученных данных
 */
public final class PersonalResultCallback implements Callback {
	private PersonalActivity activity;
	public PersonalResultCallback(PersonalActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result) {

			StringArrayCollection dataSource = (StringArrayCollection)result;
			PersonalActivity.setOptions(activity, dataSource);
			// The locale id is recorded along with the options.
			PersonalActivity.setLocaleId(activity, LocaleManager.getInstance().getCurrentLocaleId());
		
	}
}
