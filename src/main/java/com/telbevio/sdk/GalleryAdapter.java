/*
 * Shows each MediaItem as a PendingImageView that loads the item's URL, center-cropped and sized
 * to the dimensions last passed to setItems. A recycled view is reused when one is given, and each
 * view's tag holds its item's id.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telbevio.sdk.ui.PendingImageView;

import java.util.List;

public final class GalleryAdapter extends ArrayAdapter<MediaItem> {
    /**
     * The width and height applied to every view; both stay zero until setItems is first called.
     */
    private int itemWidth;
    private int itemHeight;

    public GalleryAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // The cast expects any recycled view to be a PendingImageView made by this adapter.
        PendingImageView view = (PendingImageView) convertView;
        final MediaItem item = getItem(position);

        if (view == null) {
            view = new PendingImageView(context);
        }

        view.setImgUrl(item.getUrl());
        view.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(item.getId());

        return view;
    }

    /**
     * Replaces the adapter's items with the items specified.
     *
     * @param items  Collection of items to be added.
     * @param width  Width of every view.
     * @param height Height of every view.
     */
    public final void setItems(List<MediaItem> items, int width, int height) {
        clear();

        // Set before the items are added, so every view built for the new list gets the new size.
        itemWidth = width;
        itemHeight = height;

        for (MediaItem item : items) {
            add(item);
        }
        notifyDataSetChanged();
    }
}
