/*
 * Serializable holder for one offer's fields, read and written through plain getters and setters.
 * Only setState has logic: its result depends on the type already set. Defaults are 0 for
 * priority, limit and the other ints, -1 for position, false for active, and null for the strings
 * and the timestamp.
 */
package com.telbevio.sdk;

import java.io.Serializable;

public final class OfferInfo implements Serializable {
    /**
     * A fixed value lets instances saved before a compatible field change still load; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int type,
            state,
            priority = 0,
            limit = 0,
            id,
            position = -1;
    private String title,
            description,
            imageUrl,
            code;
    /**
     * Boxed, so getTimestamp returns null until setTimestamp is called, and unboxing that null
     * into a long throws NullPointerException.
     */
    private Long timestamp;
    private boolean active;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final int getState() {
        return state;
    }

    /**
     * The check runs only at set time; calling setType later does not recompute a state that is
     * already stored.
     */
    public final void setState(int value) {
            // When the type equals CategoryGroup.NONE's index, the given value is ignored and the
            // state is forced to Category.NONE's code. The type must therefore be set before the
            // state.
            state = (type == CategoryGroup.NONE.getCode()) ? Category.NONE.getCode() : value;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int value) {
        priority = value;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String value) {
        imageUrl = value;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String value) {
        code = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes a primitive long, so this setter cannot reset the timestamp to null.
     */
    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean value) {
        active = value;
    }
}
