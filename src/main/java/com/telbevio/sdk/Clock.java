/*
 * Static helpers that return the device's default time zone and a new Date holding the current
 * time.
 */
package com.telbevio.sdk;

import java.util.Date;
import java.util.TimeZone;

public final class Clock {
	
	private static Clock	INSTANCE	= new Clock();

	public static TimeZone getDefaultTimeZone() {
		return TimeZone.getDefault();
	}

	public static Date getCurrentDate() {
		return new Date();
	}
}
