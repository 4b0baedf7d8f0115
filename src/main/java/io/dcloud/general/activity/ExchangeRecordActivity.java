/*
 * Shows the user's exchange records in a pull-to-refresh list with two tabs: online gift orders
 * and points-activity gifts. Each tab has its own list, adapter, page counter and pull mode. The
 * type field (0 or 1) records the shown tab and decides which request a pull starts and which list
 * an item click reads. Each request posts the user code, page number and page size. The reply
 * replaces the tab's list on page 1 or appends to it on later pages, and sets whether pulling up
 * for more is allowed. Tapping a row opens the detail screen with that row's bean as an intent
 * extra.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.OnlineProductAdapter;
import io.dcloud.general.adapter.PointsProductAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.MyActivityBean;
import io.dcloud.general.bean.MyOrderBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own refresh listener for both pull directions; initListView registers it on the
 * list.
 */
public class ExchangeRecordActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {


    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.tl_record_category)
    TabLayout recordCategories;
    @BindView(R.id.lv_records)
    PullToRefreshListView myListView;

    /**
     * Set in initContentView and used as the context for the adapters, network checks, requests
     * and detail intents, so it stays null until that method has run.
     */
    private Context mContext;
    /**
     * 0 means the online tab, 1 the points tab; it starts at 0 to match the online adapter that
     * initListView puts on the list.
     */
    private Integer type = 0;
    /**
     * Each tab remembers its own mode, so switching back restores whether pull-up is allowed. A
     * mode starts as pull-down only and becomes BOTH once a full page arrives.
     */
    private PullToRefreshBase.Mode onlineMode = PullToRefreshBase.Mode.PULL_FROM_START;
    private PullToRefreshBase.Mode pointsMode = PullToRefreshBase.Mode.PULL_FROM_START;
    /**
     * Pages count from 1. A pull-down resets the shown tab's page to 1, a pull-up raises it, and
     * every failure path lowers it without going below 1.
     */
    private Integer mPageOnline = 1;
    private Integer mPagePoints = 1;
    private OnlineProductAdapter onlineAdapter;
    private PointsProductAdapter pointsAdapter;
    /**
     * Both lists are handed to their adapters in initListView and are only changed in place
     * (clear, addAll), each change followed by notifyDataSetChanged on the matching adapter.
     */
    private List<MyOrderBean.ProductOrderBean> onlineList = new ArrayList<MyOrderBean
            .ProductOrderBean>();
    private List<MyActivityBean.GoodsBean> pointList = new ArrayList<MyActivityBean.GoodsBean>();


    @Override
    protected void initVariables() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_exchange_record);
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.exchange_record));
        initTab();
        initListView();
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRecordActivity.this.finish();
            }
        });
        recordCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their titles, so these strings must match the ones added
                // in initTab exactly.
                if (tab.getText().equals("线上兑换礼品")) {
                    type = 0;
                    // Restores this tab's mode and adapter. A request is sent only if the list is
                    // still empty, so switching back neither reloads the rows nor resets the page.
                    myListView.setMode(onlineMode);
                    myListView.setAdapter(onlineAdapter);
                    if (onlineList.size() <= 0) {
                        onlineExch();
                    }
                } else if (tab.getText().equals("积分活动礼品")) {
                    // Same steps for the points tab; its first request is sent the first time the
                    // tab is shown while pointList is empty.
                    type = 1;
                    if (type == 1) {
                        myListView.setMode(pointsMode);
                        myListView.setAdapter(pointsAdapter);
                    }
                    if (pointList.size() <= 0) {
                        pointsActivity();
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
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ExchangeRecordDetailActivity.class);
                // type picks both the source list and the extra key the detail screen reads. The
                // click position is one ahead of the list index, so position 1 maps to element 0.
                if (type == 0) {
                    intent.putExtra("onlineExchange", onlineList.get(position - 1));
                }else if (type == 1){
                    intent.putExtra("pointsActivity", pointList.get(position - 1));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only the online list is fetched up front, matching the starting tab. The points list
        // waits until its tab is selected.
        onlineExch();
    }

    private void initTab() {
        recordCategories.addTab(recordCategories.newTab().setText("线上兑换礼品"));
        recordCategories.addTab(recordCategories.newTab().setText("积分活动礼品"));
    }

    private void initListView() {
        //设置上拉下拉的文字
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The label starts with the time the list is built; each pull callback overwrites it when
        // a pull starts.
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(date));
        myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        myListView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        //设置上下拉监听
        myListView.setOnRefreshListener(this);
        //设置适配器
        onlineAdapter = new OnlineProductAdapter(mContext, onlineList);
        pointsAdapter = new PointsProductAdapter(mContext, pointList);
        // The online adapter is shown first, matching type 0 and the first tab.
        myListView.setAdapter(onlineAdapter);
    }

    /**
     * 线上兑换礼品
     */
    private void onlineExch() {
        // With no network the request is skipped, but onRefreshComplete still ends any pull in
        // progress so the list does not stay in its refreshing state.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            // A failed pull-up gives its page back, so the next one asks for it again.
            mPageOnline = Math.max(1, mPageOnline - 1);
            return;
        }
        // Every request that reaches this point is paired with hideProgress in both callbacks
        // below.
        showProgress("正在加载数据,请稍后...");
        // The call chain assumes a user bean with a resident object is stored in the application
        // when a request is made.
        String userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        // The page number is read when the request is built, so the increment made just before the
        // call in onPullUpToRefresh is already included.
        HttpUtils.doPost(mContext, Constants.MY_ORDER, "onlineExch",
                Constants.myProductOrder(userCode, mPageOnline.toString(), Constants.PAGE_SIZE.toString()),
                new VolleyInterface(mContext, VolleyInterface.mListener,
                        VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        AppLogger.e("onlineExch", result);
                        onlineRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        // Example: a pull-up that asked for page 3 and failed sets the page back
                        // to 2, so the next pull-up asks for 3 again; a failed page 1 stays at 1.
                        mPageOnline = Math.max(1, mPageOnline - 1);
                        showToast("线上兑换礼品:" + error.toString());
                    }
                });
    }

    /**
     * 请求数据处理
     */
    private void onlineRequestResultDeal(String result) {
        // Date fields in the reply are parsed with this pattern; a date string in any other format
        // makes fromJson throw, which the catch below handles.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty reply changes nothing: the list, mode and page number stay as they were,
            // and no message is shown.
            if (!TextUtils.isEmpty(result)) {
                // The TypeToken carries the generic type, so the content is built as a
                // MyOrderBean; jsonObj is a raw type, which is why the content is cast below.
                CommonResultBean jsonObj =
                        gson.fromJson(result, new TypeToken<CommonResultBean<MyOrderBean>>() {
                        }.getType());
                // A reply counts as success only with the SUCCESS code and non-null content;
                // otherwise the page is given back and the server's message is shown.
                if (Constants.SUCCESS == jsonObj.getCode() && jsonObj.getContent() != null) {
                    // Page 1 means a first load or a pull-down, so the old rows are dropped before
                    // the new ones are added; later pages append.
                    if (mPageOnline == 1) {
                        onlineList.clear();
                    }
                    // If the content has no list, the size check below throws and the catch gives
                    // the page back.
                    List<MyOrderBean.ProductOrderBean> beanList =
                            ((MyOrderBean) jsonObj.getContent()).getProductOrderVO();
                    //判断获取到的数据是否已经获取完毕
                    if (beanList.size() < Constants.PAGE_SIZE) {
                        // A short page means there is nothing more to fetch. With a page size of
                        // 10, a reply of 7 rows turns pull-up off. A reply of exactly 10 sets
                        // BOTH, and the next page may then come back empty.
                        onlineMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    } else {
                        onlineMode = PullToRefreshBase.Mode.BOTH;
                    }
                    // A reply that arrives after the user switched tabs leaves the shown tab's
                    // mode and adapter alone.
                    if (type == 0) {
                        myListView.setMode(onlineMode);
                        myListView.setAdapter(onlineAdapter);
                    }
                    // Rows are added after the mode is set, so the stored list grows even when the
                    // reply arrives while the other tab is shown.
                    onlineList.addAll(beanList);
                    onlineAdapter.notifyDataSetChanged();
                    // An empty page still went through the steps above: the list was cleared if
                    // this was page 1, and pull-up is now off.
                    if (beanList.size() == 0) {
                        showToast("获取数据为空");
                    }
                } else {
                    mPageOnline = Math.max(1, mPageOnline - 1);
                    showToast("线上兑换礼品:" + jsonObj.getMessage());
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or applying the reply gives the page back, the same as a
            // server error.
            mPageOnline = Math.max(1, mPageOnline - 1);
            showToast("线上兑换礼品解析失败，请重试");
            e.printStackTrace();
        }
    }

    /**
     * 积分活动兑换
     */
    private void pointsActivity() {
        // Same flow as onlineExch, but it posts to MY_ACTIVITY with mPagePoints, and failures
        // lower mPagePoints the same way.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            mPagePoints = Math.max(1, mPagePoints - 1);
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.MY_ACTIVITY, "pointsActivity",
                Constants.myActivity(userCode, mPagePoints.toString(), Constants.PAGE_SIZE.toString()),
                new VolleyInterface(mContext,
                        VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        AppLogger.e("pointsActivity", result);
                        pointsRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        myListView.onRefreshComplete();
                        mPagePoints = Math.max(1, mPagePoints - 1);
                        showToast("积分活动礼品:" + error.toString());
                    }
                });
    }

    /**
     * 请求数据处理
     */
    private void pointsRequestResultDeal(String result) {
        // Mirrors onlineRequestResultDeal for the points list, reading the goods list out of
        // MyActivityBean.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean jsonObj =
                        gson.fromJson(result, new TypeToken<CommonResultBean<MyActivityBean>>() {
                        }.getType());
                if (Constants.SUCCESS == jsonObj.getCode() && jsonObj.getContent() != null) {
                    // Page 1 replaces the points rows; later pages append to them.
                    if (mPagePoints == 1) {
                        pointList.clear();
                    }
                    List<MyActivityBean.GoodsBean> beanList =
                            ((MyActivityBean) jsonObj.getContent()).getMyActivityGoodsForAppVO();
                    //判断获取到的数据是否已经获取完毕
                    if (beanList.size() < Constants.PAGE_SIZE) {
                        // Same short-page rule as the online list: fewer rows than PAGE_SIZE turns
                        // pull-up off for this tab.
                        pointsMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    } else {
                        pointsMode = PullToRefreshBase.Mode.BOTH;
                    }
                    // Puts this tab's new mode and the points adapter on the list before the rows
                    // are added.
                    myListView.setMode(pointsMode);
                    myListView.setAdapter(pointsAdapter);
                    pointList.addAll(beanList);
                    pointsAdapter.notifyDataSetChanged();
                    if (beanList.size() == 0) {
                        showToast("获取数据为空");
                    }
                } else {
                    mPagePoints = Math.max(1, mPagePoints - 1);
                    showToast("积分活动礼品:" + jsonObj.getMessage());
                }
            }
        } catch (Exception e) {
            mPagePoints = Math.max(1, mPagePoints - 1);
            showToast("积分活动礼品解析失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts the shown tab at page 1, which makes its result handler
        // clear the old rows before adding the reply.
        if (type == 0) {
            mPageOnline = 1;
            onlineExch();
        } else if (type == 1) {
            mPagePoints = 1;
            pointsActivity();
        }
        //下拉刷新
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The label is updated when the pull starts, before any reply arrives.
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + simpleDate.format(date));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only reachable while the shown tab's mode is BOTH, which the result handlers set after a
        // full page.
        if (type == 0) {
            // The page number goes up before the request; a failed request lowers it again.
            mPageOnline++;
            onlineExch();
        } else if (type == 1) {
            mPagePoints++;
            pointsActivity();
        }
        //上拉加载
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + simpleDate.format(date));
    }
}
