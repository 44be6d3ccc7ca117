/*
 * Creates the SessionManager for an ad view through a replaceable static factory instance, so a
 * subclass installed with setInstance changes what create returns.
 */
package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.external.mobileads.MoPubView;

public class AdProviderFactory {
	
	private static AdProviderFactory instance = new AdProviderFactory();
	
	@Deprecated
	public static void setInstance(AdProviderFactory factory) {
		instance = factory;
	}
	
	public static SessionManager create(Context context, MoPubView host) {
		return instance.createProvider(context, host);
	}
	
	protected SessionManager createProvider(Context context, MoPubView host) {
		return new SessionManager(context, host);
	}
}
