/*
 * Maps game event scene names to a numeric data type through a static lookup table. getDataType
 * parses the stored string, and any scene missing from the table falls back to ATTACH_TYPE.
 */
package com.welbelix.fusionsdk.define;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GameDataType {
    public static int FUSION_TYPE = 1;
    public static int ATTACH_TYPE = 2;
    public static int BI_TYPE = 3;
    public static int CONTAINS_TYPE = 4;
    /**
     * Values are the strings "1", "3" or "4", matching FUSION_TYPE, BI_TYPE and CONTAINS_TYPE. The
     * value 2 is never stored; it is only returned as the default.
     */
    public static Map dataTypeMap = new HashMap();

    static {
        dataTypeMap.put("selectServer", "1");
        dataTypeMap.put("logout", "1");
        dataTypeMap.put("createRole", "4");
        dataTypeMap.put("startGame", "4");
        dataTypeMap.put("levelUp", "4");
        dataTypeMap.put("appStart", "3");
        dataTypeMap.put("getAllUrl", "3");
        dataTypeMap.put("uncompress", "3");
        dataTypeMap.put("uncompressResult", "3");
        dataTypeMap.put("hotUpdate", "3");
        dataTypeMap.put("hotUpdateResult", "3");
        dataTypeMap.put("gameInit", "3");
        dataTypeMap.put("gameInitResult", "3");
        dataTypeMap.put("openServerLogin", "3");
        dataTypeMap.put("pressServerButton", "3");
        dataTypeMap.put("openRoleList", "3");
        dataTypeMap.put("pressRoleListButton", "3");
        dataTypeMap.put("loadingCDNResError", "3");
    }

    public GameDataType() {
    }

    public static int getDataType(String scene) {
        // "levelUp" gives 4, while an unknown scene or null gives ATTACH_TYPE, 2. Stored values
        // are parsed as written, so changing the mutable constants alters only the default.
        return TextUtils.isEmpty((CharSequence) dataTypeMap.get(scene)) ? ATTACH_TYPE : Integer.parseInt((String) dataTypeMap.get(scene));

    }
}
