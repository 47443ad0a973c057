/*
 * Defers a payment request: run passes the page's order JSON, still unparsed, with the host
 * activity to the channel SDK's showIapView.
 */
package com.welbelix.h5.nativesdk;

/**
 * 渠道支付
 */
final class ShowIapRunnable implements Runnable {
	final MkH5NativeBridge bridge;
	private final String jsonStr;

	ShowIapRunnable(MkH5NativeBridge bridge, String jsonStr) {
		this.bridge = bridge;
		this.jsonStr = jsonStr;
	}

	@Override
	public final void run() {
		bridge.channelBridge.showIapView(bridge.hostActivity, jsonStr);
	}
}
