/*
 * Callback for a request that reports either response data or a failure message.
 */
package io.dcloud.general.net;

public interface ICallBack {
    void success(String data);
    void fail (String msg);
}
