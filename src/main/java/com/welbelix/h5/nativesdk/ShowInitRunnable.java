/*
 * Defers the init-result call: run forwards the stored data string and the host activity to the
 * channel SDK's showInit unchanged.
 */
package com.welbelix.h5.nativesdk;

/**
 * 向页面回传初始化结果
 */
final class ShowInitRunnable implements Runnable {
	final MkH5NativeBridge bridge;
	private final String data;

	ShowInitRunnable(MkH5NativeBridge bridge, String data) {
		this.bridge = bridge;
		this.data = data;
	}

	@Override
	public final void run() {
		bridge.channelBridge.showInit(bridge.hostActivity, data);
	}
}
