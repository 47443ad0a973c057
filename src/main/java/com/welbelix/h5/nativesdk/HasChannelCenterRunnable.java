/*
 * Defers the channel-center query until run time; the string the channel SDK returns is dropped
 * here, not passed back.
 */
package com.welbelix.h5.nativesdk;

/**
 * 查询渠道中心（结果只记日志，没有回传页面的回调）
 */
final class HasChannelCenterRunnable implements Runnable {
	final MkH5NativeBridge bridge;

	HasChannelCenterRunnable(MkH5NativeBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		bridge.channelBridge.hasChannelCenter(bridge.hostActivity);
	}
}
