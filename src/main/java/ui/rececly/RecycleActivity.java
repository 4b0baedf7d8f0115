/*
 * Shows the signed-in user's recycle orders for one company as a paged, pull-to-refresh list, with
 * a horizontal bar that filters by order status. Startup first asks for the user's companies with
 * order type "0" and makes the first one the current filter. Only then does it request the first
 * page of orders, so the company number is known before that request. Order requests go through
 * getRecycleData, and getOrderListSuccess then either replaces or appends rows, depending on the
 * isRefresh field set by that call, and moves page forward. A status tap, a company picked in
 * RecycleCompanyActivity, a cancellation, or a result from the detail or evaluate screens each
 * restart from page 1 through refreshList.
 */
package ui.rececly;

import adapter.RecycleAdapter;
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
import networking.interactor.CancelOrderTask;
import networking.interactor.OrderCompanyListTask;
import networking.interactor.RecycleTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.CommonDialog;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class RecycleActivity extends BaseActivity implements View.OnClickListener{
    private RefreshRecyclerView mRecyclerView;
    private RecycleAdapter recycleAdapter;
    private StatusAdapter statusAdapter;
    private View empty_view;
    private ProgressDialog progressDialog;
    private TextView no_data_tips;
    private RecyclerView recycler;
    private LinearLayout companyAll;
    private LinearLayout statusAll;
    private LinearLayout layoutAll;
    private TextView companyTV;

    /**
     * Next page number to request; it is reset to 1 on a refresh and raised by one after each
     * successful load, so a load-more asks for the page after the last one shown.
     */
    private int page = 1;
    /**
     * A page with fewer rows than this means the server has nothing further, and the list then
     * shows its no-more footer.
     */
    private int PAGE_SIZE = 10;
    /**
     * When true, the next getRecycleData call opens the blocking loading dialog and clears this
     * flag, so later pulls and load-mores rely only on the swipe indicator.
     */
    private boolean isFirstRequest = true;
    /**
     * Set by getRecycleData and read by getOrderListSuccess to choose between replacing and
     * appending rows.
     */
    private boolean isRefresh;
    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();
    private RecycleTask recycleTask = new RecycleTask();
    private CancelOrderTask cancelOrderTask = new CancelOrderTask();
    private String account = "";

    private String orderStatus = ""; // 10:已提交；20:已受理；30:待评价；40:已取消；60:已完结
    /**
     * Stays null until the company list arrives; every order request sends it as the company
     * filter.
     */
    private String companyNo ;
    public static final int REQUEST_CODE = 0x02;
    public static final int REQUEST_CODE_EVALUATE = 0x70;
    public static final int REQUEST_CODE_DETAIL = 0xDE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        // init must run first because initStatus and initList use the views it looks up, and
        // initList also starts the first network request.
        init();
        initStatus();
        initList();
    }

    private void init() {

        setTitle(getString(R.string.recycle_orders_title));
        layoutAll = (LinearLayout) findViewById(R.id.recycle_all);
        statusAll = (LinearLayout) findViewById(R.id.recycle_status_all);
        companyAll = (LinearLayout) findViewById(R.id.recycle_company_all);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.recycle_orders_no);
        recycler = (RecyclerView) findViewById(R.id.sp_list);
        companyTV = (TextView) findViewById(R.id.recycle_company);

        // Read once here and sent as the account with every company and order request.
        account = Source.userRepository.getUser().getAccount();

    }

    private void initStatus(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        // Each value is sent as orderStatus; the empty value for the first entry requests orders
        // of every status.
        List<KeyValue> data = new ArrayList<>();
        data.add(new KeyValue("全部订单",""));
        data.add(new KeyValue("已提交","10"));
        data.add(new KeyValue("已受理","20"));
        data.add(new KeyValue("待评价","30"));
        data.add(new KeyValue("已取消","40"));
        data.add(new KeyValue("已完结","60"));

        // 调用自定义适配器 这里传2个参数
        statusAdapter = new StatusAdapter(this, data);
        recycler.setAdapter(statusAdapter);
        /**
         * 监听RecyclerView的点击事件
         * 这是自定义的点击监听
         */
        statusAdapter.setRecycleViewItemClickListener(new StatusAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                // The chosen value stays in the field, so later pulls and load-mores keep this
                // filter until another tap.
                orderStatus = statusAdapter.getList().get(position).getValue();
                statusAdapter.setTagPosition(position);
                statusAdapter.notifyDataSetChanged();//更新数据
                if (recycleAdapter != null){
                    // Rows are cleared at once so orders from the old filter are not shown while
                    // the new page loads.
                    recycleAdapter.clear();
                }
                // Passing true shows the loading dialog for the new filter, because the list is
                // reloaded from page 1.
                refreshList(true);
            }
        });
    }

    private void initList() {
        recycleAdapter = new RecycleAdapter(this,this);
        // The list stays hidden until a company is known, either from getCompanyData or from the
        // picker's result.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setItemSpace(0, 0, 0, 10);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(recycleAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                page = 1;
                getRecycleData(true, page);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // No reset here: page already points past the last loaded page, so this fetches
                // the following one.
                getRecycleData(false, page);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                RecycleModel model = (RecycleModel) o;

                Intent intent = new Intent(RecycleActivity.this,RecycleDetailActivity.class);
                intent.putExtra("orderNo",model.getOrderNo());
                // The detail screen's result is handled under REQUEST_CODE_DETAIL in
                // onActivityResult.
                startActivityForResult(intent,REQUEST_CODE_DETAIL);
            }
        });

        getCompanyData();
    }

    private void getCompanyData() {
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait),
                getString(R.string.progress_loading));

        // The "0" order type matches the value the order request and the company picker both use.
        UseCaseHandler.getInstance().execute(companyListTask, new OrderCompanyListTask.Request(account,"0"),
                new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
                    @Override
                    public void onSuccess(OrderCompanyListTask.Response response) {
                        // With no company there is nothing to filter by, so no order request is
                        // made. Setting isRefresh and passing null makes getOrderListSuccess clear
                        // the rows and show the empty view, while the list itself stays hidden.
                        if (response.getList()== null || response.getList().isEmpty()){
                            if(progressDialog != null){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            isRefresh = true;
                            getOrderListSuccess(null);
                            AndroidKit.shortToast(RecycleActivity.this, "当前没有订单");
                            return;
                        }
                        companyNo = response.getList().get(0).getCompanyNo();
                        companyTV.setText(""+response.getList().get(0).getCompanyName());
                        // Passing false leaves the dialog opened above on screen instead of
                        // opening another; getOrderListSuccess dismisses it when the orders
                        // arrive.
                        refreshList(false);
                        layoutAll.setVisibility(View.VISIBLE);
                        statusAll.setVisibility(View.VISIBLE);
                        companyAll.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message, String code) {
                        // On failure the list and filter bars stay hidden until a company is
                        // picked by hand.
                        if(progressDialog != null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(RecycleActivity.this, message);
                    }
                });
    }

    /**
     * The page parameter shadows the field; callers pass the field's current value.
     */
    private void getRecycleData(boolean isRefresh, int page){
        this.isRefresh = isRefresh;
        if(isFirstRequest){
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog,
                    getString(R.string.progress_wait),
                    getString(R.string.progress_loading));
        }
        UseCaseHandler.getInstance().execute(recycleTask, new RecycleTask.Request(account,orderStatus,"0",page,companyNo),
                new UseCase.UseCaseCallback<RecycleTask.Response>() {
                    @Override
                    public void onSuccess(RecycleTask.Response response) {
                        getOrderListSuccess(response.getList());
                    }

                    @Override
                    public void onError(String message, String code) {
                        // page is not advanced on failure, so the next pull or load-more asks for
                        // the same page again.
                        mRecyclerView.dismissSwipeRefresh();
                        if(progressDialog != null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(RecycleActivity.this, message);
                    }
                });

    }

    /**
     * page grows by one even when the list is empty. For example, a refresh returning 10 rows
     * replaces the list and sets page to 2, with no footer because 10 is not below PAGE_SIZE. A
     * load-more of page 2 returning 4 rows appends them, sets page to 3, and shows no more.
     */
    private void getOrderListSuccess(List<RecycleModel> list){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();

        page++;
        if(isRefresh){
            recycleAdapter.clear();
            if(list != null){
                recycleAdapter.addAll(list);
            }
            // After replacing the rows, the view jumps back to the top so the new first page is
            // visible.
            mRecyclerView.getRecyclerView().scrollToPosition(0);

            if(list == null || list.size() == 0){
                empty_view.setVisibility(View.VISIBLE);
                // Returning here keeps the no-more footer off an empty list.
                return;
            }else{
                empty_view.setVisibility(View.GONE);
            }
        }else{
            if(list != null){
                recycleAdapter.addAll(list);
            }
        }
        if(list == null || list.size() < PAGE_SIZE){
            mRecyclerView.showNoMore();
        }
    }

    /**
     * The cancel request is sent only when the dialog's positive button is pressed; the negative
     * button just closes it.
     */
    public void cancelOrder(final String orderNo){
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.recycle_detail_tip)).setTitle(getString(R.string.address_delete_title)).setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                requestCancel(orderNo);
            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }
    private void requestCancel(String orderNo){
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait),
                getString(R.string.progress_cancel));
        UseCaseHandler.getInstance().execute(cancelOrderTask, new CancelOrderTask.Request(orderNo),
                new UseCase.UseCaseCallback<CancelOrderTask.Response>() {
                    @Override
                    public void onSuccess(CancelOrderTask.Response response) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(RecycleActivity.this,getString(R.string.recycle_cancel_success));
                        // The list is reloaded from page 1, with the loading dialog, so the
                        // cancelled order shows its new status.
                        refreshList(true);
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(RecycleActivity.this, message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data ){
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as leaving the picker with back, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EVALUATE){
                AndroidKit.shortToast(this,getString(R.string.recycle_evaluate_success));
                refreshList(true);
            }else if (requestCode == REQUEST_CODE){
                // The extra names match those RecycleCompanyActivity puts on its result intent.
                companyNo = data.getStringExtra("CompanyNo");
                companyTV.setText(data.getStringExtra("CompanyName"));
                refreshList(true);
                // These views are shown here too, because they stay hidden when the startup
                // company load fails or finds nothing.
                layoutAll.setVisibility(View.VISIBLE);
                statusAll.setVisibility(View.VISIBLE);
                companyAll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else if (requestCode == REQUEST_CODE_DETAIL){
                String operator = data.getStringExtra("operator");
                // "0" reports a cancellation and "1" an evaluation; any other value only reloads
                // the list.
                if ("0".equals(operator))
                AndroidKit.shortToast(this,getString(R.string.recycle_cancel_success));
                else if ("1".equals(operator))
                AndroidKit.shortToast(this,getString(R.string.recycle_evaluate_success));
                refreshList(true);
            }
        }
    }
    /**
     * The argument decides whether the loading dialog appears. page is reset to 1, so the reload
     * always replaces the rows.
     */
    private void refreshList(boolean isFirstRequest) {
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getRecycleData(true, page);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recycle_company_all){
            Intent intent = new Intent(this,RecycleCompanyActivity.class);
            // The picker sends this order type with its company list request.
            intent.putExtra("orderType","0");
            startActivityForResult(intent,REQUEST_CODE);
        }
    }
}
