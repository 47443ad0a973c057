// Stand-in for the host SDK's user entity (not on Maven Central), written from its callers.
package com.quicksdk.entity;

/**
 * The signed-in channel user.
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String token;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The channel's session token; this host issues no token of its own, so it is the one set by
     * setToken.
     */
    public String getChannelToken() {
        return token;
    }
}
