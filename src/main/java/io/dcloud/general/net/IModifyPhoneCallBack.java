/*
 * Receives ModifyPhonePresenter results: the SMS status flag, the change-phone message, and start
 * and failure notices.
 */
package io.dcloud.general.net;

public interface IModifyPhoneCallBack {
    void start(String msg);

    void getSmsCode(boolean b);

    void fail(String msg);

    void changePhone(String message);

    void submitMsg(String data);
}
