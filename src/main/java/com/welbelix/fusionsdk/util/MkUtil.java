/*
 * Static helpers that share two pieces of state: the private SharedPreferences file and the
 * reflectInstances cache. Config getters return FusionConfigParamsHelper values by key, while
 * showSubmitDataTipDialog and usersFusionTokenIsEmpty read UsLocalSaveHelper. The dialog and toast
 * helpers must run on a thread with a Looper, in practice the main one.
 * getMap4RequestResponseJsonStr is the parser ApiBiTrackingRequestCallback uses for server
 * replies. The file helpers read and write UTF-8 text.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the SDK: config reads, JSON and map conversions, tips, dates, the client UUID
 * and device checks.
 */
public final class MkUtil {
    /**
     * Holds the client UUID and the first-open flag, private to the app.
     */
    private static final String SP_NAME = "mk_fusion_sdk";
    /** Instances created by reflectInvoke, one per class name. */
    private static final Map<String, Object> reflectInstances = new HashMap<String, Object>();

    /**
     * No default: a missing key comes back as whatever FusionConfigParamsHelper returns.
     */
    private static String getConfig(String key) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    public static String getFusionSDKRealUrl() {
        return getConfig("mk_server_url");
    }

    public static String getFusionSDKApiKey() {
        return getConfig("mk_api_key");
    }

    public static boolean getFusionSDKIsDebug() {
        // Case-insensitive. A missing value gives false, since equalsIgnoreCase(null) is false.
        return "true".equalsIgnoreCase(getConfig("is_debug"));
    }

    public static String getBiTrackingRequestUrl() {
        return getConfig("mk_bi_url");
    }

    public static String getBiSNID() {
        return getConfig("mk_bi_snid");
    }

    public static String getBiGameID() {
        return getConfig("mk_bi_gameid");
    }

    /**
     * The line logged before each signed request.
     */
    public static String getDebugNetApiLog(String url) {
        return "FusionSDK api, isDebug=" + getFusionSDKIsDebug() + ", url=" + url;
    }

