/*
 * Main screen hosting two fragments, a home grid and an about page, switched by a bottom
 * navigation bar. On creation it builds the menu item lists, creates or recovers the fragments,
 * and publishes itself through a static instance. It then checks permissions and, once they pass,
 * logs in with the green card number from its intent. During login it shows a progress dialog;
 * success opens the web socket, and failure shows a blocking dialog that finishes the activity.
 * Other code reaches the running instance through getInstance and getHandler, posting messages
 * that refresh the badge lists or open the scan result page.
 */
package recovery.com.recoveryresident;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.zzhoujay.richtext.RichText;

import entity.ItemEntity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.UserLoginGreenCardTask;

import socket.WebSocketManager;

import ui.about.AboutFragment;
import ui.home.HomeFragment;
import ui.tdcode.ScanResultActivity;
import ui.widget.CommonDialog;

import util.ActivityUtils;
import util.AndroidKit;
import util.PermissionUtil;

public class HomeTabActivity extends BaseActivity {
    /**
     * Set at the end of initFragments and cleared in onDestroy, so it is null before
     * initialisation and after destruction.
     */
    private static HomeTabActivity instance = null;
    /**
     * Index 0 holds the home fragment and index 1 the about fragment; lastShowFragment stores the
     * index currently visible.
     */
    private Fragment[] fragments;
    private int lastShowFragment = 0;

    private HomeFragment homeFragment;
    private AboutFragment aboutFragment;

    private ArrayList<ItemEntity> listOrder = new ArrayList<>();
    private ArrayList<ItemEntity> listPersonal = new ArrayList<>();

    private ProgressDialog progressDialog;
    private String greenCardNo;

