/*
 * Animation listener that drives an ImageFlipper through its handler. Every step posts message 2
 * at once with no arguments. Every loop posts message 2 one second later, carrying the loop's x
 * and y and the RoundImageView.
 */
package com.telbevio.sdk;

import android.os.Message;

import com.telbevio.sdk.ui.ImageFlipper;
import com.telbevio.sdk.ui.RoundImageView;

public final class ImageFlipperAnimationListener extends AnimationListener
{
	private final RoundImageView view;
	private ImageFlipper flipper;
	
	public ImageFlipperAnimationListener(ImageFlipper flipper, RoundImageView view)
	{
		this.flipper = flipper;
		this.view = view;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStep(AnimationFrame frame)
	{
		Message msg = ImageFlipper.getHandler(flipper).obtainMessage(2);
		ImageFlipper.getHandler(flipper).sendMessage(msg);
		super.onStep(frame);
	}
	
	/**
	 * Unlike the step message, this one fills arg1, arg2 and obj, so only loop messages carry the
	 * coordinates and the view.
	 */
	@Override
	public final void onLoop(int x, int y)
	{
		Message msg = ImageFlipper.getHandler(flipper).obtainMessage(2);
		msg.arg1 = x;
		msg.arg2 = y;
		msg.obj = view;
		ImageFlipper.getHandler(flipper).sendMessageDelayed(msg, 1000);
		super.onLoop(x, y);
	}
}
