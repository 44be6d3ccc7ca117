/*
 * Copies each text result, converted to a String, into the last name of the PersonalActivity's
 * profile; a null text throws NullPointerException.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LastNameChangeListener implements CharSequenceCallback {
    private PersonalActivity activity;

    public LastNameChangeListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final CharSequence charSequence) {
        PersonalActivity.getProfile(this.activity).setLastName(charSequence.toString());
    }
}
