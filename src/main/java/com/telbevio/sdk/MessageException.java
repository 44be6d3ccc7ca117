/*
 * An unchecked exception that stores its message in its own field and returns exactly that from
 * getMessage.
 */
package com.telbevio.sdk;

public final class MessageException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private String message;

	public MessageException(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

}
