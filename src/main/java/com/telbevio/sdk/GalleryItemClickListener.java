/*
 * Opens SingleOfferActivity for the tapped gallery item. The item's offer id is passed as the
 * "OFFER_ID" extra, read from the fragment's adapter at the clicked position.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.activity.SingleOfferActivity;
import com.telbevio.sdk.fragment.ZeeGalleryFragment;

public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private ZeeGalleryFragment fragment;
	
    public GalleryItemClickListener(ZeeGalleryFragment frag, Context context) {
    	this.fragment = frag;
    	this.context = context;
    }
    
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.context, SingleOfferActivity.class);
        // The clicked position indexes the same adapter the gallery shows, so it picks the tapped
        // banner's offer.
        intent.putExtra("OFFER_ID", Integer.valueOf(ZeeGalleryFragment.getGalleryAdapter(this.fragment).getItem(position).getOfferId()));
        // Started through the fragment rather than through the stored context.
        this.fragment.startActivity(intent);
    }
}
