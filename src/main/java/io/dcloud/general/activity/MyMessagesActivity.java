/*
 * Shows the user's messages in a pull-to-refresh list that pages through results from the server.
 * BaseActivity's hooks set the layout, set up the list and back button, and start the first
 * request. Each pull down resets to page one, and each pull up asks for the next page. getMessage
 * posts the user code, page size and page number, and msgRequestResultDeal parses the reply into
 * msgList, which the adapter is built on and is told to redraw. mPage is the state shared by these
 * calls, and it is stepped back whenever a request yields nothing.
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
import io.dcloud.general.adapter.MessagesListAdapter;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.MyMsgBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMessagesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Context mContext;
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.lv_messages)
    PullToRefreshListView myListView;

    private MessagesListAdapter msgListAdapter;
    /**
     * The adapter is given this list, and the code fills it in place rather than replacing it,
     * then calls notifyDataSetChanged.
     */
    private List<MyMsgBean.MessageInfo> msgList = new ArrayList<>();
    /**
     * This is the page to request next, starting at 1, and it never drops below 1 because every
     * step back goes through Math.max.
     */
    private Integer mPage = 1;
    private final String TAG = MyMessagesActivity.class.getSimpleName();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_messages);
        // initListView and getMessage both use mContext, so they need this hook to have run first.
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.message_center));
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
    }

    @Override
    protected void loadData() {
        getMessage();
    }

    /**
     * 初始化ListView，可刷新，后加载
     */
    private void initListView() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The label starts with the time the list is set up, and each pull handler overwrites it.
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(date));
        myListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        myListView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // Registering this activity sends both pull directions to onPullDownToRefresh and
        // onPullUpToRefresh below.
        myListView.setOnRefreshListener(this);

        msgListAdapter = new MessagesListAdapter(mContext, msgList);
        myListView.setAdapter(msgListAdapter);
    }

    /**
     * 获取消息
     */
    private void getMessage() {

        // With no network nothing is sent, so the pull animation is ended here instead of in a
        // callback.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            myListView.onRefreshComplete();
            // A failed pull-up gives its page back, so the next one asks for it again.
            mPage = Math.max(1, mPage - 1);
            return;
        }
        showProgress("正在加载数据,请稍后...");
        // The request needs getUserBean() and its getResidentVO() to be non-null, since the user
        // code is read from them.
        UserBean userBean = CitizenApplication.getInstance().getUserBean();

        // The body carries the user code, PAGE_SIZE and the current mPage as strings. Both
        // callbacks hide the progress dialog and end the pull animation before doing anything
        // else.
        HttpUtils.doPost(mContext, Constants.MY_MESSAGE, TAG, Constants.myMessage(userBean.getResidentVO().getUserCode(), Constants.PAGE_SIZE.toString(), mPage.toString()), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String jsonString) {
                hideProgress();
                myListView.onRefreshComplete();
                //json解析
                AppLogger.e(TAG, jsonString);
                msgRequestResultDeal(jsonString);

            }

            @Override
            public void onError(VolleyError volleyError) {
                hideProgress();
                myListView.onRefreshComplete();
                // For example, if a pull up from page 2 to 3 fails here, mPage goes back to 2,
                // while a failed pull down stays at 1.
                mPage = Math.max(1, mPage - 1);
                showToast("获取消息结果:" + volleyError.toString());

            }
        });
    }

    /**
     * 消息请求结果处理
     * @param jsonString
     */
    private void msgRequestResultDeal(String jsonString) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // The reply is read as a CommonResultBean wrapping MyMsgBean, so getContent below
                // can be cast to MyMsgBean. A null or empty string skips all handling and leaves
                // mPage unchanged.
                CommonResultBean requestResult = gson.fromJson(jsonString, new TypeToken<CommonResultBean<MyMsgBean>>() {}.getType());
                if(Constants.SUCCESS == requestResult.getCode()){
                    MyMsgBean data = (MyMsgBean) requestResult.getContent();
                    // An empty or missing page leaves the list and the mode as they are, so an
                    // earlier full page still allows pulling up, and gives its page back.
                    if(data != null && data.getAdviceInfo() != null && data.getAdviceInfo().size() > 0){
                        // A reply to page 1 replaces the list, and replies to later pages are
                        // appended after the existing items.
                        if(mPage == 1){
                            msgList.clear();
                        }
                        // A page shorter than PAGE_SIZE is taken as the last one, so pulling up is
                        // turned off; a full page turns it back on.
                        if (data.getAdviceInfo().size() < Constants.PAGE_SIZE) {
                            myListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            myListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        msgList.addAll(data.getAdviceInfo());
                        msgListAdapter.notifyDataSetChanged();
                    }else{
                        mPage = Math.max(1, mPage - 1);
                        showToast("获取消息列表为空");
                    }
                }else{
                    mPage = Math.max(1, mPage - 1);
                    showToast("获取消息结果:" + requestResult.getMessage());

                }

            }
        } catch (Exception e) {
            // Any exception while parsing or applying the reply, including content that is not a
            // MyMsgBean, lands here and steps the page back like a failed request.
            mPage = Math.max(1, mPage - 1);
            showToast("获取消息结果解析失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the next non-empty successful reply clear msgList before
        // adding to it.
        mPage=1;
        getMessage();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The label shows when the pull happened, not when the reply arrives, since the Volley
        // request completes later.
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(date));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before the request and given back if the request fails or
        // returns nothing.
        mPage++;
        // getMessage reads mPage, so starting from page 2 this call asks for page 3.
        getMessage();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        myListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + sdf.format(date));
    }
}
