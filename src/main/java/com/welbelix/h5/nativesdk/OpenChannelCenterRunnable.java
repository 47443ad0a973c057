/*
 * Defers opening the channel center: run hands the bridge's host activity to its channel SDK's
 * openChannelCenter.
 */
package com.welbelix.h5.nativesdk;

/**
 * 打开渠道中心
 */
final class OpenChannelCenterRunnable implements Runnable {
	final MkH5NativeBridge bridge;

	OpenChannelCenterRunnable(MkH5NativeBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		bridge.channelBridge.openChannelCenter(bridge.hostActivity);
	}
}
