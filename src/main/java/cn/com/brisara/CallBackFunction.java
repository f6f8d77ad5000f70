/*
 * Single-method callback that receives one string result, used by BridgeHandler implementations to
 * reply.
 */
package cn.com.brisara;

public interface CallBackFunction {
    public void onCallBack(String data);
}
