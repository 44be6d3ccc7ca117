/*
 * Callback that, when given Boolean true, hides the fragment's expand menu and then refreshes the
 * fragment; false leaves both as they are.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.fragment.TopMenuFragment;

public final class TopMenuBooleanCallback implements Callback {
    private TopMenuFragment fragment;
	
    public TopMenuBooleanCallback(TopMenuFragment frag) {
    	this.fragment = frag;
    }
    
	@Override
	public final void call(Object data) {
        // Any data other than a Boolean throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        Boolean target = (Boolean) data;

        if (target) {
            TopMenuFragment.getExpandMenu(this.fragment).hide();
            TopMenuFragment.refresh(this.fragment);
        }
	}
}
