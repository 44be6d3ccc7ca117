package com.telbevio.sdk;

/** Runnable that is given the clicked link's URL before it runs. */
public abstract class Task implements Runnable {
	/**
	 * ClickableLinkSpan sets this just before starting the task on a new thread.
	 */
	public String url;
}
