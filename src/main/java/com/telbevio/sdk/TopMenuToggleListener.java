package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Shows the toggle menu only when it is GONE. INVISIBLE counts as shown and hides it.
 */
public final class TopMenuToggleListener implements View.OnClickListener {
	private TopMenuFragment fragment;
	
    public TopMenuToggleListener(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void onClick(View v) {
        if (TopMenuFragment.getToggleMenu(this.fragment).getVisibility() == View.GONE) {
            this.fragment.showToggleMenu();
        } else {
            this.fragment.hideToggleMenu();
        }
	}
}
