/*
 * Instantiates a CustomAdView subclass by reflection from its fully qualified class name, through
 * a static singleton.
 */
package com.telbevio.sdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveViewFactory {
    private static ReflectiveViewFactory INSTANCE = new ReflectiveViewFactory();
    public static CustomAdView create(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        return INSTANCE.createAdView(className);
    }
    
    CustomAdView createAdView(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Class<? extends CustomAdView> clazz;
        // asSubclass throws ClassCastException when the named class is not a CustomAdView, so
        // nothing is constructed in that case.
        clazz = Class.forName(className).asSubclass(CustomAdView.class);
        Constructor<? extends CustomAdView> constructor = clazz.getDeclaredConstructor();
        // Allows a private no-argument constructor to be used; a class without a no-argument
        // constructor fails at getDeclaredConstructor with NoSuchMethodException.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