    /**
     * A single task object is reused for every autoLogin call.
     */
    private UserLoginGreenCardTask userLoginTask = new UserLoginGreenCardTask();

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Selecting the tab already shown changes nothing but still returns true, so the item
            // stays checked; any other id returns false and the selection is not updated.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if(lastShowFragment != 0){
                        // switchFragment has to receive the old index before lastShowFragment is
                        // overwritten, because that is the fragment it hides.
                        switchFragment(lastShowFragment, 0);
                        lastShowFragment = 0;
                    }
                    return true;
                case R.id.navigation_about:
                    if(lastShowFragment != 1){
                        switchFragment(lastShowFragment, 1);
                        lastShowFragment = 1;
                    }
                    return true;
            }
            return false;
        }

    };
    // what: 0 改价状态, 1 打开扫码结果页, 2 消息状态
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                changeRevalueStatus();
            }else if(msg.what == 1){
                // The scan result page opens only when it has no live instance, so repeated what 1
                // messages don't stack copies of it.
                if(ScanResultActivity.getInstance()==null){
                    toScanResultActivity();
                }
            }else if(msg.what == 2){
                changeMessageStatus();
            }
        }
    };


    public void toScanResultActivity() {
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("isBackHome",false);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometab);
        // init runs after setContentView because it looks up the navigation view and the fragment
        // container in that layout.
        init();
    }

    private void init(){
        setTitle(getString(R.string.home_activity_title));
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        initFragments();
        // Called last, so a login reply can only arrive once the fragments and the static instance
        // exist.
        requestPermission();
    }

    public void autoLogin(){
        greenCardNo = getIntent().getStringExtra("greenCardNo");
        // The returned dialog is kept in the field so that both callbacks and onDestroy can
        // dismiss it.
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(userLoginTask,
                new UserLoginGreenCardTask.Request(greenCardNo),
                new UseCase.UseCaseCallback<UserLoginGreenCardTask.Response>() {
                    @Override
                    public void onSuccess(UserLoginGreenCardTask.Response response) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(HomeTabActivity.this, getString(R.string.home_info_success));
                        try{
                            // A socket failure is only logged, so a successful login still leaves
                            // the screen usable.
                            WebSocketManager.justConnectSocket();
                        }catch (Exception e){
                            Log.e("HomeTabActivity",e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        // Empty messages, and messages containing connect or host, are replaced by
                        // the localised failure text, so raw network errors are not shown.
                        if(TextUtils.isEmpty(message) || message.contains("connect") || message.contains("host")){
                            message = getString(R.string.home_info_fail);
                        }
                        exit(message);
                    }
                });
    }

    private void exit(String s) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setPositive(getString(R.string.close_tip));
        // The dialog is single-button and cannot be cancelled or dismissed by an outside touch, so
        // the positive button closes it, and that button also finishes the activity.
        dialog.setMessage(s + "").setTitle(getString(R.string.address_delete_title)).setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Closes the socket that a successful autoLogin opened.
        WebSocketManager.closeSocketClient();
        RichText.recycle();
        // Clearing the static reference stops callers of getInstance from posting to a destroyed
        // activity.
        instance = null;
    }

    /**
     * Hides the old fragment and shows the new one in a single transaction. The new fragment is
     * added to the container only on first use, so each is created once and keeps its state while
     * hidden. commitAllowingStateLoss lets the switch run even after state has been saved.
     */
    public void switchFragment(int lastIndex, int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments[lastIndex]);
        if (!fragments[index].isAdded()) {
            ft.add(R.id.fragment_container, fragments[index]);
        }
        ft.show(fragments[index]).commitAllowingStateLoss();
    }

    private void initFragments() {
        listOrder.add(new ItemEntity(R.drawable.home_icon_02, getString(R.string.service_site_title), 1));
        listOrder.add(new ItemEntity(R.drawable.home_icon_03, getString(R.string.time_site_title), 2));
        listOrder.add(new ItemEntity(R.drawable.home_icon_04, getString(R.string.fix_time_title), 3));
        listOrder.add(new ItemEntity(R.drawable.home_icon_05, getString(R.string.site_recycle_title), 4));
        listOrder.add(new ItemEntity(R.drawable.home_icon_06, getString(R.string.recycle_orders_title), 5));
        listOrder.add(new ItemEntity(R.drawable.home_icon_17, getString(R.string.bin_title), 13));
        listOrder.add(new ItemEntity(R.drawable.home_icon_18, getString(R.string.summary_title), 15));

        listPersonal.add(new ItemEntity(R.drawable.home_icon_13, getString(R.string.message_list_title), 6));
        listPersonal.add(new ItemEntity(R.drawable.home_icon_15, getString(R.string.point_title), 12));
        listPersonal.add(new ItemEntity(R.drawable.home_icon_16, getString(R.string.wallet_title), 14));
        listPersonal.add(new ItemEntity(R.drawable.home_icon_14, getString(R.string.address_list_title), 10));
        // Fresh fragments are built on every launch; the loop below swaps in any restored copies.
        homeFragment = HomeFragment.newInstance(listOrder, listPersonal);
        aboutFragment = new AboutFragment();
        // A recreated activity takes back the fragments restored with its state.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof AboutFragment) {
                aboutFragment = (AboutFragment) fragment;
            }
        }

        fragments = new Fragment[]{homeFragment, aboutFragment};

        // Recovers the visible tab: if the about fragment came back attached and not hidden, the
        // value is 1, otherwise it is 0, for home.
        lastShowFragment = aboutFragment.isAdded() && !aboutFragment.isHidden() ? 1 : 0;
        // Only a first launch adds the home fragment; after recreation the restored copy is
        // already attached, and adding it again would throw.
        if (!homeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, homeFragment)
                    .show(homeFragment)
                    .commit();
        }
        // Published only after homeFragment is assigned, because the handler's refresh methods
        // dereference it.
        instance = this;
    }

    public static HomeTabActivity getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void changeRevalueStatus() {
        // Redraws the order list so its items re-read the current state; the handler calls this
        // for what 0.
        homeFragment.getOrderAdapter().notifyDataSetChanged();
    }

    public void changeMessageStatus() {
        // Redraws the personal list for the handler's what 2 message.
        homeFragment.getPersonalAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back must be pressed twice to leave. The first press sets isExit, shows a hint and
        // schedules a timer that clears the flag after 2000 ms. A second press inside that window
        // moves the task to the background rather than finishing it.
        if(keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(!isExit)
            {
                isExit = true;
                AndroidKit.shortToast(HomeTabActivity.this, getString(R.string.home_activity_exit_again));
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
            else
            {
                moveTaskToBack(true);
            }
        }
        // super.onKeyDown is not called for any key, so the activity's default back handling is
        // bypassed.
        return false ;
    }

    private boolean isExit = false;

    private void requestPermission() {
        // Below Jelly Bean login starts at once; from Jelly Bean on, it waits until
        // PermissionUtil.checkPermission returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(PermissionUtil.checkPermission(this)){
                autoLogin();
            }
        } else {
            autoLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs the check after any permission result, so login starts once the check passes; if
        // it still fails, autoLogin is not called from here.
        requestPermission();
    }
}
