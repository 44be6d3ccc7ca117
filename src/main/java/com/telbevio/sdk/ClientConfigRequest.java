package com.telbevio.sdk;

/**
 * Sends no user key; the locale id and group follow the base defaults.
 */
public final class ClientConfigRequest extends BaseRequest {

    public ClientConfigRequest() {
        super();
        endpoint = "gccl";
        responseClass = ClientConfigResponse.class;
        sendKey = false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
