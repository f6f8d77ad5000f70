/*
 * Plays the page's side of a BridgeWebView through its JavaScript interface and reads what native
 * sent by decoding the last javascript: URL the shadow recorded. A page message with a callback id
 * gets the default handler's reply under that id, and one with an empty id gets none. A native
 * send gets a callbackId whose first answer reaches the callback; an unknown id or a repeated
 * answer reaches nothing.
 */
package cn.com.brisara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.android.jyzw.Stub;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bridge's routing of messages and replies. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /** The message last handed to the page (a raw % would be url-decoded). */
    public static JSONObject toPage(WebView w) throws Exception {
        // Stripping the call prefix leaves a JSON string literal followed by ");".
        String lit = shadowOf(w).getLastLoadedUrl()
                .replace("javascript:WebViewJavascriptBridge._handleMessageFromNative(", "");
        // The data sent below contains "50%", so this checks that the bridge escaped it before
        // loading.
        assertEquals(-1, lit.indexOf('%'));
        // Drops the trailing ");".
        lit = lit.substring(0, lit.length() - 2);
        // Wrapping the literal as a value lets JSONObject undo its escapes; the resulting text is
        // then parsed as the message.
        return new JSONObject(new JSONObject("{\"x\":" + lit + "}").getString("x"));
    }

    @Test
    public void repliesGoBackOnlyToTheCallbackIdTheyAnswer() throws Exception {
        Stub.start();
        BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());
        BridgeWebView.NativeInterface page =
                (BridgeWebView.NativeInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        page.send("{}", "js_cb_1");
        // Runs whatever the bridge posted to the main thread, so the reply has been loaded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject reply = toPage(web);
        assertEquals("js_cb_1", reply.get("responseId"));
        assertEquals("DefaultHandler response data", reply.get("responseData"));

        List<String> got = new ArrayList<>();
        web.setDefaultHandler((data, fn) -> {
            got.add(data);
            fn.onCallBack("re");
        });
        // An empty callback id: the handler still records the data and calls back "re", but
        // nothing may go back to the page.
        page.send("no reply wanted", "");
        String data = "50% \"q\"";
        web.send(data, got::add);
        JSONObject msg = toPage(web);
        assertEquals(data, msg.get("data"));
        // An id the native side never issued must not reach any callback.
        page.response("native_cb_99", "other");
        page.response(msg.getString("callbackId"), "ok");
        // A second answer to an id already answered must be dropped.
        page.response(msg.getString("callbackId"), "again");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the default handler's data and the first answer arrived, in that order.
        assertEquals("[no reply wanted, ok]", got.toString());
        // The last loaded URL is still the native send, so the "re" for the empty id was never
        // loaded.
        assertEquals(msg.toString(), toPage(web).toString());
    }
}
