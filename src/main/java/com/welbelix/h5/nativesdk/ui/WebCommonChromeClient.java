/*
 * Mirrors page load progress onto the activity's progress bar and hides its loading layout once
 * progress reaches 100.
 */
package com.welbelix.h5.nativesdk.ui;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面加载进度，加载完成后隐藏加载布局
 */
public class WebCommonChromeClient extends WebChromeClient {
	private final WebCommonActivity activity;

	public WebCommonChromeClient(WebCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		// Only the exact value 100 hides the layout, and nothing here shows it again afterwards.
		if (newProgress == 100) {
			activity.progressLayout.setVisibility(View.GONE);
		}
	}
}
