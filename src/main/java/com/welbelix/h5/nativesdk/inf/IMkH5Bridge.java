/*
 * Each call here has a same-named channel SDK method, which the runnables in this package call
 * with the host activity.
 */
package com.welbelix.h5.nativesdk.inf;

/**
 * 页面通过js可调用的接口
 */
public interface IMkH5Bridge {

	void showInit(String data);

	void showLoginView();

	void showIapView(String jsonStr);

	void submitRoleData(String data);

	void logout();

	void hasChannelCenter();

	void openChannelCenter();

	void extendMethod(String jsonStr);
}
