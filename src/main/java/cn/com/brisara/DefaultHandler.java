/*
 * Fallback BridgeHandler that ignores the incoming data, replies with a fixed string, and does
 * nothing when the callback is null.
 */
package cn.com.brisara;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
