/*
 * Fills EntryActivity's game slider when the game list request succeeds, and hides the progress
 * bar in both outcomes. Each GameBanner in the GraphicResponse becomes a GameItemView, and all of
 * them share one GameClickHandler; a failure shows an error message instead.
 */
package com.telbevio.sdk;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbevio.sdk.activity.EntryActivity;

public final class EntryListLoader implements RequestCallback {

    final EntryActivity activity;
    private final ProgressBar progressBar;

    public EntryListLoader(EntryActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        
        LinearLayout sliderLayout = (LinearLayout) activity.findViewById(SdkUtils.getIdResourceId(activity, "mainGameSlider"));
        // Clears earlier items first, so a repeated successful load replaces the slider contents
        // instead of appending duplicates.
        sliderLayout.removeAllViews();
        
        GraphicResponse graphicResponse = (GraphicResponse) response;
        
        GameClickHandler handler = new GameClickHandler(this);
        
        for (GameBanner game : graphicResponse.getBanners()) {
            GameItemView view = new GameItemView(activity, game);
            view.listener = handler;
            sliderLayout.addView(view.view);
        }
    }

    @Override
    public final void onFailure(BaseResponse response) {
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity);
    }
}
