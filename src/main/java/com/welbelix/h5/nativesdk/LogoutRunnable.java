/*
 * Defers a channel logout: run asks the bridge's channel SDK to log out for the host activity.
 */
package com.welbelix.h5.nativesdk;

/**
 * 渠道登出
 */
final class LogoutRunnable implements Runnable {
	final MkH5NativeBridge bridge;

	LogoutRunnable(MkH5NativeBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		bridge.channelBridge.logout(bridge.hostActivity);
	}
}
