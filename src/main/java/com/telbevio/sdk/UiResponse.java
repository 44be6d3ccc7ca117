package com.telbevio.sdk;

/**
 * Order response with nothing added.
 */
public class UiResponse extends OrderResponse {
}
