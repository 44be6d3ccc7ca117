/*
 * Copies each text result, converted to a String, into the first name of the PersonalActivity's
 * profile; a null text throws NullPointerException.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

public final class FirstNameChangeListener implements CharSequenceCallback {
    private PersonalActivity activity;

    public FirstNameChangeListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final CharSequence charSequence) {
        PersonalActivity.getProfile(this.activity).setFirstName(charSequence.toString());
    }
}