    public static String getAppName(Context context) {
        // The manifest label, resolved through the package manager even when it is a string
        // resource.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Result of a data report, shown only when the init params ask for it.
     */
    public static void showSubmitDataTipDialog(Activity activity, String type, String metric, String content, boolean isSuccess) {
        FsInitParams initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        // Null init params also mean no dialog.
        if (initParams == null || !initParams.showSubmitDataTipDialog) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(type + " " + metric + (isSuccess ? " 上报成功" : " 上报失败"))
                .setMessage(content)
                .setPositiveButton("确定", new NoOpClickListener())
                .show();
    }

    public static String getSubmitDataTipContent(String jsonData) {
        try {
            // Indents by two spaces. Text that is not a JSON object comes back unchanged, and null
            // comes back as the text null.
            return new JSONObject(jsonData).toString(2);
        } catch (Exception e) {
            return String.valueOf(jsonData);
        }
    }

    /**
     * Asks to leave the game; confirming finishes the activity and ends the process.
     */
    public static void exitApp(Activity activity) {
        // Not cancelable, so back and outside touches do nothing and the user must press a button.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new ExitAppClickListener(activity))
                .setNegativeButton("取消", new NoOpDialogClickListener())
                .show();
    }

    public static String getJsonStr4Map(Map map) {
        return getJsonObject4Map(map).toString();
    }

    public static JSONObject getJsonObject4Map(Map map) {
        return new JSONObject(map);
    }

    /**
     * Top-level values as parsed: JSON ints stay Integer, nested objects stay JSONObject, null
     * becomes null. Text that is not a JSON object gives an empty map.
     */
    public static HashMap getMap4RequestResponseJsonStr(String jsonStr) {
        HashMap map = new HashMap();
        try {
            JSONObject json = new JSONObject(jsonStr);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (Exception e) {
            MkLog.e("parse json failed, " + jsonStr);
        }
        return map;
    }

    public static String getExtParamObjectsStr(Object[] paramObjects) {
        // Nested arrays are expanded too: {"a", new int[]{1, 2}} gives [a, [1, 2]], and a null
        // array gives the text null.
        return Arrays.deepToString(paramObjects);
    }

    public static String getCurrentDate4Day() {
        // Locale.US keeps ASCII digits whatever the device locale; the time zone is the device's.
        // A new formatter each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getCurrentDate4Seconds() {
        // HH is the 24-hour clock, so 5 pm shows as 17.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getSettingsLanguage(Context context) {
        // For example en-US. A locale with no country gives en- with a trailing dash.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getClientUUID4SP(Context context) {
        // Gives the getString fallback "" until setClientUUID4SP has stored a value.
        return getPreferences(context).getString("mk_client_uuid", "");
    }

    public static void setClientUUID4SP(Context context, String uuid) {
        // apply writes to disk in the background but updates memory at once, so a read right after
        // sees the new value.
        getPreferences(context).edit().putString("mk_client_uuid", uuid).apply();
    }

    /**
     * True on the first call after the app is installed, false afterwards.
     */
    public static boolean getIsFirstOpenAppTag(Context context) {
        SharedPreferences sp = getPreferences(context);
        // A missing key counts as first open. After apply, a second call in the same process
        // already gets false.
        boolean first = sp.getBoolean("mk_first_open_app", true);
        if (first) {
            sp.edit().putBoolean("mk_first_open_app", false).apply();
        }
        return first;
    }

    /**
     * The text of an asset of the app, read as UTF-8.
     */
    public static String readAsset(Context context, String name) throws IOException {
        // Closed in finally even if reading fails; an IOException from open or read reaches the
        // caller.
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps intact any multi-byte characters that straddle two
            // 4096-byte chunks.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            // The array is sized from file.length(), and the loop repeats read until every byte of
            // it is filled.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < data.length) {
                    read += in.read(data, read, data.length - read);
                }
            } finally {
                in.close();
            }
            // trim drops leading and trailing whitespace, including a final line break.
            return new String(data, "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeTxtFile(String content, String dirPath, String fileName) {
        try {
            File dir = new File(dirPath);
            // mkdirs also creates missing parents. Its false result for an existing directory is
            // ignored; a directory that could not be made fails when the file is opened below.
            dir.mkdirs();
            // FileOutputStream truncates an existing file, so the new content replaces the old.
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when the list is null or no entry matches this process's pid.
        return null;
    }

    public static boolean appIsRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named exactly as the package is checked, so a secondary process
                // such as package:remote still yields false even in the foreground.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isLandScape(Activity activity) {
        // Portrait and undefined orientations both give false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Android Q (API 29) and later no longer hand out the IMEI.
     */
    public static boolean isQVersion(Context context) {
        // The context is not read. API 28 gives false; API 29 and later give true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean needRequestPermission(Context context) {
        // Runtime permission prompts exist from API 23, Marshmallow.
        return UsStatUtil.isMarshmallow(context);
    }

    public static boolean usersFusionTokenIsEmpty() {
        // True for a null token as well as an empty one.
        return TextUtils.isEmpty(UsLocalSaveHelper.getInstance().getFusionToken());
    }

    /**
     * Base params handed to the third components' init.
     */
    public static JSONObject getMkThirdComponentsParams(Context context) throws JSONException {
        JSONObject params = new JSONObject();
        // Values come from FusionConfigParamsHelper and the package, not from saved user data.
        // JSONObject.put with a null value removes the key instead of storing null.
        params.put("game_id", FusionConfigParamsHelper.getInstance().getGameID());
        params.put("sdk_name", FusionConfigParamsHelper.getInstance().getSDKName());
        params.put("package_name", context.getPackageName());
        params.put("app_version", DeviceNetUtil.getAppVersionName(context));
        return params;
    }

    /**
     * Calls a public method by name and argument count on one instance of the class, created on
     * first use; errors are logged.
     */
    public static Object reflectInvoke(String className, String methodName, Object[] args) {
        try {
            Object target = reflectInstances.get(className);
            if (target == null) {
                // Needs a public no-argument constructor. The instance is cached only after it is
                // built, so a class that fails is tried again on the next call.
                target = Class.forName(className).newInstance();
                reflectInstances.put(className, target);
            }
            for (Method method : target.getClass().getMethods()) {
                // Takes the first public method, inherited ones included, with this name and
                // argument count, in getMethods order, which is not fixed. Parameter types are not
                // compared. A null args throws here, which is logged, and the call returns null.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    // Gives the method's own result, which is null for a void method.
                    return method.invoke(target, args);
                }
            }
            MkLog.e("reflectInvoke, no method " + className + "." + methodName);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        // Also the result of every failure, each logged above.
        return null;
    }
}
