package com.quicksdk.apiadapter.jiuyaoyx;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role last handed to this channel; PayAdapter reads it back when filling the pay params.
 */
public class CheckGameRoleInfo {

    /**
     * setGameRoleInfo must run before any getter. This field starts null and every getter
     * dereferences it.
     */
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        // Replaces the stored role, so the last call wins.
        gameRoleInfo = roleInfo;
    }

    public static String getServerID() {
        return gameRoleInfo.getServerID();
    }

    public static String getServerName() {
        return gameRoleInfo.getServerName();
    }

    public static String getGameRoleID() {
        return gameRoleInfo.getGameRoleID();
    }

    public static String getGameRoleName() {
        return gameRoleInfo.getGameRoleName();
    }
}
