package com.telvinix;

/**
 * Lets the tools hand work to the UI thread or to the game thread.
 */
public interface PostCallback
{
	void postToMainThread(Runnable runnable);

	void postToGameThread(Runnable runnable);
}
