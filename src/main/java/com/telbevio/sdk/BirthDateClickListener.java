/*
 * Opens a date picker for the profile's birth date when its view is clicked. The picker starts at
 * the stored birth date, or at today when none is set, and its latest pickable date is capped. The
 * picked date reaches a DatePickedCallback through DatePickerListener.
 */
package com.telbevio.sdk;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

public final class BirthDateClickListener implements View.OnClickListener {
    PersonalActivity activity;

    public BirthDateClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        var startDate = Calendar.getInstance();
        final var birthDate = PersonalActivity.getProfile(this.activity).getBirthDate();
        if (birthDate != null) {
            // The stored birth date is read as epoch milliseconds.
            startDate.setTimeInMillis(birthDate);
        }
        final var maxDate = Calendar.getInstance();
        // The latest pickable date is 16 years before today.
        maxDate.add(Calendar.YEAR, -16);
        final var ctx = PersonalActivity.getContext(this.activity);
        // The cap is taken as milliseconds so that it can be passed to setMaxDate below.
        final var timeInMillis = maxDate.getTimeInMillis();
        final var datePickedCallback = new DatePickedCallback(this);
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }
        // The month counts from 0, the form DatePickerDialog expects.
        final var year = startDate.get(Calendar.YEAR);
        final var month = startDate.get(Calendar.MONTH);
        final var day = startDate.get(Calendar.DAY_OF_MONTH);
        final Dialog dialog = new DatePickerDialog(ctx, new DatePickerListener(datePickedCallback), year, month, day);
        // setMaxDate exists only from Honeycomb on, so older systems show the picker without the
        // cap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ((DatePickerDialog) dialog).getDatePicker().setMaxDate(timeInMillis);
        }
        dialog.show();
    }
}
