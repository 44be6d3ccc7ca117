/*
 * Click listener bound to a TopMenuFragment that checks on each click whether the fragment's
 * action listener is null.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

public final class TopMenuActionListener implements View.OnClickListener {
	private TopMenuFragment fragment;
	
    public TopMenuActionListener(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void onClick(View v) {
        if (TopMenuFragment.getActionListener(this.fragment) != null) {
            TopMenuFragment.getActionListener(this.fragment);
        }
	}
}
