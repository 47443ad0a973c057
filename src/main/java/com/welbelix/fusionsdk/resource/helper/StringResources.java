/*
 * Fixed table of SDK texts, filled once by the static initialiser and only read afterwards.
 * Because getString falls back to the key, a missing entry shows the key rather than null.
 */
package com.welbelix.fusionsdk.resource.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts the SDK shows, by key; an unknown key gives the key itself.
 */
public final class StringResources {
    private static final Map<String, String> STRINGS = new HashMap<String, String>();

    static {
        STRINGS.put("fs_api_init_tip", "正在初始化...");
        STRINGS.put("fs_api_login_tip", "正在登录...");
        STRINGS.put("fs_api_pay_tip", "正在创建订单...");
        STRINGS.put("fs_api_pay_notify_tip", "正在确认支付结果...");
        STRINGS.put("fs_init_success", "初始化成功");
        STRINGS.put("fs_init_filed", "初始化失败");
        STRINGS.put("fs_msg_payment_failed", "支付失败");
        STRINGS.put("game_update_title_txt", "发现新版本");
        STRINGS.put("game_update_version_txt", "版本：");
        STRINGS.put("game_update_size_txt", "大小：");
        STRINGS.put("game_update_downbtn_txt", "立即下载");
        STRINGS.put("game_update_err_msg", "无法打开下载地址");
    }

    /**
     * Returns null only for a null key, which is also absent from the table.
     */
    public static String getString(String key) {
        String value = STRINGS.get(key);
        return value != null ? value : key;
    }
}
