/*
 * Adds only a no-argument constructor to ServerResponse and changes no behavior.
 */
package com.telbevio.sdk;

public class PlainServerResponse extends ServerResponse {

    public PlainServerResponse() {
        super();
    }

}
