package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Expects a Pair<Boolean, Integer>. Only the flag is read; when true, the toggle menu hides and
 * the fragment refreshes.
 */
public final class TopMenuPairCallback implements Callback {
    private TopMenuFragment fragment;
	
    public TopMenuPairCallback(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void call(Object data) {
		@SuppressWarnings("unchecked")
        Pair<Boolean, Integer> targetData = (Pair<Boolean, Integer>) data;

        if (targetData.first) {
            TopMenuFragment.getToggleMenu(this.fragment).hide();
            TopMenuFragment.refresh(this.fragment);
        }
	}
}
