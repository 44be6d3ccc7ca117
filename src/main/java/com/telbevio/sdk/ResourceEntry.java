/*
 * Mutable public name and value pair, stored in ResourceTable.
 */
package com.telbevio.sdk;

public final class ResourceEntry {
	public String name;
	public String value;
}
