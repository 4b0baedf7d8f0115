/*
 * Lists the user's orders for one company at a time, filtered by status, with pull-to-refresh and
 * paging. init builds the horizontal status bar and the order list, then getCompanyData fetches
 * the companies. The first company becomes companyNo and triggers the first order load; until then
 * the list and filter areas stay hidden. refreshList resets the page to 1 and calls getRecycleData
 * in refresh mode, load-more calls it with the current page, and getOrderListSuccess clears or
 * appends rows and advances the page. onActivityResult updates the shared fields orderStatus,
 * companyNo and page after the detail screen or the company picker returns, then reloads.
 */
package ui.fixtime;

import adapter.FixTimeAdapter;
import adapter.StatusAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.cache.pojo.RecycleModel;
import data.source.Source;

import entity.KeyValue;

import java.util.ArrayList;
import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.OrderCompanyListTask;
import networking.interactor.RecycleTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.rececly.RecycleCompanyActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class FixTimeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycler;
    private LinearLayout statusAll, companyAll;
    private TextView companyTV;
    private FixTimeAdapter adapter;
    private StatusAdapter statusAdapter;
    /**
     * page is the next page to request, counted from 1; PAGE_SIZE is only the threshold for
     * deciding that no more pages remain.
     */
    private int page = 1, PAGE_SIZE = 10;
    private RefreshRecyclerView mRecyclerView;
    private View empty_view;
    private TextView no_data_tips;
    private boolean isRefresh;
    private ProgressDialog progressDialog;
    /**
     * When true, the next getRecycleData opens the progress dialog and clears the flag, so swipe
     * refreshes and load-more requests run without it.
     */
    private boolean isFirstRequest = true;
    private RecycleTask recycleTask = new RecycleTask();
    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();
    private LinearLayout layoutAll;
    /**
     * An empty orderStatus matches the first status entry; companyNo stays null until
     * getCompanyData or the company picker sets it.
     */
    private String account = "", orderStatus = "", companyNo;
    /**
     * REQUEST_CODE_DETAIL is the order detail screen and REQUEST_CODE_COMPANY is the company picker.
     */
    public static final int REQUEST_CODE = 1, REQUEST_CODE_DETAIL = 222, REQUEST_CODE_COMPANY = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtime);
        init();
    }

    private void init() {
        setTitle(getString(R.string.fix_time_title));
        layoutAll = (LinearLayout) findViewById(R.id.fix_all);
        statusAll = (LinearLayout) findViewById(R.id.fix_status_all);
        companyAll = (LinearLayout) findViewById(R.id.fix_company_all);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.recycle_orders_no);
        recycler = (RecyclerView) findViewById(R.id.fix_list);
        companyTV = (TextView) findViewById(R.id.fix_company);
        account = Source.userRepository.getUser().getAccount();
        initStatus();
        initList();
        // Orders need companyNo, so the first order request is started from getCompanyData's
        // success callback rather than here.
        getCompanyData();

    }

    private void initList() {
        adapter = new FixTimeAdapter(this, this);
        // The list stays hidden until a company is known.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setItemSpace(0, 0, 0, 10);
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
                // Uses the page already advanced by the previous successful response.
                getRecycleData(false, page);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                RecycleModel recycleModel = (RecycleModel) item;
                Intent intent = new Intent(FixTimeActivity.this, FixTimeDetailActivity.class);
                intent.putExtra("orderNo", recycleModel.getOrderNo());
                // The detail screen's result is handled in onActivityResult under
                // REQUEST_CODE_DETAIL.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    private void initStatus() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FixTimeActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        List<KeyValue> list = new ArrayList<KeyValue>();
        // Each entry pairs a display label with the value sent as orderStatus; the first entry
        // sends an empty status.
        list.add(new KeyValue("全部订单", ""));
        list.add(new KeyValue("待评价", "30"));
        list.add(new KeyValue("已完结", "60"));
        statusAdapter = new StatusAdapter(this, list);
        recycler.setAdapter(statusAdapter);
        statusAdapter.setRecycleViewItemClickListener(new StatusAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View v, RecyclerView.ViewHolder holder) {
                // Stores the chosen status, highlights its tab, clears the current rows at once
                // and reloads page 1 with the dialog.
                KeyValue vo = statusAdapter.getList().get(position);
                orderStatus = vo.getValue();
                statusAdapter.setTagPosition(position);
                statusAdapter.notifyDataSetChanged();
                if (adapter != null) {
                    adapter.clear();
                }
                refreshList(true);
            }
        });
    }

    private void getCompanyData() {
        // On success this dialog stays open through refreshList(false). Because that call does not
        // create another dialog, the order callbacks dismiss this one.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));

        // The literal "1" is the same value toCompanyActivity passes as orderType.
        UseCaseHandler.getInstance().execute(companyListTask, new OrderCompanyListTask.Request(account,"1"),
                new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
                    @Override
                    public void onSuccess(OrderCompanyListTask.Response response) {
                        if (response.getList() != null && !response.getList().isEmpty()) {
                            // The first company in the response becomes the default. The picker
                            // (REQUEST_CODE_COMPANY) can change it later.
                            companyNo = response.getList().get(0).getCompanyNo();
                            companyTV.setText(response.getList().get(0).getCompanyName() + "");
                            // false is passed because the dialog opened above is already showing.
                            refreshList(false);
                            statusAll.setVisibility(View.VISIBLE);
                            companyAll.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            layoutAll.setVisibility(View.VISIBLE);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // Forcing refresh mode makes getOrderListSuccess clear the adapter and
                            // show the empty view instead of appending.
                            isRefresh = true;
                            getOrderListSuccess(null);
                            AndroidKit.shortToast(FixTimeActivity.this, "当前没有订单");
                        }
                    }

                    @Override
                    public void onError(String errInfo, String errId) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(FixTimeActivity.this, errInfo);
                    }
                });
    }

    private void getRecycleData(boolean isRefresh, final int pageNum) {
        this.isRefresh = isRefresh;
        if (isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }
        // pageNum is sent as an int here, unlike the string page number used by
        // WithdrawRecordTask.
        UseCaseHandler.getInstance().execute(recycleTask, new RecycleTask.Request(account, orderStatus, "1", pageNum, companyNo),
                new UseCase.UseCaseCallback<RecycleTask.Response>() {
                    @Override
                    public void onSuccess(RecycleTask.Response response) {
                        getOrderListSuccess(response.getList());
                    }

                    @Override
                    public void onError(String errInfo, String errId) {
                        // The page is not advanced on error, so the next load-more repeats the
                        // same page.
                        mRecyclerView.dismissSwipeRefresh();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(FixTimeActivity.this, errInfo);

                    }
                });
    }

    private void getOrderListSuccess(List<RecycleModel> list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // The page advances even when the list is null or empty.
        page++;
        if (isRefresh) {
            adapter.clear();
            if (list != null) {
                adapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            if (list == null || list.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            if (list != null) {
                adapter.addAll(list);
            }
        }
        // With PAGE_SIZE 10, a page of 6 rows calls showNoMore, while a full page of 10 keeps
        // load-more active until a shorter page arrives.
        if (list == null || list.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen leaves the list and filters as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    AndroidKit.shortToast(FixTimeActivity.this,getString(R.string.recycle_evaluate_success));
                    refreshList(true);
                    break;
                case REQUEST_CODE_DETAIL:
                    // data is dereferenced without a null check, so a screen returning RESULT_OK
                    // under this code must also return an Intent; operator "1" adds the success
                    // toast before the reload.
                    String operator = data.getStringExtra("operator");
                    if ("1".equals(operator)) {
                        AndroidKit.shortToast(FixTimeActivity.this,getString(R.string.recycle_evaluate_success));
                    }
                    refreshList(true);
                    break;
                case REQUEST_CODE_COMPANY:
                    // These extras are read with capitalised keys, "CompanyNo" and "CompanyName".
                    companyNo = data.getStringExtra("CompanyNo");
                    String companyName = data.getStringExtra("CompanyName");
                    companyTV.setText(companyName);
                    // The containers are made visible here because they stay hidden when the
                    // initial company list came back empty.
                    refreshList(true);
                    layoutAll.setVisibility(View.VISIBLE);
                    statusAll.setVisibility(View.VISIBLE);
                    companyAll.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 从refreshList刷新
     */
    private void refreshList(boolean isFirstRequest) {
        // Stores whether the dialog should show and resets the page before page 1 is requested.
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getRecycleData(true, page);
    }

    @Override
    public void onClick(View v) {
        // Only the company row's id is acted on; clicks from any other view are ignored.
        if (v.getId() == R.id.fix_company_all) {
            toCompanyActivity();
        }
    }

    private void toCompanyActivity() {
        Intent intent = new Intent(this, RecycleCompanyActivity.class);
        // The picker returns its choice through onActivityResult under REQUEST_CODE_COMPANY.
        intent.putExtra("orderType", "1");
        startActivityForResult(intent, REQUEST_CODE_COMPANY);
    }
}
