/*
 * Sends the logged-in user's token and a received uuid to a received url when the user confirms,
 * then shows the server's message and closes. onResume makes sure a user exists, opening
 * LoginActivity otherwise, and stores the token that loginPc adds to the request.
 */
package io.dcloud.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.ScanLoginBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class HZLoginActivity extends BaseActivity {


    @BindView(R.id.mImg_back)
    ImageView mImgBack;

    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;

    @BindView(R.id.mTxt_desc)
    TextView mTxtDesc;
    @BindView(R.id.mTxt_poginPc)
    TextView mTxtPoginPc;
    @BindView(R.id.mTxt_poginPcCancel)
    TextView mTxtPoginPcCancel;

    /**
     * The empty defaults are replaced in initViews by the url and uuid intent extras, which
     * loginPc sends as they are.
     */
    private String url = "";
    private String uuid = "";
    /**
     * Set in onResume from the current user; loginPc puts it into the query string.
     */
    private String token;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_hzlogin);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        uuid = getIntent().getStringExtra("uuid");
        Log.i("dd", "initViews: " + url + "\n" + uuid);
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
        UserBean userBean = CitizenApplication.getInstance().getUserBean();
        // With no user saved in the application, the login screen opens with fromWhere set to 1,
        // and token stays unset until a later onResume finds a user.
        if (userBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromWhere", 1);
            startActivity(intent);
        } else {
            token = userBean.getToken();
        }
    }


    @OnClick({R.id.mImg_back, R.id.mTxt_desc, R.id.mTxt_poginPc, R.id.mTxt_poginPcCancel})
    public void onViewClicked(View view) {
        // The description view is also bound to this handler but has no case, so its taps fall to
        // default and do nothing; back and cancel both just close the screen.
        switch (view.getId()) {

            case R.id.mImg_back:
                finish();
                break;

            case R.id.mTxt_poginPc:
                loginPc(url, uuid);
                break;

            case R.id.mTxt_poginPcCancel:
                finish();
                break;

            default:
                break;
        }
    }

    private void loginPc(String uri, String uuid) {
        if (!NetUtils.isNetworkAvalible(this)) {
            showToast("网络异常");
            return;
        }

        showProgress("正在请求网络。。。");
        // The query is built by string joining: for example, a url ending in /login with token abc
        // and uuid 42 gives /login?token=abc&uuId=42.
        HttpUtils.doGet(this, uri + "?token=" + token + "&uuId=" +uuid, "hzlogin", new
                VolleyInterface(this, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        try {
                            // The body is parsed into a generic map and serialized back to JSON
                            // before it is mapped to ScanLoginBean; any parse failure shows a
                            // generic error toast instead of the server's message.
                            Map<String, Object> fromJson = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
                            }.getType());

                            ScanLoginBean scanLoginBean = new Gson().fromJson(new Gson().toJson(fromJson), ScanLoginBean.class);
                            showToast(scanLoginBean.getMessage());


                        } catch (Exception e) {
                            showToast("未知错误");
                        }

                        // The activity closes after both a success and a parse failure.
                        finish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        finish();
                        showToast(error.getMessage());
                    }
                });

    }


}
