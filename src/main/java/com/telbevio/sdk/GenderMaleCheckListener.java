/*
 * Sets the profile gender to 1 only when its button becomes checked; an uncheck is ignored, so the
 * stored value stays until a listener such as the one writing 0 fires.
 */
package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.activity.PersonalActivity;

public final class GenderMaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    private PersonalActivity activity;

    public GenderMaleCheckListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            PersonalActivity.getProfile(this.activity).setGender(1);
        }
    }
}
