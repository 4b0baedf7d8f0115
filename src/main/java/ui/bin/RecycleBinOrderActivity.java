/*
 * Shows a user's recycle-bin orders as a paged list, filtered by company, resource type and
 * year-month, plus a summary line and a detail panel above it. Setup runs first; the first company
 * from the server then sets the company filter and starts both the list load and a chained pair of
 * summary requests. Picking a resource, a month or a company from the picker activity starts these
 * loads again. The callbacks share the `progressDialog`, `page`, `isRefresh`, `isFirstRequest` and
 * `today` fields, so whichever response arrives first dismisses the dialog.
 */
package ui.bin;

import adapter.BinOrderAdapter;
import adapter.ResourcesAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.picasso.Picasso;

import data.cache.pojo.BinSumInfo;
import data.cache.pojo.CompanyDetailInfo;
import data.cache.pojo.ResourcesType;
import data.source.Source;

import entity.KeyValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.BinOrderTask;
import networking.interactor.BinResourcesTypeTask;
import networking.interactor.BinTodayTask;
import networking.interactor.OrderCompanyListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.rececly.RecycleCompanyActivity;
import ui.widget.CircleTransform;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class RecycleBinOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the company picker; onActivityResult only reads the returned company when
     * the result carries this code.
     */
    public static final int REQUEST_CODE = 2;
    private RecyclerView recycler;
    private RelativeLayout todayContent;
    private LinearLayout layoutAll,statusAll,companyAll,dateAll,todayAll;
    private TextView companyTV,dateTV,contentTip,typeName,weightNum,priceNum,time,bottle;
    private ImageView typeIcon;
    private TimePickerView customDatePicker;

    private RefreshRecyclerView mRecyclerView;
    private BinOrderAdapter recycleAdapter;
    private View empty_view;
    private TextView no_data_tips;
    private ProgressDialog progressDialog;
    private boolean isRefresh;
    /**
     * `page` is the next page to request: it is reset to 1 on refresh and increased after each
     * successful load. A page shorter than `PAGE_SIZE` means there is no more data.
     */
    private int page = 1, PAGE_SIZE = 10;
    /**
     * When true, the next getRecycleData call shows the progress dialog and clears this flag, so
     * only the first load of a batch shows the dialog.
     */
    private boolean isFirstRequest = true;

    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();
    private BinOrderTask binOrderTask = new BinOrderTask();
    private BinTodayTask binTodayTask = new BinTodayTask();
    private BinResourcesTypeTask binResourcesTypeTask = new BinResourcesTypeTask();
    /**
     * Current filters sent with the list and summary requests. They start at the "全部" entry with
     * empty number and id, matching the first item of the resource strip.
     */
    private String companyNo,companyName,resourceName = "全部",resourceNo = "",resourceId = "";
    /**
     * `year` and `month` are cut from the "yyyy-MM" text of the chosen month; `account` comes from
     * the stored user in init.
     */
    private String account = "",year = "",month = "";
    private ResourcesAdapter resourcesAdapter;
    private List<ResourcesType> resourcesList = new ArrayList<>();

    /**
     * Holds "1" or "2" and decides which branch setValue takes when a summary response arrives. It
     * is read at response time, so it must be set before each getTodayData call.
     */
    private String today = "";
    private ArrayAdapter<KeyValue> arrayAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: init finds `dateTV`, which initDatePicker writes, and initData starts
        // requests that read `year` and `month` set by initDatePicker.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin);

        init();
        initDatePicker();
        initData();

    }

    private void init(){
        setTitle(getString(R.string.bin_title));

        recycler = findViewById(R.id.bin_resources);
        layoutAll = findViewById(R.id.bin_all);
        statusAll = findViewById(R.id.bin_status_all);
        companyAll = findViewById(R.id.bin_company_all);
        mRecyclerView = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.recycle_orders_no);

        companyTV = findViewById(R.id.bin_company);
        dateTV = findViewById(R.id.bin_date_choose);
        dateAll = findViewById(R.id.bin_date_all);
        contentTip = findViewById(R.id.bin_content_tip);
        typeIcon = findViewById(R.id.bin_type_icon);
        typeName = findViewById(R.id.bin_type_name);
        weightNum = findViewById(R.id.bin_weight_num);
        priceNum = findViewById(R.id.bin_price_num);
        time = findViewById(R.id.bin_item_time);
        bottle = findViewById(R.id.bin_bottle);
        todayAll = findViewById(R.id.bin_today_all);
        todayContent = findViewById(R.id.bin_today_content);

        // The account is read once here and passed with every request the screen makes.
        account = Source.userRepository.getUser().getAccount();

        initStatus();
    }


    /**
     * Sets up the horizontal resource strip with only a "全部" entry, so it has a selectable item
     * before getResourceNames replaces the list.
     */
    private void initStatus(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        ResourcesType resourcesType = new ResourcesType();
        resourcesType.setResourceName("全部");
        resourcesType.setId("");
        resourcesType.setResourceNo("");

        resourceName = "全部";
        resourceNo = "";
        resourceId = "";
        resourcesList.add(resourcesType);
        resourcesAdapter = new ResourcesAdapter(this,resourcesList);
        recycler.setAdapter(resourcesAdapter);

        resourcesAdapter.setRecycleViewItemClickListener(new ResourcesAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void recycleViewItemClickListener(int position, View v, RecyclerView.ViewHolder holder) {
                // Reads all three filter values from the tapped entry, then moves the highlight to
                // that position.
                resourceName = resourcesAdapter.getList().get(position).getResourceName();
                resourceNo = resourcesAdapter.getList().get(position).getResourceNo();
                resourceId = resourcesAdapter.getList().get(position).getId();
                resourcesAdapter.setTagPosition(position);
                resourcesAdapter.notifyDataSetChanged();

                // A resource change only reloads the detail panel ("1"); the accumulated summary
                // text keeps its company-wide value.
                today = "1";
                getTodayData(today);
                // Passing true shows the progress dialog for this reload.
                refreshList(true);
            }
        });
    }

    private void initData(){
        recycleAdapter = new BinOrderAdapter(this);
        // The list stays hidden until a company is known, in getCompanyData or onActivityResult.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors(
                ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(recycleAdapter);

        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh starts again from page 1; load-more below sends the current
                // `page`, which the last success already increased.
                page = 1;
                getRecycleData(true,page);
            }
        });

        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getRecycleData(false,page);
            }
        });

        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                BinSumInfo binSumInfo = (BinSumInfo) item;
                Intent intent = new Intent(RecycleBinOrderActivity.this,BinDetailActivity.class);
                intent.putExtra("orderNo",binSumInfo.getOrderNo());
                // The order's type id is sent under the "resourceNo" key.
                intent.putExtra("resourceNo",binSumInfo.getTypeId());
                intent.putExtra("resourceName",binSumInfo.getResourceName());

                startActivity(intent);
            }
        });

        // The company and resource-type requests run in parallel. Only the company reply starts
        // the first list load, because the list request needs a company.
        getCompanyData();
        getResourceNames();
    }

    /**
     * Builds a year-and-month picker whose range runs from a fixed start day up to now, with now
     * preselected.
     */
    private void initDatePicker() {
        final Calendar startDate = Calendar.getInstance();//起始时间
        Calendar endDate = Calendar.getInstance();//终止时间
        Calendar selectedDate = Calendar.getInstance();//选中时间

        final Date date = new Date();
        // setTime keeps the current time of day; the set call below replaces only the year, month
        // and day. Calendar months are zero-based.
        startDate.setTime(date);

        startDate.set(2019,4,01);

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        String dateString = sdf.format(date);
        // The year is the text before the first dash and the month is the text after the last
        // dash, so the two-digit month keeps its leading zero.
        year = dateString.substring(0,dateString.indexOf("-"));
        month = dateString.substring(dateString.lastIndexOf("-")+1);

        dateTV.setText(dateString);

        customDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A chosen month replaces both filters and reloads the list from page 1 with the
                // progress dialog shown.
                String time = sdf.format(date);
                dateTV.setText(time);

                year = time.substring(0,time.indexOf("-"));
                month = time.substring(time.lastIndexOf("-")+1);

                refreshList(true);
            }
        })
                .setCancelText("取消").setSubmitText("确定")
                .setContentTextSize(17)
                .setSubmitColor(getResources().getColor(R.color.bg_blue_dark))
                .setCancelColor(Color.GRAY)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .build();

    }

    /**
     * Loads the user's companies and makes the first one the current company filter. It is the
     * step that starts the list and the summary loads.
     */
    private void getCompanyData() {
        // The dialog opened here is passed on: refreshList(false) does not open another, and the
        // first callback to return dismisses it.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(companyListTask, new OrderCompanyListTask.Request(account,"3"), new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
            @Override
            public void onSuccess(OrderCompanyListTask.Response response) {
                if (response.getList() != null && !response.getList().isEmpty()) {
                    companyNo = response.getList().get(0).getCompanyNo();
                    companyName = response.getList().get(0).getCompanyName();
                    companyTV.setText(""+response.getList().get(0).getCompanyName());

                    refreshList(false);

                    // Type "2" is requested first; on success setValue changes `today` to "1" and
                    // requests the detail panel.
                    today = "2";
                    getTodayData(today);

                    // The filter bars and the list become visible only once a company exists.
                    layoutAll.setVisibility(View.VISIBLE);
                    statusAll.setVisibility(View.VISIBLE);
                    companyAll.setVisibility(View.VISIBLE);
                    dateAll.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // With no company, a refresh with a null list clears the adapter and shows the
                    // empty view before the toast.
                    isRefresh = true;
                    getOrderListSuccess(null);
                    AndroidKit.shortToast(RecycleBinOrderActivity.this, "当前没有订单");
                }
            }

            @Override
            public void onError(String message, String code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AndroidKit.shortToast(RecycleBinOrderActivity.this, message);
            }
        });
    }

    /**
     * Loads the resource types for the strip. On success the list is rebuilt with "全部" at position
     * 0, and the selection and filters go back to that entry.
     */
    private void getResourceNames() {
        UseCaseHandler.getInstance().execute(binResourcesTypeTask, new BinResourcesTypeTask.Request(account), new UseCase.UseCaseCallback<BinResourcesTypeTask.Response>() {
            @Override
            public void onSuccess(BinResourcesTypeTask.Response response) {
                if (response.getList() != null && !response.getList().isEmpty()) {
                    ResourcesType type = new ResourcesType();
                    type.setResourceName("全部");
                    type.setId("");
                    type.setResourceNo("");
                    resourceName = "全部";
                    resourceNo = "";
                    resourceId = "";

                    // Resets the highlight to match the filters reset above; otherwise a stale
                    // position could point at a different entry in the new list.
                    resourcesAdapter.setTagPosition(0);
                    resourcesList.clear();
                    resourcesList.add(type);
                    resourcesList.addAll(response.getList());
                    // `resourcesList` is the same list the adapter was built with, so it is
                    // cleared and refilled in place.
                    resourcesAdapter.setList(resourcesList);
                    resourcesAdapter.notifyDataSetChanged();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }

            @Override
            public void onError(String message, String code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AndroidKit.shortToast(RecycleBinOrderActivity.this, message);
            }
        });
    }

    /**
     * Requests one page of orders with the current filters. `isRefresh` is stored in a field
     * because getOrderListSuccess reads it to choose between replacing and appending.
     */
    private void getRecycleData(boolean isRefresh, int pageNo) {
        this.isRefresh = isRefresh;
        if (isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }

        UseCaseHandler.getInstance().execute(binOrderTask, new BinOrderTask.Request(account,year,month,pageNo,resourceName,resourceId,companyName,companyNo,resourceNo), new UseCase.UseCaseCallback<BinOrderTask.Response>() {
            @Override
            public void onSuccess(BinOrderTask.Response response) {
                getOrderListSuccess(response.getList());
            }

            @Override
            public void onError(String message, String code) {
                // The refresh spinner is stopped on error as well, or it would keep spinning.
                mRecyclerView.dismissSwipeRefresh();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AndroidKit.shortToast(RecycleBinOrderActivity.this, message);
            }
        });
    }

    /**
     * Dismisses the dialog and spinner, then increases `page` even when the list is empty or null.
     * For example, a refresh loads page 1 and sets `page` to 2, so the next load-more asks for
     * page 2.
     */
    private void getOrderListSuccess(List<BinSumInfo> list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        mRecyclerView.dismissSwipeRefresh();
        page++;

        // A refresh clears the adapter and scrolls to the top. With an empty result it shows the
        // empty view and returns before showNoMore.
        if (isRefresh) {
            recycleAdapter.clear();
            if (list != null) {
                recycleAdapter.addAll(list);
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
                recycleAdapter.addAll(list);
            }
        }

        // For example, a page of 7 items is shorter than `PAGE_SIZE` 10, so the footer switches to
        // "no more"; a full page of 10 keeps load-more active.
        if (list == null || list.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
        }
    }

    /**
     * Requests the summary for `type`. Type "2" clears the summary text and always sends the "全部"
     * resource values. Any other type sends the currently selected resource.
     */
    private void getTodayData(String type){
        String resourceStr = resourceName;
        String resourceIdStr = resourceId;
        String resourceNoStr = resourceNo;
        if("2".equals(type)){
            contentTip.setText("");
            resourceStr = "全部";
            resourceIdStr = "";
            resourceNoStr = "";
        }
        UseCaseHandler.getInstance().execute(binTodayTask, new BinTodayTask.Request(account,type,companyName,resourceStr,resourceIdStr,companyNo,resourceNoStr), new UseCase.UseCaseCallback<BinTodayTask.Response>() {
            @Override
            public void onSuccess(BinTodayTask.Response response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // setValue branches on the `today` field, not on `type`, so a change to `today`
                // before this reply arrives changes how the reply is used.
                BinSumInfo binSumInfo = response.getBinSumInfo();
                setValue(binSumInfo);
            }

            @Override
            public void onError(String message, String code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                AndroidKit.shortToast(RecycleBinOrderActivity.this, message);

                // On failure of a type "2" request, the panel request of type "1" is still made,
                // so the detail panel loads either way.
                setFailValue();
            }
        });
    }


    private void setFailValue(){
        // True only when `today` is "2", so a failed type "1" request does not retry itself.
        if(!"1".equals(today) && "2".equals(today)){
            today = "1";
            getTodayData(today);
        }
    }

    /**
     * With `today` "1", fills the detail panel from the result, or hides it when the result is
     * null. With "2", it first requests type "1" and then builds the summary text from this
     * result.
     */
    private void setValue(BinSumInfo binSumInfo){
        if("1".equals(today)){
            if(binSumInfo != null){
                if(!TextUtils.isEmpty(binSumInfo.getResourceImage())){
                    Picasso.with(this)
                            .load(binSumInfo.getResourceImage())
                            .transform(new CircleTransform())
                            .into(typeIcon);
                }
                // The label comes from the selected resource filter, not from the response.
                typeName.setText(""+resourceName);
                weightNum.setText(""+binSumInfo.getQuality());
                priceNum.setText(""+binSumInfo.getMoney());
                time.setText(""+binSumInfo.getOrderDate());
                bottle.setText(binSumInfo.getNumber()+"个");

                todayAll.setVisibility(View.VISIBLE);
            }else{
                todayAll.setVisibility(View.GONE);
            }
        }else if("2".equals(today)){
            // Switching to "1" before the new request makes the next reply fill the panel instead
            // of looping back into this branch.
            today = "1";
            getTodayData(today);

            if(binSumInfo != null){
                StringBuilder content = new StringBuilder("累计投递");
                // Each part is appended only when its value is non-empty and non-zero. For
                // example, quality "3.50", number 0, money "2.00" and points 5 give
                // "累计投递3.50公斤可回收物，共计2.00元,5积分".
                if(!TextUtils.isEmpty(binSumInfo.getQuality()) && !"0.00".equals(binSumInfo.getQuality())){
                    content.append(binSumInfo.getQuality());
                    content.append("公斤可回收物");
                }

                if(binSumInfo.getNumber() != null && binSumInfo.getNumber() != 0){
                    content.append("，");
                    content.append(binSumInfo.getNumber());
                    content.append("个塑料瓶");
                }

                if(!TextUtils.isEmpty(binSumInfo.getMoney()) && Double.parseDouble(binSumInfo.getMoney()) != 0){
                    content.append("，");
                    content.append("共计");
                    content.append(binSumInfo.getMoney());
                    content.append("元");
                }

                if(binSumInfo.getPoints() != null && binSumInfo.getPoints() != 0){
                    content.append(",");
                    content.append(binSumInfo.getPoints());
                    content.append("积分");
                }

                contentTip.setText(content.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the company picker started in onClick changes the company.
        // A cancelled picker leaves every filter as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            companyNo = data.getStringExtra("CompanyNo");
            companyName = data.getStringExtra("CompanyName");

            companyTV.setText(""+companyName);

            // Unlike the first load in getCompanyData, no dialog is open yet, so true makes the
            // list load show one.
            refreshList(true);

            today = "2";
            getTodayData(today);

            layoutAll.setVisibility(View.VISIBLE);
            statusAll.setVisibility(View.VISIBLE);
            companyAll.setVisibility(View.VISIBLE);
            dateAll.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Resets to page 1 and reloads. The argument only decides whether this load shows the progress
     * dialog.
     */
    private void refreshList(boolean isFirstRequest){
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getRecycleData(true,page);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bin_company_all){
            Intent intent = new Intent(this,RecycleCompanyActivity.class);
            // The picker is opened with order type "3", the same value the company list request
            // sends.
            intent.putExtra("orderType","3");
            startActivityForResult(intent,REQUEST_CODE);
        }else if(v.getId() == R.id.bin_date_choose){
            customDatePicker.show();
        }
    }
}
