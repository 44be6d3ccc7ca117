/*
 * Shows a single-choice dialog of the cities of the profile's selected country, with the profile's
 * city index checked. The choice goes to CitySelectionHandler, which applies it.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class CityClickListener implements View.OnClickListener {
    PersonalActivity activity;

    public CityClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing opens while the countries are not loaded or while the selected country has no
        // cities. The country is found by the profile's country index, so that index must lie
        // within the country list.
        if (PersonalActivity.getCountries(this.activity) == null || ((CategoryGroup) PersonalActivity.getCountries(this.activity).get(PersonalActivity.getProfile(this.activity).getCountryIndex())).getItems().size() <= 0)
            return;
        final var cityTitles = ((CategoryGroup) PersonalActivity.getCountries(this.activity).get(PersonalActivity.getProfile(this.activity).getCountryIndex())).getItems().getTitles();
        final var ctx = PersonalActivity.getContext(this.activity);
        SdkUtils.showSingleChoiceDialog(ctx, SdkUtils.getAppResourceId(ctx, "string", "personal_city_spinner"), cityTitles,
                PersonalActivity.getProfile(this.activity).getCityIndex(), new CitySelectionHandler(this));
    }
}
