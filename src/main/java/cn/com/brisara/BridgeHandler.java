/*
 * Callback-style contract: an implementation receives a data string and may reply through the
 * supplied CallBackFunction.
 */
package cn.com.brisara;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
