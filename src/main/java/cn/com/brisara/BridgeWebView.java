package cn.com.brisara;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way message bridge. Page side: window.WebViewJavascriptBridge
 * (injected by BridgeWebViewClient); native side: the object registered under JS_INTERFACE_NAME.
 */
@SuppressLint("AddJavascriptInterface")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /** Name of the native object the page script calls. */
    public static final String JS_INTERFACE_NAME = "BrisaraNative";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private long uniqueId;
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new NativeInterface(), JS_INTERFACE_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("data", data == null ? JSONObject.NULL : data);
            if (responseCallback != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                msg.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchToPage(msg);
    }

    /** Calls window.WebViewJavascriptBridge._handleMessageFromNative("<json>"). */
    private void dispatchToPage(JSONObject msg) {
        // JSON 作为 JS 字符串字面量；% 会被 javascript: url 解码，需转义
        String arg = JSONObject.quote(msg.toString()).replace("%", "\\u0025");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + arg + ");");
    }

    /** Page -> native: deliver to the default handler; its reply goes back as responseId/responseData. */
    void handleMessageFromPage(String data, final String callbackId) {
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                JSONObject msg = new JSONObject();
                try {
                    msg.put("responseId", callbackId);
                    msg.put("responseData", reply == null ? JSONObject.NULL : reply);
                } catch (JSONException e) {
                    return;
                }
                dispatchToPage(msg);
            }
        };
        if (defaultHandler != null) {
            defaultHandler.handler(data, function);
        }
    }

    /** Page's reply to a native send(): run and drop the matching callback; unknown ids are ignored. */
    void handleResponseFromPage(String responseId, String responseData) {
        if (responseId == null) {
            return;
        }
        CallBackFunction callback = responseCallbacks.remove(responseId);
        if (callback != null) {
            callback.onCallBack(responseData);
        }
    }

    /** Called by the page script on a background (JavaBridge) thread: hop to the main thread. */
    public class NativeInterface {

        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void response(final String responseId, final String responseData) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleResponseFromPage(responseId, responseData);
                }
            });
        }
    }
}
