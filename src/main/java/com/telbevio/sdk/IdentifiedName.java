package com.telbevio.sdk;

/**
 * Equality depends only on id; name is ignored.
 */
public class IdentifiedName extends NamedItem {
    public IdentifiedName(int i, String n) {
        id = i;
        name = n;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentifiedName))
            return false;
        return this.id == ((IdentifiedName) o).id;
    }
}
