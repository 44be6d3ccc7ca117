/*
 * Opens the single-choice language dialog with the profile's language index checked, and passes
 * the pick to LanguageSelectionHandler.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LanguageClickListener implements View.OnClickListener {
    PersonalActivity activity;

    public LanguageClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // With no language list loaded the dialog still opens, but it has no rows, so no selection
        // can be made.
        final var strings = PersonalActivity.getLanguages(this.activity) != null ?
                PersonalActivity.getLanguages(this.activity).getTitles() :
                new String[0];
        final var ctx = PersonalActivity.getContext(this.activity);
        SdkUtils.showSingleChoiceDialog(ctx,
                SdkUtils.getAppResourceId(ctx, "string", "personal_language"),
                strings, PersonalActivity.getProfile(this.activity).getLanguageIndex(),
                new LanguageSelectionHandler(this));
    }
}
