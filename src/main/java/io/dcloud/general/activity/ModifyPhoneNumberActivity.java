/*
 * Lets a logged-in user replace their phone number. One click checks the typed number and asks for
 * an SMS code; another sends the number, the code and the user code to make the change. Both
 * requests go through a ModifyPhonePresenter built with this activity. The IModifyPhoneCallBack
 * methods here hide the progress dialog and report each outcome in a toast. A successful SMS send
 * starts a countdown on the send button, and a finished change closes the screen.
 */
package io.dcloud.general.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.RetrofitParamsBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.net.IModifyPhoneCallBack;
import io.dcloud.general.presenter.ModifyPhonePresenter;
import io.dcloud.general.utils.Tool;
import io.dcloud.general.utils.ValidateUtils;

import rx.Subscriber;

/**
 * 修改手机号
 */
public class ModifyPhoneNumberActivity extends BaseActivity implements IModifyPhoneCallBack {


    @BindView(R.id.mEd_tel)
    EditText mEdTel;
    @BindView(R.id.mEd_code)
    EditText mEdCode;
    @BindView(R.id.mBtn_sendCode)
    TextView mBtnSendCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created in initViews; both request paths in onViewClicked go through it.
     */
    private ModifyPhonePresenter msgPresenter;
    /**
     * Stays null until the user is known to be logged in; it is filled in initViews or at submit
     * time.
     */
    private String userCode;
    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.tv_act_name)
    TextView tvActName;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_modify_phone_number);
    }

    @Override
    protected void initViews(Bundle mSavedInstanceState) {
        msgPresenter = new ModifyPhonePresenter(this);
        tvActName.setText("修改手机号");
        // An empty token counts as not logged in: the login screen opens on top, this screen stays
        // open, and userCode remains null.
        UserBean bean = CitizenApplication.getInstance().getUserBean();
        if (bean.getToken().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            userCode = bean.getResidentVO().getUserCode();
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void setEventClick() {
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.mBtn_sendCode, R.id.btn_submit,R.id.iv_act_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtn_sendCode:
                // The number is checked for emptiness first, then for mobile format, and only then
                // is a request made.
                String userTel = mEdTel.getText().toString();
                if (TextUtils.isEmpty(userTel)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!ValidateUtils.isMobileNO(userTel)) {
                    showToast("手机号不正确");
                    return;
                }
                // Only the telephone is set for this request, and the bean is sent as a JSON
                // string.
                RetrofitParamsBean bean = new RetrofitParamsBean();
                bean.setTelephone(userTel);
                msgPresenter.getSmsCode(new Gson().toJson(bean));
                break;
            case R.id.btn_submit:
                // Unlike the send-code branch, submit only checks that both fields are non-empty
                // and does not check the number's format.
                String tel = mEdTel.getText().toString();
                String code = mEdCode.getText().toString();
                if(TextUtils.isEmpty(tel)){
                    showToast("手机号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    showToast("验证码不能为空");
                    return;
                }
                RetrofitParamsBean submitBean = new RetrofitParamsBean();
                // userCode is null when the user was not logged in during initViews; a login made
                // since then gives it.
                if (userCode == null && CitizenApplication.getInstance().isLogined()) {
                    userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
                }
                // userCode can still be null here if the user never logged in.
                submitBean.setUserCode(userCode);
                submitBean.setTelephone(tel);
                submitBean.setSmsCode(code);
                msgPresenter.changePhone(new Gson().toJson(submitBean));
                break;
            case R.id.iv_act_back:
                finish();
                break;
        }
    }

    @Override
    public void start(String msg) {
        // Every callback below hides this dialog again before reporting.
        showProgress("请稍等。。。");
    }

    @Override
    public void fail(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void submitMsg(String msg) {
        hideProgress();
        showToast(msg);
    }

    @Override
    public void getSmsCode(boolean isOK) {
        hideProgress();
        if (isOK) {
            countTimeDown();
        } else {
            showToast("发送失败");
        }
    }

    @Override
    public void changePhone(String msg) {
        // The server message is shown before the activity closes, and a toast stays on screen
        // after that.
        hideProgress();
        showToast(msg);
        finish();
    }

    /**
     * 点击发送验证码后，控制按钮倒计时
     */
    private void countTimeDown() {
        // Disables and greys the button for the count. Each value Tool.countTime emits is shown as
        // seconds, e.g. 42 becomes "42s".
        Tool.countTime(60, new Subscriber<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                mBtnSendCode.setClickable(false);
                mBtnSendCode.setEnabled(false);
                mBtnSendCode.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onCompleted() {
                if (mEdTel.getText().toString().trim().length() == 13) {
                    mBtnSendCode.setText("获取验证码");
                    mBtnSendCode.setClickable(true);
                    mBtnSendCode.setEnabled(true);
                    mBtnSendCode.setTextColor(Color.parseColor("#89C427"));
                } else {
                    mBtnSendCode.setText("获取验证码");
                    mBtnSendCode.setClickable(true);
                    mBtnSendCode.setEnabled(true);
                    mBtnSendCode.setTextColor(Color.parseColor("#89C427"));
                }
            }

            @Override
            public void onError(Throwable e) {
                mBtnSendCode.setText("获取验证码");
                mBtnSendCode.setClickable(true);
                mBtnSendCode.setEnabled(true);
                mBtnSendCode.setTextColor(Color.parseColor("#89C427"));

            }

            @Override
            public void onNext(Integer seconds) {
                mBtnSendCode.setText(seconds + "s");
            }
        });
    }

}
