package com.welberex.f2p.network;

/**
 * A failed request, with the numeric code that tells why.
 */
public class LibException extends Exception {
	private static final long serialVersionUID = 1L;

	public LibException(int code) {
		// For code -1017 the message reads "Error code -1017".
		super("Error code " + code);
	}

	public LibException(Throwable cause, int code) {
		super("Error code " + code, cause);
	}

	public LibException(String message, int code) {
		// The code goes after the text, as in "Timeout (error code -1017)".
		super(message + " (error code " + code + ")");
	}
}
