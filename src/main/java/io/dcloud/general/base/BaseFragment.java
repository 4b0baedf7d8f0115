/*
 * Base for fragments that keeps one inflated layout for the fragment's life and forwards IBaseView
 * calls to the hosting BaseFragmentActivity. The first onCreateView inflates getLayoutRes, binds
 * ButterKnife to it, and runs initVariables, initViews, setEventClick and loadData once. Later
 * calls hand back the same view. Progress calls reach the activity only while the fragment is
 * added and not being removed.
 */
package io.dcloud.general.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements IBaseView {

    public static String TAG = BaseFragment.class.getSimpleName();

    private View mLayoutView;
    private BaseFragmentActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView;
        // A view can have only one parent, so the cached layout is detached from its old container
        // before it is returned. The init hooks are not run again.
        if (mLayoutView != null) {
            layoutView = mLayoutView;
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(mLayoutView);
            }
        } else {
            initVariables();
            mLayoutView = getCreateView(inflater, container);
            layoutView = mLayoutView;
            ButterKnife.bind(this,layoutView);
            initViews(savedInstanceState);
            setEventClick();
            loadData();
        }
        return layoutView;
    }

    private View getCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    public BaseFragmentActivity getBaseActivity() {
        if (mActivity == null) {
            // The host must be a BaseFragmentActivity or this cast throws. The first non-null
            // result is cached, and a null result is looked up again on the next call.
            mActivity = (BaseFragmentActivity) getActivity();
        }
        return mActivity;
    }

    @Override
    public void showProgress(final boolean cancelable, final String message) {
        if (getStatus()) {
            BaseFragmentActivity activity = getBaseActivity();
            if (activity != null) {
                activity.showProgress(cancelable, message);
            }
        }
    }

    @Override
    public void showProgress(final String message) {
        this.showProgress(true, message);
    }

    @Override
    public void showProgress() {
        this.showProgress(true);
    }

    @Override
    public void showProgress(final boolean cancelable) {
        this.showProgress(cancelable, "");
    }

    @Override
    public void hideProgress() {
        if (getStatus()) {
            BaseFragmentActivity activity = getBaseActivity();
            if (activity != null) {
                activity.hideProgress();
            }
        }
    }

    /**判断Fragment是否存在，并没有被移除*/
    private boolean getStatus() {
        return isAdded() && !isRemoving();
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(String message) {

    }

    //以下是隐藏和弹出键盘
    public void hideSoftInput() {
        // getActivity() is used without a check, so this method and showInputMethod need the
        // fragment to be attached.
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null)
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
    }

    public void showInputMethod() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(getActivity().getCurrentFocus(), 0);
        }

    }

    public abstract int getLayoutRes();

    protected abstract void initVariables();

    protected abstract void initViews(Bundle state);

    protected abstract void loadData();

    protected abstract void setEventClick();
}
