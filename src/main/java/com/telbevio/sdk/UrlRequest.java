package com.telbevio.sdk;

/**
 * Register request built from a URL alone.
 */
public final class UrlRequest extends RegisterRequest {

    public UrlRequest(String url) {
        super(url, null, null);
    }

    @Override
    public final boolean isValid() {
        // Valid only if both the parent's field check and its alias check pass.
        return validateField(-268435477)
                && validateAlias();
    }
}
