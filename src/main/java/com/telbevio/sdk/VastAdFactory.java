/*
 * Builds a new VastAd through a static singleton on each create call.
 */
package com.telbevio.sdk;

public final class VastAdFactory {
	private static VastAdFactory INSTANCE = new VastAdFactory();
	
	public static VastAd create() {
		return INSTANCE.createVastAd();
	}
	
	VastAd createVastAd() {
		return new VastAd();
	}
}
