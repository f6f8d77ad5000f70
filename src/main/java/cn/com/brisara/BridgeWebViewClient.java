/*
 * Loads the page half of the bridge into each page once it finishes loading, by running the script
 * as a javascript: URL. The script installs itself once per page and talks to native through the
 * object registered under BridgeWebView.JS_INTERFACE_NAME. It holds messages from native until the
 * page calls init.
 */
package cn.com.brisara;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Injects the page side of the bridge once a page has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Defines window.WebViewJavascriptBridge: send(data, cb), init(handler) and
     * _handleMessageFromNative(json); then fires "WebViewJavascriptBridgeReady" on document.
     * Messages from native that arrive before init(handler) are queued.
     */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var N=window." + BridgeWebView.JS_INTERFACE_NAME + ",cbs={},uid=0,handler=null,queue=[];"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function handle(m){"
            + "if(m.responseId!==undefined){var c=cbs[m.responseId];if(c){delete cbs[m.responseId];c(m.responseData);}return;}"
            + "var id=m.callbackId;"
            + "if(handler)handler(m.data,function(r){if(id)N.response(id,str(r));});}"
            + "window.WebViewJavascriptBridge={"
            + "send:function(data,cb){var id='';if(cb){id='js_cb_'+(++uid);cbs[id]=cb;}N.send(str(data),id);},"
            + "init:function(h){handler=h;var q=queue;queue=null;if(q)for(var i=0;i<q.length;i++)handle(q[i]);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(queue&&m.responseId===undefined)queue.push(m);else handle(m);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);"
            + "})();";

    /**
     * The script goes into this view, not into the view passed to onPageFinished.
     */
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Because the script checks window.WebViewJavascriptBridge first, a second finish event on
        // the same page does nothing. A newly loaded page has a new window without the bridge, so
        // it gets the bridge again.
        webView.loadUrl("javascript:" + BRIDGE_JS);
    }
}
