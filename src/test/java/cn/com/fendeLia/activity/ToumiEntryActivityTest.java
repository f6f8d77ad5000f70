/*
 * Opens ToumiEntryActivity with an ENTRY_URL intent, finishes its page load by hand so the bridge
 * script gets injected, and then acts as the page by sending command JSON through the bridge
 * interface. It checks the title-bar texts, the progress bar and the left text's back-then-close
 * behaviour. It also checks the page commands that open the store, the dialer or a new screen, go
 * back or close, and the take_pic flow from album or camera through crop to a Base64 image sent to
 * the page. DebugSwitch records the WebView remote-debugging switch, and every open asserts it is
 * off.
 */
package cn.com.fendeLia.activity;

import static org.junit.Assert.*;
import static cn.com.fendeLia.activity.ToumiEntryActivity.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.brisara.BridgeWebView;
import cn.com.brisara.BridgeWebViewTest;

import com.android.jyzw.Stub;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 8 to 10: the H5 entry screen opened by another app, driven by its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToumiEntryActivityTest.DebugSwitch.class)
public class ToumiEntryActivityTest {

    /** Keeps the last value given to WebView's remote debugging switch. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Static, so it keeps its value across the activity. It starts false, so a build that
         * never calls the switch also passes.
         */
        static boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            on = enabled;
        }
    }

    /**
     * Never fetched: the shadow WebView only records the URLs it is asked to load.
     */
    static final String URL = "https://h5.example/entry.html";
    ToumiEntryActivity act;
    ShadowActivity sa;
    ShadowWebView web;
    BridgeWebView.NativeInterface page;

    @Before
    public void setUp() {
        Stub.start();
        // Makes code that checks external storage see it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static Intent entry() {
        return new Intent().setClassName("com.android.jyzw", ToumiEntryActivity.class.getName()).putExtra(ENTRY_URL, URL);
    }

    /** Opens the screen; its page load injects the page's side of the bridge. */
    void open(Intent i) {
        act = Robolectric.buildActivity(ToumiEntryActivity.class, i).setup().get();
        sa = shadowOf(act);
        web = shadowOf(act.mWebView);
        String url = i.getStringExtra(ENTRY_URL);
        // The first load must be exactly the entry URL from the intent.
        assertEquals(url, web.getLastLoadedUrl());
        // Robolectric does not finish page loads itself, so the call is made here; the client
        // answers by loading the bridge's javascript: URL.
        web.getWebViewClient().onPageFinished(act.mWebView, url);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:(function(){"));
        page = (BridgeWebView.NativeInterface) web.getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        assertFalse("remote debugging of a release build", DebugSwitch.on);
    }

    /** The page's WebViewJavascriptBridge.send(json) ('' for ""). */
    void cmd(String json) {
        // Single quotes are swapped for double quotes so commands can be written inside Java
        // strings. The empty callback id means the page expects no reply.
        page.send(json.replace('\'', '"'), "");
        // Runs the command handling posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleBarLeftTextGoesBackInHistoryThenCloses() {
        open(entry().putExtra(SHOW_TITLE_BAR, true).putExtra(TITLEBAR_LEFT, "关闭").putExtra(TITLEBAR_MIDDLE, "入金"));
        assertEquals("关闭入金", act.leftText.getText() + "" + act.middleText.getText());
        WebChromeClient chrome = web.getWebChromeClient();
        // Progress below 100 shows the bar with that value; 100 hides it.
        chrome.onProgressChanged(act.mWebView, 40);
        assertEquals(View.VISIBLE, act.progressbar.getVisibility());
        assertEquals(40, act.progressbar.getProgress());
        chrome.onProgressChanged(act.mWebView, 100);
        assertEquals(View.GONE, act.progressbar.getVisibility());

        // Two history entries make exactly one goBack possible.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "#2");
        act.leftText.performClick();
        // The first click goes back in history and keeps the screen open; once no history is left,
        // the second click finishes it.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(act.isFinishing());
        act.leftText.performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void pageCommandsOpenTheStoreTheDialerAndScreensGoBackAndClose() {
        open(entry());
        cmd("{'cmd':'openAppStore'}");
        // openAppStore starts a market: details intent for the app's package.
        assertEquals("market://details?id=com.example.investapp", sa.getNextStartedActivity().getDataString());
        cmd("{'cmd':'dial','data':{'dial_number':'4008001234'}}");
        Intent dial = sa.getNextStartedActivity();
        // The number goes out as a tel: URI with ACTION_DIAL, which only opens the dialer.
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());
        // addTitlebar starts another instance of the screen. Its intent is kept and reopened
        // later, where open asserts the first load equals ENTRY_URL, so dwURL must arrive under
        // that key.
        cmd("{'cmd':'addTitlebar','data':{'dwURL':'https://h5.example/2','leftText':'','middleText':'提现'}}");
        Intent second = sa.getNextStartedActivity();
        cmd("{'cmd':'back'}");
        // At the root, the page's back command only toasts a press-again hint; the next back press
        // finishes the screen.
        assertEquals("再按一次退出投米RA", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());

        open(second);
        // The empty leftText gave the second screen its default left label, next to the middleText
        // it was sent.
        assertEquals("返回提现", act.leftText.getText() + "" + act.middleText.getText());
        cmd("{'cmd':'close'}");
        // close finishes the screen outright, with no hint.
        assertTrue(act.isFinishing());
    }

    @Test
    public void takePicSendsTheCroppedAlbumPickUntilThePageSaysOk() throws Exception {
        open(entry());
        cmd("{'cmd':'take_pic'}");
        ((ViewGroup) act.popupWindow.getContentView()).getChildAt(0).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning a picked URI makes the screen start a crop of that URI.
        sa.receiveResult(sa.getNextStartedActivity(), RESULT_OK, new Intent().setData(picked));
        Intent crop = sa.getNextStartedActivity();
        assertEquals(picked, crop.getData());
        File tmp = act.getHeadPhotoFileTemp(mTempFace);
        // The crop writes to the temp face file, which is where the result is read from.
        assertEquals(Uri.fromFile(tmp), crop.getParcelableExtra("output"));
        // Stands in for the cropped image: "abc" in Base64 is "YWJj", the value the page must
        // receive.
        Files.write(tmp.toPath(), "abc".getBytes());
        sa.receiveResult(crop, RESULT_OK, null);

        JSONObject msg = BridgeWebViewTest.toPage(act.mWebView);
        JSONObject data = new JSONObject(msg.getString("data"));
        // The message to the page repeats the take_pic command and carries the image under
        // data.img.
        assertEquals("take_pic YWJj", data.get("cmd") + " " + data.getJSONObject("data").get("img"));
        // The popup stays until the page answers.
        assertTrue(act.popupWindow.isShowing());
        // An answer of cmd ok to that callbackId closes the popup and deletes the temp file.
        page.response(msg.getString("callbackId"), "{\"cmd\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(act.popupWindow);
        assertFalse(tmp.exists());
    }

    @Test
    public void cameraShotIsCroppedWithoutCameraToastsAndCancelCloses() {
        open(entry());
        cmd("{'cmd':'take_pic'}");
        ViewGroup box = (ViewGroup) act.popupWindow.getContentView();
        // With no camera feature, the camera choice must toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        box.getChildAt(1).performClick();
        assertEquals("未发现您的摄像头，请确认您的设备存在摄像头再使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(sa.getNextStartedActivity());

        // A camera result is fed in directly; the crop that follows starts from the raw
        // face_raw.jpg file.
        act.onActivityResult(ACTIVITY_CAMERA_REQUESTCODE, RESULT_OK, null);
        assertEquals(Uri.fromFile(act.getHeadPhotoFileTemp("face_raw.jpg")), sa.getNextStartedActivity().getData());
        // The third child cancels and clears the popup.
        box.getChildAt(2).performClick();
        assertNull(act.popupWindow);
    }
}
