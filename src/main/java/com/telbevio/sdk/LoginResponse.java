/*
 * Login result that takes all of its fields and getters unchanged from OrderResponse.
 */
package com.telbevio.sdk;

public class LoginResponse extends OrderResponse {
}
