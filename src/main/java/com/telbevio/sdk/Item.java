/*
 * A named item whose string form is just its name, so it returns null when the name is null.
 */
package com.telbevio.sdk;

public class Item extends NamedItem {

	public String toString() {
		return name;
	}

}
