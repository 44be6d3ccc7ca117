package com.telbevio.sdk;

/**
 * Register request built from an email alone.
 */
public final class UrlRequest extends RegisterRequest {

    public UrlRequest(String email) {
        super(email, null, null);
    }

    @Override
    public final boolean isValid() {
        // Valid only if both the parent's field check and its alias check pass.
        return validateField(-268435477)
                && validateAlias();
    }
}
