/*
 * Animation listener that toggles a PendingImageView's placeholder. It is shown when the animation
 * starts and hidden on each step and loop. A step also calls startLoading, while a loop only
 * redraws the view.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.PendingImageView;

public final class PendingImageListener extends AnimationListener
{
	private PendingImageView view;
	
	private PendingImageListener(PendingImageView view)
	{
		this.view = view;
	}

	public PendingImageListener(PendingImageView view, byte b)
	{
		this(view);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		PendingImageView.getPlaceholder(view).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStep(AnimationFrame frame)
	{
		PendingImageView.getPlaceholder(view).setVisibility(View.INVISIBLE);
		view.startLoading();
		super.onStep(frame);
	}
	
	@Override
	public final void onLoop(int x, int y)
	{
		PendingImageView.getPlaceholder(view).setVisibility(View.INVISIBLE);
		view.invalidate();
		super.onLoop(x, y);
	}
}
