/*
 * Compares and orders choices by id alone, so two choices with the same id but different names are
 * equal.
 */
package com.telbevio.sdk;

public class Choice extends NamedItem implements Comparable {

	public int compareTo(Object object) {
		Choice choice = (Choice) object;
		// A null argument sorts this choice first.
		return choice != null ? id - choice.id : -1;
	}

	public boolean equals(Object object) {
		return object instanceof Choice && id == ((Choice) object).id;
	}

	public Choice(int id, String name) {
		this.id = id;
		this.name = name;
	}

}
