/*
 * Bridges the host Application lifecycle to the SDK. attachBaseContext loads the fusion config and
 * reflectively creates an adapter-specific IApplicationListener. onCreate then builds the platform
 * adapter, initialises third-party components and Bugly crash reporting from config params, and
 * forwards to that listener. Both steps depend on attachBaseContext running first, as Android's
 * Application lifecycle does. The reflectInvoke methods route calls the other way, into a
 * FusionSDKApplication class looked up by name.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.inf.IFusionApplication;
import com.welbelix.fusionsdk.util.DeviceNetUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class FsApplicationHelper implements IFusionApplication {
    private static FsApplicationHelper instance;
    private IApplicationListener listener;

    public static FsApplicationHelper getInstance() {
        if (instance == null) {
            instance = new FsApplicationHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(Application application) {
        try {
            // A failure here is logged and onCreate continues, so the component and Bugly setup
            // and the listener call still run.
            FusionSDK.getInstance()._adapter = AdapterFactory.create(application);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        boolean isEnableBugly = true;
        try {
            final String name = FusionConfigParamsHelper.getInstance().getSDKName();

            ThirdComponentsUtil.getInstance().init(application, name);

            // Buglysdk参数配置

            // 应用Key
            String buglyAppKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");

            // 调试模式
            String buglyDebugMode = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_debugmode");
            // Only the text "true", in any letter case, turns debug mode on; a missing or other
            // value leaves it off.
            boolean isDebug = buglyDebugMode != null && buglyDebugMode.toLowerCase(Locale.US).equals("true");

            // 应用渠道号
            String buglyChannelName = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_channeltag");

            // Bugly is enabled only when an app key is configured; an empty channel tag then falls
            // back to the SDK name.
            if (TextUtils.isEmpty(buglyAppKey)) {
                isEnableBugly = false;
            } else {
                if (TextUtils.isEmpty(buglyChannelName)){
                    buglyChannelName = FusionConfigParamsHelper.getInstance().getSDKName();
                }
                isEnableBugly = true;
            }

            if (isEnableBugly) {
                if (!TextUtils.isEmpty(buglyAppKey)) {
                    // 初始化Bugly
                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
                    strategy.setAppChannel(buglyChannelName);
                    strategy.setAppVersion(DeviceNetUtil.getAppVersionName(application));

                    // 设置包名
                    strategy.setAppPackageName(application.getPackageName());

                    CrashReport.initCrashReport(application, buglyAppKey, isDebug, strategy);
                    // The success flag is set only after initCrashReport returns. An exception
                    // there is caught below and leaves the flag unset.
                    UsLocalSaveHelper.getInstance().setBuglyInitSuccess(true);
                    MkLog.d("BuglySDK 初始化成功 ");
                }
            } else {
                MkLog.d("AppID为空 不进行BuglySDK初始化 ");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        // The adapter listener is notified last, after the SDK's own setup, whether or not that
        // setup threw.
        if (listener != null) {
            listener.onProxyCreate(application);
        }
    }

    @Override
    public void attachBaseContext(Context context) {

        // The config must be loaded before createApplicationListener and onCreate, because both
        // read the SDK name and params from it.
        FusionConfigParamsHelper.getInstance().setFusionConfig(context);

        listener = createApplicationListener();
        if (listener != null) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        if (listener != null) {
            listener.onProxyConfigurationChanged(configuration);
        }
    }

    @Override
    public void onTerminate(Context context) {
        if (listener != null) {
            listener.onTerminate();
        }
    }

    /**
     * Returns null when the SDK name is null or when no class matches the naming convention.
     * Instantiation and access failures are logged and also give null.
     */
    private static IApplicationListener createApplicationListener() {
        IApplicationListener usApplicationListener = null;

        String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
        if (sdkName == null || sdkName.length() < 0) {
            return null;
        }

        // Adapter application class is found by convention: "com.welbelix.fusionsdk.adapter.SDK" + the
        // lowercased SDK name + "Application".
        String adapterClassName = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.getDefault()) + "Application";
        try {
            // For an SDK name "Demo", the lookup is for
            // com.welbelix.fusionsdk.adapter.SDKdemoApplication. A missing class means no
            // listener, without a log entry.
            Class adapterClass = Class.forName(adapterClassName);
            usApplicationListener = (IApplicationListener) adapterClass.newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
            MkLog.e(e.getMessage(), e);
            MkLog.e("创建" + adapterClassName + "失败");
        } catch (IllegalAccessException e) {
            MkLog.e(e.getMessage(), e);
        }

        return usApplicationListener;
    }

    public void reflectInvokeFsOnCreate() {
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onCreate", new Object[0]);
    }

    /**
     * A null application or base logs an error and does nothing. Otherwise the application is
     * stored before the reflective call, so it is already available during fsAttachBaseContext.
     */
    public void reflectInvokeFsAttachBaseContext(Application application, Context base) {
        if (application == null) {
            MkLog.e("reflectInvokeFsAttachBaseContext, application is null");
        } else {
            if (base == null) {
                MkLog.e("reflectInvokeFsAttachBaseContext, base is null");
            } else {
                UsLocalSaveHelper.getInstance().setFsApplication(application);

                MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "fsAttachBaseContext", new Object[]{base});
            }
        }
    }

    /**
     * A null configuration is logged and not forwarded.
     */
    public void reflectInvokeFsOnConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            MkLog.e("reflectInvokeFsOnConfigurationChanged, newConfig is null");
        } else {
            MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onConfigurationChanged", new Object[]{newConfig});
        }
    }

    public void reflectInvokeFsOnTerminate() {
        MkUtil.reflectInvoke("com.welbelix.fusionsdk.FusionSDKApplication", "onTerminate", new Object[0]);
    }
}
