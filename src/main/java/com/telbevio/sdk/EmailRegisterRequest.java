package com.telbevio.sdk;

/**
 * Register request built from an email alone.
 */
public final class EmailRegisterRequest extends RegisterRequest {

    public EmailRegisterRequest(String email) {
        // Only the email is passed; the other two parent arguments are null.
        super(email, null, null);
    }

    @Override
    public final boolean isValid() {
        // Valid only if both the parent's field check and its alias check pass.
        return validateEmail(-268435477)
                && validateAlias();
    }
}
