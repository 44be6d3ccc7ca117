/*
 * Passes tweet-sent events on to native code; authentication events do nothing.
 */
package com.telvinix.twitter;

public class TwitterWrapperCallback
{
	public void onTweetSend(int code, String toolID)
	{
		onTweet(code, toolID);
	}
	
	public void onAuthenticate()
	{
	}
	
	public native static void onTweet(int code, String toolID);
}
