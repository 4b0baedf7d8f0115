/*
 * Callback for a request's start, its result string, or an error message.
 */
package io.dcloud.general.Interface;

public interface IHzCallBack {
    void onNetStart();

    void getCompanySucess(String result);

    void errorMsg(String error);
}
