package com.telbevio.sdk;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telbevio.sdk.ui.Flyer;

/**
 * Second half of a card flip: swaps front and back views at the 90 degree edge-on point, then
 * rotates the container the rest of the way.
 */
public final class FlyerFlipRunnable implements Runnable
{
	private Flyer flyer;
	
	private FlyerFlipRunnable(Flyer flyer)
	{
		this.flyer = flyer;
	}

	FlyerFlipRunnable(Flyer flyer, byte b)
	{
		this(flyer);
	}

	@Override
	public final void run()
	{
		// Compute the center of the container
		final float centerX = Flyer.getFlyerContainer(flyer).getWidth() / 2.0f;
		final float centerY = Flyer.getFlyerContainer(flyer).getHeight() / 2.0f;
		RotationAnimation rotation;
 
		// The swap happens while the container is edge-on, so the hidden side appears only as it
		// turns toward the viewer.
		if (Flyer.getFrontView(flyer).getVisibility() != View.VISIBLE)
		{
			Flyer.getBackView(flyer).setVisibility(View.GONE);
			Flyer.getFrontView(flyer).setVisibility(View.VISIBLE);
			Flyer.getFrontView(flyer).requestFocus();
 
			// Create a new animation instance with the appropriate parameters
			rotation = new RotationAnimation(90, 0, centerX, centerY, 310.0f, false);
		}
		else
		{
			Flyer.getFrontView(flyer).setVisibility(View.GONE);
			Flyer.getBackView(flyer).setVisibility(View.VISIBLE);
			Flyer.getBackView(flyer).requestFocus();
			
			// Create a new animation instance with the appropriate parameters
			rotation = new RotationAnimation(90, 180, centerX, centerY, 310.0f, false);
		}
 
		// 500 ms with deceleration; fill-after keeps the final angle instead of snapping back to
		// the start pose.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
 
		Flyer.getFlyerContainer(flyer).startAnimation(rotation); // Start the animation of the content container
	}
}
