/*
 * Applies a language picked in the language dialog.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

final class LanguageSelectionHandler implements Callback {
    private LanguageClickListener owner;

    LanguageSelectionHandler(final LanguageClickListener languageClickListener) {
        this.owner = languageClickListener;
    }

    @Override
    public final void onItemSelected(final Object obj) {
        final var index = (Integer) obj;
        final var currentIndex = PersonalActivity.getProfile(this.owner.activity).getLanguageIndex();
        // Only a non-null index that differs from the current one acts. It updates the profile
        // index and the language view, then asks the activity to change the language using the
        // item's id.
        if (index != null && currentIndex != index) {
            PersonalActivity.getProfile(this.owner.activity).setLanguageIndex(index);
            final var item = (Item) PersonalActivity.getLanguages(this.owner.activity).get(index);
            PersonalActivity.getLanguageView(this.owner.activity).setText(item.toString());
            PersonalActivity.changeLanguage(this.owner.activity, item.id);
        }
    }
}
