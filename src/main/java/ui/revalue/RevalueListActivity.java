/*
 * Shows a paged, pull-to-refresh list of the account's revalue transactions. init wires the
 * refresh and load-more actions of RefreshRecyclerView and then runs a first refresh. Every
 * request goes through getData, which sends the account and a page number to a fresh
 * RevalueListTask and passes the newest reply to getListSuccess. The fields page, isRefresh and
 * revalueListTask are shared across these calls, and they decide whether rows are replaced or
 * appended.
 */
package ui.revalue;

import adapter.RevalueListAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import data.cache.pojo.RevalueTransInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.RevalueListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class RevalueListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Next page to request: 1 after every refresh, one more after each accepted reply, and
     * unchanged after an error, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * A reply shorter than this many rows is taken as the last page.
     */
    private int PAGE_SIZE = 10;
    private boolean isRefresh; // 是否是刷新
    private RevalueListAdapter adapter; // 适配器
    /**
     * Replaced by getData on every request and used as the marker of the newest one; replies from
     * any other task are ignored.
     */
    private RevalueListTask revalueListTask = new RevalueListTask();
    private boolean isFirstRequest = true; // 是否是第一次请求
    private RefreshRecyclerView mRecyclerView;
    private View empty_view;
    private TextView no_data_tips;
    private String account = "";
    private ProgressDialog progressDialog; // 加载中

    // 标题头部
    private TextView titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revalue_list);
        init();
    }

    private void init() {
        setTitleNo();
        account = Source.userRepository.getUser().getAccount();
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.revalue_list_title);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.revalue_list_no);
        adapter = new RevalueListAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // 下拉刷新
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull to refresh passes false so no dialog covers the list; the swipe indicator
                // shows progress instead.
                refreshList(false);
            }
        });
        // 上滑加载更多
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Asks for the page left by the last success, e.g. page 2 right after the first
                // refresh returned.
                getData(false, page);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {

            }
        });
        // The first load passes true so the loading dialog shows until the first reply.
        refreshList(true);
    }

    /**
     * 获取数据
     */
    public void getData(boolean refresh, int page) {
        // Kept in a field because getListSuccess reads it when the reply arrives; since stale
        // replies are dropped, it always matches the request being answered.
        isRefresh = refresh;
        // 如果是第一次请求
        if (isFirstRequest) {
            // Cleared at once so later loads skip the dialog; only refreshList(true) from init
            // sets it again.
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(RevalueListActivity.this, progressDialog,
                    getString(R.string.progress_wait), getString(R.string.progress_loading));
        }
        // The page number goes out as a string, for example 2 becomes "2".
        // A task of its own per request; only the latest request's reply is shown, so a pull to
        // refresh drops the reply of a load-more still on its way.
        final RevalueListTask task = revalueListTask = new RevalueListTask();
        UseCaseHandler.getInstance().execute(task, new RevalueListTask.Request(account, page + ""), new UseCase.UseCaseCallback<RevalueListTask.Response>() {
            @Override
            public void onSuccess(RevalueListTask.Response response) {
                if (task != revalueListTask) {
                    return;
                }
                getListSuccess(response.getList());
            }
            @Override
            public void onError(String UIErrorMessage, String consoleErrorMessage) {
                if (task != revalueListTask) {
                    return;
                }
                mRecyclerView.dismissSwipeRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(RevalueListActivity.this, UIErrorMessage);
            }
        });
    }

    private void getListSuccess(List<RevalueTransInfo> transInfoList) {
        // 去掉加载中的动画
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // Trace: a refresh with page 1 succeeds and page becomes 2; the next load-more sends "2"
        // and page becomes 3.
        page++;
        if (isRefresh) { // 如果是刷新操作,先清除数据重新加载
            adapter.clear();
            if (transInfoList != null) {
                adapter.addAll(transInfoList);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            // An empty first page shows the empty view and returns before showNoMore, since there
            // is nothing to load after it.
            if (transInfoList == null || transInfoList.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            if (transInfoList != null) {
                adapter.addAll(transInfoList);
            }
        }
        // Example with PAGE_SIZE 10: a reply of 7 rows stops further loading; a reply of exactly
        // 10 leaves it open, and a following empty or null reply then ends it.
        if (transInfoList == null || transInfoList.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshList(boolean isFirstRequest) {
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getData(true, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
