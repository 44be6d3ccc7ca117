/*
 * Sets the profile gender to 0 only when its button becomes checked; unchecking writes nothing, so
 * the value changes again only when another listener, such as the one writing 1, fires.
 */
package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.activity.PersonalActivity;

public final class GenderFemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private PersonalActivity activity;

    public GenderFemaleCheckListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            PersonalActivity.getProfile(this.activity).setGender(0);
        }
    }
}
