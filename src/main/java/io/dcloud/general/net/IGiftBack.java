/*
 * Receives GiftPresenter results as raw response strings, plus start and failure notices.
 */
package io.dcloud.general.net;

public interface IGiftBack {
    void isRealName(String data);

    void getAddressMsg(String data);

    void fail(String msg);

    void start(String msg);
}
