/*
 * Switches the fragment's expand menu: it is shown through the fragment when GONE and hidden
 * otherwise.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

public final class TopMenuExpandListener implements View.OnClickListener {
	private TopMenuFragment fragment;
	
    public TopMenuExpandListener(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void onClick(View v) {
        // Only GONE counts as closed, so an INVISIBLE menu is hidden again on click.
        if (TopMenuFragment.getExpandMenu(this.fragment).getVisibility() == View.GONE) {
            this.fragment.showExpandMenu();
        } else {
            this.fragment.hideExpandMenu();
        }
	}
}
