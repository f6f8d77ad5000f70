/*
 * Sets up webView with JavaScript and DOM storage enabled and keeps link loads inside the view. It
 * swaps webView for mFrameLayout while a page shows a full-screen custom view.
 */
package cn.com.pelvitia.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A title screen around webView: loadWebView opens pages inside it, shows the page's title when
 * webViewTitle is set, and puts a page's full-screen video in mFrameLayout.
 */
public class BaseWebViewActivity extends BaseTitleActivity {
    public WebView webView;
    public FrameLayout mFrameLayout;
    public boolean webViewTitle;

    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With no client set, the platform may hand links to another app; a plain WebViewClient
        // keeps them in webView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewTitle) {
                    setTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Without mFrameLayout the custom view is not added, and the page stays as it is.
                if (mFrameLayout != null) {
                    mFrameLayout.addView(view);
                    mFrameLayout.setVisibility(View.VISIBLE);
                    // Hiding webView leaves the frame as the only one of the two that is visible;
                    // onHideCustomView undoes all three steps.
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHideCustomView() {
                if (mFrameLayout != null) {
                    mFrameLayout.removeAllViews();
                    mFrameLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(url);
    }
}
