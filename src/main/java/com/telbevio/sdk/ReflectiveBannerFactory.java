/*
 * Instantiates a CustomBanner subclass by reflection from its fully qualified class name, through
 * a static singleton.
 */
package com.telbevio.sdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveBannerFactory {
	private static ReflectiveBannerFactory INSTANCE = new ReflectiveBannerFactory();
	
	public static CustomBanner create(String className) throws ClassNotFoundException,
	    IllegalAccessException, InstantiationException, NoSuchMethodException,
	    InvocationTargetException {
	return INSTANCE.createCustomBanner(className);
    }
	
	CustomBanner createCustomBanner(String className) throws ClassNotFoundException,
	    IllegalAccessException, InstantiationException, NoSuchMethodException,
	    InvocationTargetException {

	Class<? extends CustomBanner> clazz;
	// asSubclass throws ClassCastException when the named class is not a CustomBanner, before any
	// instance is made.
	clazz = Class.forName(className).asSubclass(CustomBanner.class);
	Constructor<? extends CustomBanner> constructor = clazz.getDeclaredConstructor();
	// Allows a private no-argument constructor to be used; a class without a no-argument
	// constructor fails earlier with NoSuchMethodException.
	constructor.setAccessible(true);
	return constructor.newInstance();
    }
}
