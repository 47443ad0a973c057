/*
 * Process-wide holder of the current channel SDK and the last reported role; both start null and
 * each set simply replaces the old value, with no locking.
 */
package com.welbelix.h5.nativesdk.manager;

import com.welbelix.h5.nativesdk.base.AbstractChannelSdk;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;

/**
 * 保存当前的渠道SDK和最近上报的角色信息
 */
public final class H5ChannelManager {
	private static final H5ChannelManager instance = new H5ChannelManager();
	private AbstractChannelSdk channelSdk;
	private H5GameRoleInfo gameRoleInfo;

	private H5ChannelManager() {
	}

	public static H5ChannelManager getInstance() {
		return instance;
	}

	public AbstractChannelSdk getChannelSdk() {
		// Null until setChannelSdk has been called.
		return channelSdk;
	}

	public void setChannelSdk(AbstractChannelSdk channelSdk) {
		this.channelSdk = channelSdk;
	}

	public void setGameRoleInfo(H5GameRoleInfo gameRoleInfo) {
		this.gameRoleInfo = gameRoleInfo;
	}
}
