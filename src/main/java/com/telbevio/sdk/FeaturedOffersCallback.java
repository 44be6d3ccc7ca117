/*
 * Handles the result of the featured-offers request. On success it hides the loading view, clears
 * the offers container and inflates one "offer" card per offer in response order. Each card gets
 * the title, click price, text color and thumbnail. All cards share one click listener and are
 * told apart by view id. The loop stops early if the fragment has lost its activity, and cards
 * already added stay. On failure it hides the loading view and shows the server error with the
 * stored context.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telbevio.sdk.fragment.FeaturedRewardsFragment;

import java.util.ArrayList;

public final class FeaturedOffersCallback implements RequestCallback {
    private FeaturedRewardsFragment fragment;
    private final Context context;

    public FeaturedOffersCallback(FeaturedRewardsFragment frag, Context ctx) {
        this.fragment = frag;
        this.context = ctx;
    }

    @Override
    public final void onSuccess(BaseResponse resp) {
        Log.d("ZRMainActivity", "featured offers загружены успешно");
        FeaturedRewardsFragment.getLoadingView(this.fragment).setVisibility(View.INVISIBLE);
        // Clearing first keeps a repeated successful load from duplicating cards. An empty offer
        // list leaves the container empty.
        FeaturedRewardsFragment.getOffersLayout(this.fragment).removeAllViews();
        PlainServerResponse sr = (PlainServerResponse) resp;
        ArrayList<Offer> offers = sr.getOffers();
        // The layout id is looked up by name at runtime, once before the loop.
        int layoutId = SdkUtils.getAppResourceId(context, "layout", "offer");
        OfferViewIdClickListener clickListener = new OfferViewIdClickListener((byte) 0);

        for (Offer offer: offers) {
        	// Checked on every card, because the fragment can detach while the loop runs.
        	Activity activity = fragment.getActivity();
        	if (activity == null)
        		break;
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated without a parent, so the root's layout attributes from XML are not applied
            // until addView gives it the container's defaults.
            LinearLayout item = (LinearLayout) inflater.inflate(layoutId, null);
            // The view id carries the offer id that OfferViewIdClickListener puts into the intent.
            item.setId(offer.id);
            item.setOnClickListener(clickListener);
            // Whether a session exists is fixed when each holder is built.
            OfferCardViewHolder holder = new OfferCardViewHolder(item, ZeeSdk.hasSession());
            String title = offer.title;
            int color = FeaturedRewardsFragment.getTextColor(this.fragment);

            holder.titleView.setText(title);
            holder.titleView.setTextColor(color);

            int clickPrice = offer.clickPrice;
            color = FeaturedRewardsFragment.getTextColor(this.fragment);
            // Shown as plain decimal text; a click price of 150 displays as "150".
            holder.costView.setText(String.valueOf(clickPrice));
            holder.costView.setTextColor(color);
            holder.currencyView.setTextColor(color);

            holder.setImageUrl(offer.thumbnailUrl);
            holder.offerId = offer.id;

            FeaturedRewardsFragment.getOffersLayout(this.fragment).addView(item);
        }
    }

    @Override
    public final void onFailure(BaseResponse errResp) {
        FeaturedRewardsFragment.getLoadingView(fragment).setVisibility(View.INVISIBLE);
        ErrorMessages.showError(errResp.getErrorCode(), errResp.getErrorText(), context);
    }
}
