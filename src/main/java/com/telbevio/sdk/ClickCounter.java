package com.telbevio.sdk;

/**
 * Click state read by DeveloperZoneClickListener.
 */
public final class ClickCounter {

	long	lastClick	= 0;
	/**
	 * Replaced in every constructor, so this 10 is never observed.
	 */
	int		count		= 10;

	private ClickCounter(final long last, final int cnt) {
		this.lastClick = last;
		this.count = cnt;
	}

	// The count argument is ignored; counting always starts at zero.
	public ClickCounter(final long last, final int cnt, final byte unused) {
		this(last, 0);
	}
}
