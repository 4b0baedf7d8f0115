/*
 * Shows recyclable-resource totals for the signed-in account, filtered by order type and by date.
 * A horizontal strip of status entries sets orderType, and the time switch toggles dateFlag
 * between 0 and 1. Each change calls getRecycleData, which sends account, orderType and dateFlag
 * to DataSummaryTask while a loading dialog is up. A reply with rows fills the list and the summed
 * weight. An empty reply or an error goes through haveNoData, which empties the list and shows the
 * message in the error text instead. initData must run after init, since it uses the bound
 * RecyclerView and sends the first request with the default filters.
 */
package ui.summary;

import adapter.DataSummaryAdapter;
import adapter.StatusAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.cache.pojo.ResourceModel;
import data.source.Source;

import entity.KeyValue;

import java.util.ArrayList;
import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.DataSummaryTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

public class DataSummaryActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recycler;
    private StatusAdapter statusAdapter; // 状态adapter
    private DataSummaryTask dataSummaryTask = new DataSummaryTask();
    private String account = ""; // 用户名称
    /**
     * Sent as-is; it starts empty, the value of the first strip entry.
     */
    private String orderType = ""; // 订单类型
    private int dateFlag = 0; // 日期flag 如果是0的话就是今天

    private TextView getDataError; // 数据获取失败
    private ProgressDialog progressDialog; // 加载中
    private LinearLayout totalAll; // 合计
    private TextView summaryWeight; // 合计重量

    private DataSummaryAdapter recycleAdapter;
    private RecyclerView mRecyclerView;
    private TextView timeSwitch; // 时间转换

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_summary);
        init();
        initData();
    }

    private void init() {
        setTitle(getString(R.string.summary_title));
        recycler = (RecyclerView) findViewById(R.id.summary_status);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        timeSwitch = (TextView) findViewById(R.id.time_choose_switch);
        getDataError = (TextView) findViewById(R.id.summary_weight_error);
        totalAll = (LinearLayout) findViewById(R.id.summary_total_all);
        summaryWeight = (TextView) findViewById(R.id.summary_weight_total);
        account = Source.userRepository.getUser().getAccount();
        initStatus();
    }

    /**
     * 初始化状态选择
     */
    private void initStatus() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置recyclerview的排列方式
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        // Each entry pairs a label with the value sent as orderType: the first, labelled 全部
        // ("all"), sends an empty string, and the others send "0", "1" and "2".
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("全部", ""));
        list.add(new KeyValue("上门回收", "0"));
        list.add(new KeyValue("定时定点", "1"));
        list.add(new KeyValue("回收箱", "2"));
        statusAdapter = new StatusAdapter (this, list);
        recycler.setAdapter(statusAdapter);
        statusAdapter.setRecycleViewItemClickListener(new StatusAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder holder) {
                // Example: tapping position 2 sets orderType to "1" and keeps the current dateFlag
                // for the reload.
                orderType = statusAdapter.getList().get(position).getValue();
                statusAdapter.setTagPosition(position);
                // The whole strip is redrawn so both the old and the new highlighted positions
                // update.
                statusAdapter.notifyDataSetChanged();
                getRecycleData();
            }
        });
    }

    private void initData() {
        recycleAdapter = new DataSummaryAdapter(this, new ArrayList<ResourceModel>());
        // Hidden until a reply with rows makes it visible in getListSuccess.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(recycleAdapter);
        getRecycleData();
    }

    /**
     * 获取可回收数据
     */
    private void getRecycleData() {
        // Every filter or date change calls this again with the same dataSummaryTask object, and
        // the dialog is shown each time, not only the first.
        progressDialog = ActivityUtils.loading(DataSummaryActivity.this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_loading));
        // dateFlag goes out as text, e.g. 0 becomes "0".
        UseCaseHandler.getInstance().execute(dataSummaryTask, new DataSummaryTask.Request(account, orderType, dateFlag + ""),
                new UseCase.UseCaseCallback<DataSummaryTask.Response>() {
                    @Override
                    public void onSuccess(DataSummaryTask.Response response) {
                        getListSuccess(response.getList(), response.getSum());
                    }

                    @Override
                    public void onError(String UIErrorMessage, String consoleErrorMessage) {
                        // The field is nulled after dismissing, so the next ActivityUtils.loading
                        // call receives null.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(DataSummaryActivity.this, UIErrorMessage);
                        haveNoData(UIErrorMessage);
                    }
                });
    }

    /**
     * 返回数据之后
     */
    private void getListSuccess(List<ResourceModel> resourceModelList, String sum) {
        // 去掉加载中的动画
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A null list is treated like an empty one; both show the summary_resource_no message in
        // place of the list and the total.
        if (resourceModelList == null || resourceModelList.size() == 0) {
            AndroidKit.shortToast(DataSummaryActivity.this, getString(R.string.summary_resource_no));
            haveNoData(getString(R.string.summary_resource_no));
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        recycleAdapter.setList(resourceModelList);
        recycleAdapter.notifyDataSetChanged();
        totalAll.setVisibility(View.VISIBLE);
        getDataError.setVisibility(View.GONE);
        // The total comes from the reply's sum, not from adding up the rows here.
        summaryWeight.setText(sum + "");
    }

    /**
     * Shared by the error path and the empty-result path; resetting the adapter to an empty list
     * keeps rows of an earlier query from showing under the error text.
     */
    private void haveNoData(String err) {
        recycleAdapter.setList(new ArrayList<ResourceModel>());
        recycleAdapter.notifyDataSetChanged();
        mRecyclerView.setVisibility(View.GONE);
        totalAll.setVisibility(View.GONE);
        getDataError.setVisibility(View.VISIBLE);
        getDataError.setText(err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_choose_switch:
                // Trace: with dateFlag 0 a tap sets it to 1, sets the label from
                // summary_choose_all and reloads with "1"; the next tap returns to 0 with
                // summary_choose_today.
                if (dateFlag == 0) {
                    dateFlag = 1;
                    timeSwitch.setText(getString(R.string.summary_choose_all));
                    getRecycleData();
                } else {
                    dateFlag = 0;
                    timeSwitch.setText(getString(R.string.summary_choose_today));
                    getRecycleData();
                }
                break;
        }
    }
}
