/*
 * Shows a paged, pull-to-refresh list of withdrawal records for the logged-in account and for the
 * company passed in the launching Intent. refreshList resets the page counter to 1 and calls
 * getData in refresh mode, while the load-more action calls getData in append mode with the
 * current page. getData sends a WithdrawRecordTask request and hands the result to getListSuccess,
 * which hides the loading dialog, advances the page, replaces or appends adapter rows and stops
 * load-more once a short page arrives. The fields page, isRefresh, isFirstRequest and
 * progressDialog are shared by these calls, so the mode set by getData must still hold when its
 * callback runs.
 */
package ui.bin;

import adapter.WithdrawRecordAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import data.cache.pojo.WithdrawRecord;
import data.cache.pojo.WithdrawRecordInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.WithdrawRecordTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * @desc 提现记录
 */

public class WithdrawRecordActivity extends BaseActivity {

    private RefreshRecyclerView mRecyclerView;
    private WithdrawRecordAdapter adapter;
    /**
     * Next page number to request, counted from 1; refreshList resets it and each successful
     * response increments it, so after a successful refresh the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Only compared with the size of a returned page; it is not sent with the request.
     */
    private int PAGE_SIZE = 10;
    /**
     * Mode of the request in flight, read by getListSuccess to decide between clearing the list
     * and appending to it.
     */
    private boolean isRefresh;
    private ProgressDialog progressDialog;
    /**
     * When true, the next getData shows the blocking progress dialog and clears the flag, so swipe
     * refreshes and load-more requests run without it.
     */
    private boolean isFirstRequest = true;

    private WithdrawRecordTask withdrawRecordTask = new WithdrawRecordTask();

    private View empty_view;//没有数据的界面
    private TextView no_data_tips;//没有数据的提示
    private String account = "";

    private String companyNo;
    private String companyName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        init();
    }

    private void init() {
        setTitle(getString(R.string.withdraw_record_title));
        // The user returned by the repository is used without a null check, so a logged-in user is
        // required here.
        account = Source.userRepository.getUser().getAccount();//取得当前登录的用户

        // If the extras are absent these are null and go into the request as null.
        companyNo = getIntent().getStringExtra("companyNo");
        companyName = getIntent().getStringExtra("companyName");

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.withdraw_record_no);
        adapter = new WithdrawRecordAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 0);

        //改变下拉刷新的样式
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this,R.color.bg_color_gray3));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Passing false keeps the progress dialog from appearing on top of the swipe
                // indicator.
                refreshList(false);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Uses the page value already advanced by the previous successful response.
                getData(false);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {

            }
        });
        // The first load passes true so that the progress dialog is shown.
        refreshList(true);
    }

    public void getData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }
        UseCaseHandler.getInstance().execute(withdrawRecordTask, new WithdrawRecordTask.Request(account,companyNo,companyName, page + ""),
                new UseCase.UseCaseCallback<WithdrawRecordTask.Response>() {
                    @Override
                    public void onSuccess(WithdrawRecordTask.Response response) {
                        WithdrawRecord withdrawRecord = response.getWithdrawRecord();
                        if (withdrawRecord != null) {
                            getListSuccess(withdrawRecord.getList());
                        } else {
                            // A response without a record body is handled like an empty page.
                            getListSuccess(null);
                        }
                    }

                    @Override
                    public void onError(String errInfo, String errId) {
                        // The page is not advanced on error, so the next load-more asks for the
                        // same page again.
                        mRecyclerView.dismissSwipeRefresh();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(WithdrawRecordActivity.this, errInfo);
                    }
                });
    }

    private void getListSuccess(List< WithdrawRecordInfo> withdrawRecordInfoList) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // The page advances even when the list is null or empty.
        page++;
        if (isRefresh) {
            adapter.clear();
            if (withdrawRecordInfoList != null) {
                adapter.addAll(withdrawRecordInfoList);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            if (withdrawRecordInfoList == null || withdrawRecordInfoList.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                // An empty refresh shows the empty view and returns early, skipping showNoMore.
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            if (withdrawRecordInfoList != null) {
                adapter.addAll(withdrawRecordInfoList);
            }
        }
        // With PAGE_SIZE 10, a page of 7 rows calls showNoMore, while a full page of 10 keeps
        // load-more active, so an exact final page costs one extra request that comes back empty.
        if (withdrawRecordInfoList == null || withdrawRecordInfoList.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
        }
    }

    /**
     * 从refreshList刷新
     */
    private void refreshList(boolean isFirstRequest) {

        // Stores whether the dialog should show and resets the page before page 1 is requested.
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getData(true);
    }
}
