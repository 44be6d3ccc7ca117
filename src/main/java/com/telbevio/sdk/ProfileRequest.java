/*
 * Base for profile requests that write user fields into the body, one key per setter, and accept
 * any body in isValid. Each setter prints and swallows a JSONException, and a repeated call
 * replaces the earlier value.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public abstract class ProfileRequest extends BaseRequest {

    @Override
    public boolean isValid() {
        return true;
    }

    public void setIdentifier(String alias) {
        try {
            // Passing null removes key i, because JSONObject.put drops a key whose value is null;
            // the same holds for the other string setters.
            data.put("i", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOffset(int offset) {
        try {
            data.put("o", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCount(int count) {
        try {
            data.put("c", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        try {
            this.data.put("n", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSubject(String subject) {
        try {
            this.data.put("s", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGender(Gender gender) {
        // Sends the enum ordinal, e.g. male gives 1, so the code depends on the order of constants
        // in Gender; a null gender throws NullPointerException.
        setGenderCode(gender.ordinal());
    }

    public void setGenderCode(int genderCode) {
        try {
            data.put("g", genderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBirthday(SimpleDate birthday) {
        // A null birthday leaves any earlier b value in place and does not clear it.
        if (birthday != null) {
            try {
                data.put("b", birthday.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setFlag(boolean flag) {
        try {
            data.put("f", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
