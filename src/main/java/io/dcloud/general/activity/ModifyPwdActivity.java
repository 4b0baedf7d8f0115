/*
 * Lets the user change their password with fields for the old password, the new one and its
 * repeat. Each field has a clear icon that shows only while it holds text. The update button
 * checks the input in order and shows the first problem in one shared dialog. Only valid input
 * reaches editPwd, which posts the old and new passwords with the user code and hands the response
 * to modifyRequestResultDeal. A confirmed change clears the in-memory user and the saved login,
 * closes the tracked activities and opens MainActivity.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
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
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.ActivityController;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.BlueDialog;
import io.dcloud.general.utils.NetUtils;

import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {


    /**
     * Set in initContentView together with the dialog.
     */
    private Context mContext;
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.et_input_old)
    EditText oldPwd;
    @BindView(R.id.et_input_new)
    EditText newPwd;
    @BindView(R.id.et_input_ensure)
    EditText ensurePwd;
    @BindView(R.id.tv_pwd_update)
    TextView update;
    @BindView(R.id.iv_clear_old)
    ImageView clearOldPwd;
    @BindView(R.id.iv_clear_new)
    ImageView clearNewPwd;
    @BindView(R.id.iv_clear_ensure)
    ImageView clearEnsurePwd;

    /**
     * One dialog is shared by every validation message; each message replaces the previous text
     * before it is shown.
     */
    private BlueDialog dialog;

    @Override
    protected void initVariables() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_modify_pwd);
        mContext = this;
        dialog = new BlueDialog(mContext);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getString(R.string.modify_pwd));

    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure. For example, a filled old
                // password with an empty new one shows only "请输入新密码".
                if (oldPwd.length() <= 0) {
                    dialog.setMessage("请输入原始密码");
                    dialog.show();
                } else if (newPwd.length() <= 0) {
                    dialog.setMessage("请输入新密码");
                    dialog.show();
                } else if (!newPwd.getText().toString().equals(ensurePwd.getText().toString())) {
                    dialog.setMessage("两次新密码不一致");
                    dialog.show();
                } else if (!Pattern.matches("^(?!([a-z]*|[A-Z]*|\\d*|[a-zA-Z]*|[a-z\\d]*|[A-Z\\d]*)$)[a-zA-Z\\d]{8,20}$", ensurePwd.getText().toString())) {
                    dialog.setMessage("新密码不符合要求,请重新设置");
                    dialog.show();
                } else {
                    editPwd();
                }
            }
        });
        oldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text; the two watchers below do
                // the same for their own fields.
                if (editable.length() > 0)
                    clearOldPwd.setVisibility(View.VISIBLE);
                else
                    clearOldPwd.setVisibility(View.GONE);
            }
        });
        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0)
                    clearNewPwd.setVisibility(View.VISIBLE);
                else
                    clearNewPwd.setVisibility(View.GONE);
            }
        });
        ensurePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0)
                    clearEnsurePwd.setVisibility(View.VISIBLE);
                else
                    clearEnsurePwd.setVisibility(View.GONE);
            }
        });
        clearOldPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the field's watcher, which hides this icon again.
                oldPwd.getText().clear();
            }
        });
        clearNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPwd.getText().clear();
            }
        });
        clearEnsurePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ensurePwd.getText().clear();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    //修改密码
    private void editPwd() {
        // With no network, a toast is shown and neither a request nor a progress dialog is
        // started.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String oldPwdString = oldPwd.getText().toString();
        String newPwdString = newPwd.getText().toString();
        // Needs a logged-in user whose resident record carries a user code.
        String userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.EDIT_PWD, "editPwd", Constants.editPwd(oldPwdString, newPwdString, userCode),
                new VolleyInterface(mContext, VolleyInterface.mListener,
                        VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        // Progress is hidden on both outcomes before the result is handled.
                        hideProgress();
                        AppLogger.e("editPwd", result);
                        modifyRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        showToast(error.getMessage());
                    }
                });
    }

    private void modifyRequestResultDeal(String result) {
        // The date format only affects date fields in the parsed beans.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty response shows nothing at all, since the progress dialog was already
            // hidden.
            if (!TextUtils.isEmpty(result)) {
                // Any exception here, whether from bad JSON or a missing baseVO, goes to the catch
                // below and shows a generic parse-failure toast.
                CommonResultBean<ModifyPwdBean> modifyPwd = gson.fromJson(result, new
                        TypeToken<CommonResultBean<ModifyPwdBean>>() {
                        }.getType());
                // Success needs code 200, a non-null content and a true baseVO status. The toast
                // text comes from the baseVO error field either way.
                if (Constants.SUCCESS == modifyPwd.getCode() && null != modifyPwd.getContent()) {
                    showToast(modifyPwd.getContent().getBaseVO().getError());
                    // A false status keeps the user logged in, and the error text shown above is
                    // the only feedback.
                    if (!modifyPwd.getContent().getBaseVO().isStatus()) return;
                    CitizenApplication.getInstance().setUserBean(null);
                    // commit writes synchronously, so the stored login is removed before any
                    // activity is closed.
                    getSharedPreferences("citizen_sp_data", MODE_PRIVATE)
                            .edit()
                            .remove("login_result")
                            .commit();
                    // Closes the activities that ActivityController tracks, then starts
                    // MainActivity.
                    ActivityController.finishAll();
                    startActivity(new Intent(mContext,MainActivity.class));
                } else {
                    // A code other than success, or a null content, shows the server message after
                    // a fixed prefix.
                    showToast("修改密码:" + modifyPwd.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("修改密码解析失败，请重试");
            e.printStackTrace();
        }
    }


}
