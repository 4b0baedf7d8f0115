/*
 * Shows one green-guide article. The id from the Intent extra "id" is posted to Constants.LOOK_UP
 * through HttpUtils. The JSON reply is parsed with Gson into CommonResultBean<NewsDetailBean>. Its
 * title, time, source and HTML body then fill the bound TextViews and the WebView. BaseActivity's
 * hooks split the setup: initContentView sets the layout and context, initViews sets the header,
 * setEventClick wires the back arrow, and loadData starts the request. A progress dialog covers
 * the request and is hidden on both success and error.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.NewsDetailBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

/**
 * 绿色宝典-文章详情页
 */
public class ArticleDetailActivity extends BaseActivity {


    @BindView(R.id.tv_news_detail_title)
    TextView title;
    @BindView(R.id.tv_news_detail_date)
    TextView time;
    @BindView(R.id.tv_news_detail_source)
    TextView source;
    @BindView(R.id.wv_news_detail_content)
    WebView webContent;
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;

    /**
     * Context for the network check, HttpUtils and VolleyInterface. It is set in initContentView,
     * so it is null until that hook has run.
     */
    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_article_detail);
        mContext = ArticleDetailActivity.this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only the header text is set here; the article fields stay empty until the request
        // returns.
        actName.setText(getString(R.string.gk_detail));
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
        lookUpKnowledge();
    }

    /**
     * 绿色宝典-详情接口
     */
    private void lookUpKnowledge() {
        // 判断网络情况
        if (!NetUtils.isNetworkAvalible(mContext)) {
            // With no network the method returns before showing progress, so no request is sent
            // and there is no dialog to hide.
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        } else {
            showProgress("正在加载数据,请稍后...");
        }
        // The same string is given to HttpUtils.doPost and used as the log tag for the reply.
        String tag = "lookUpKnowledge";
        String url = Constants.LOOK_UP;
        // The article id comes from the launching Intent's "id" extra, and Constants.lookUp turns
        // it into the request parameters.
        HttpUtils.doPost(mContext, url, tag, Constants.lookUp(getIntent().getStringExtra("id")), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                // The dialog is hidden first on both paths, so it never outlasts the request,
                // whatever happens while parsing.
                hideProgress();
                AppLogger.e(tag, result);
                lookRequestResultDeal(result);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                showToast("查看绿色宝典:" + error.toString());
            }
        });
    }

    /**
     * 处理返回值
     */
    private void lookRequestResultDeal(String result) {
        // Lets Gson read date fields written as "yyyy-MM-dd HH:mm:ss"; fields declared as String
        // are not affected.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        try {
            // An empty or null reply does nothing: no toast and no content.
            if (!TextUtils.isEmpty(result)) {
                // The anonymous TypeToken subclass keeps the generic argument NewsDetailBean,
                // which a plain class literal would lose to erasure.
                CommonResultBean<NewsDetailBean> bean = gson.fromJson(result, new TypeToken<CommonResultBean<NewsDetailBean>>() {
                }.getType());
                // The views are filled only when the code equals Constants.SUCCESS and content is
                // present. A success code with null content also goes to the else branch and shows
                // the server's message.
                if (Constants.SUCCESS == bean.getCode() && null != bean.getContent()) {
                    NewsDetailBean.DetailContentBean newInfo = bean.getContent().getNewsInfo();

                    title.setText(newInfo.getNewsTitle());
                    time.setText(newInfo.getNewsTime());
                    source.setText("来源：" + newInfo.getNewsSource());

                    // The base URL and history URL are null. A style block that caps images at 320
                    // px wide is put in front of the article's HTML, so large pictures are scaled
                    // down to that width.
                    webContent.loadDataWithBaseURL(null,
                            "<head><style>img{max-width:" + 320 + "px !important;}</style></head>" + newInfo.getNewsContent(),
                            "text/html", "utf-8", null);
                    webContent.getSettings().setJavaScriptEnabled(true);    //可用JS
                    webContent.setWebChromeClient(new WebChromeClient());

                } else {
                    showToast("查看绿色宝典:" + bean.getMessage());

                }
            }
        } catch (Exception e) {
            // Any exception while parsing or binding ends here with a single toast, for example a
            // reply that is not this JSON shape or a null newsInfo.
            showToast("查看绿色宝典解析失败，请重试");
            e.printStackTrace();
        }
    }


}
