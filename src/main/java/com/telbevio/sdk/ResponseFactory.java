package com.telbevio.sdk;

public final class ResponseFactory {

    private static ResponseFactory instance = new ResponseFactory();

	/**
	 * Pairs a target object with a method name in a MethodInvoker.
	 */
	public static MethodInvoker wrap(Object target, String method) {
		return new MethodInvoker(target, method);
	}

}
