/*
 * Gives the app's screens a shared lifecycle. Subclasses set their flags in initVariables.
 * onCreate then applies the title, full-screen, status-bar color and orientation settings,
 * registers the screen, and calls initContentView, ButterKnife.bind, initViews, setEventClick and
 * loadData in that order. Every touch passes through dispatchTouchEvent, which moves the static
 * idle clock and hides the keyboard when a press lands outside the focused text field. onDestroy
 * unregisters the screen, stops the idle check and dismisses the progress dialog.
 */
package io.dcloud.general.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.utils.ActivityController;
import io.dcloud.general.utils.SignCheck;
import io.dcloud.general.utils.statusbar.StatusBarUtils;
import io.dcloud.general.utils.toasty.Toasty;

/**
 * Base for activities. It configures the window, registers with ActivityController, binds
 * ButterKnife and runs the init hooks in a fixed order. It also starts an idle logout check.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Created on the first showProgress and reused after that. The cancelable flag and the message
     * from that first call stay in place for every later call.
     */
    private ProgressDialog mProgressDialog;
    private boolean mAllowFullScreen = false;
    private boolean isSetStatusBar = true;//默认是设置状态栏颜色的
    /**
     * true locks the screen to portrait and false locks it to landscape, so the screen is never
     * left free to rotate.
     */
    private boolean isAllowScreenRoate = true;//默认是不允许屏幕旋转的
    private boolean isShowTitle = false;//默认是false，即不显示titlebar的
    private boolean isAllowAddAct = true;//是否允许将Activity加入到Activity管理器中以便管理

    /**
     * Read in onCreate before initVariables runs, so a subclass must change it before calling
     * super.onCreate to skip the idle check.
     */
    public boolean isTimeShow = true;
    public Handler handler;
    /** The idle clock, one for all screens: a touch on any of them moves it. */
    public static long mLastActionTime;
    private Runnable runnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SignCheck(this, "43:EA:32:99:53:34:FC:16:A0:20:9A:38:31:45:DA:EB:D5:F2:60:58");

        if (isTimeShow) {
            initTime();
        }
        //1、初始化变量
        initVariables();
        //2、初始化视图
        if (!isShowTitle && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if (mAllowFullScreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (isSetStatusBar) {
            StatusBarUtils.setColor(this, getResources().getColor(R.color.common_bg_green), 0);
        }

        if (!isAllowScreenRoate) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The matching removeActivity call is in onDestroy.
        if (isAllowAddAct) {
            ActivityController.addActivity(this);
        }

        // initContentView must set the layout before ButterKnife.bind, because binding looks up
        // views in that layout. initViews then runs with the bound fields already filled.
        initContentView();
        //ButterKnife
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        //3、设置监听器
        setEventClick();
        //4、加载数据
        loadData();
    }

    /**
     * Builds and starts a check that runs once a minute (60,000 ms). If there has been no touch for over 30
     * minutes (1,800,000 ms), it clears the user, drops the saved login and finishes this
     * activity. It stops when this activity is destroyed.
     */
    public void initTime() {
        // Resetting the shared clock makes opening a screen count as activity. Each screen posts
        // its own check against this one clock, so with two screens open and 30 idle minutes, both
        // finish when their checks run.
        mLastActionTime = System.currentTimeMillis();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // 30分钟无操作则退出登录
                if (System.currentTimeMillis() - mLastActionTime > 1000 * 60 * 30) {
                    //清空登录信息
                    CitizenApplication.getInstance().setUserBean(null);
                    // The key is blanked and then removed, each with a synchronous commit. On the
                    // next start getAppSP reads the empty default and restores no user.
                    SharedPreferences spf = getSharedPreferences("citizen_sp_data", Activity.MODE_PRIVATE);
                    spf.edit().putString("login_result", "").commit();

                    spf.edit().remove("login_result").commit();

                    finish();
                }
                // The check reposts itself even after finish and keeps running until onDestroy
                // removes the callback.
                handler.postDelayed(runnable, 1000 * 60 * 1);
            }
        };
        handler.postDelayed(runnable, 1000 * 60 * 1);

    }
    protected void onStop() {
        super.onStop();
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
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void showProgress(boolean cancelable, String message) {
        // Only the first call configures the dialog; for example, a later showProgress(false,
        // "Saving") still shows the first message and cancelable setting.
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

    /**
     * The shorter overloads fill in defaults and end at showProgress(cancelable, message):
     * cancelable is true and the message is empty.
     */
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
        // Does nothing when no dialog exists yet or it is not showing, which lets onDestroy call
        // it every time.
        if (mProgressDialog == null) {
            return;
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(final int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(final String message) {

        // No toast is shown once the screen is finishing. Messages always use the Toasty error
        // style.
        if (isFinishing()) {
            return;
        }
        Toasty.error(this, message, 3, false).show();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }


    //以下是隐藏和弹出键盘
    public void hideSoftInput() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch event, whatever its action, moves the idle clock before anything else
        // happens.
        mLastActionTime = System.currentTimeMillis();

        // Only a press can hide the keyboard, and the press is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true when the focused view is an EditText and the touch falls outside its window
     * bounds. For a field at left 100 and top 200 that is 300 by 80, the bounds are 100 to 400 and
     * 200 to 280; a touch at (50, 220) is outside, so the keyboard hides. Because the inequalities
     * are strict, a touch exactly on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    public void showInputMethod() {
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(getCurrentFocus(), 0);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
        // handler stays null when isTimeShow was false, so the idle check is removed only if it
        // was started.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        hideProgress();
    }

    public abstract void initContentView();

    protected abstract void initVariables();

    protected abstract void initViews(Bundle state);

    protected abstract void loadData();

    protected abstract void setEventClick();

}
