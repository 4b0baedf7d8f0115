/*
 * Lists the resident's barcode-match records in a pull-to-refresh list, loaded in pages of
 * mPageSize (20) rows. mPage and codeList are shared between the pull handlers and the response
 * code. Pulling down resets mPage to 1, and pulling up increments it before codeMatchList posts
 * the user code, page size and page. listRequestResultDeal replaces the list on page 1 and appends
 * otherwise. It disables pulling up once a page returns fewer than mPageSize rows. Each failure
 * path, whether offline, a network error, a non-success code or a parse error, steps mPage back,
 * never below 1.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.CodeListAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.MatchCodeBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarcodeMatchRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.lv_match_record)
    PullToRefreshListView myListView;

    private Context mContext;

    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<MatchCodeBean.PasteCodeBean> codeList = new ArrayList<>();
    private CodeListAdapter codeListAdapter;
    //查询资料列表开始页
    private Integer mPage = 1;
    //查询资料列表页大小 默认20
    private Integer mPageSize = 20;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_barcode_match_record);
        // initListView and codeMatchList both use mContext, so it must be assigned before either
        // runs.
        mContext = BarcodeMatchRecordActivity.this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText("条码匹配记录");

        initListView();
    }

    @Override
    protected void loadData() {
        //条码匹配列表
        codeMatchList();
    }

    @Override
    protected void setEventClick() {
        //返回
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListView() {
        // The label first shows the time the list was set up; the pattern puts two spaces between
        // date and time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + date);
        myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        myListView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        myListView.setOnRefreshListener(this);
        // The adapter is built once around codeList, so codeList must never be reassigned, only
        // cleared or appended to.
        codeListAdapter = new CodeListAdapter(mContext, codeList);
        myListView.setAdapter(codeListAdapter);
    }

    //条码匹配(绑定)列表
    private void codeMatchList() {
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            // Ends any running refresh animation even though no request was sent.
            myListView.onRefreshComplete();
            // A failed pull-up gives its page back, so the next one asks for it again.
            mPage = Math.max(1, mPage - 1);
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        // Sizes and pages go as strings; for example, the second pull-up load sends "20" and "2".
        HttpUtils.doPost(mContext, Constants.CODE_LIST, "codeMatchList", Constants.codeList(userCode, mPageSize.toString(), mPage.toString()), new VolleyInterface(mContext,
                VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                // The refresh indicator is stopped before parsing, so it ends even when parsing
                // throws below.
                myListView.onRefreshComplete();
                AppLogger.e("codeMatchList", response);
                listRequestResultDeal(response);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                myListView.onRefreshComplete();
                mPage = Math.max(1, mPage - 1);
                showToast("匹配条码列表:" + error.toString());
            }
        });
    }
    //解析条码列表
    private void listRequestResultDeal(String response) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(response)) {
                CommonResultBean<MatchCodeBean> codeListResult = gson.fromJson(response, new TypeToken<CommonResultBean<MatchCodeBean>>() {
                }.getType());
                if (Constants.SUCCESS == codeListResult.getCode() && codeListResult.getContent() != null) {
                    // Only a successful reply clears the list, so a failed pull-down keeps the
                    // rows already shown.
                    if (mPage == 1) {
                        codeList.clear();
                    }
                    // A null row list makes size() throw, which the catch below turns into a step
                    // back of mPage.
                    List<MatchCodeBean.PasteCodeBean> pasteCodeVO = codeListResult.getContent().getPasteCodeVO();
                    // Example: 20 rows keeps both directions open; 7 rows means the last page, so
                    // only pull-down remains. A last page of exactly 20 needs one more pull-up,
                    // returning 0 rows, to switch modes.
                    if(pasteCodeVO.size()< mPageSize){
                        myListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else{
                        myListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    codeList.addAll(pasteCodeVO);
                    codeListAdapter.notifyDataSetChanged();
                } else {
                    // The server refused this page, so the next pull-up asks for the same page; on
                    // page 1 it stays 1.
                    mPage = Math.max(1, mPage - 1);
                    showToast("匹配条码列表:" + codeListResult.getMessage());
                }
            }
        } catch (Exception e) {
            // Parse failures also give the page back, keeping mPage in step with the pages
            // actually loaded.
            mPage = Math.max(1, mPage - 1);
            showToast("匹配条码列表解析失败，请重试");
            e.printStackTrace();
        }
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting before the request makes a successful reply clear codeList instead of
        // appending.
        mPage = 1;
        codeMatchList();
        // The label records when the pull started, not when data arrived, and it is set even if
        // the request then fails.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + date);
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before the request; a failed request gives it back.
        mPage++;
        codeMatchList();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + date);
    }
}
