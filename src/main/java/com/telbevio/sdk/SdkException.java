/*
 * An unchecked exception with no message or state of its own beyond the serial version.
 */
package com.telbevio.sdk;

public final class SdkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
