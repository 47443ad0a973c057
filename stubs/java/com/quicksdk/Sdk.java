// Stand-in for the host SDK's calls into the channel plug-in (not on Maven Central), written from its callers.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * Loads the channel's SdkAdapter, UserAdapter and PayAdapter from
 * com.quicksdk.apiadapter.(channel_adapter of the config) on init, and hands the game's calls on to
 * them; the answers come back through the notifiers of QuickSDK.
 */
public class Sdk {

    private static final Sdk instance = new Sdk();

    private ISdkAdapter sdkAdapter;
    private IUserAdapter userAdapter;
    private IPayAdapter payAdapter;

    public static Sdk getInstance() {
        return instance;
    }

    private static Object loadAdapter(String name) throws Exception {
        String className = "com.quicksdk.apiadapter."
                + AppConfig.getInstance().getConfigValue("channel_adapter") + "." + name;
        return Class.forName(className).getMethod("getInstance").invoke(null);
    }

    public void init(Activity activity) {
        AppConfig.getInstance().init(activity);
        try {
            sdkAdapter = (ISdkAdapter) loadAdapter("SdkAdapter");
            userAdapter = (IUserAdapter) loadAdapter("UserAdapter");
            payAdapter = (IPayAdapter) loadAdapter("PayAdapter");
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onFailed("channel adapter not found: " + e, "");
            }
            return;
        }
        sdkAdapter.init(activity);
    }

    public void login(Activity activity) {
        userAdapter.login(activity);
    }

    public void logout(Activity activity) {
        userAdapter.logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        userAdapter.setGameRoleInfo(activity, gameRoleInfo, isCreateRole);
    }

    /**
     * This host makes no order of its own, so the channel gets no sdk order id and uses the game's.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        payAdapter.pay(activity, null, null, orderInfo, gameRoleInfo);
    }

    public void exit(Activity activity) {
        sdkAdapter.exit(activity);
    }

    /**
     * False until init has loaded the channel.
     */
    public boolean isShowExitDialog() {
        return sdkAdapter != null && sdkAdapter.isShowExitDialog();
    }
}
