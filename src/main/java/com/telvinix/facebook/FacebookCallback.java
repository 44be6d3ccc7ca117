/*
 * Receives Facebook results from Java code in this package and hands them to native methods
 * implemented outside Java; each handler passes its arguments on unchanged, except onLoginFail,
 * which does nothing.
 */
package com.telvinix.facebook;

import java.util.Map;

public class FacebookCallback 
{
	void onMessageShared(int code, String message) 
	{
		onFacebookShared(code, message);
	}

	/**
	 * Being native, its body must come from a loaded native library; calling it before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void onFacebookShared(int code, String message);

	void onLoginFail() 
	{
	}

	void onLoginSuccessful(Map<String,String> facebookIdentity, String userId) 
	{		
		OnLoginSuccessful(facebookIdentity, userId);		
	}
	
	void onLogoutSuccessful(String userId)
	{
		OnLogoutSuccessful(userId);
	}

	void onRequestsSent(Object[] requestIds, String recipientIds, String message) 
	{		
		OnRequestsSent(requestIds, recipientIds, message);
	}

	public static native void OnLoginSuccessful(Map<String,String> facebookIdentity, String userId);
	public static native void OnLogoutSuccessful(String userId);
	public static native void OnRequestsSent(Object[] requestIds, String recipientIds, String message);
}
