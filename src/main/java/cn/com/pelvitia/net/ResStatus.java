/*
 * Maps numeric result codes to user-facing tip text, looked up from string resources through the
 * Context held in BasicApplication.mCon.
 */
package cn.com.pelvitia.net;

import android.content.Context;

import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.R;

public class ResStatus {
    
    public static final int Success = 1;
    public static final int FAIL = 2;
    public static final int Error_Parse = 3;
    public static final int Error_Exception = 4;
    
    public static String getTipString(int resCode) {
        String tipString = "";
        // mCon must already be set when the code is 3 or 4, because the lookup runs on it.
        Context context = BasicApplication.mCon;
        // Only Error_Parse and Error_Exception get text; Success, FAIL and any other value return
        // an empty string.
        switch (resCode) {
            case Error_Parse:
                tipString = context.getString(R.string.data_error);
                break;
            case Error_Exception:
                tipString = context.getString(R.string.network_error);
                break;
            default:
                break;
        }
        return tipString;
    }
}
