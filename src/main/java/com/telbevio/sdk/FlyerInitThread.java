/*
 * Background thread whose run builds the Flyer's card with Flyer.createCard and stores it with
 * Flyer.setCard, off the thread that started it.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerInitThread extends Thread
{
	private Flyer flyer;
	
	private FlyerInitThread(Flyer flyer)
	{
		this.flyer = flyer;
	}

	public FlyerInitThread(Flyer flyer, byte b)
	{
		this(flyer);
	}

	@Override
	public final void run()
	{
		Flyer.setCard(flyer, Flyer.createCard(flyer));
	}
}
