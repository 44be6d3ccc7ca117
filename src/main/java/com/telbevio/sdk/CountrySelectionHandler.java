/*
 * Applies a country picked in the country dialog to the profile and to both the country and city
 * views.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class CountrySelectionHandler implements Callback {
    private CountryClickListener owner;

    CountrySelectionHandler(final CountryClickListener countryClickListener) {
        this.owner = countryClickListener;
    }

    @Override
    public final void onItemSelected(final Object obj) {
        final var i = (Integer) obj;
        final var currentIndex = PersonalActivity.getProfile(this.owner.activity).getCountryIndex();
        // Picking the current country again is ignored, so a city that is already chosen stays as
        // it is.
        if (i != null && currentIndex != i) {
            final var country = (CategoryGroup) PersonalActivity.getCountries(this.owner.activity).get(i);
            PersonalActivity.getProfile(this.owner.activity).setCountryIndex(i);
            // A new country resets the city to index 0 and to Category.NONE, in the profile and in
            // the city view, because the old city came from another country's list.
            PersonalActivity.getProfile(this.owner.activity).setCityIndex(0);
            PersonalActivity.getProfile(this.owner.activity).setCountryId(country.getCode());
            PersonalActivity.getProfile(this.owner.activity).setCityId(Category.NONE.getCode());
            PersonalActivity.getCountryView(this.owner.activity).setText(country.toString());
            PersonalActivity.getCityView(this.owner.activity).setText(Category.NONE.getName());
        }
    }
}
