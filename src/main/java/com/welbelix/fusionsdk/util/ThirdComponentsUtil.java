/*
 * Forwards SDK lifecycle, account, role and payment events to an optional component class loaded
 * by name through reflection. init reads two SDK config params, and only when
 * mk_is_use_thirdcomponents is "true" in any case and mk_thirdcomponent is non-empty does it load
 * the class named by MK_THIRD_COMPONENTS_NAME, create an instance and call its init. Account, role
 * and payment methods build a JSON object from UsLocalSaveHelper account data and the given
 * entity, while lifecycle methods pass only the Activity. All of them end in invokeMethod, which
 * finds a public method of the same name, caches it by name and invokes it on the shared instance.
 */
package com.welbelix.fusionsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdComponentsUtil {

    /**
     * Public and non-final, so the class name can be changed before init loads it.
     */
    public static String MK_THIRD_COMPONENTS_NAME = "com.welbelix.components.MkComponentsUtil";
    /**
     * Stays false until init reads the config; invokeMethod and the payment and role methods check
     * it.
     */
    private boolean useThirdComponents = false;
    private static ThirdComponentsUtil instance = null;
    /**
     * Maps a method name to its resolved Method so each name is looked up once; overloads are not
     * told apart because the key is only the name.
     */
    private HashMap methodCache = new HashMap();
    /**
     * Both are static and set only by init, and every invokeMethod call uses them.
     */
    private static Class componentsClass = null;
    private static Object componentsInstance;

    private ThirdComponentsUtil() {
    }

    /**
     * The private constructor makes this the only way to get an instance; it is created on the
     * first call.
     */
    public static ThirdComponentsUtil getInstance() {
        try {
            if (null == instance) {
                instance = new ThirdComponentsUtil();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return instance;
    }

    @SuppressLint("DefaultLocale")
    public void init(Context context, String mkClientID) {
        MkLog.i("ThirdComponentsUtil, init");
        try {
            String isUseThirdComponents = FusionConfigParamsHelper.getInstance().getSDKParam("mk_is_use_thirdcomponents");
            String thirdcomponent = FusionConfigParamsHelper.getInstance().getSDKParam("mk_thirdcomponent");
            // Case-insensitive match using the default locale, which the SuppressLint annotation
            // accepts: "TRUE" or "True" turn the feature on, while null or any other text turns it
            // off.
            useThirdComponents = isUseThirdComponents != null && isUseThirdComponents.toLowerCase().equals("true") ? true : false;

            MkLog.i("ThirdComponentsUtil, isUseThirdComponents = " + useThirdComponents);

            // useThirdComponents keeps its value even when this check fails, so the flag can be
            // true with no class loaded.
            if (useThirdComponents && !TextUtils.isEmpty(thirdcomponent)) {
                // mk_thirdcomponent must be JSON array text; anything else throws, init only logs
                // it and no component is loaded.
                JSONArray thirdcomponentArr = new JSONArray(thirdcomponent);
                // 构造API调用参数
                JSONObject params = buildParams(context, thirdcomponentArr);

                // 初始化第三方组件SDK
                componentsClass = Class.forName(MK_THIRD_COMPONENTS_NAME);
                // newInstance needs an accessible no-argument constructor; any failure lands in
                // the catch below.
                componentsInstance = componentsClass.newInstance();
                invokeMethod("init", context, params);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * The result comes from MkUtil.getMkThirdComponentsParams; the array is read only to log
     * names, e.g. [{"name":"a"},{"name":"b"}] logs "a, b, ".
     */
    private static JSONObject buildParams(Context context, JSONArray thirdcomponent) {

        // Returned as is when the call below throws, so the component then gets an empty object.
        JSONObject params = new JSONObject();
        StringBuilder componentNames = new StringBuilder();

        try {
            params = MkUtil.getMkThirdComponentsParams(context);

            if (thirdcomponent != null && thirdcomponent.length() > 0) {
                for (int i = 0; i < thirdcomponent.length(); i++) {
                    JSONObject thirdcomponentObj = thirdcomponent.getJSONObject(i);
                    // An entry without name adds "" and a non-object entry throws, ending the loop
                    // and skipping the log while params is still returned.
                    componentNames.append(thirdcomponentObj.optString("name") + ", ");
                }
                MkLog.i("ThirdComponentsUtil, ThirdComponents = " + componentNames.toString());
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return params;
    }
    /**
     * Returns null when the feature is off, the component method's return value on success, and ""
     * when lookup or invocation throws, because result starts as "".
     */
    private Object invokeMethod(String funcName, Object... args) {
        Object result = "";
        if (!useThirdComponents) {
            return null;
        }

        try {
            // On the first use of a name, the parameter types come from the first public method
            // with that name in getMethods, and getMethod then resolves it with those types.
            if (!methodCache.containsKey(funcName)) {
                Method[] methods = componentsClass.getMethods();
                Method method;
                // Sized to the number of arguments passed in this first call.
                Class[] paramTypes = new Class[args.length];
                for (int i = 0; i < methods.length; i++) {
                    Method mtd = methods[i];
                    if (funcName.equals(mtd.getName())) {
                        Class[] methodParamTypes = mtd.getParameterTypes();
                        for (int j = 0; j < methodParamTypes.length; j++) {
                            // Each type is reloaded by name through Class.forName, so component
                            // methods used here must take reference types; Class.forName("int")
                            // throws ClassNotFoundException.
                            paramTypes[j] = Class.forName(methodParamTypes[j].getName());
                        }
                        break;
                    }
                }
                // A failed lookup throws before the put below, so the same name is looked up again
                // on the next call.
                method = componentsClass.getMethod(funcName, paramTypes);
                // Cached before invoking, so an exception inside the component still leaves the
                // lookup stored.
                methodCache.put(funcName, method);

                result = method.invoke(componentsInstance, args);
            } else {
                // Later calls reuse the cached Method with the new arguments.
                result = ((Method) methodCache.get(funcName)).invoke(componentsInstance, args);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Builds the order JSON only when the feature is on; keys are snake_case copies of FsOrderInfo
     * values plus the saved account id and name, e.g. getUsBillNo goes to order_id.
     */
    public void onPaySuccess(Activity context, FsOrderInfo orderInfo){
        try {
            if (useThirdComponents){
                JSONObject thirdOrderInfo = new JSONObject();
                thirdOrderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                thirdOrderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());

                thirdOrderInfo.put("pay_money", orderInfo.getPayMoney());
                thirdOrderInfo.put("goods_name", orderInfo.getGoodsName());
                thirdOrderInfo.put("goods_desc", orderInfo.getGoodsDesc());
                thirdOrderInfo.put("goods_id", orderInfo.getGoodsId());
                thirdOrderInfo.put("goods_count", orderInfo.getGoodsCount());
                thirdOrderInfo.put("order_id", orderInfo.getUsBillNo());
                thirdOrderInfo.put("notify_url", orderInfo.getUsNotifyUrl());
                thirdOrderInfo.put("cp_ext", orderInfo.getCpExt());
                thirdOrderInfo.put("is_sandbox", orderInfo.getIsSandbox());
                thirdOrderInfo.put("exchange_good_rate", orderInfo.getExchangeGoldRate());
                MkLog.i("ThirdComponentsUtil, onPaySuccess, orderInfo = " + thirdOrderInfo.toString());
                invokeMethod("onPaySuccess", context, thirdOrderInfo);
            }
        }catch (JSONException e){
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Same payload as onPaySuccess plus pay_money_long from getPayMoneyLong.
     */
    public void onPayRequest(Activity context, FsOrderInfo orderInfo){
        try {
            if (useThirdComponents){
                JSONObject thirdOrderInfo = new JSONObject();
                thirdOrderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                thirdOrderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());

                thirdOrderInfo.put("pay_money", orderInfo.getPayMoney());
                thirdOrderInfo.put("pay_money_long", orderInfo.getPayMoneyLong());
                thirdOrderInfo.put("goods_name", orderInfo.getGoodsName());
                thirdOrderInfo.put("goods_desc", orderInfo.getGoodsDesc());
                thirdOrderInfo.put("goods_id", orderInfo.getGoodsId());
                thirdOrderInfo.put("goods_count", orderInfo.getGoodsCount());
                thirdOrderInfo.put("order_id", orderInfo.getUsBillNo());
                thirdOrderInfo.put("notify_url", orderInfo.getUsNotifyUrl());
                thirdOrderInfo.put("cp_ext", orderInfo.getCpExt());
                thirdOrderInfo.put("is_sandbox", orderInfo.getIsSandbox());
                thirdOrderInfo.put("exchange_good_rate", orderInfo.getExchangeGoldRate());
                MkLog.i("ThirdComponentsUtil, onPayRequeset, orderInfo = " + thirdOrderInfo.toString());
                invokeMethod("onPayRequest", context, thirdOrderInfo);
            }
        }catch (JSONException e){
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Copies eleven GameRoleInfo values next to the account id and name, e.g. getRoleID goes to
     * role_id.
     */
    public void submitGameRoleInfo(Activity context, GameRoleInfo gameRoleInfo){
        try {
            if (useThirdComponents){
                JSONObject thirdGameRoleInfo = new JSONObject();
                thirdGameRoleInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
                thirdGameRoleInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());

                thirdGameRoleInfo.put("coin_num", gameRoleInfo.getCoinNum());
                thirdGameRoleInfo.put("create_time", gameRoleInfo.getCreateRoleTime());
                thirdGameRoleInfo.put("data_type", gameRoleInfo.getDataType());
                thirdGameRoleInfo.put("family_name", gameRoleInfo.getFamilyName());
                thirdGameRoleInfo.put("role_category", gameRoleInfo.getRoleCategory());
                thirdGameRoleInfo.put("role_id", gameRoleInfo.getRoleID());
                thirdGameRoleInfo.put("role_level", gameRoleInfo.getRoleLevel());
                thirdGameRoleInfo.put("role_name", gameRoleInfo.getRoleName());
                thirdGameRoleInfo.put("server_id", gameRoleInfo.getServerID());
                thirdGameRoleInfo.put("server_name", gameRoleInfo.getServerName());
                thirdGameRoleInfo.put("vip_level", gameRoleInfo.getVipLevel());
                MkLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + thirdGameRoleInfo.toString());
                invokeMethod("submitGameRoleInfo",context, thirdGameRoleInfo);
            }
        }catch (JSONException e){
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * No flag check here; invokeMethod returns null when the feature is off, so only the JSON gets
     * built.
     */
    public void onUsersRegister(Activity context){
        try {
            JSONObject accountInfo = new JSONObject();
            accountInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            accountInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            invokeMethod("onUsersRegister",context, accountInfo);
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onUsersLogin(Activity context){
        try {
            JSONObject accountInfo = new JSONObject();
            accountInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            accountInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            invokeMethod("onUsersLogin",context, accountInfo);
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onUserLogout(Activity context){
        try {
            JSONObject accountInfo = new JSONObject();
            accountInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
            accountInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
            invokeMethod("onUserLogout",context, accountInfo);
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * Lifecycle forwards pass only the Activity, so the component method with this name is
     * resolved with one parameter type.
     */
    public void onResume(Activity context) {
        try{
            invokeMethod("onResume", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onResume4LaunchAct(Activity context){
        try{
            invokeMethod("onResume4LaunchAct", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onPause(Activity context) {
        try{
            invokeMethod("onPause", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onStart(Activity context) {
        try{
            invokeMethod("onStart", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onStop(Activity context) {
        try{
            invokeMethod("onStop", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void onDestroy(Activity context) {
        try {
            invokeMethod("onDestroy", context);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }



}
