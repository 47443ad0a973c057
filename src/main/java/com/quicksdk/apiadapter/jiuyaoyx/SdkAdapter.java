/*
 * Links the framework's init and exit steps to the channel SDK. init reads app_id and app_key from
 * AppConfig and starts SDK initialization, and exit opens the SDK exit flow. The SDK callbacks go
 * to initSuccessed or initFailed and to exitSuccessed or exitFailed, and each of these forwards to
 * the matching QuickSDK notifier only when one is registered. printThrowableInfo is static, so the
 * pay and user adapters use it to log stack traces too.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.quavizo.sdk.listener.ExitDialogCallBackListener;
import com.quavizo.sdk.listener.InitListener;
import com.quavizo.sdk.platform.JYGameSDKApi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private static class AdapterHolder {
        private final static SdkAdapter INSTANCE = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Prints the stack trace into a StringWriter so the whole trace goes to Log.e as one message
     * between begin and end markers.
     */
    public static void printThrowableInfo(Throwable t) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        Log.e(logTag, sw.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    String appId;
    String appKey;
    private boolean showExitDialog = true;
    /**
     * This field is static because the static printThrowableInfo reads it.
     */
    private static String logTag = ActivityAdapter.TAG;

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            // When the player confirms, the exit is reported as a success; cancelling is reported
            // through exitFailed with a fixed message, so the framework sees a cancel as a
            // failure.
            JYGameSDKApi.getInstance().exit(activity,0 , new ExitDialogCallBackListener() {
                @Override
                public void confirmExit(Activity activity) {
                    SdkAdapter.getInstance().exitSuccessed();

                }

                @Override
                public void cancelExit(Activity activity) {
                    SdkAdapter.getInstance().exitFailed("exit failed");
                }
            },null);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    /**
     * Takes text from the SDK or a fixed message and sends null as ""; the Throwable overload
     * below logs the stack trace and sends the exception message instead.
     */
    public void exitFailed(String content) {
        Log.e(logTag, "exit failed :" + content);

        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void exitFailed(Throwable t) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * Fixed version strings reported to the framework; this one and getSdkSubVersion are separate
     * values.
     */
    @Override
    public String getChannelSdkVersion() {
        return "1.2";
    }

    @Override
    public String getSdkSubVersion() {
        return "5";
    }

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");

        try {
            // The config values are read again on each init call and kept in fields before the SDK
            // is initialized with them.
            appId = AppConfig.getInstance().getConfigValue("app_id");
            appKey = AppConfig.getInstance().getConfigValue("app_key");
            JYGameSDKApi.getInstance().init(activity, appId, appKey, new InitListener() {
                @Override
                public void onSuccess() {
                    SdkAdapter.getInstance().initSuccessed();
                }

                @Override
                public void onFailed(String error) {
                    // The SDK's error text is passed on unchanged as the failure content.
                    SdkAdapter.getInstance().initFailed(error);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting initialization land here; later failures
            // arrive through onFailed.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initFailed(String content) {
        Log.e(logTag, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void initFailed(Throwable t) {
        Log.e(logTag, "init failed");
        printThrowableInfo(t);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(t.getMessage(), "");
        }
    }

    /**
     * UserAdapter also calls this on login success, so the init notifier can fire again after
     * login.
     */
    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * showExitDialog is private and never reassigned in this class, so this returns true.
     */
    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    @Override
    public void checkUpdate(Activity activity) {

    }
}
