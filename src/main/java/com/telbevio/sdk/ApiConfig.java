/*
 * Holds the rewards API base address in a public, static, reassignable field.
 */
package com.telbevio.sdk;

public final class ApiConfig {
    public static String BASE_URL = "https://api.rewards.example";
}
