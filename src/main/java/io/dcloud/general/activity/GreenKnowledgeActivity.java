/*
 * Shows a three-tab list of articles fetched from the server page by page, with pull-down to
 * reload and pull-up to fetch the next page. The activity keeps one list, adapter, page counter
 * and pull mode for each tab, and the shared type field chooses which set each step reads and
 * writes. Selecting a tab swaps that tab's adapter and mode into the single PullToRefreshListView
 * and loads its first page if its list is empty. The pull callbacks move the current tab's page
 * counter and call newsInfos, whose response goes to newsRequestResultDeal. Failed loads call
 * pageBack to undo the counter change, and tapping a row opens ArticleDetailActivity with that
 * article's id.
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
import io.dcloud.general.adapter.NewsListAdapter;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.NewsBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GreenKnowledgeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.tl_knowledge_category)
    TabLayout knowledgeCategories;
    @BindView(R.id.lv_knowledge)
    PullToRefreshListView myListView;

    private  Context mContext;
    /**
     * Type code sent to the server and the key for choosing the current tab's state; it starts at
     * the tab-0 value, so the first load from loadData fills the first list.
     */
    private String type="05";
    /**
     * One-based page counters, one per tab: pull-down resets the current one to 1, pull-up adds
     * one, and pageBack subtracts one but never goes below 1.
     */
    private Integer mPagePolicy =1;
    private Integer mPageStandard =1;
    private Integer mPageRecycling =1;
    /**
     * Each adapter wraps its own list below, so adding to a list and calling notifyDataSetChanged
     * on the matching adapter refreshes that tab.
     */
    private NewsListAdapter policyAdapter;
    private NewsListAdapter standardAdapter;
    private NewsListAdapter recyclingAdapter;
    private List<NewsBean.NewsInfoBean> policyList =new ArrayList<>();
    private List<NewsBean.NewsInfoBean> standardList =new ArrayList<>();
    private List<NewsBean.NewsInfoBean> recyclingList =new ArrayList<>();
    /**
     * Pull mode is remembered per tab so switching tabs restores whether pull-up is allowed; each
     * starts as pull-down only until a full page arrives.
     */
    private PullToRefreshBase.Mode policyMode = PullToRefreshBase.Mode.PULL_FROM_START;
    private PullToRefreshBase.Mode standardMode = PullToRefreshBase.Mode.PULL_FROM_START;
    private PullToRefreshBase.Mode recyclingMode = PullToRefreshBase.Mode.PULL_FROM_START;
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_green_knowledge);
        // Kept as the context for the adapters, intents, network checks and requests made later
        // from callbacks.
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getString(R.string.green_knowledge));
        initTab();
        initListView();
    }

    private void initTab(){
        knowledgeCategories.addTab(knowledgeCategories.newTab().setText(getString(R.string.policy)));
        knowledgeCategories.addTab(knowledgeCategories.newTab().setText(getString(R.string.standard)));
        knowledgeCategories.addTab(knowledgeCategories.newTab().setText(getString(R.string.recycling)));
    }

    private void initListView() {
        // Seeds the header's last-refresh label with the current time; both pull callbacks update
        // it again on each pull.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + format.format(d));
        myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        myListView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        myListView.setOnRefreshListener(this);
        policyAdapter = new NewsListAdapter(mContext,policyList);
        standardAdapter =new NewsListAdapter(mContext,standardList);
        recyclingAdapter =new NewsListAdapter(mContext,recyclingList);
        // Tab 0 is shown at start, so its adapter is attached first; the other two adapters are
        // attached only when their tab is selected.
        myListView.setAdapter(policyAdapter);
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        knowledgeCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to type codes "05", "06" and "07"; type must change
                // before newsInfos runs, because both the request and the result handling read it.
                if(tab.getPosition() ==0){
                    type ="05";
                    myListView.setAdapter(policyAdapter);
                    myListView.setMode(policyMode);
                    // Only an empty list triggers a load, so returning to a filled tab shows its
                    // kept rows and keeps its page counter.
                    if(policyList.size()<=0){
                        newsInfos();
                    }
                }else if(tab.getPosition() ==1){
                    type ="06";
                    myListView.setAdapter(standardAdapter);
                    myListView.setMode(standardMode);
                    if(standardList.size()<=0){
                        newsInfos();
                    }
                }else if(tab.getPosition() ==2){
                    type ="07";
                    myListView.setAdapter(recyclingAdapter);
                    myListView.setMode(recyclingMode);
                    if(recyclingList.size()<=0){
                        newsInfos();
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // The code subtracts one from the clicked position, treating position 1 as the
                // first entry of the list chosen by type.
                if(type.equals("05")){
                    intent.putExtra("id",policyList.get(i-1).getId().toString());
                }else if(type.equals("06")){
                    intent.putExtra("id",standardList.get(i-1).getId().toString());
                }else if(type.equals("07")){
                    intent.putExtra("id",recyclingList.get(i-1).getId().toString());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load runs with the initial type and page 1, filling the first tab.
        newsInfos();
    }

    private void  newsInfos(){
        // Without a network the refresh indicator is stopped and the page change made by a pull is
        // undone before returning, so no request is sent.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            pageBack();
            return;
        }
        showProgress("正在加载数据,请稍后...");
        // Starts from the first tab's counter, which is replaced by the counter of whichever tab
        // type matches.
        String page = mPagePolicy.toString();
        if(type.equals("05")){
            page = mPagePolicy.toString();
        }else if(type.equals("06")){
            page = mPageStandard.toString();
        }else if(type.equals("07")){
            page = mPageRecycling.toString();
        }
        // Posts the type, page size and page number; both callbacks stop the progress dialog and
        // the refresh indicator so the list can be pulled again.
        HttpUtils.doPost(mContext, Constants.NEWS_INFOS,"newsInfos", Constants.newsInfos(type,Constants.PAGE_SIZE.toString(),page), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                myListView.onRefreshComplete();
                AppLogger.e("newsInfos", response);
                newsRequestResultDeal(response);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                myListView.onRefreshComplete();
                pageBack();
                showToast("获取绿色宝典列表结果:" + error.toString());
            }
        });
    }

    private void  newsRequestResultDeal(String result){
        // Date fields in the JSON are read with this pattern when Gson builds the beans.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty response body changes nothing: the lists, counters and modes stay as they
            // are.
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean resultBean = gson.fromJson(result, new TypeToken<CommonResultBean<NewsBean>>() {}.getType());
                int code = resultBean.getCode();
                // Only a success code with non-null content updates the lists; any other code
                // undoes the page change and shows the server's message.
                if (Constants.SUCCESS == code && resultBean.getContent() != null) {
                    // A page-1 result replaces the tab's rows, so a pull-down reload does not
                    // append duplicates; later pages are appended.
                    if(type.equals("05")&& mPagePolicy ==1){
                        policyList.clear();
                    }else if(type.equals("06") && mPageStandard ==1){
                        standardList.clear();
                    }else if(type.equals("07")&& mPageRecycling ==1){
                        recyclingList.clear();
                    }
                    if(type.equals("05")){
                        // A page shorter than the page size is taken as the last one, so pull-up
                        // is turned off; a full page enables both directions. For example, a full
                        // second page allows another pull-up, while an empty page leaves pull-down
                        // only.
                        if(((NewsBean) resultBean.getContent()).getNewsInfoVO().size() < Constants.PAGE_SIZE) {
                            policyMode =  PullToRefreshBase.Mode.PULL_FROM_START;
                            myListView.setMode(policyMode);
                        } else{
                            policyMode =  PullToRefreshBase.Mode.BOTH;
                            myListView.setMode(policyMode);
                        }
                        policyList.addAll(((NewsBean) resultBean.getContent()).getNewsInfoVO());
                        policyAdapter.notifyDataSetChanged();
                    }else if(type.equals("06")){
                        if(((NewsBean) resultBean.getContent()).getNewsInfoVO().size() < Constants.PAGE_SIZE) {
                            standardMode =  PullToRefreshBase.Mode.PULL_FROM_START;
                            myListView.setMode(standardMode);
                        } else{
                            standardMode =  PullToRefreshBase.Mode.BOTH;
                            myListView.setMode(standardMode);
                        }
                        standardList.addAll(((NewsBean) resultBean.getContent()).getNewsInfoVO());
                        standardAdapter.notifyDataSetChanged();
                    }else if(type.equals("07")){
                        if(((NewsBean) resultBean.getContent()).getNewsInfoVO().size() < Constants.PAGE_SIZE) {
                            recyclingMode =  PullToRefreshBase.Mode.PULL_FROM_START;
                            myListView.setMode(recyclingMode);
                        } else{
                            recyclingMode =  PullToRefreshBase.Mode.BOTH;
                            myListView.setMode(recyclingMode);
                        }
                        recyclingList.addAll(((NewsBean) resultBean.getContent()).getNewsInfoVO());
                        recyclingAdapter.notifyDataSetChanged();
                    }

                    // An empty page still clears a tab's rows when it is page 1, and it also shows
                    // a toast saying the data is empty.
                    if(((NewsBean) resultBean.getContent()).getNewsInfoVO().size() ==0){
                        showToast("获取数据为空");
                    }
                } else {
                    pageBack();
                    showToast("获取绿色宝典列表结果:" + resultBean.getMessage());
                }
            }
        } catch (Exception e) {
            // A parse failure or any other exception while handling the result undoes the page
            // change, as a server error does.
            pageBack();
            showToast("获取绿色宝典列表解析失败，请重试");
            e.printStackTrace();
        }
    }

    /** A failed load gives the shown type's page back, so the next pull-up asks for it again. */
    private void pageBack() {
        // Example: a failed pull-up from page 2 to 3 sets the counter back to 2, while a failed
        // load of page 1 leaves it at 1.
        if(type.equals("05")){
            mPagePolicy = Math.max(1, mPagePolicy - 1);
        }else if(type.equals("06")){
            mPageStandard = Math.max(1, mPageStandard - 1);
        }else if(type.equals("07")){
            mPageRecycling = Math.max(1, mPageRecycling - 1);
        }
    }

    /**
     * Pull-down resets only the current tab's counter to 1, so the result replaces that tab's
     * list.
     */
    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(type.equals("05")){
            mPagePolicy =1;
        }else if(type.equals("06")){
            mPageStandard =1;
        }else if(type.equals("07")){
            mPageRecycling =1;
        }
        newsInfos();
        // The label is set as soon as the request is sent, not when it finishes, because newsInfos
        // returns before Volley delivers the response.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + format.format(d));
    }

    /**
     * Pull-up advances the current tab's counter before the request, so newsInfos asks for the
     * next page; pageBack undoes this if the load fails.
     */
    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(type.equals("05")){
            mPagePolicy++;
        }else if(type.equals("06")){
            mPageStandard++;
        }else if(type.equals("07")){
            mPageRecycling++;
        }
        newsInfos();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + format.format(d));
    }
}
