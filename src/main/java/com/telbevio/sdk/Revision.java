/*
 * Gson model of a named revision, ordered by id and then by revision number, and equal to another
 * only when both match.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Revision extends NamedItem implements Comparable {

	@SerializedName("t")
	int revision;

	public final int compareTo(Object o) {
		Revision other = (Revision) o;
		// A null argument sorts this revision first; with equal ids and revisions 2 and 5 the
		// result is 2 - 5 = -3.
		if (other != null) {
			int n = id - other.id;
			if (n == 0) return this.revision - other.revision;
			else return n;
		}
		else return -1;
	}

	public final int getRevision() {
		return revision;
	}

	public final void setRevision(int revision) {
		this.revision = revision;
	}

	public final boolean equals(Object obj) {
		Revision other = (obj instanceof Revision) ? (Revision) obj : null;
		return other != null && id == other.id && this.revision == other.revision;
	}

}
