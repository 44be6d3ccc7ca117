/*
 * Takes the Calendar picked through the owning BirthDateClickListener, shows it formatted in the
 * activity's birth date view, and stores its epoch milliseconds in the profile cache.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

/**
 * @see BirthDateClickListener
 */
final class DatePickedCallback implements Callback {
    private BirthDateClickListener owner;

    DatePickedCallback(BirthDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        Calendar date = (Calendar) result;
        PersonalActivity.getBirthDateView(owner.activity).setText(DateFormatter.format(date.getTime()));
        PersonalActivity.getProfileCache(owner.activity).setBirthDate(date.getTimeInMillis());
    }
}
