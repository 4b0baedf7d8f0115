/*
 * Lets a signed-in user enter a name, telephone, address and postcode and send them to the server
 * as a card replenishment request. The BaseActivity hooks set the layout, the title and the
 * listeners. Each text field has a watcher that shows its clear icon only while the field holds
 * text, and tapping the icon empties the field. The update button checks the four fields in order
 * and calls fillCard, which posts the form with Volley. fillRequestResultDeal then parses the
 * reply with Gson and, on a successful status, returns RESULT_OK and closes.
 */
package io.dcloud.general.activity;

import android.content.Context;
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

import java.lang.reflect.Type;
import java.util.Map;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

public class ReplenishCardUpdateActivity extends BaseActivity {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.iv_clear_name)
    ImageView clearName;
    @BindView(R.id.iv_clear_telephone)
    ImageView clearTelephone;
    @BindView(R.id.iv_clear_address)
    ImageView clearAddress;
    @BindView(R.id.iv_clear_postcode)
    ImageView clearPostcode;
    @BindView(R.id.et_fill_card_name)
    EditText fillName;//姓名
    @BindView(R.id.et__fill_card_telephone)
    EditText fillTelephone;//电话
    @BindView(R.id.et_fill_card_addr)
    EditText fillAddr;//地址
    @BindView(R.id.et_fill_card_postcode)
    EditText fillPostcode;//邮编
    @BindView(R.id.btn_card_update)
    Button update;

    /**
     * Set to this activity in initContentView and used wherever the network check, the request or
     * its callback needs a Context.
     */
    private Context mContext;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_replenish_card_update);
        mContext = this;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getString(R.string.card_manage));
    }

    @Override
    protected void loadData() {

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
            public void onClick(View view) {
                // Only the first empty field is reported, in the order name, telephone, address,
                // postcode; with the name filled and the telephone and postcode empty, the toast
                // asks for the telephone. Any character counts toward length, so a field of spaces
                // passes.
                if(fillName.length()==0){
                    showToast("请输入姓名");
                    return;
                }else if(fillTelephone.length()==0){
                    showToast("请输入电话");
                    return;
                }else if(fillAddr.length()==0){
                    showToast("请输入地址");
                    return;
                }else if(fillPostcode.length()==0){
                    showToast("请输入邮编");
                    return;
                }
                fillCard();
            }
        });
        fillName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, so the clear icon stays in step with the field
                // even when the icon itself empties it; GONE also frees the icon's layout space.
                if (s.length() > 0) {
                    clearName.setVisibility(View.VISIBLE);
                } else {
                    clearName.setVisibility(View.GONE);
                }
            }
        });
        clearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the Editable in place fires the afterTextChanged above, which hides
                // this icon; the other three fields follow the same pattern.
                fillName.getText().clear();
            }
        });
        fillTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearTelephone.setVisibility(View.VISIBLE);
                } else {
                    clearTelephone.setVisibility(View.GONE);
                }
            }
        });
        clearTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillTelephone.getText().clear();
            }
        });
        fillAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearAddress.setVisibility(View.VISIBLE);
                } else {
                    clearAddress.setVisibility(View.GONE);
                }
            }
        });
        clearAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillAddr.getText().clear();
            }
        });
        fillPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPostcode.setVisibility(View.VISIBLE);
                } else {
                    clearPostcode.setVisibility(View.GONE);
                }
            }
        });
        clearPostcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillPostcode.getText().clear();
            }
        });
    }

    /**
     * 填写信息上传服务器进行补卡
     */
    private void fillCard() {
        // Without a network it stops before any progress dialog is shown or request is sent.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        UserBean userBean = CitizenApplication.getInstance().getUserBean();
        // Needs the application to hold a UserBean with a resident record. Constants.fillCard
        // takes user code, address, name, telephone, postcode in that order, which differs from
        // the on-screen order.
        Map<String, String> params = Constants.fillCard(userBean.getResidentVO().getUserCode(), fillAddr.getText().toString(), fillName.getText().toString(), fillTelephone.getText().toString(), fillPostcode.getText().toString());
        // Both callbacks hide the progress dialog first, so it does not stay up after either a
        // reply or a failure.
        HttpUtils.doPost(mContext, Constants.FILL_CARD, "fillCard", params, new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                AppLogger.e("fillCard", result);
                fillRequestResultDeal(result);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                // The Volley error's string form is shown as it is, after the same label used for
                // the server-message toast.
                showToast("补卡:" + error.toString());
            }
        });
    }

    /**
     * 补卡信息解析
     */
    private void fillRequestResultDeal(String result) {
        // The reply is read as a CommonResultBean wrapping a ModifyPwdBean, whose baseVO carries
        // the outcome; the date format applies only to date fields in that reply.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The try covers both parsing and use of the result, so malformed JSON or a null baseVO
        // ends in the generic failure toast and a stack trace rather than a crash.
        try {
            // An empty or null reply is ignored without a toast, leaving the user on the form.
            if (!TextUtils.isEmpty(result)) {
                Type type = new TypeToken<CommonResultBean<ModifyPwdBean>>() {
                }.getType();
                CommonResultBean<ModifyPwdBean> mCommonResultBean = gson.fromJson(result, type);
                // A matching code with null content also falls to the else branch and shows the
                // server's message.
                if (Constants.SUCCESS == mCommonResultBean.getCode() && mCommonResultBean.getContent() != null) {
                    ModifyPwdBean modifyResultBean = mCommonResultBean.getContent();
                    ModifyPwdBean.ModifyResultBean modifyResBean = modifyResultBean.getBaseVO();//补卡结果信息
                    // The error text is shown whatever the status is, so it serves as the message
                    // for both success and failure.
                    showToast(modifyResBean.getError());
                    if (modifyResBean.isStatus()) {
                        // RESULT_OK tells the launching activity the request went through before
                        // this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    showToast("补卡:" + mCommonResultBean.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("补卡结果解析失败，请重试");
            e.printStackTrace();
        }
    }
}
