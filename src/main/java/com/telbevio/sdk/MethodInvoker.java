/*
 * Reflection helper that collects a method name, a receiver or static class, and an ordered list
 * of typed arguments. invoke then finds the method with SdkUtils.findDeclaredMethod and calls it.
 * The class also has two static blank-string checks.
 */
package com.telbevio.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodInvoker
{

	// --------------------------------------
	// isBlank() and isNotBlank
	// --------------------------------------

	public static boolean isBlank(String input)
	{
		// Null counts as blank, and so does any string that is empty after trimming, such as "
		// ".
		if (input == null)
		{
			return true;
		}
		else
		{
			return (input.trim().length() == 0);
		}
	}

	public static boolean isNotBlank(String input)
	{
		return !isBlank(input);
	}

	// --------------------------------------
	// Main class
	// --------------------------------------

	private boolean staticCall;
	/**
	 * Set from the target's runtime class, or replaced by setStaticTarget; it is null for a null
	 * target with no static class set.
	 */
	private Class<?> targetClass;
	private final Object target;
	private final String methodName;
	private List<Class<?>> parameterTypes;
	private List<Object> parameterValues;

	@SuppressWarnings("rawtypes")
    public MethodInvoker(Object target, String methodName)
	{
		this.target = target;
		this.methodName = methodName;
		this.parameterTypes = new ArrayList<Class<?>>();
		this.parameterValues = new ArrayList<Object>();
		
		if (target != null)
		{
			targetClass = target.getClass();
		}
		else
		{
			targetClass = null;
		}
	}

	/**
	 * The lookup uses the declared type, not the value's class, so null values work and
	 * addParameter(int.class, 5) matches an int parameter; the call order sets the argument order.
	 */
	public final <T> MethodInvoker addParameter(Class<T> type, T value)
	{
		parameterTypes.add(type);
		parameterValues.add(value);
		return this;
	}
	
	public final MethodInvoker setStaticTarget(Class<?> staticClass)
	{
		// From now on invoke passes a null receiver, so the method found on staticClass has to be
		// static.
		staticCall = true;
		targetClass = staticClass;
		return this;
	}

	@SuppressWarnings("rawtypes")
    public final Object invoke() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		Class[] types = new Class[parameterTypes.size()];
		types = parameterTypes.toArray(types);
		Object[] values = parameterValues.toArray();
		// Exceptions thrown by the called method itself come back wrapped in
		// InvocationTargetException.
		final Method method = SdkUtils.findDeclaredMethod(targetClass, methodName, types);
		if (staticCall)
		{
			return method.invoke(null, values);
		}
		else
		{
			return method.invoke(target, values);
		}
	}
}
