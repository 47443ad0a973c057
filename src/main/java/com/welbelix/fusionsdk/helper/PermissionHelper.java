/*
 * Decides whether the SDK asks for the phone-state permission and reports the outcome to one
 * stored callback. request runs a chain of checks, and each one that passes reports granted
 * without asking: the channel handles permissions itself, the system is Android Q or later, the
 * system needs no runtime request, the permission is already held, or the manifest does not
 * declare it. Only when every check fails does it start the system request. The answer returns
 * through SystemPermissionCallback and onPermissionResult, and a denial shows an explanation
 * dialog whose TipDialogCallback asks again, opens settings, or reports refused.
 */
package com.welbelix.fusionsdk.helper;

import android.Manifest;
import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IPermissionRequestCallback;
import com.welbelix.fusionsdk.util.CommonTipDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.utils.PermissionUtils;

/**
 * 权限申请帮助类
 */
public final class PermissionHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PermissionHelper instance;

    /**
     * Holds the callback from the most recent request; a later request replaces it, so only the
     * latest caller hears the result.
     */
    private IPermissionRequestCallback callback;

    private PermissionHelper() {

    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 提供接口给游戏主动请求权限，该类会处理好动态请求，回调游戏是否同意读取设备信息权限。
     */
    public final void request(Activity activity, IAdapter adapter, IPermissionRequestCallback callback) {
        //先保存回调
        this.callback = callback;

        //先判断渠道自己申请权限,如果渠道是自己申请权限，那么我们聚合则不申请权限
        if (adapter.isHandlePermission(activity)) {
            MkLog.d("当前渠道不由聚合进行自动申请权限");
            // Reported as granted even though nothing was asked, so the game continues normally.
            notifyGranted();
            return;
        }

        //判断是否是Q版本以上，Q版本以上不申请IMEI权限
        if (MkUtil.isQVersion(activity)) {
            MkLog.d("Q版本以上不申请IMEI权限");
            notifyGranted();
            return;
        }

        //判断当前系统版本是否需要主动申请权限
        if (!MkUtil.needRequestPermission(activity)) {
            MkLog.d("当前系统版本不需要申请权限");
            notifyGranted();
            return;
        }

        //判断是否已经拥有权限
        if (MkPermissionHandler.getInstance().checkSelfPermission(activity, phonePermission)) {
            MkLog.d("已经拥有获取IMEI权限");
            notifyGranted();
            return;
        }
        //判断当前渠道的清单文件中是否有获取IMEI权限
        if (!PermissionUtils.permissionIsExistsManifestFile(activity, phonePermission)) {
            MkLog.d("当前渠道包清单文件中没有声明IMEI权限");
            notifyGranted();
        } else {
            try {
                // If starting the system request throws, the game is told the permission was
                // refused.
                requestSystemPermission(activity);
            } catch (Exception e) {
                MkLog.e(e.getMessage(), e);
                notifyRefused();
            }
        }
    }

    //权限申请请求码
    int requestCode = 1999;

    /**
     * 游戏权限拒绝提示信息
     */
    private String refusedMessage = "当前的设置将导致无法正常运行游戏。\n" +
            "请点击下方的\"设置\"，在应用信息中 → 打开权限管理 → 允许 %s 权限。";
    /**
     * 游戏权限提示信息
     */
    private String rationaleMessage = "正常运行需要被授予%s权限以获取%s。\n" +
            "拒绝该项权限将导致应用无法使用，请允许应用获得该权限。";

    /**
     * Declared before the permissions field, and field initializers run in order; moving it below
     * would leave that array holding null. It is package-private so the callbacks in this package
     * can read it and requestCode.
     */
    String phonePermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * 请求权限
     */
    private String[] permissions = new String[]{phonePermission};

    /**
     * 请求权限
     */
    final void requestSystemPermission(Activity activity) {
        // Asks for the single phone-state permission; the answer goes to SystemPermissionCallback
        // bound to this helper.
        MkPermissionHandler.getInstance().requestSelfPermission(activity, permissions, null, false, false, new SystemPermissionCallback(this, activity));
    }

    /**
     * 显示解释对话框
     */
    final void showRationaleDialog(Activity activity, final String permission) {
        // When shouldShowRequestPermissionRationale is false, the system will not prompt again, so
        // the text tells the user to enable the phone permission in settings. Otherwise it
        // explains why the permission is needed and relabels the confirm button. TipDialogCallback
        // makes the same check on confirm to decide between opening settings and asking again.
        String appName = MkUtil.getAppName(activity);

        CommonTipDialog dialog = new CommonTipDialog(activity, false, new TipDialogCallback(this, activity, permission));
        boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        if (!shouldShowRationale) {
            //请打开权限提示
            dialog.setContent(String.format(refusedMessage, "电话"));
        } else {
            //重新请求权限提示
            dialog.setContent(appName + String.format(rationaleMessage, "电话", "IMEI"));
            dialog.setConfirmBtnTxt("确定");
        }
        dialog.setAutoDismissDialog();
        dialog.setTitleGone();
        dialog.show();
    }

    public final void onPermissionResult(Activity activity, int resultRequestCode) {
        // Only code 1999 is handled; TipDialogCallback opens the settings page with the same code,
        // so coming back from settings is checked here as well. Each further denial shows the
        // dialog again, so the loop ends only when the permission is granted or the dialog is
        // cancelled.
        if (resultRequestCode == requestCode) {
            //判断是否获取到权限
            if (MkPermissionHandler.getInstance().checkSelfPermission(activity, phonePermission)) {
                notifyGranted();
            } else {
                //未获取到权限时再次提示
                this.showRationaleDialog(activity, phonePermission);
            }
        }
    }

    final void notifyRefused() {
        // With no callback stored, the outcome is dropped.
        if (callback != null) {
            callback.onRefused();
        }
    }

    final void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
