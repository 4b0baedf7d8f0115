/*
 * Login screen. The username is prefilled from the "citizen_sp_data" shared preferences, and text
 * watchers show or hide a clear icon for each field. The login button checks that both fields are
 * non-empty, then toLogin posts the credentials. loginRequestResultDeal parses the reply as
 * CommonResultBean<UserBean>. On success it stores the user on CitizenApplication, saves the name
 * and the raw reply to preferences, sets RESULT_OK and finishes. When fromWhere is 20, it first
 * calls JiuYuUtils.startJiuYuActivity with the user's code.
 */
package io.dcloud.general.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.jiuyu.JiuYuUtils;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private final String TAG = LoginActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.tv_forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.et_login_user)
    EditText etUserName;
    @BindView(R.id.et_login_pwd)
    EditText etUserPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_clear_user)
    ImageView ivClearUser;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;

    /**
     * Read from the "fromWhere" extra, with a default of 0. 20 is the only value that
     * loginRequestResultDeal treats differently.
     */
    private int fromWhere;//从哪个页面跳转过来的
    private SharedPreferences sp;

    @Override
    protected void initVariables() {
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
        // Assigned here rather than in the empty initVariables. The click handlers and the request
        // code all use it.
        mContext = this;

        Intent intent = getIntent();
        fromWhere = intent.getIntExtra("fromWhere", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.login_title));

        // Opened here and kept in the field, because loginRequestResultDeal writes to the same
        // preferences after a successful login.
        sp = LoginActivity.this.getSharedPreferences("citizen_sp_data", MODE_PRIVATE);
        etUserName.setText(sp.getString("login_name", ""));
        // Moves the cursor to the end of the prefilled name.
        etUserName.setSelection(etUserName.length());
        // Covers the prefilled case at startup; later changes are handled by the username text
        // watcher.
        if (etUserName.length() > 0)
            ivClearUser.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });

        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forgetPwdIntent = new Intent(mContext, ForgetPwdActivity.class);
                startActivity(forgetPwdIntent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only length is checked, so whitespace-only input counts as filled in and is sent
                // as typed.
                if (etUserName.length() <= 0) {
                    showToast("请输入用户名");
                } else if (etUserPwd.length() <= 0) {
                    showToast("请输入密码");
                } else {
                    toLogin();
                }
            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text.
                if (editable.length() > 0)
                    ivClearUser.setVisibility(View.VISIBLE);
                else
                    ivClearUser.setVisibility(View.GONE);
            }
        });

        etUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0)
                    ivClearPwd.setVisibility(View.VISIBLE);
                else
                    ivClearPwd.setVisibility(View.GONE);
            }
        });

        ivClearUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the Editable fires the text watcher, which hides this icon again.
                etUserName.getText().clear();
            }
        });

        ivClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etUserPwd.getText().clear();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void toLogin() {
        // With no network, no request is made and no progress dialog is shown.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");

        String requestUrl = Constants.TO_LOGIN;
        String userName = etUserName.getText().toString();
        String userPwd = etUserPwd.getText().toString();

        // The username and password are passed exactly as typed, without trimming.
        Map<String, String> params = Constants.toLogin(userName, userPwd);

        HttpUtils.doPost(mContext, requestUrl, TAG, params, new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e(TAG, "LoginResult--" + result);
                //处理登录结果
                loginRequestResultDeal(result);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                // Shows the VolleyError's message text, and the user stays on this screen.
                showToast(error.getMessage());
            }
        });

    }

    private void loginRequestResultDeal(String result) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty reply shows nothing and leaves the user on the login screen.
            if (!TextUtils.isEmpty(result)) {
                Type type = new TypeToken<CommonResultBean<UserBean>>() {
                }.getType();
                CommonResultBean<UserBean> resultBean = gson.fromJson(result, type);

                // Success is judged by the code alone. A null content on a success code throws
                // below and is caught as a parse failure.
                if (Constants.SUCCESS == resultBean.getCode()) {
                    showToast("登录成功");
                    CitizenApplication.getInstance().setUserBean(resultBean.getContent());
                    AppLogger.e("test", "isLogin--" + CitizenApplication.getInstance().isLogined());
                    // For a flagged easy password, a second toast follows the success toast.
                    if (resultBean.getContent().isEasyPassword())
                        showToast("密码过于简单，建议修改");

                    // Two separate edits, each committed synchronously. The saved name refills
                    // etUserName on the next visit, and "login_result" stores the raw JSON reply.
                    sp.edit().putString("login_name", etUserName.getText().toString()).commit();
                    sp.edit().putString("login_result", result).commit();
                    // Set before finishing, so a caller that started this screen for a result
                    // receives RESULT_OK on both paths.
                    setResult(Activity.RESULT_OK);

                    // For 20, the user code is read through getResidentVO() and the JiuYu activity
                    // is started before this screen closes.
                    if (fromWhere == 20) {
                        //登录成功跳转到九域
                        String userCode = resultBean.getContent().getResidentVO().getUserCode();
                        JiuYuUtils.startJiuYuActivity(this,userCode,mContext);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    // The server's message is shown with a prefix, and the screen stays open so
                    // the user can retry.
                    showToast("登录结果:" + resultBean.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("登录结果解析失败，请重试");
            e.printStackTrace();
        }
    }
}
