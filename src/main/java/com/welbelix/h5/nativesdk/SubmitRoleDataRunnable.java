/*
 * Defers role reporting: the stored JSON is parsed into an H5GameRoleInfo only when run executes,
 * then passed to the channel SDK, and bad JSON gives an empty role.
 */
package com.welbelix.h5.nativesdk;

import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;

/**
 * 上报角色信息
 */
final class SubmitRoleDataRunnable implements Runnable {
	final MkH5NativeBridge bridge;
	private final String data;

	SubmitRoleDataRunnable(MkH5NativeBridge bridge, String data) {
		this.bridge = bridge;
		this.data = data;
	}

	@Override
	public final void run() {
		bridge.channelBridge.submitRoleData(bridge.hostActivity, new H5GameRoleInfo(data));
	}
}
