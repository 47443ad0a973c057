/*
 * Wraps one role data report: a scene name plus the game's JSON text. The JSON is parsed once, and
 * each role getter reads its own key from it. Null inputs become empty strings, and unparsable
 * JSON becomes an empty object. As a result, no getter throws and each missing field reads as "".
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One role data report: the scene name (selectServer, createRole, startGame, levelUp, logout or a
 * BI metric) and the game's JSON (roleID, roleName, roleLevel, serverID, serverName, vipLevel,
 * familyName, coinNum, roleCategory, createRoleTime ...). ("", "") stands for "no role".
 */
public class GameRoleInfo {
    /**
     * The order fixes the scene numbers: the index plus one.
     */
    private static final String[] SCENES = {"selectServer", "createRole", "startGame", "levelUp", "logout"};

    private final String dataTypeStr;
    private final String jsonData;
    private final JSONObject json;

    private GameRoleInfo(String dataTypeStr, String jsonData) {
        // Null inputs are stored as "", so getParamsIsEmpty and toString never meet null.
        this.dataTypeStr = dataTypeStr == null ? "" : dataTypeStr;
        this.jsonData = jsonData == null ? "" : jsonData;
        JSONObject parsed;
        // If the text is not a JSON object, the fallback is an empty object. For example, ("", "")
        // ends up with no fields.
        try {
            parsed = new JSONObject(this.jsonData);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public static GameRoleInfo getInstance(String dataTypeStr, String jsonData) {
        return new GameRoleInfo(dataTypeStr, jsonData);
    }

    /**
     * The scene's number as the H5 channel numbers it: 1 selectServer, 2 createRole, 3 startGame,
     * 4 levelUp, 5 logout; 0 for any other metric.
     */
    public int getDataType() {
        // For example, "levelUp" sits at index 3 and returns 4, while "" or a BI metric name
        // returns 0.
        for (int i = 0; i < SCENES.length; i++) {
            if (SCENES[i].equals(dataTypeStr)) {
                return i + 1;
            }
        }
        return 0;
    }

    public String getDataTypeStr() {
        return dataTypeStr;
    }

    public String getJsonData() {
        return jsonData;
    }

    public boolean getParamsIsEmpty() {
        // True when either part is empty, so a report with a scene but no JSON counts as empty.
        return TextUtils.isEmpty(dataTypeStr) || TextUtils.isEmpty(jsonData);
    }

    public String getRoleID() {
        // optString gives "" for an absent key and turns a number into text; for example, roleID
        // 12 reads as "12".
        return json.optString("roleID");
    }

    public String getRoleName() {
        return json.optString("roleName");
    }

    public String getRoleLevel() {
        return json.optString("roleLevel");
    }

    public String getServerID() {
        return json.optString("serverID");
    }

    public String getServerName() {
        return json.optString("serverName");
    }

    public String getVipLevel() {
        return json.optString("vipLevel");
    }

    public String getFamilyName() {
        return json.optString("familyName");
    }

    public String getCoinNum() {
        return json.optString("coinNum");
    }

    public String getRoleCategory() {
        return json.optString("roleCategory");
    }

    public String getCreateRoleTime() {
        return json.optString("createRoleTime");
    }

    /**
     * Includes only the main fields, for logs that are shorter than toString.
     */
    public String printMajorGameRoleInfo() {
        return "dataType=" + dataTypeStr + ", roleID=" + getRoleID() + ", roleName=" + getRoleName()
                + ", roleLevel=" + getRoleLevel() + ", serverID=" + getServerID();
    }

    @Override
    public String toString() {
        return "GameRoleInfo [dataType=" + dataTypeStr + ", jsonData=" + jsonData + "]";
    }
}
