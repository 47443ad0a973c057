/*
 * Looks up resource ids by name and type within one package's resources, reaching layouts, views
 * and drawables without generated R constants.
 */
package com.welbelix.h5.nativesdk.util;

import android.content.res.Resources;

/**
 * 按资源名查找资源id
 */
public final class ChannelConfig {
	private final Resources resources;
	private final String packageName;

	private ChannelConfig(Resources resources, String packageName) {
		this.resources = resources;
		this.packageName = packageName;
	}

	public static ChannelConfig create(Resources resources, String packageName) {
		return new ChannelConfig(resources, packageName);
	}

	public int getLayoutId(String name) {
		// getIdentifier returns 0 when no such resource exists, so callers must check for 0 before
		// use.
		return resources.getIdentifier(name, "layout", packageName);
	}

	public int getId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public int getDrawableId(String name) {
		return resources.getIdentifier(name, "drawable", packageName);
	}
}
