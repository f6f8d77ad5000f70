/*
 * Checks that getUrl appends the fixed client parameters plus the device's Android ID and Wi-Fi
 * MAC, either starting a query or extending an existing one. Also checks that the MD5 helper
 * returns upper-case hex and that AddAES and decryptAES round-trip text.
 */
package com.android.jyzw.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.*;
import android.provider.Settings;

import com.android.jyzw.Stub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    @Before
    public void setUp() {
        Stub.start();
    }

    @Test
    public void getUrlAppendsTheClientAfterTheQueryOrStartsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the Android ID, so the udid parameter is known.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb");
        // A connection with a known MAC fills the mac parameter.
        shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(wifi);
        String tail = "&versionNum=1.0&client=android&market=default&udid=dev1&mac=aa:bb";
        // With no query, the result is "?" followed by the tail, which keeps its leading "&".
        assertEquals("http://h/a?" + tail, HttpTools.getUrl("http://h/a"));
        assertEquals("http://h/a?b=1&" + tail, HttpTools.getUrl("http://h/a?b=1"));
    }

    @Test
    public void md5IsUpperHexAndAesRoundTrips() {
        // The standard MD5 of "abc", in upper case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HttpTools.getMD5ofStr("abc"));
        // Mixed Chinese and ASCII text checks that the round trip keeps multi-byte characters.
        String secret = HttpTools.AddAES("资讯 news");
        assertNotEquals("资讯 news", secret);
        assertEquals("资讯 news", HttpTools.decryptAES(secret));
    }
}
