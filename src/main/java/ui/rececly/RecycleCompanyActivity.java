/*
 * Lets the user pick a company and sends the choice back to the calling screen. It loads the
 * companies for the signed-in account and the order type from the launching intent, and shows them
 * in a pull-to-refresh list. Tapping a row returns the company's number, name and head image with
 * RESULT_OK and closes the screen. The whole list comes from one request, so load-more does
 * nothing, and any refresh that returns rows marks the list as having no more.
 */
package ui.rececly;

import adapter.CompanyAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import data.cache.pojo.CompanyDetailInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.OrderCompanyListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class RecycleCompanyActivity extends BaseActivity{
    private RefreshRecyclerView mRecyclerView;
    private CompanyAdapter companyAdapter;
    private View empty_view;
    private ProgressDialog progressDialog;
    private TextView no_data_tips;

    private int page = 1;
    private int PAGE_SIZE = 10;
    private boolean isFirstRequest = true;
    /**
     * Set by getData and read by getDataSuccess to decide whether the rows are replaced.
     */
    private boolean isRefresh;
    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();
    private String account = "";

    private String companyNo ;
    /**
     * Sent with each company list request; RecycleActivity passes "0".
     */
    private String orderType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        init();
    }

    private void init() {
        setTitle("选择企业");
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText("当前没有企业可供选择");

        account = Source.userRepository.getUser().getAccount();
        companyAdapter = new CompanyAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 2);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(companyAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                page = 1;
                getData(true, page);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // The company list is loaded in a single page
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                CompanyDetailInfo model = (CompanyDetailInfo) o;

                Intent intent = new Intent();
                intent.putExtra("CompanyNo",model.getCompanyNo());
                intent.putExtra("CompanyName",model.getCompanyName());
                intent.putExtra("headImage",model.getHeadImage());
                RecycleCompanyActivity.this.setResult(RESULT_OK, intent);
                // finish() follows setResult so the caller gets the chosen company in its
                // onActivityResult.
                RecycleCompanyActivity.this.finish();
            }
        });
        // The order type must be read before the first getData, which puts it in the request.
        orderType = getIntent().getStringExtra("orderType");
        getData(true,page);
    }

    private void getData(boolean isRefresh, int page){
        this.isRefresh = isRefresh;
        // Only the first load opens the blocking dialog; later pulls show just the swipe
        // indicator.
        if(isFirstRequest){
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog,
                    getString(R.string.progress_wait),
                    getString(R.string.progress_loading));
        }
        UseCaseHandler.getInstance().execute(companyListTask, new OrderCompanyListTask.Request(account,orderType),
                new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
                    @Override
                    public void onSuccess(OrderCompanyListTask.Response response) {
                        getDataSuccess(response.getList());
                    }

                    @Override
                    public void onError(String message, String code) {
                        // The swipe indicator and the dialog are both closed so a failed pull does
                        // not leave a spinner running.
                        mRecyclerView.dismissSwipeRefresh();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(RecycleCompanyActivity.this, message);
                    }
                });

    }

    /**
     * A refresh replaces all rows and scrolls to the top. An empty or null list shows the empty
     * view and skips the no-more footer.
     */
    private void getDataSuccess(List<CompanyDetailInfo> list){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();

        page++;
        if(isRefresh){
            companyAdapter.clear();
            if(list != null){
                companyAdapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);

            if(list == null || list.size() == 0){
                empty_view.setVisibility(View.VISIBLE);
                return;
            }else{
                empty_view.setVisibility(View.GONE);
            }
            // The single request returns every company, so any non-empty refresh is already the
            // last page.
            mRecyclerView.showNoMore();
        }else{
            if(list != null){
                companyAdapter.addAll(list);
            }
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
