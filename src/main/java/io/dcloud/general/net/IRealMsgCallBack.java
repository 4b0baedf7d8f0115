/*
 * The presenters pass this to DateModel calls to receive a start notice, the raw response string
 * or a failure message.
 */
package io.dcloud.general.net;

public interface IRealMsgCallBack {
    void success(String data);

    void fail(String msg);

    void start(String msg);
}
