/*
 * FragmentActivity counterpart of BaseActivity, without the idle logout check. onCreate runs
 * initVariables, applies the title, full-screen, translucent-bar and orientation flags, and
 * registers with ActivityController. It then calls initViews, ButterKnife.bind, setEventClick and
 * loadData in that order. BaseFragment requires this class as its host and routes its progress
 * calls to the dialog here. onDestroy unregisters the screen and dismisses the dialog.
 */
package io.dcloud.general.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import io.dcloud.general.utils.ActivityController;

public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseView {

    private ProgressDialog mProgressDialog;
    private boolean mAllowFullScreen = false;
    /**
     * Defaults to false here, unlike in BaseActivity. When true, both the status bar and the
     * navigation bar are made translucent rather than colored.
     */
    private boolean isSetStatusBar = false;//默认是不设置状态栏颜色的
    private boolean isAllowScreenRoate = true;//默认是不允许屏幕旋转的
    private boolean isShowTitle = false;//默认是false，即不显示titlebar的
    private boolean isAllowAddAct = true;//是否允许将Activity加入到Activity管理器中以便管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1、初始化变量
        initVariables();
        //2、初始化视图
        if (!isShowTitle) {
            // requestWindowFeature must run before any content is added to the window. That is why
            // it sits right after initVariables and before initViews.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (mAllowFullScreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (isSetStatusBar) {
            steepStatusBar();
        }

        // true locks the screen to portrait and false locks it to landscape, matching
        // BaseActivity.
        if (!isAllowScreenRoate) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (isAllowAddAct) {
            ActivityController.addActivity(this);
        }

        initViews(savedInstanceState);
        //ButterKnife
        ButterKnife.bind(this);
        //3、设置监听器
        setEventClick();
        //4、加载数据
        loadData();
    }



    @Override
    public void showProgress(boolean cancelable, String message) {
        // Only the first call configures the dialog; later calls reuse its cancelable flag and
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.show();
    }

    @Override
    public void showProgress(String message) {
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
        // Does nothing when no dialog exists yet or it is not showing, so onDestroy can call it
        // every time.
        if (mProgressDialog == null) {
            return;
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(final int resId) {
    }

    @Override
    public void showToast(final String message) {
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setAllowFullScreen(boolean allow) {
        this.mAllowFullScreen = allow;
    }

    public void setSteepStatusBar(boolean isSteep) {
        this.isSetStatusBar = isSteep;
    }

    public void setScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    /**
     * 是否允许将Activity加入到Activity管理器中以便管理
     * @param isAllowAddAct 是否允许
     */
    public void setAllowAddAct(boolean isAllowAddAct) {
        this.isAllowAddAct = isAllowAddAct;
    }

    private void steepStatusBar() {
        // 透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the addActivity call in onCreate.
        ActivityController.removeActivity(this);
        hideProgress();
    }

    public abstract void initContentView();

    protected abstract void initVariables();

    protected abstract void initViews(Bundle state);

    protected abstract void loadData();

    protected abstract void setEventClick();
}
