/*
 * HashMap from string keys to ResourceEntry objects that adds only a fixed serialization id.
 */
package com.telbevio.sdk;

import java.util.HashMap;

public final class ResourceTable extends HashMap<String, ResourceEntry> {
    private static final long serialVersionUID = -4152804036218144528L;
}
