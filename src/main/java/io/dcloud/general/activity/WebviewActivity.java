package io.dcloud.general.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.constant.Constants;

/**
 * Shows a fixed privacy page in a WebView with a back button.
 */
public class WebviewActivity extends BaseActivity {


    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The page lies on the app's host; the WebView settings are left at their defaults.
        webview.loadUrl(Constants.HTTP_HOST + "static/apps/privacy.html");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already bound the views and run initViews; this binds them again.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_act_back)
    public void onViewClicked() {
        finish();
    }
}
