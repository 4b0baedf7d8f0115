/*
 * Shows offline activities for the user's district in two tabs, in progress and not started, which
 * share one list backing the recycler view. initViews sets up the cache map and the list, then
 * loads the in-progress tab. The radio buttons set currentPage and either show that tab's cached
 * list or fetch it, and pull-to-refresh re-fetches the tab currentPage names. The two fetch
 * methods differ only in the status argument, the cache key and their messages. Each checks the
 * network and login, posts the request and parses the CommonResultBean reply, then caches a
 * non-empty list in map and copies it into mList, or shows the error text when the list is empty.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.general.R;
import io.dcloud.general.adapter.LineActivityAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.LineActivityBean;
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

public class LineActivity extends BaseActivity {
    /**
     * Map keys for the two tabs' cached lists: ACTIVITYING for in progress, NOACTIVITY for not
     * started.
     */
    private static final String ACTIVITYING = "1";
    private static final String NOACTIVITY = "2";
    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.tv_act_name)
    TextView tvActName;
    @BindView(R.id.mTxt_userDis)
    TextView mTxt_userDis;
    @BindView(R.id.mTxt_error)
    TextView mTxtError;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.mRg)
    RadioGroup mRg;
    @BindView(R.id.mRv)
    XRecyclerView mRv;
    private Context mContext;
    private LineActivityAdapter adapter;
    /**
     * The one list the adapter holds; every tab switch and fetch clears and refills it in place,
     * since the adapter keeps this instance.
     */
    private List<LineActivityBean.ActivityListBean> mList = new ArrayList<>();
    private LinearLayoutManager manager;
    /**
     * 0 while the in-progress tab is chosen, 1 for the not-started tab; it decides which fetch a
     * refresh runs.
     */
    private int currentPage = 0;
    /**
     * Per-tab cache; after initMapList both keys always map to a non-null list, since later puts
     * store either a checked non-null server list or mList, so the size checks in onViewClicked
     * never see null.
     */
    private Map<String, List<LineActivityBean.ActivityListBean>> map = new HashMap<>();
    private List<LineActivityBean.ActivityListBean> mList1;
    private List<LineActivityBean.ActivityListBean> mList2;

    @Override
    protected void initVariables() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_line);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.common_bg_green2), 0);
        tvActName.setText("线下活动");
        mContext = this;
        UserBean user = CitizenApplication.getInstance().getUserBean();
        // Precondition: a user with resident data must already be stored when this screen opens.
        String districtName = user.getResidentVO().getDistrictName();
        mTxt_userDis.setText(districtName);
        // The cache must exist before the first fetch, which writes into it.
        initMapList();
        initRv();
        getActivityIngList();
    }

    private void initMapList() {
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();
        map.put(ACTIVITYING, mList1);
        map.put(NOACTIVITY, mList2);
    }

    private void initRv() {
        manager = new LinearLayoutManager(this);
        // The adapter receives mList itself, so calling notifyDataSetChanged after changing mList
        // is enough to redraw.
        adapter = new LineActivityAdapter(this, mList);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(manager);
        mRv.setRefreshProgressStyle(22);//设置样式
        mRv.setLoadingMoreProgressStyle(4);
        // Load-more is off and each fetch replaces the whole list, so the empty onLoadMore below
        // has nothing to do.
        mRv.setLoadingMoreEnabled(false);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the tab currently chosen; for example, after tapping rb2,
                // currentPage is 1 and getNoBeginActivity runs.
                if (currentPage == 0) {
                    getActivityIngList();
                } else {
                    getNoBeginActivity();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnItemClickListener(new LineActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code, LineActivityBean.ActivityListBean activityListBean) {
                // The row's bean is put into the intent as an object extra, so it must be
                // serializable or parcelable for putExtra to accept it.
                Intent intent = new Intent(mContext, LineDetailActivity.class);
                intent.putExtra("activityCode", code);
                intent.putExtra("activityListBean", activityListBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setEventClick() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_act_back, R.id.rb1, R.id.rb2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_act_back:
                finish();
                break;
            case R.id.rb1:
                currentPage = 0;
                // Clearing mList also empties any cache entry that is the same list object, so a
                // tab whose last fetch was empty reports size 0 below and is fetched again.
                mList.clear();
                List<LineActivityBean.ActivityListBean> list1 = map.get(ACTIVITYING);
                // A non-empty cache is shown without a request; for example, returning to rb1
                // after a fetch that returned 5 activities refills mList with those 5.
                if (list1.size() == 0) {
                    getActivityIngList();
                } else {
                    mRv.setVisibility(View.VISIBLE);
                    mTxtError.setVisibility(View.GONE);
                    mList.addAll(list1);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rb2:
                currentPage = 1;
                mList.clear();
                List<LineActivityBean.ActivityListBean> list2 = map.get(NOACTIVITY);
                if (list2.size() == 0) {
                    getNoBeginActivity();
                } else {
                    mRv.setVisibility(View.VISIBLE);
                    mTxtError.setVisibility(View.GONE);
                    mList.addAll(list2);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 获取进行中的线下活动数据
     */
    public void getActivityIngList() {
        // Even without a network the refresh indicator is stopped, so a pull-to-refresh doesn't
        // keep spinning.
        if (!NetUtils.isNetworkAvalible(this)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            mRv.refreshComplete();
            return;
        }
        showProgress("正在加载数据,请稍后...");
        UserBean userBean = CitizenApplication.getInstance().getUserBean();
        String url = Constants.LINE_ACTIVITY_LIST;
        Map<String, String> params = new HashMap<>();
        // Without a login no request is sent and the login screen opens instead.
        if (CitizenApplication.getInstance().isLogined() && userBean != null) {
            // The status argument "02" is the only difference in the request from
            // getNoBeginActivity, which posts to the same URL with "01".
            params = Constants.getLineActivityList(userBean.getResidentVO().getUserCode(), "02");
        } else {
            hideProgress();
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        HttpUtils.doPost(mContext, url, "getActivityIngList", params, new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e("getActivityIngList", result);
                // The refresh indicator is stopped before parsing, so it stops even when parsing
                // throws.
                mRv.refreshComplete();
                GsonBuilder builder = new GsonBuilder();
                // Date fields in the reply are parsed with this pattern; a date in another format
                // makes fromJson throw and lands in the catch below.
                builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = builder.create();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The TypeToken keeps the generic argument, so Gson builds a
                        // LineActivityBean as the content; the cast below relies on that.
                        Type type = new TypeToken<CommonResultBean<LineActivityBean>>(){}.getType();
                        CommonResultBean bean = gson.fromJson(result, type);
                        if (Constants.SUCCESS == bean.getCode() && bean.getContent() != null) {
                            LineActivityBean content = (LineActivityBean) bean.getContent();
                            List<LineActivityBean.ActivityListBean> activityList = content.getActivityList();
                            if (activityList != null && activityList.size() > 0) {
                                // The server's list object is cached rather than mList, so later
                                // clears of mList leave this cache intact.
                                map.put(ACTIVITYING, activityList); //存放到map中
                                mList.clear();
                                mList.addAll(activityList);
                                adapter.notifyDataSetChanged();
                                mRv.setVisibility(View.VISIBLE);
                                mTxtError.setVisibility(View.GONE);
                            } else {
                                mList.clear();
                                // The empty case stores mList itself, as the not-started list
                                // does, so the next switch to this tab fetches again.
                                map.put(ACTIVITYING, mList);
                                mRv.setVisibility(View.GONE);
                                mTxtError.setVisibility(View.VISIBLE);
                                mRv.setVisibility(View.GONE);
                                mTxtError.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A code other than success, or missing content, shows the server
                            // message; appending an empty string turns a null message into the
                            // text null.
                            showToast(bean.getMessage() + "");
                        }
                    }
                } catch (Exception e) {
                    showToast("解析失败，请重试");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A transport failure only reports the error; the list on screen stays as it was.
                hideProgress();
                showToast("获取进行中的列表" + ":" + error.toString());
                mRv.refreshComplete();
            }
        });
    }

    /**
     * 获取没开始的线下活动数据
     */
    public void getNoBeginActivity() {
        // Same steps as getActivityIngList, but with status "01", the NOACTIVITY cache key and its
        // own request tag and messages.
        if (!NetUtils.isNetworkAvalible(this)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            mRv.refreshComplete();
            return;
        }
        showProgress("正在加载数据,请稍后...");
        UserBean userBean = CitizenApplication.getInstance().getUserBean();
        String url = Constants.LINE_ACTIVITY_LIST;
        Map<String, String> params = new HashMap<>();
        if (CitizenApplication.getInstance().isLogined() && userBean != null) {
            params = Constants.getLineActivityList(userBean.getResidentVO().getUserCode(), "01");
        } else {
            hideProgress();
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        HttpUtils.doPost(mContext, url, "NoBeginActivity", params, new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e("NoBeginActivity", result);
                mRv.refreshComplete();
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = builder.create();
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Type type = new TypeToken<CommonResultBean<LineActivityBean>>(){}.getType();
                        CommonResultBean bean = gson.fromJson(result, type);
                        if (Constants.SUCCESS == bean.getCode() && bean.getContent() != null) {
                            LineActivityBean content = (LineActivityBean) bean.getContent();
                            List<LineActivityBean.ActivityListBean> activityList = content.getActivityList();
                            if (activityList != null && activityList.size() > 0) {
                                // Cached under NOACTIVITY so switching back to rb2 shows it
                                // without a request.
                                map.put(NOACTIVITY, activityList); //存放到map中 key=2代表未开始
                                mList.clear();
                                mList.addAll(activityList);
                                adapter.notifyDataSetChanged();
                                mRv.setVisibility(View.VISIBLE);
                                mTxtError.setVisibility(View.GONE);
                            } else {
                                mList.clear();
                                map.put(NOACTIVITY, mList);
                                mRv.setVisibility(View.GONE);
                                mTxtError.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(bean.getMessage() + "");
                        }
                    }
                } catch (Exception e) {
                    showToast("解析失败，请重试");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                showToast("获取未开始的列表" + ":" + error.toString());
                // Stops the refresh indicator on failure too, matching the success path.
                mRv.refreshComplete();
            }
        });
    }
}
