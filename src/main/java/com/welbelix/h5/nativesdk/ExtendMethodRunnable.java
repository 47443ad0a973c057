/*
 * Defers one extend-method call: run passes the stored JSON text and the bridge's host activity to
 * the bridge's channel SDK.
 */
package com.welbelix.h5.nativesdk;

/**
 * 扩展方法
 */
final class ExtendMethodRunnable implements Runnable {
	final MkH5NativeBridge bridge;
	private final String jsonStr;

	ExtendMethodRunnable(MkH5NativeBridge bridge, String jsonStr) {
		this.bridge = bridge;
		this.jsonStr = jsonStr;
	}

	@Override
	public final void run() {
		bridge.channelBridge.extendMethod(bridge.hostActivity, jsonStr);
	}
}
