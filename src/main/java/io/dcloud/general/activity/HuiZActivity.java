/*
 * Lets a logged-in user request a token from the server and hand it back to the screen that
 * started this one. A tap on the login-PC text either sends the user to LoginActivity or builds a
 * request with a fresh nonce and timestamp and passes it to HuiZPresenter, which was given this
 * activity as its callback. The outcome comes back through onNetStart, errorMsg and
 * getCompanySucess. On success the body is parsed and the token is returned under the extra
 * "value" with result code 2000, and the screen closes. The user token is re-read from the
 * application in onResume and again right before each request.
 */
package io.dcloud.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.dcloud.general.Interface.IHzCallBack;
import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.DataParamsBean;
import io.dcloud.general.bean.HuiZBean;
import io.dcloud.general.bean.ParamsBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.presenter.HuiZPresenter;
import io.dcloud.general.utils.AppUtils;

public class HuiZActivity extends BaseActivity implements IHzCallBack {
    @BindView(R.id.mImg_back)
    ImageView mImgBack;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.mTxt_desc)
    TextView mTxtDesc;
    @BindView(R.id.mTxt_poginPc)
    TextView mTxtPoginPc;
    private HuiZPresenter mPrensenter;
    /**
     * Read once from the launching intent; it is what gets sent as the auth code when the user
     * taps to continue.
     */
    private String appId;
    /**
     * User token copied from the application's stored user; it stays null until a stored user
     * exists.
     */
    private String token;

    @Override
    protected void initVariables() {
        mPrensenter = new HuiZPresenter(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_hui_z);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        appId = getIntent().getStringExtra("appId");
    }

    /**
     * Wraps authCode in the data part of the request; a new UUID nonce and the current time in
     * milliseconds make each call's envelope different.
     */
    private void getCode(String authCode) {
        DataParamsBean dataParmasBean = new DataParamsBean();
        dataParmasBean.setAuthCode(authCode);
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.setData(dataParmasBean);
        paramsBean.setNonce(AppUtils.getUUID());
        paramsBean.setTimestamp(System.currentTimeMillis());
        paramsBean.setName("token");
        paramsBean.setToken(token);
        mPrensenter.getCompanyName(paramsBean);
    }

    @Override
    protected void setEventClick() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a token obtained through LoginActivity is used once the user
        // comes back here.
        UserBean userBean = CitizenApplication.getInstance().getUserBean();
        if (userBean != null) {
            token = userBean.getToken();
        }
    }

    @Override
    public void onNetStart() {
        showProgress("正在请求网络。。");
    }

    @Override
    public void errorMsg(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void getCompanySucess(String body) {
        hideProgress();
        if (body == null || body.equals("")) {
            showToast("请求信息异常");
            return;
        }
        Gson gson = new Gson();
        // This local holds the token from the response and shadows the field holding the user's
        // token.
        String token;
        try {
            HuiZBean huiZBean = gson.fromJson(body, HuiZBean.class);
            token = huiZBean.getData().getToken();
            Intent intent = new Intent();
            intent.putExtra("value", token);
            // The caller reads the token from the extra "value" under result code 2000; the
            // failure paths finish without setting a result, so the caller sees the default
            // cancelled result.
            setResult(2000, intent);
            finish();
        } catch (Exception ex) {
            showToast("获取信息异常");
            finish();
        }
    }


    @OnClick({R.id.mImg_back, R.id.mTxt_poginPc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImg_back:
                finish();
                break;
            case R.id.mTxt_poginPc:
                UserBean userBean = CitizenApplication.getInstance().getUserBean();
                // Without a stored user nothing is sent; the user goes to log in and must tap
                // again afterwards.
                if (userBean == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromWhere", 1);
                    startActivity(intent);
                } else {
                    token = userBean.getToken();
                    // The appId from the launching intent is what goes out as the auth code.
                    getCode(appId);
                }
                break;
        }
    }

}
