/*
 * On a successful profile request, copies each ProfileResponse field into PersonalActivity's
 * profile form and then asks the activity to show that form; on failure it shows the server's
 * error code and text.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

/**
 * Класс для получения профиля
 */
public final class PersonalProfileCallback implements RequestCallback {
	private PersonalActivity activity;
	public PersonalProfileCallback(PersonalActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		ProfileResponse response = (ProfileResponse)result;
		PersonalActivity.getProfileForm(activity).setOrder(response.getOrder());
		PersonalActivity.getProfileForm(activity).setCategory(response.getCategory());
		PersonalActivity.getProfileForm(activity).setId(response.getId());
		PersonalActivity.getProfileForm(activity).setName(response.getName());
		PersonalActivity.getProfileForm(activity).setStatus(response.getStatus());
		PersonalActivity.getProfileForm(activity).setEmail(response.getEmail());
		PersonalActivity.getProfileForm(activity).setGender(response.getGender());
		// The birth date is optional; when it is absent, the birth date already in the form is
		// left unchanged.
		if(response.getBirthDate() != null) {
			// Starts from the current moment, so only year, month and day are replaced and the
			// current time of day carries into the stored millis.
			Calendar cal = Calendar.getInstance();
			SimpleDate date = response.getBirthDate();
			cal.set(Calendar.YEAR, date.getYear());
			// The -1 converts the 1-based month to Calendar's 0-based field: month 3 becomes 2,
			// which is MARCH.
			cal.set(Calendar.MONTH, date.getMonth() - 1);
			cal.set(Calendar.DAY_OF_MONTH, date.getDay());
			long time = cal.getTimeInMillis();
			PersonalActivity.getProfileForm(activity).setBirthDate(time);
		}
		PersonalActivity.getProfileForm(activity).setFlagged(response.isFlagged());
		activity.showProfile(PersonalActivity.getProfileForm(activity));
	}
	@Override
	public void onFailure(BaseResponse response) {
		ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity.getApplicationContext());
	}
}
