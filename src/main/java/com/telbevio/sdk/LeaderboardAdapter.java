/*
 * Backs an ever-growing leaderboard list of Venue rows; each row shows an image from the venue's
 * address, its name and its position. The layout and view ids are looked up by name in the app's
 * resources, once, in the constructor. Items are only appended through addItems, and setEndReached
 * controls whether reaching the last row still asks the callback for more.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.sdk.ui.ZeeImageView;

import java.util.ArrayList;
import java.util.List;

final public class LeaderboardAdapter extends BaseAdapter {

    private List<Venue> items;
    private Callback<Integer> callback;
    private boolean endReached;

    private LayoutInflater inflater;

    private int layoutId;

    private int imageId;
    /**
     * These row fields are overwritten by every getView call, so they hold only the last row
     * drawn, not one set per row.
     */
    private ZeeImageView image = null;

    private int nameId;
    private TextView name = null;

    private int pointsId;
    private TextView points = null;

    private View itemView = null;

    private Venue current = null;


    public LeaderboardAdapter(Activity activity) {
        items = new ArrayList<Venue>();

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = SdkUtils.getAppResourceId(activity, "layout", "leaderboard_item");

        imageId = SdkUtils.getAppResourceId(activity, "id", "leaderboardItemImage");
        nameId = SdkUtils.getAppResourceId(activity, "id", "leaderboardItemName");
        pointsId = SdkUtils.getAppResourceId(activity, "id", "leaderboardItemPoints");
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always returns null, and getItemId always returns 0; rows can only be reached through
     * getView.
     */
    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            itemView = convertView;
        } else {
            // Inflated with no parent, so the layout_ attributes on the item layout's root are not
            // applied.
            itemView = inflater.inflate(layoutId, null);
        }

        current = items.get(position);
        // The three lookups run on every call, because no holder is kept in the view's tag.
        image = (ZeeImageView) itemView.findViewById(imageId);
        name = (TextView) itemView.findViewById(nameId);
        points = (TextView) itemView.findViewById(pointsId);

        image.setImgUrl(current.getAddress());
        name.setText(current.getName());
        points.setText(String.valueOf(current.getPosition()));

        // On the last row, while endReached is false, the callback is asked for the next page with
        // the current count; without a callback no page is asked for.
        if (!endReached && callback != null && position == items.size() - 1) {
            callback.onResult(Integer.valueOf(items.size()));
        }

        return itemView;
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    /**
     * Appends without any checks, so duplicates stay in the list. The refresh can draw the new
     * last row, which starts the next page request.
     */
    public void addItems(List<Venue> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }
}
