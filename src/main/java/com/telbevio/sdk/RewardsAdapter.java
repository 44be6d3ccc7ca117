/*
 * Backs the user's paged reward list. Each Event row shows an image from its subtitle, its title,
 * its branch's n field and its capacity as points. The layout and view ids are found by name in
 * the constructor, and rows keep their views in a RewardViewHolder stored as the tag. Drawing the
 * last row while the end flag is unset passes the current count to the callback, and addItems
 * appends the next batch.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telbevio.sdk.locale.InflaterFactory;
import com.telbevio.sdk.ui.ZeeImageView;

import java.util.List;

/**
 * Адаптер списка наград пользователя.
 */
public final class RewardsAdapter extends ArrayAdapter<Event> {

    private Callback<Integer> callback;
    private boolean endReached;


    private LayoutInflater inflater;

    private int layoutId;

    private int imageId;

    private int nameId;

    private int brandId;

    private int pointsId;

    public RewardsAdapter(Context context) {
        super(context, 0);
        inflater = InflaterFactory.createInflater(context);
        layoutId = SdkUtils.getAppResourceId(context, "layout", "rewards_item");

        imageId = SdkUtils.getAppResourceId(context, "id", "rewardsItemImage");
        nameId = SdkUtils.getAppResourceId(context, "id", "rewardsItemName");
        brandId = SdkUtils.getAppResourceId(context, "id", "rewardsItemBrand");
        pointsId = SdkUtils.getAppResourceId(context, "id", "rewardsItemPoints");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the item layout's root are not
            // applied.
            convertView = inflater.inflate(layoutId, null);
            holder = new RewardViewHolder();
            // Setting the tag before the holder's fields are filled is harmless, because the tag
            // refers to the same holder object.
            convertView.setTag(holder);
            holder.image = (ZeeImageView) convertView.findViewById(imageId);
            holder.name = (TextView) convertView.findViewById(nameId);
            holder.brand = (TextView) convertView.findViewById(brandId);
            holder.points = (TextView) convertView.findViewById(pointsId);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        final Event current = getItem(position);

        holder.image.setImgUrl(current.getSubtitle());
        holder.name.setText(current.getTitle());
        holder.brand.setText(current.getBranch().n);
        holder.points.setText(String.valueOf(current.getCapacity()));

        // A callback must be set by this point. Example: with 14 rewards, drawing position 13
        // passes 14 to the callback.
        if (!endReached && position == getCount() - 1) {
            callback.onResult(Integer.valueOf(getCount()));
        }

        return convertView;
    }

    public final void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public final void addItems(List<Event> items) {
        for (Event item : items) {
            add(item);
        }

        notifyDataSetChanged();
    }
}
