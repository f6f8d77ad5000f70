/*
 * Opens the "url" extra in a web view with the video layout; webView and the inherited
 * mFrameLayout are both set before loadWebView runs.
 */
package com.android.jyzw.module.other;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.com.pelvitia.ui.BaseWebViewActivity;

import com.android.jyzw.R;

public class BrowserVideoActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_video);

		webView = (WebView) findViewById(R.id.webview);
		mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
		loadWebView(this.getIntent().getStringExtra("url"));
	}

}
