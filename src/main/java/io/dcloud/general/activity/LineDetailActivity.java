/*
 * Shows the details of one offline activity: a header built from the "activityListBean" Parcelable
 * extra and the logged-in user's district, and a pull-to-refresh list of detail rows fetched from
 * the server by activityCode. initViews fills the header, sets up the list through initRv, then
 * calls getDetailActivity. Each pull-to-refresh clears mList and calls getDetailActivity again.
 * mList is handed to the adapter and only changed in place. The success callback refills it,
 * notifies the adapter, then shows either the list or mTxtError. A request is sent only for a
 * logged-in user; otherwise LoginActivity is opened.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.LineDetailActivityAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.LineActivityBean;
import io.dcloud.general.bean.LineDetailBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;
import io.dcloud.general.utils.statusbar.StatusBarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineDetailActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.tv_act_name)
    TextView tvActName;

    @BindView(R.id.mTxt_area)
    TextView mTxtArea;
    @BindView(R.id.mLL_1)
    LinearLayout mLL1;
    @BindView(R.id.mTxt_title)
    TextView mTxtTitle;
    @BindView(R.id.mTxt_time)
    TextView mTxtTime;
    @BindView(R.id.mTxt_address)
    TextView mTxtAddress;
    @BindView(R.id.mRv_detal)
    XRecyclerView mRvDetal;
    @BindView(R.id.mTxt_error)
    TextView mTxtError;
    /**
     * Handed to the adapter in initRv. It is only cleared and refilled, never reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<LineDetailBean.ActivityDetailBean> mList = new ArrayList<>();
    /**
     * Read from the "activityCode" intent extra in initViews, and passed to
     * Constants.getLineActivityDetail as the key of the detail request. It is null if the extra is
     * absent.
     */
    private String activityCode;
    private LineDetailActivityAdapter adapter;
    private LinearLayoutManager manager;

    @Override
    protected void initVariables() {
        mContext = this;

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_line_detail);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_bg_green2), 0);
        tvActName.setText("线下活动明细");
        activityCode = getIntent().getStringExtra("activityCode");
        // The header fields below are read from this object, so the "activityListBean" extra must
        // be present.
        LineActivityBean.ActivityListBean activityListBean = getIntent().getParcelableExtra("activityListBean");

        // Reads the district through getUserBean().getResidentVO(), so it expects a user with a
        // resident record to be set on CitizenApplication.
        String districtName = CitizenApplication.getInstance().getUserBean().getResidentVO().getDistrictName();
        mTxtArea.setText(districtName);

        // Keeps the first 10 characters of each date. A value in "yyyy-MM-dd HH:mm:ss" form
        // becomes its "yyyy-MM-dd" part. A string shorter than 10 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String start = activityListBean.getBeginDate().substring(0, 10);
        String end = activityListBean.getEndDate().substring(0, 10);
        mTxtTitle.setText(activityListBean.getName());
        mTxtAddress.setText("创建人单位：" + activityListBean.getActivityArea());
        mTxtTime.setText("活动时间：" + start + " 至 " + end);

        // The list is set up before the first fetch, so the success callback has an adapter to
        // notify.
        initRv();
        getDetailActivity();


    }

    private void initRv() {
        manager = new LinearLayoutManager(mContext);
        adapter = new LineDetailActivityAdapter(mContext, mList);
        mRvDetal.setLayoutManager(manager);
        mRvDetal.setAdapter(adapter);
        // Only pull-to-refresh is active, which is why onLoadMore is left empty.
        mRvDetal.setLoadingMoreEnabled(false);

        mRvDetal.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Empties the list before refetching. If the refetch is skipped because there is
                // no network, the list stays empty until the next pull.
                mList.clear();
                adapter.notifyDataSetChanged();
                getDetailActivity();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void setEventClick() {
    }

    @Override
    protected void loadData() {

    }


    @OnClick(R.id.iv_act_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fetches the detail rows for activityCode. With no network it shows a toast and ends the
     * refresh. When not logged in it opens the login screen and does not retry afterwards.
     */
    public void getDetailActivity() {
        if (!NetUtils.isNetworkAvalible(this)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            // Ends the refresh, so the next pull can start another.
            mRvDetal.refreshComplete();
            return;
        }
        // The progress dialog is shown before the login check, so both branches below hide it
        // again.
        showProgress("正在加载数据,请稍后...");

        UserBean user = CitizenApplication.getInstance().getUserBean();
        String url = Constants.LINE_ACTIVITY_LISTDetail;

        Map<String, String> params = new HashMap<>();
        // Both conditions must hold: a logged-in flag and a non-null user object.
        if (CitizenApplication.getInstance().isLogined() && user != null) {
            params = Constants.getLineActivityDetail(activityCode);
            HttpUtils.doPost(mContext, url, "NoBeginActivity", params, new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {

                @Override
                public void onSuccess(String result) {
                    hideProgress();
                    mRvDetal.refreshComplete();

                    AppLogger.e("NoBeginActivity", result);
                    mRvDetal.refreshComplete();
                    // The date format lets Gson parse "yyyy-MM-dd HH:mm:ss" strings into any Date
                    // fields of the beans.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    try {
                        // An empty response changes nothing on screen. The list keeps whatever it
                        // held, which after a pull-to-refresh is nothing.
                        if (!TextUtils.isEmpty(result)) {
                            Type type = new TypeToken<CommonResultBean<LineDetailBean>>() {
                            }.getType();
                            CommonResultBean<LineDetailBean> resultBean = gson.fromJson(result, type);

                            // Rows are shown only when the code equals Constants.SUCCESS and
                            // content is non-null. Any other code, or a null content, shows the
                            // server's message in mTxtError instead.
                            if (Constants.SUCCESS == resultBean.getCode() && resultBean.getContent() != null) {
                                List<LineDetailBean.ActivityDetailBean> list = resultBean.getContent().getActivityDetail();
                                // A null or empty detail list hides the list and shows "暂无信息".
                                // mList is not cleared in this branch, but the hidden list does
                                // not display it.
                                if (list != null && list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    mRvDetal.setVisibility(View.VISIBLE);
                                    mTxtError.setVisibility(View.GONE);
                                } else {
                                    mRvDetal.setVisibility(View.GONE);
                                    mTxtError.setVisibility(View.VISIBLE);
                                    mTxtError.setText("暂无信息");
                                }
                            } else {
                                mTxtError.setVisibility(View.VISIBLE);
                                mRvDetal.setVisibility(View.GONE);
                                mTxtError.setText(resultBean.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        showToast("解析失败，请重试");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    mRvDetal.refreshComplete();
                    hideProgress();
                    // Builds the message from the VolleyError's toString.
                    showToast("获取未开始的列表:" + error.toString());
                    mRvDetal.refreshComplete();
                }

            });
        } else {
            hideProgress();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }
}
