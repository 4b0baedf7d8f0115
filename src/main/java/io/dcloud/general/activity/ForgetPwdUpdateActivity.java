/*
 * Runs the second step of password recovery. It takes the new password twice, checks that it is
 * non-empty and that both entries match, and posts it with the SMS code and phone number that
 * ForgetPwdActivity put in the intent extras. The server's reply is shown as a toast. Only a reply
 * whose status is true makes the screen finish with RESULT_OK, which in turn closes the first
 * screen. Each password field shows its clear icon only while it holds text.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

public class ForgetPwdUpdateActivity extends BaseActivity {
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.tv_password_update)
    TextView update;
    @BindView(R.id.et_input_password)
    EditText inputPassword;
    @BindView(R.id.iv_clear_password)
    ImageView clearPassword;
    @BindView(R.id.et_input_ensure)
    EditText inputEnsure;
    @BindView(R.id.iv_clear_ensure)
    ImageView clearEnsure;
    /**
     * Set to this activity in initContentView; used for the network check and the request.
     */
    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_pwd_update);
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText("忘记密码(2/2)");
    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditText.length() counts the raw text, so a password made only of spaces passes
                // this check. The two entries must then be equal character for character with no
                // trimming, so "abc" and "abc " give the mismatch toast.
                if (inputPassword.length() <= 0) {
                    showToast("新密码不能为空");
                } else {
                    if (inputPassword.getText().toString().equals(inputEnsure.getText().toString())) {
                        editPassword();
                    } else {
                        showToast("两次密码不一致");
                    }
                }
            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field holds text; the confirmation
                // field below follows the same rule.
                if (editable.length() > 0) {
                    clearPassword.setVisibility(View.VISIBLE);
                } else {
                    clearPassword.setVisibility(View.GONE);
                }
            }
        });
        clearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPassword.getText().clear();
            }
        });
        inputEnsure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearEnsure.setVisibility(View.VISIBLE);
                } else {
                    clearEnsure.setVisibility(View.GONE);
                }
            }
        });
        clearEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEnsure.getText().clear();
            }
        });
    }

    private void editPassword() {
        // Without a network the method returns before the progress dialog is shown or any extras
        // are read.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        // getStringExtra yields null for an absent extra, as when this screen is started without
        // the first step's intent.
        String code = this.getIntent().getStringExtra("code");
        String password = inputPassword.getText().toString();
        String phoneNo = this.getIntent().getStringExtra("phoneNo");
        // Both callbacks hide the progress dialog; only onSuccess goes on to parse the body.
        HttpUtils.doPost(mContext, Constants.EDIT_PASSWORD, "editPassword", Constants.editPassword(code, password, phoneNo),
                new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        AppLogger.e("editPassword", result);
                        passwordRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        showToast(error.getMessage());
                    }
                });
    }

    /**
     * Empty results produce no feedback. With a success code and content present, the baseVO's
     * error text is shown even on success, and isStatus decides whether to finish. A success code
     * without content, or any other code, shows the prefixed server message. A missing baseVO or
     * malformed JSON throws and ends in the retry toast.
     */
    private void passwordRequestResultDeal(String result) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(result)) {
                java.lang.reflect.Type type = new TypeToken<CommonResultBean<ModifyPwdBean>>() {
                }.getType();
                CommonResultBean<ModifyPwdBean> passwordResult = gson.fromJson(result, type);
                if (Constants.SUCCESS == passwordResult.getCode() && passwordResult.getContent() != null) {
                    ModifyPwdBean.ModifyResultBean baseVO = passwordResult.getContent().getBaseVO();
                    showToast(baseVO.getError());
                    if (baseVO.isStatus()) {
                        // RESULT_OK is what ForgetPwdActivity.onActivityResult waits for before
                        // closing itself as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    showToast("根据手机修改密码:" + passwordResult.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("根据手机修改密码解析失败，请重试");
            e.printStackTrace();
        }

    }
}
