/*
 * Shows the signed-in account's revalue figures. onCreate binds the views and then starts one
 * RevalueTask request through UseCaseHandler. Its success callback fills the number fields and the
 * tree image, and a failure shows a toast. A loading dialog stays up from the request until either
 * callback dismisses it. Opening the screen also clears a red-dot flag held in
 * Source.paramsRepository, reports this over WebSocketManager and posts to the home tab's handler.
 */
package ui.revalue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.Config;
import data.cache.pojo.RevalueModel;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.RevalueTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.HomeTabActivity;
import recovery.com.recoveryresident.R;

import socket.WebSocketManager;

import util.ActivityUtils;
import util.AndroidKit;

public class RevalueActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvValue;
    private TextView tvNo;
    private ImageView ivTree;
    private RevalueTask revalueTask = new RevalueTask();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revalue);
        // The views must be bound before the request starts, since both callbacks write into them.
        init();
        InitData();
        // 如果是从小红点点击过来的
        setRevalueRed();
    }

    /**
     * 如果是从小红点点击过来的
     */
    private void setRevalueRed() {
        if (Source.paramsRepository.isRevalueRed()) {
            // 通过WebSocket通知清除红点标志位
            WebSocketManager.sendMessage(Config.MY_POINT);
            // 清除缓存中的标志位
            Source.paramsRepository.setRevalueRed(false);
            // The home tab instance can be null, so message 0 is only posted when one exists; by
            // then the cached flag is already false.
            if (HomeTabActivity.getInstance()!=null){
                HomeTabActivity.getInstance().getHandler().sendEmptyMessage(0);
            }

        }
    }

    private void init() {
        setTitle(getString(R.string.revalue_title));
        tvValue = (TextView) findViewById(R.id.tv_value);
        tvNo = (TextView) findViewById(R.id.tv_no);
        ivTree = (ImageView) findViewById(R.id.iv_tree);
    }

    private void InitData() {
        String account = Source.userRepository.getUser().getAccount();
        progressDialog = ActivityUtils.loading(RevalueActivity.this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(revalueTask, new RevalueTask.Request(account), new UseCase.UseCaseCallback<RevalueTask.Response>() {
            @Override
            public void onSuccess(RevalueTask.Response response) {
                // The dialog is dismissed before the result is checked, so a null model still
                // closes it and simply leaves the fields as laid out.
                progressDialog.dismiss();
                RevalueModel revalueModel = response.getRevalueModel();
                if (revalueModel != null) {
                    tvValue.setText(revalueModel.getAddNum());
                    tvNo.setText(revalueModel.getRownum());
                    // Picasso rejects an empty path, so the image is requested only when a URL is
                    // present; otherwise the layout's own image stays.
                    if (!TextUtils.isEmpty(revalueModel.getImageUrl())) {
                        Picasso.with(RevalueActivity.this)
                                .load(revalueModel.getImageUrl())
                                .into(ivTree);
                    }

                }
            }

            @Override
            public void onError(String UIErrorMessage, String consoleErrorMessage) {
                progressDialog.dismiss();
                AndroidKit.shortToast(RevalueActivity.this, UIErrorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the view with id revalue_to_list opens the full list screen; other ids fall
            // through with no action.
            case R.id.revalue_to_list:
                startActivity(new Intent(RevalueActivity.this, RevalueListActivity.class));
                break;
        }
    }
}
