/*
 * Backs an endless list of Offer cards built from the offer_large layout, which is looked up by
 * name. Each row's child views are found once and kept in an OfferViewHolder stored as the view's
 * tag, so recycled rows skip the lookups. When the last row is drawn and the end flag is unset,
 * the callback receives the current count so more offers can be fetched; addOffers then appends
 * the next batch.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telbevio.sdk.ui.OfferDiscount;
import com.telbevio.sdk.ui.ZeeImageView;

import java.util.List;

public final class OfferAdapter extends ArrayAdapter<Offer> {

    private Callback<Integer> callback;
    private boolean endReached;
    private LayoutInflater inflater;
    private int layoutId;
    private int descriptionId;
    private int discountId;
    private int titleId;
    private int costId;
    private int imageId;

    public OfferAdapter(Context context) {
        super(context, 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = SdkUtils.getAppResourceId(context, "layout", "offer_large");
        descriptionId = SdkUtils.getAppResourceId(context, "id", "offerDescription");
        discountId = SdkUtils.getAppResourceId(context, "id", "offerDiscount");
        titleId = SdkUtils.getAppResourceId(context, "id", "offer_title");
        costId = SdkUtils.getAppResourceId(context, "id", "offer_cost");
        imageId = SdkUtils.getAppResourceId(context, "id", "offerImage");
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        OfferViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching to it, so the root's layout params
            // from the layout file are kept.
            view = inflater.inflate(layoutId, parent, false);
            holder = new OfferViewHolder();
            holder.description = (TextView) view.findViewById(descriptionId);
            holder.discount = (OfferDiscount) view.findViewById(discountId);
            holder.title = (TextView) view.findViewById(titleId);
            holder.cost = (TextView) view.findViewById(costId);
            holder.image = (ZeeImageView) view.findViewById(imageId);
            view.setTag(holder);
        } else {
            // A recycled view must carry the holder set in the branch above.
            holder = (OfferViewHolder) view.getTag();
        }

        final Offer item = getItem(position);

        holder.title.setText(item.title);
        // The description view shows the offer's start date.
        holder.description.setText(item.startDate);
        holder.discount.setDiscount(item.discountCount, item.salePrice, item.discountPercent, item.dailyMinimum, item.customSubtitle);
        holder.cost.setText(String.valueOf(item.clickPrice));
        holder.image.setImgUrl(item.thumbnailUrl);

        // A callback must be set before the last row is drawn while endReached is false. Example:
        // with 20 offers, drawing position 19 passes 20, the number already held.
        if (!endReached && position == getCount() - 1) {
            callback.onResult(Integer.valueOf(getCount()));
        }

        return view;
    }

    public final void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public final void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    /**
     * Each add goes through ArrayAdapter, and the final notify refreshes the list.
     */
    public final void addOffers(List<Offer> items) {
        for (Offer item : items) {
            add(item);
        }

        notifyDataSetChanged();
    }
}
