package com.telbevio.sdk;

/**
 * Named item whose equality depends only on the id, so two instances with the same id and
 * different names are equal.
 */
public class IdentifiedName extends NamedItem {
    public IdentifiedName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentifiedName))
            return false;
        return this.id == ((IdentifiedName) o).id;
    }
}
