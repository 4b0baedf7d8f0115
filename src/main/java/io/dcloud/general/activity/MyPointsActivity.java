/*
 * Shows the signed-in resident's points: a summary block with total, available and consumed points
 * and the city ranking, and below it two paged lists of inflow and outflow records that tabs
 * switch between. loadData fetches the summary and the first inflow page. Selecting the outflow
 * tab fetches its first page only while that list is empty. Each list keeps its own page counter
 * and pull mode, and the type field tells the shared pull-to-refresh view and its callbacks which
 * list is showing. Pull-down reloads page 1 and replaces the rows, pull-up asks for the next page
 * and appends, and a failed request moves the counter back by one but never below 1.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.PointListAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.MyPointBean;
import io.dcloud.general.bean.PointInOutBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.ImageLoaders;
import io.dcloud.general.utils.NetUtils;
import io.dcloud.general.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的积分
 */

public class MyPointsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.iv_head_img)
    ImageView headImg;
    @BindView(R.id.tl_points_category)
    TabLayout pointsCategories;
    @BindView(R.id.lv_points)
    PullToRefreshListView myListView;

    @BindView(R.id.tv_cumulative_integral)
    TextView cumulativeIntegral;
    @BindView(R.id.tv_available_points)
    TextView availablePoints;
    @BindView(R.id.tv_consumptive_rank)
    TextView tvConsumptive_rank;
    @BindView(R.id.tv_consumptive_integral)
    TextView consumptiveIntegral;

    /**
     * Set in initContentView and used afterwards for the network checks, the requests and both
     * adapters.
     */
    private Context mContext;
    private Integer type = 0;//0是流入积分，1是流出积分明细
    /**
     * Each tab remembers its own pull mode, set from the size of the last page received and
     * restored when that tab is shown again. Pull-up therefore stays enabled only on a list that
     * may have more pages.
     */
    private Mode inMode = Mode.PULL_FROM_START;
    private Mode outMode = Mode.PULL_FROM_START;
    /**
     * Page number of the pending or last request for each list. Pull-down resets it to 1, pull-up
     * increments it before the request, and any failure steps it back.
     */
    private Integer mPageIn = Constants.PAGE;
    private Integer mPageOut = Constants.PAGE;
    /**
     * Rows requested per page, and also the threshold: a reply with fewer rows than this marks the
     * list as complete.
     */
    private Integer mPageSize = 16;
    private PointListAdapter pointInAdapter;
    private PointListAdapter pointOutAdapter;
    /**
     * The adapters wrap these same list objects, so the lists are only changed with clear and
     * addAll and are never reassigned.
     */
    private List<PointInOutBean.PointInOutDetailBean> pointInList = new ArrayList<>();
    private List<PointInOutBean.PointInOutDetailBean> pointOutList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_points);
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.mine_score));
        initTab();

        // Only the head image below is guarded against getResidentVO() returning null; the three
        // request methods call getUserCode() on it directly.
        UserBean.UserInfo user = CitizenApplication.getInstance().getUserBean().getResidentVO();
        if (user != null){
            ImageLoaders.displayImage3(headImg, Constants.HTTP_HOST_PIC + TextUtil.newText(user.getHeadImage()));
        }

        initListView();
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pointsCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by label text, so these strings must stay identical to the ones
                // added in initTab. Switching swaps the adapter and restores the saved mode, and a
                // list that already has rows is not fetched again.
                if (tab.getText().equals("流入积分")){
                    type = 0;
                    myListView.setMode(inMode);
                    myListView.setAdapter(pointInAdapter);
                    if (pointInList.size() <= 0){
                        pointIn();
                    }
                }else if (tab.getText().equals("流出积分")){
                    type = 1;
                    myListView.setMode(outMode);
                    myListView.setAdapter(pointOutAdapter);
                    if (pointOutList.size() <= 0){
                        pointOut();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void loadData() {
        // These are two independent requests, and each one calls showProgress and hideProgress on
        // its own.
        myPoint();
        pointIn();
    }

    private void initTab(){
        pointsCategories.addTab(pointsCategories.newTab().setText("流入积分"));
        pointsCategories.addTab(pointsCategories.newTab().setText("流出积分"));

    }

    private void initListView(){
        // 更新时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(curDate));
        // 下拉刷新
        myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        myListView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        myListView.setOnRefreshListener(this);

        //adapter
        pointInAdapter = new PointListAdapter(mContext, pointInList, 0);
        pointOutAdapter = new PointListAdapter(mContext, pointOutList, 1);
        // The inflow adapter goes on first, matching the initial type value 0.
        myListView.setAdapter(pointInAdapter);
    }

    /**
     * Fetches the points summary. With no network it only shows a toast, so the summary views keep
     * whatever they showed before.
     */
    private void myPoint(){
        if(!NetUtils.isNetworkAvalible(mContext)){
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String account = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.MY_POINT,"myPoint",
                Constants.myPoint(account), new VolleyInterface(mContext,VolleyInterface.mListener,VolleyInterface.mErrorListtener){
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        AppLogger.e("myPoint", result);
                        pointRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        showToast("我的积分:"+error.toString());
                    }
                });
    }

    /**
     * Parses the summary reply as CommonResultBean<MyPointBean> and fills the four summary views.
     * An empty reply is ignored without a message. A missing total or valid value throws inside
     * the outer try and shows the parse-failure toast instead.
     */
    private void pointRequestResultDeal(String result){
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        try {
            if (!TextUtils.isEmpty(result)){
                CommonResultBean commonResultBean = gson.fromJson(result,
                        new TypeToken<CommonResultBean<MyPointBean>>(){}.getType());
                if (Constants.SUCCESS == commonResultBean.getCode() && commonResultBean.getContent() != null){
                    MyPointBean.PointInfoBean bean = ((MyPointBean)commonResultBean.getContent()).getPointForAppVO();
                    cumulativeIntegral.setText(getGreenSpan("累计积分: ", bean.getTotal().toString() + "分"));
                    availablePoints.setText(getGreenSpan("可用积分: ", bean.getValid().toString() + "分"));
                    //消耗
                    Long consumed = bean.getTotal() - bean.getValid();
                    consumptiveIntegral.setText(getGreenSpan("消纳积分: ", consumed.toString() + "分"));
                    // The ranking has its own guard, so if the ranking is null its toString call
                    // throws and a placeholder is shown, while the other three values stay filled.
                    try {
                        tvConsumptive_rank.setText(getGreenSpan2("全市排名: ", bean.getRanking().toString() + "名", " (" + bean.getRankingDate() + ")"));
                    }catch (Exception e){
                        tvConsumptive_rank.setText("全市排名:  --");
                    }
                }else {
                    showToast("我的积分:" + commonResultBean.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("我的积分解析失败，请重试");
            e.printStackTrace();
        }
    }

    /**
     * Requests page mPageIn of inflow records. The refresh indicator is completed on every exit
     * path, including the no-network return, so a pull never keeps spinning.
     */
    private void pointIn(){
        if(!NetUtils.isNetworkAvalible(mContext)){
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            // A failed pull-up gives its page back, so the next one asks for it again.
            mPageIn = Math.max(1, mPageIn - 1);
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String account = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.POINT_IN,"pointIn",
                Constants.pointInOutDetail(account, mPageIn.toString(), mPageSize.toString()), new VolleyInterface(mContext,VolleyInterface.mListener,VolleyInterface.mErrorListtener){
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        AppLogger.e("pointIn", result);
                        inRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        // Example: a pull-up from page 2 to 3 fails and the counter returns to 2;
                        // on page 1, Math.max keeps it at 1.
                        mPageIn = Math.max(1, mPageIn - 1);
                        showToast("流入积分:"+error.toString());
                    }
                });
    }

    /**
     * Handles one page of inflow records: page 1 replaces the list and later pages append to it. A
     * null record list throws inside the try, which counts as a failure and steps the page back.
     */
    private void inRequestResultDeal(String result){
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        try {
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean commonResultBean = gson.fromJson(result,
                        new TypeToken<CommonResultBean<PointInOutBean>>() {
                        }.getType());
                if (Constants.SUCCESS == commonResultBean.getCode() && commonResultBean.getContent() != null) {
                    if (mPageIn.intValue() == 1){
                        pointInList.clear();
                    }
                    List<PointInOutBean.PointInOutDetailBean> pointDetailList = ((PointInOutBean)commonResultBean.getContent()).getPointListVO();
                    // A short page means there are no more rows. With 16 rows the mode becomes
                    // BOTH and pull-up stays on; with 10 rows only pull-down is left. When the
                    // total is an exact multiple of 16, the next pull-up returns fewer rows and
                    // turns pull-up off.
                    if (pointDetailList.size() < mPageSize){
                        inMode = Mode.PULL_FROM_START;
                    }else {
                        inMode = Mode.BOTH;
                    }
                    // A late reply leaves the other tab's mode alone.
                    if (type == 0) {
                        myListView.setMode(inMode);
                    }
                    pointInList.addAll(pointDetailList);
                    pointInAdapter.notifyDataSetChanged();
                } else {
                    // A failure reported by the server gives the page back just as a network error
                    // does.
                    mPageIn = Math.max(1, mPageIn - 1);
                    showToast("流入积分:" + commonResultBean.getMessage());
                }
            }
        } catch (Exception e) {
            mPageIn = Math.max(1, mPageIn - 1);
            showToast("流入积分解析失败，请重试");
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as pointIn for outflow records, using mPageOut, the outflow request
     * and its own error toast.
     */
    private void pointOut(){
        if(!NetUtils.isNetworkAvalible(mContext)){
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            mPageOut = Math.max(1, mPageOut - 1);
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String account = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.POINT_OUT,"pointOut",
                Constants.pointInOutDetail(account, mPageOut.toString(), mPageSize.toString()), new VolleyInterface(mContext,VolleyInterface.mListener,VolleyInterface.mErrorListtener){
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        AppLogger.e("pointOut", result);
                        outRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        mPageOut = Math.max(1, mPageOut - 1);
                        showToast("流出积分:"+error.toString());
                    }
                });
    }

    /**
     * Mirrors inRequestResultDeal for the outflow list, using outMode and pointOutList, and
     * applies the mode only while the outflow tab (type 1) is showing.
     */
    private void outRequestResultDeal(String result){
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        try {
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean commonResultBean = gson.fromJson(result,
                        new TypeToken<CommonResultBean<PointInOutBean>>() {
                        }.getType());
                if (Constants.SUCCESS == commonResultBean.getCode() && commonResultBean.getContent() != null) {
                    if (mPageOut.intValue() == 1){
                        pointOutList.clear();
                    }
                    List<PointInOutBean.PointInOutDetailBean> pointDetailList = ((PointInOutBean)commonResultBean.getContent()).getPointListVO();
                    if (pointDetailList.size() < mPageSize){
                        outMode = Mode.PULL_FROM_START;
                    }else {
                        outMode = Mode.BOTH;
                    }
                    if (type == 1) {
                        myListView.setMode(outMode);
                    }
                    pointOutList.addAll(pointDetailList);
                    pointOutAdapter.notifyDataSetChanged();
                } else {
                    mPageOut = Math.max(1, mPageOut - 1);
                    showToast("流出积分:" + commonResultBean.getMessage());
                }
            }
        } catch (Exception e) {
            mPageOut = Math.max(1, mPageOut - 1);
            showToast("流出积分解析失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (type == 0){
            mPageIn = 1;
            pointIn();
        }else if (type == 1){
            mPageOut = 1;
            pointOut();
        }
        // The label records when the pull started, not when the reply arrived.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(curDate));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (type == 0){
            // The counter moves forward before the request is sent and back if the request
            // fails.
            mPageIn ++;
            pointIn();
        }else if (type == 1){
            mPageOut ++;
            pointOut();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(curDate));
    }

    /**
     * Builds a two-part label, with the prefix in one font colour and the value in another colour
     * enlarged with big. Html.fromHtml turns it into styled text that setText can show.
     */
    private Spanned getGreenSpan(String pre,String suffix){
        return Html.fromHtml("<font color='#aa000000'>" + pre + "</font>" + "<font color='#89C427'><big>" + suffix + "</big></font>");
    }

    /**
     * Works like getGreenSpan but adds a third part in the value colour made small, which the
     * summary uses for the ranking date after the rank.
     */
    private Spanned getGreenSpan2(String pre, String blank, String suffix){
        return Html.fromHtml("<font color='#aa000000'>" + pre + "</font>" + "<font color='#89C427'><big>" + blank
                + "</big></font>"+ "<font color='#89C427'><small>" + suffix + "</small></font>");
    }
}
