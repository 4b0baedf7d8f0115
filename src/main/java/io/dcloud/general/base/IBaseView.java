/*
 * Contract that BaseActivity, BaseFragmentActivity and BaseFragment implement for progress
 * dialogs, toasts, a context and closing the screen.
 */
package io.dcloud.general.base;

import android.content.Context;

public interface IBaseView {

    void showProgress(boolean cancelable, String msg);

    void showProgress(String msg);

    void showProgress();

    void showProgress(boolean cancelable);

    void hideProgress();

    void showToast(int resId);

    void showToast(String msg);

    Context getContext();

    void close();
}
