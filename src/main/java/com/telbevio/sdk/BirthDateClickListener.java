package com.telbevio.sdk;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

import java.util.Calendar;

/**
 * Opens a date picker starting at the stored birth date, or today if none is set.
 */
public final class BirthDateClickListener implements View.OnClickListener {
    PersonalActivity activity;

    public BirthDateClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        var instance = Calendar.getInstance();
        final var birthDate = PersonalActivity.getProfile(this.activity).getBirthDate();
        if (birthDate != null) {
            instance.setTimeInMillis(birthDate);
        }
        final var instance2 = Calendar.getInstance();
        // Field 1 is YEAR: the latest pickable date is 16 years before today.
        instance2.add(1, -16);
        final var ctx = PersonalActivity.getContext(this.activity);
        final var timeInMillis = instance2.getTimeInMillis();
        final var datePickedCallback = new DatePickedCallback(this);
        // Calendar.getInstance never returns null, so this branch does not run.
        if (instance == null) {
            instance = Calendar.getInstance();
        }
        // Fields 1, 2, 5 are YEAR, MONTH (from 0) and DAY_OF_MONTH, the form DatePickerDialog
        // expects.
        final var year = instance.get(1);
        final var month = instance.get(2);
        final var day = instance.get(5);
        final Dialog dialog = new DatePickerDialog(ctx, new DatePickerListener(datePickedCallback), year, month, day);
        // setMaxDate exists from API 11; older devices get no upper limit.
        if (Build.VERSION.SDK_INT >= 11) {
            ((DatePickerDialog) dialog).getDatePicker().setMaxDate(timeInMillis);
        }
        dialog.show();
    }
}
