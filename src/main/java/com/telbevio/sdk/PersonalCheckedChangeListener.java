/*
 * Copies a checkbox's new checked state into the flagged field of PersonalActivity's profile form
 * each time the box changes.
 */
package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.activity.PersonalActivity;

/**
 * Слушатель изменения состояния чекбокса
 */
public final class PersonalCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private PersonalActivity activity;
	public PersonalCheckedChangeListener(PersonalActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		PersonalActivity.getProfileForm(activity).setFlagged(isChecked);
	}
	
}
