/*
 * Defers a login request: run asks the bridge's channel SDK to show its login view for the host
 * activity.
 */
package com.welbelix.h5.nativesdk;

/**
 * 渠道登录
 */
final class ShowLoginRunnable implements Runnable {
	final MkH5NativeBridge bridge;

	ShowLoginRunnable(MkH5NativeBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		bridge.channelBridge.showLoginView(bridge.hostActivity);
	}
}
