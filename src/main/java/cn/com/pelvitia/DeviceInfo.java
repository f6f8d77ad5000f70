/*
 * Reads two device identifiers through platform services, each giving "" in place of null so
 * callers always get a string.
 */
package cn.com.pelvitia;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi MAC address, or "" when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // Looked up on the application context; any failure here or in getConnectionInfo falls
            // to the catch and gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
