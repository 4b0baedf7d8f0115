/*
 * Lets the signed-in resident bind a barcode to their account, either by typing it or by reading
 * it from the scanner screen. The clear icon tracks the field through a TextWatcher. A scan is
 * launched for a result, and its "result" extra is written into the field. The bind button goes on
 * only when the field has text. codeMatch then checks the network, shows progress and posts the
 * user code with the barcode. matchRequestResultDeal parses the reply and closes the screen when
 * the server reports success with content. The record icon opens BarcodeMatchRecordActivity.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.dtr.zxing.activity.CaptureActivity;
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
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

public class BarcodeMatchActivity extends BaseActivity {

    /**
     * The annotated view fields are filled by BarcodeMatchActivity_ViewBinding using these ids, so
     * they are null before binding and again after unbind.
     */
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.iv_match_record)
    ImageView matchRecord;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.fl_scan)
    FrameLayout scan;
    @BindView(R.id.et_barcode)
    EditText barcode;
    @BindView(R.id.btn_bind)
    Button bind;
    @BindView(R.id.iv_clear_barcode)
    ImageView clearBarcode;

    /**
     * Set in initViews and used by the click handlers, the network check and the request, so none
     * of those may run before initViews.
     */
    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_barcode_match);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.info_match));
        mContext = BarcodeMatchActivity.this;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {
        //返回
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //匹配记录
        matchRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到匹配记录页面
                startActivity(new Intent(mContext, BarcodeMatchRecordActivity.class));
            }
        });
        //点击条码扫描
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到扫描条码界面
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // This request code is the one onActivityResult matches; change both places
                // together or scan results are ignored.
                startActivityForResult(intent, Constants.REQUEST_CODE_BARCODE_SCAN);
            }
        });
        //绑定
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length counts every character, so a field holding only spaces still passes
                // and is sent as is.
                if(barcode.length() <= 0){
                    showToast("请输入条形码");
                }else{
                    codeMatch();
                }
            }
        });
        //清空条码
        clearBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires afterTextChanged below, which hides this icon, so no separate
                // visibility call is needed here.
                barcode.getText().clear();
            }
        });
        barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reacts to every change, including text set by a scan result, so the clear icon
                // is visible exactly while the field is non-empty.
                if(editable.length() > 0){
                    clearBarcode.setVisibility(View.VISIBLE);
                }else{
                    clearBarcode.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen may return no intent, so this returns before any
        // extra is read.
        if (data == null)
            return;
        if (resultCode == RESULT_OK) {
            // 扫描条码的请求码
            if (requestCode == Constants.REQUEST_CODE_BARCODE_SCAN) {
                String result = data.getStringExtra("result");
                // An empty scan result leaves whatever the user already typed untouched.
                if(result.length() > 0){
                    barcode.setText(result);
                    // Moves the cursor after the last character, for example to position 13 for a
                    // 13-character code, so further typing appends.
                    barcode.setSelection(barcode.length());
                }
            }
        }
    }

    //条码匹配(绑定)
    private void codeMatch() {
        // When offline, nothing is posted and no progress dialog is shown.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        // The user code comes from the application-wide user bean and, with the current field
        // text, forms the body built by Constants.barCodeMatch.
        String userCode = CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
        HttpUtils.doPost(mContext, Constants.CODE_MATCH, "codeMatch", Constants.barCodeMatch(userCode, barcode.getText().toString()), new VolleyInterface(mContext,
                VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String response) {
                // Both callbacks hide the progress dialog first, so it is closed whether the
                // request succeeds or fails.
                hideProgress();
                AppLogger.e("codeMatch", response);
                matchRequestResultDeal(response);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                showToast("条码匹配:" + error.toString());
            }
        });
    }

    //解析匹配结果
    private void matchRequestResultDeal(String response) {
        // The pattern applies to any Date fields Gson meets while parsing the reply.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            // An empty body is ignored: no toast is shown and the screen stays open.
            if (!TextUtils.isEmpty(response)) {
                CommonResultBean<ModifyPwdBean> bindResult = gson.fromJson(response, new TypeToken<CommonResultBean<ModifyPwdBean>>() {
                }.getType());
                // Success needs both the success code and non-null content. The toast text is
                // taken from the content's baseVO error field, and finish returns to the previous
                // screen.
                if (Constants.SUCCESS == bindResult.getCode() && bindResult.getContent() != null) {
                    showToast(bindResult.getContent().getBaseVO().getError());
                    finish();
                } else {
                    showToast("条码匹配:" + bindResult.getMessage());
                }
            }
        } catch (Exception e) {
            // Reached on malformed JSON and on any null in the chain above, such as a missing
            // baseVO; the screen stays open so the user can retry.
            showToast("条码匹配解析失败，请重试");
            e.printStackTrace();
        }
    }
}
