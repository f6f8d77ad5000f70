/*
 * Declares two ways to send string data, one with a response callback.
 */
package cn.com.brisara;

public interface WebViewJavascriptBridge {


    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);
}
