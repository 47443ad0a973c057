/*
 * Immutable holder of the fusion user reported to the game after login. It has the account id,
 * name, access token and channel uid.
 */
package com.welbelix.fusionsdk.entity;

/**
 * The fusion user after the server login.
 */
public class LoginUserInfo {
    /**
     * An int, unlike the string ids elsewhere in these records.
     */
    private final int accountID;
    private final String accountName;
    private final String accessToken;
    private final String channelUID;

    public LoginUserInfo(int accountID, String accountName, String accessToken, String channelUID) {
        this.accountID = accountID;
        this.accountName = accountName;
        this.accessToken = accessToken;
        this.channelUID = channelUID;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannelUID() {
        return channelUID;
    }

    @Override
    public String toString() {
        // The text includes the access token itself, so it shows up wherever this object is
        // logged.
        return "LoginUserInfo [accountID=" + accountID + ", accountName=" + accountName
                + ", accessToken=" + accessToken + ", channelUID=" + channelUID + "]";
    }
}
