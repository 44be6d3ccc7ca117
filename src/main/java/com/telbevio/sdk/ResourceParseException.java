/*
 * Checked exception that wraps a failure while reading an XML resource from the zip file.
 */
package com.telbevio.sdk;

public final class ResourceParseException extends Exception {
    private static final long serialVersionUID = -5276501913672246500L;

    public ResourceParseException(Exception e) {
        super(e);
    }
}
