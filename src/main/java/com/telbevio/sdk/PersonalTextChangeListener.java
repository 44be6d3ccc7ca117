package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

public final class PersonalTextChangeListener implements CharSequenceCallback {
	private PersonalActivity activity;
	public PersonalTextChangeListener(PersonalActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(CharSequence result) {
		// The note is stored as a String copy of the text.
		PersonalActivity.getProfileForm(activity).setNote(result.toString());
	}
}
