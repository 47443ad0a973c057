/*
 * Runnable that loads a prepared "javascript:" URL into its WebView when run, so that
 * AbstractChannelSdk can post JS calls to the UI thread.
 */
package com.welbelix.h5.nativesdk.base;

import com.tencent.smtt.sdk.WebView;

/**
 * 在主线程中执行对WebView的JS调用
 */
final class JsCallTask implements Runnable {

	final AbstractChannelSdk owner;
	private final WebView view;
	private final int sdkVersion;
	private final String jsFunction;

	JsCallTask(AbstractChannelSdk owner, WebView view, int sdkVersion, String jsFunction) {
		this.owner = owner;
		this.view = view;
		this.sdkVersion = sdkVersion;
		this.jsFunction = jsFunction;
	}

	@Override
	public final void run() {
		// Loading the URL makes the WebView evaluate the JS call in the current page.
		view.loadUrl(jsFunction);
	}
}
