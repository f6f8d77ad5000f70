/*
 * Opens the web page from the intent's "url" extra under the "title" extra, with the right
 * title-bar button hidden.
 */
package com.android.jyzw.module.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.pelvitia.ui.BaseWebViewActivity;

import com.android.jyzw.R;

/**
 * Shows the page "url" under the title "title".
 */
public class BrowserActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		loadTitileView();
		setRightVisibily(View.GONE);
		setTitle(getIntent().getStringExtra("title"));
		// webView is an inherited field and has to be assigned before loadWebView uses it.
		webView = (WebView) findViewById(R.id.webview);
		loadWebView(getIntent().getStringExtra("url"));
	}
}
