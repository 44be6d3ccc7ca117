/*
 * Sends every click to the fragment's click callback as onViewClick(null), and does nothing when
 * no callback is set.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

public final class TopMenuDismissListener implements View.OnClickListener {
	private TopMenuFragment fragment;
	
    public TopMenuDismissListener(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void onClick(View v) {
        if (TopMenuFragment.getClickCallback(this.fragment) != null) {
            // Null is passed instead of the clicked view, so the callback cannot tell which view
            // was clicked.
            TopMenuFragment.getClickCallback(this.fragment).onViewClick(null);
        }
	}
}
