/*
 * Keeps link navigation inside the WebView and hides the activity's loading layout when a page
 * finishes.
 */
package com.welbelix.h5.nativesdk.ui;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 链接在当前WebView中打开，页面加载完成后隐藏加载布局
 */
public class WebCommonViewClient extends WebViewClient {
	private final WebCommonActivity activity;

	public WebCommonViewClient(WebCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true claims the URL, so this loadUrl is what actually opens it in the same
		// WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
