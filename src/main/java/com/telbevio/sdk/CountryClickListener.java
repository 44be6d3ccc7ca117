/*
 * Opens a single-choice dialog of all country titles, with the profile's current country checked,
 * and passes the pick to CountrySelectionHandler. The click is ignored until the country list
 * exists.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class CountryClickListener implements View.OnClickListener {
    PersonalActivity activity;

    public CountryClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (PersonalActivity.getCountries(this.activity) != null) {
            final var ctx = PersonalActivity.getContext(this.activity);
            SdkUtils.showSingleChoiceDialog(ctx,
                    SdkUtils.getAppResourceId(ctx, "string", "personal_country"),
                    PersonalActivity.getCountries(this.activity).getTitles(), PersonalActivity.getProfile(this.activity).getCountryIndex(),
                    new CountrySelectionHandler(this));
        }
    }
}
