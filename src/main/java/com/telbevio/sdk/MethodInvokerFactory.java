/*
 * Each wrap call wraps the target and method name in a new MethodInvoker.
 */
package com.telbevio.sdk;

public final class MethodInvokerFactory {

    private static MethodInvokerFactory instance = new MethodInvokerFactory();

	public static MethodInvoker wrap(Object target, String method) {
		return new MethodInvoker(target, method);
	}

}
