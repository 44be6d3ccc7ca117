/*
 * Get and set pairs for a session id and for avatar and user strings, plus a call that clears the
 * session.
 */
package com.telbevio.sdk;

public interface ProfileStore {
    public String getSessionId();
    public void setSessionId(String sessionId);
    
    public String getAvatarObject();
    public void setAvatarObject(String avatarObject);
    
    public String getUserObject();
    public void setUserObject(String serialized);

    public void clearSession();
}
