/*
 * Builds the one channel adapter by reflection, using the SDK name from the fusion config, and
 * then keeps it in a static field. Later calls, and both getAdapter forms, return that same
 * instance.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.app.Application;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Locale;

/**
 * 创建并持有唯一的渠道适配器：类名按约定为 "com.welbelix.fusionsdk.adapter.SDK" + 小写的 SDK 名 + "Adapter"
 */
public final class AdapterFactory {

    /**
     * Stays null while creation fails, so each later createAdapter call tries again.
     */
    private static IAdapter adapter;

    /**
     * Application 启动时调用，配置已在 attachBaseContext 中读取
     */
    public static IAdapter create(Application application) {
        return createAdapter(null);
    }

    /**
     * 已有适配器时返回它，否则按配置的 SDK 名创建；找不到时返回 null
     */
    public static IAdapter createAdapter(Activity activity) {
        if (adapter == null) {
            // The name is lowercased with the default locale. For example, sdk_name "Quick" gives
            // com.welbelix.fusionsdk.adapter.SDKquickAdapter.
            String className = "com.welbelix.fusionsdk.adapter.SDK"
                    + FusionConfigParamsHelper.getInstance().getSDKName().toLowerCase(Locale.getDefault()) + "Adapter";
            try {
                adapter = (IAdapter) Class.forName(className).newInstance();
            } catch (Exception e) {
                // A missing class or a failed constructor is only logged, and the caller gets
                // null.
                MkLog.e("创建" + className + "失败", e);
            }
        }
        return adapter;
    }

    public static IAdapter getAdapter() {
        return adapter;
    }

    public static IAdapter getAdapter(Activity activity) {
        return adapter;
    }
}
