/*
 * Base for requests whose isValid check always passes and cannot be overridden.
 */
package com.telbevio.sdk;

public class AlwaysValidRequest extends BaseRequest {
    @Override
    public final boolean isValid() {
        return true;
    }
}
