/*
 * Applies a city chosen in the city dialog: it stores the city's index and code in the profile and
 * shows the city's name in the city view.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class CitySelectionHandler implements Callback {
    private CityClickListener owner;

    CitySelectionHandler(final CityClickListener cityClickListener) {
        this.owner = cityClickListener;
    }

    @Override
    public final void onItemSelected(final Object obj) {
        final var i = (Integer) obj;
        // A null choice changes nothing. The index is looked up among the items of the country at
        // the profile's current country index, so it must lie within that country's city list.
        if (i != null) {
            PersonalActivity.getProfile(this.owner.activity).setCityIndex(i);
            PersonalActivity.getProfile(this.owner.activity).setCityId(((Category) ((CategoryGroup) PersonalActivity.getCountries(this.owner.activity).get(PersonalActivity.getProfile(this.owner.activity).getCountryIndex())).getItems().get(i.intValue())).getCode());
            PersonalActivity.getCityView(this.owner.activity).setText(((Category) ((CategoryGroup) PersonalActivity.getCountries(this.owner.activity).get(PersonalActivity.getProfile(this.owner.activity).getCountryIndex())).getItems().get(i)).toString());
        }
    }
}
