/*
 * Loads a proxy application class named in the app's manifest meta-data and relays application
 * lifecycle events to it. attachBaseContext has to come first: it reads the class name stored
 * under metaKey, creates the class by reflection through its no-argument constructor, and keeps
 * the result as the listener. onCreate, onConfigurationChanged and onTerminate then forward to
 * that listener, and do nothing when none could be created.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * 聚合代理Application类，该类提供接口用于获取游戏设置的代理Application,
 * 并把代理Application注册到该类中，最后调用该类初始化游戏代理Application
 */
public final class FusionProxyApplication implements IFusionApplication {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FusionProxyApplication instance;

    public static FusionProxyApplication getInstance() {
        if (instance == null) {
            instance = new FusionProxyApplication();
        }
        return instance;
    }

    /**
     * The value under this key must be a fully qualified class name that implements
     * IApplicationListener.
     */
    private String metaKey = "FS_GAME_PROXY_APPLICATION_NAME";//用于获取游戏代理Application key
    private IApplicationListener listener;

    @Override
    public void onCreate(Application application) {
        if (listener != null) {
            listener.onProxyCreate(application);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Replaces any earlier listener; if the lookup fails this stays null and the later
        // lifecycle calls are skipped.
        listener = createListener(base);
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Context applicationContext, Configuration newConfig) {
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Context applicationContext) {
        if (listener != null) {
            listener.onTerminate();
        }
    }

    /**
     * 通过代理Application对象创建IApplicationListener
     */
    private IApplicationListener createListener(Context context) {
        // Returns null when the meta-data is missing or empty, or when the class can't be found,
        // instantiated or accessed. A class that loads but does not implement IApplicationListener
        // raises ClassCastException, which is not caught here and reaches attachBaseContext's
        // caller.
        String proxyApplicationName = readMetaData(context, metaKey);
        if (TextUtils.isEmpty(proxyApplicationName)) {
            MkLog.e("获取游戏代理Application名称失败，请确认是否在清单文件中配置 " + metaKey + "标签");
            return null;
        } else {
            try {
                Class clz = Class.forName(proxyApplicationName);
                return (IApplicationListener) clz.newInstance();
            } catch (ClassNotFoundException e) {
                MkLog.e(e.getMessage(), e);
            } catch (java.lang.InstantiationException e) {
                MkLog.e(e.getMessage(), e);
                MkLog.e("创建" + proxyApplicationName + "失败");
            } catch (IllegalAccessException e) {
                MkLog.e(e.getMessage(), e);
            }
            return null;
        }

    }

    /**
     * 读取配置信息字段
     */
    private static String readMetaData(Context context, String key) {
        // Starts empty so every failure path returns an empty string, which createListener treats
        // as not configured.
        String value = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // If the key holds a non-string value, Bundle.getString returns null, which
            // TextUtils.isEmpty also treats as empty.
            if (bundle != null && bundle.containsKey(key)) {
                value = bundle.getString(key);
            }

            return value;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package name is unknown, execution continues to the final return with the
            // empty default.
            new IllegalArgumentException("非法的聚合参数配置项, key=" + key);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return value;
    }
}
