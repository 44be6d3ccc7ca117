/*
 * Named item whose equality depends on its id alone, ignoring the name.
 */
package com.telbevio.sdk;

public class Tag extends NamedItem {

	public boolean equals(Object object) {
		return object instanceof Tag && id == ((Tag) object).id;
	}

	public Tag(int id, String name) {
		this.id = id;
		this.name = name;
	}

}
