/*
 * Adds nothing to ItemListResponse and inherits all its parsing and accessors.
 */
package com.telbevio.sdk;

public class ServerResponse extends ItemListResponse {
}
