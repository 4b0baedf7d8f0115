/*
 * Shows a grid of gifts split into three tabs, each with its own item list, adapter, page counter
 * and pull mode, and the field type (null, "01" or "02") picks which tab's state is used. Tab
 * changes, searches and pulls set that tab's page counter and call getProductList, which posts the
 * request. A reply goes to giftRequestResultDeal, which clears the tab's list on page 1, appends
 * the items and decides whether pull-up loading is offered. Any failed request or parse calls
 * pageBack to undo the page step. Clicking a cell opens the detail screen with the id of the item
 * at that position in the current tab's list.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.GiftGVAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.ProdListBean;
import io.dcloud.general.bean.ProductBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 礼品列表
 */

public class GiftListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    private Context mContext;
    /**
     * Tab now shown and category sent with each request: null for tab position 0, "01" for
     * position 1 and "02" for position 2. Every per-tab branch in this class keys on it.
     */
    private String type = null;
    /**
     * Next page to request for each tab, starting at 1. Pull-down and search reset it to 1,
     * pull-up raises it and pageBack lowers it.
     */
    private Integer mPageAll = 1, mPageService = 1, mPageMatter = 1;
    /**
     * Pull mode kept for each tab, so switching tabs restores whether pull-up loading is offered
     * there.
     */
    private PullToRefreshBase.Mode allMode = PullToRefreshBase.Mode.PULL_FROM_START, serviceMode = PullToRefreshBase.Mode.PULL_FROM_START, matterMode = PullToRefreshBase.Mode.PULL_FROM_START;

    private GiftGVAdapter allAdapter;
    private GiftGVAdapter serviceAdapter;
    private GiftGVAdapter matterAdapter;

    /**
     * Backing lists for the three adapters. They are only cleared and appended to, never
     * reassigned, so each adapter keeps the object that later gets filled.
     */
    private List<ProductBean.ProDetailContentBean> giftsAll = new ArrayList<>();
    private List<ProductBean.ProDetailContentBean> giftsSerivce = new ArrayList<>();
    private List<ProductBean.ProDetailContentBean> giftsMatter = new ArrayList<>();

    @BindView(R.id.iv_gift_back)
    ImageView actBack;
    @BindView(R.id.tl_gift_category)
    TabLayout giftCategories;
    @BindView(R.id.gv_gifts)
    PullToRefreshGridView mGridView;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_to_search)
    TextView toSearch;


    @Override
    protected void initVariables() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_gift_exchange);
        mContext = this;
    }

    @Override
    protected void initViews(Bundle bundle) {
        initTab();
        initGridView();
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        giftCategories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching swaps in the tab's adapter and saved mode. A request is made only
                // while the tab's list is empty, so items already loaded are kept rather than
                // fetched again.
                if (tab.getPosition() == 0) {
                    type = null;
                    mGridView.setAdapter(allAdapter);
                    mGridView.setMode(allMode);
                    if (giftsAll.size() <= 0) {
                        getProductList("");
                    }
                } else if (tab.getPosition() == 1) {
                    type = "01";
                    mGridView.setAdapter(serviceAdapter);
                    mGridView.setMode(serviceMode);
                    if (giftsSerivce.size() <= 0) {
                        getProductList("");
                    }
                } else if (tab.getPosition() == 2) {
                    type = "02";
                    mGridView.setAdapter(matterAdapter);
                    mGridView.setMode(matterMode);
                    if (giftsMatter.size() <= 0) {
                        getProductList("");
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

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent itDetail = new Intent(mContext, GiftDetailActivity.class);
                // The position indexes the list of the tab now shown, which is the list its
                // adapter displays.
                if (type == null) {
                    itDetail.putExtra("id", giftsAll.get(position).getId().toString());
                } else if (type.equals("01")) {
                    itDetail.putExtra("id", giftsSerivce.get(position).getId().toString());
                } else if (type.equals("02")) {
                    itDetail.putExtra("id", giftsMatter.get(position).getId().toString());
                }

                startActivity(itDetail);

            }
        });

        toSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search request uses the current tab's type and starts that tab's page counter
                // at 1, so its results replace the list.
                if (StringUtils.isNotEmpty(etSearchContent.getText().toString())){
                    if (type == null) {
                        mPageAll = 1;
                    } else if (type.equals("01")) {
                        mPageService = 1;
                    } else if (type.equals("02")) {
                        mPageMatter = 1;
                    }
                    getProductList(etSearchContent.getText().toString());
                }else {
                    showToast("搜索商品不能为空");
                }
            }
        });
    }


    @Override
    protected void loadData() {
        // The first load runs with type null and page 1, so it fills the first tab.
        getProductList("");
    }

    private void initTab(){
        giftCategories.addTab(giftCategories.newTab().setText("全部"));
        giftCategories.addTab(giftCategories.newTab().setText("服务类"));
        giftCategories.addTab(giftCategories.newTab().setText("实物类"));
    }

    private void initGridView() {
        // Sets the pull header's last-updated label to the time the grid is set up.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        mGridView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(now));
        mGridView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mGridView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        mGridView.setOnRefreshListener(this);

        allAdapter = new GiftGVAdapter(mContext, giftsAll);
        serviceAdapter = new GiftGVAdapter(mContext, giftsSerivce);
        matterAdapter = new GiftGVAdapter(mContext, giftsMatter);
        // The first tab's adapter is shown at start, which matches type being null.
        mGridView.setAdapter(allAdapter);
    }

    private void getProductList(String searchContent){
        // With no network nothing is sent. The pull animation is stopped and the page step is
        // undone, as for a failed request.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            mGridView.onRefreshComplete();
            pageBack();
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String userCode = "";
        // pageNum starts as the first tab's counter and is then replaced by the counter of the tab
        // named by type.
        String pageNum = mPageAll.toString();
        // A user who is not logged in sends an empty user code.
        if (CitizenApplication.getInstance().isLogined()) {
            userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        }

        if (type == null) {
            pageNum = mPageAll.toString();
        } else if (type.equals("01")) {
            pageNum = mPageService.toString();
        } else if (type.equals("02")) {
            pageNum = mPageMatter.toString();
        }

        // Search text, category and page are sent with the fixed page size from Constants. Pulls
        // and tab changes pass an empty search text, so a later pull drops an earlier search term.
        HttpUtils.doPost(mContext, Constants.GIFT_LIST, "getProductList", Constants.getProductList(userCode, searchContent, type, Constants.PAGE_SIZE.toString(), pageNum),
                new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String response) {
                        hideProgress();
                        mGridView.onRefreshComplete();
                        AppLogger.e("getProductList", response);
                        giftRequestResultDeal(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        mGridView.onRefreshComplete();
                        pageBack();
                        showToast("获取礼品列表:" + error.toString());
                    }
                });
    }

    // 礼品列表数据解析
    private void giftRequestResultDeal(String result) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty reply is ignored: the lists, the modes and the page counter all stay as
            // they are.
            if (!TextUtils.isEmpty(result)) {
                CommonResultBean commonResultBean = gson.fromJson(result, new TypeToken<CommonResultBean<ProdListBean>>() {
                }.getType());
                // Only code 200 with content counts as success. Any other code shows the server
                // message, changes nothing in the lists and gives the page back.
                if (Constants.SUCCESS == commonResultBean.getCode() && commonResultBean.getContent() != null) {
                    // 表示刷新或首次加载
                    if (type == null && mPageAll == 1) {
                        giftsAll.clear();
                    } else if (type!=null && type.equals("01") && mPageService == 1) {
                        giftsSerivce.clear();
                    } else if (type!=null && type.equals("02") && mPageMatter == 1) {
                        giftsMatter.clear();
                    }

                    // The list that takes the items is chosen by type when the reply is parsed. A
                    // reply shorter than PAGE_SIZE means there is no further page, so only
                    // pull-down stays on. A full page sets BOTH so pull-up can ask for the next
                    // one. Example with a page size of 10: page 1 returns 10 items and pull-up is
                    // turned on; page 2 returns 4 items, they are appended and pull-up is turned
                    // off.
                    if (type == null) {
                        if (((ProdListBean) commonResultBean.getContent()).getProductVOLi().size() < Constants.PAGE_SIZE.intValue()) {
                            allMode = PullToRefreshBase.Mode.PULL_FROM_START;
                            mGridView.setMode(allMode);
                        } else {
                            allMode = PullToRefreshBase.Mode.BOTH;
                            mGridView.setMode(allMode);
                        }
                        giftsAll.addAll(((ProdListBean) commonResultBean.getContent()).getProductVOLi());
                        allAdapter.notifyDataSetChanged();

                    } else if (type!=null && type.equals("01")) {
                        if (((ProdListBean) commonResultBean.getContent()).getProductVOLi().size() < Constants.PAGE_SIZE.intValue()) {
                            serviceMode = PullToRefreshBase.Mode.PULL_FROM_START;
                            mGridView.setMode(serviceMode);
                        } else {
                            serviceMode = PullToRefreshBase.Mode.BOTH;
                            mGridView.setMode(serviceMode);
                        }
                        giftsSerivce.addAll(((ProdListBean) commonResultBean.getContent()).getProductVOLi());
                        serviceAdapter.notifyDataSetChanged();

                    } else if (type!=null && type.equals("02")) {
                        if (((ProdListBean) commonResultBean.getContent()).getProductVOLi().size() < Constants.PAGE_SIZE.intValue()) {
                            matterMode = PullToRefreshBase.Mode.PULL_FROM_START;
                            mGridView.setMode(matterMode);
                        } else {
                            matterMode = PullToRefreshBase.Mode.BOTH;
                            mGridView.setMode(matterMode);
                        }
                        giftsMatter.addAll(((ProdListBean) commonResultBean.getContent()).getProductVOLi());
                        matterAdapter.notifyDataSetChanged();
                    }

                    // The toast comes after the list update, so an empty page 1 leaves the tab
                    // blank and an empty later page keeps the earlier items.
                    if (((ProdListBean) commonResultBean.getContent()).getProductVOLi().size() == 0) {
                        showToast("获取数据为空");
                    }
                } else {
                    pageBack();
                    showToast("获取礼品列表结果:" + commonResultBean.getMessage());
                }
            }
        } catch (Exception e) {
            // JSON errors, cast failures and a reply without a product list all land here and undo
            // the page step.
            pageBack();
            showToast("获取礼品列表解析失败，请重试");
            e.printStackTrace();
        }
    }

    /** A failed load gives the shown tab's page back, so the next pull-up asks for it again. */
    private void pageBack() {
        if (type == null) {
            // Math.max keeps each counter at 1 or above: a failed page 3 goes back to 2, while a
            // failed page 1 stays at 1.
            mPageAll = Math.max(1, mPageAll - 1);
        } else if (type.equals("01")) {
            mPageService = Math.max(1, mPageService - 1);
        } else if (type.equals("02")) {
            mPageMatter = Math.max(1, mPageMatter - 1);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-down reloads from page 1, so the reply replaces the tab's list instead of adding to
        // it.
        if (type == null) {
            mPageAll = 1;
        } else if (type.equals("01")) {
            mPageService = 1;
        } else if (type.equals("02")) {
            mPageMatter = 1;
        }
        getProductList("");
        // The header time is set when the pull sends the request, not when the reply arrives.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        mGridView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(now));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-up asks for the page after the last one loaded, and the reply is appended to the
        // tab's list.
        if (type == null) {
            // The page is increased before the request and given back if the request fails.
            mPageAll++;
        } else if (type.equals("01")) {
            mPageService++;
        } else if (type.equals("02")) {
            mPageMatter++;
        }
        getProductList("");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        mGridView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(now));
    }
}
