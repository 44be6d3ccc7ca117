/*
 * Builds MraidView objects through a static singleton. create forwards the context, configuration,
 * view state, placement type and support options unchanged to createMraidView, which passes them
 * straight to the MraidView constructor.
 */
package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.external.mobileads.MraidView;

public final class MraidViewFactory {
	private static MraidViewFactory INSTANCE = new MraidViewFactory();
	
	public static MraidView create(Context context, AdConfiguration configuration,
            MraidViewState state, MraidPlacementType placement, MraidSupportOptions support) {
        return INSTANCE.createMraidView(context, configuration, state, placement, support);
    }
	
	MraidView createMraidView(Context context, AdConfiguration configuration,
            MraidViewState state, MraidPlacementType placement, MraidSupportOptions support) {
        return new MraidView(context, configuration, state, placement, support);
    }
}
