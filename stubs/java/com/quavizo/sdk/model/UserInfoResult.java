// Stand-in for the channel SDK's sign-in result (not on Maven Central), written from its callers.
package com.quavizo.sdk.model;

public class UserInfoResult {

    private final int user_id;
    private final String username;
    private final String sessionid;
    private final String paycallbackinfo;

    public UserInfoResult(int user_id, String username, String sessionid, String paycallbackinfo) {
        this.user_id = user_id;
        this.username = username;
        this.sessionid = sessionid;
        this.paycallbackinfo = paycallbackinfo;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getPaycallbackinfo() {
        return paycallbackinfo;
    }
}
