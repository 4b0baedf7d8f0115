/*
 * Shows the signed-in resident's profile and keeps its real-name and address rows current.
 * initViews fills the fixed rows once from the resident record cached on the application object.
 * Each onResume sends two requests through GiftPresenter, keyed by the user code. The JSON replies
 * come back through the IGiftBack callbacks isRealName and getAddressMsg, which hide the progress
 * indicator and then parse. Because the requests are sent again on every resume, coming back from
 * RealNameActivity refreshes the real-name row.
 */
package io.dcloud.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.AdressBean;
import io.dcloud.general.bean.RealNameBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.IGiftBack;
import io.dcloud.general.presenter.GiftPresenter;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.ImageLoaders;
import io.dcloud.general.utils.TextUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人信息界面
 */

public class PersonalInfoActivity extends BaseActivity implements IGiftBack {
    /**
     * Used only as the log tag for the timestamp logged in initViews.
     */
    private final String TAG = PersonalInfoActivity.class.getSimpleName();
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.iv_head)
    ImageView headImg;
    @BindView(R.id.tv_res_name)
    TextView resName;
    @BindView(R.id.tv_user_code)
    TextView userCode;
    @BindView(R.id.tv_account_type)
    TextView accountType;
    @BindView(R.id.tv_district_name)
    TextView districtName;
    @BindView(R.id.tv_street_name)
    TextView streetName;
    @BindView(R.id.tv_committee_name)
    TextView committeeName;
    @BindView(R.id.tv_community_name)
    TextView communityName;
    @BindView(R.id.tv_building_number)
    TextView buildingNumber;
    @BindView(R.id.tv_door_number)
    TextView doorNumber;
    @BindView(R.id.tv_telephone)
    TextView telephone;
    @BindView(R.id.tv_cert_type)
    TextView certType;
    @BindView(R.id.tv_cert_number)
    TextView certNumber;
    @BindView(R.id.tv_green_age)
    TextView greenAge;


    //实名认证
    @BindView(R.id.mLL_realName)
    LinearLayout mLLRealName;
    @BindView(R.id.mImg_realName)
    ImageView mImgRealName;
    @BindView(R.id.mTxt_isReal)
    TextView mTxtIsReal;


    /**
     * Shared by initViews, which sets it, and onResume, which reads the user code from it for both
     * requests.
     */
    private UserBean.UserInfo userInfo;
    /**
     * Built with this activity as its callback target, so its replies land in the IGiftBack
     * methods below.
     */
    private GiftPresenter giftPresenter;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getResources().getString(R.string.personal_info));
        // The resident record is read once here; it may be missing, and onResume then asks for
        // nothing.
        userInfo = CitizenApplication.getInstance().getUserBean().getResidentVO();

        giftPresenter = new GiftPresenter(this);

        if (userInfo != null) {
            // The picture address is the fixed host prefix followed by the record's head-image
            // path.
            ImageLoaders.displayImage3(headImg, Constants.HTTP_HOST_PIC + TextUtil.newText(userInfo.getHeadImage()));
            resName.setText(TextUtil.newText(userInfo.getResName()));
            // Each of these rows shows a label and its value in two colours, built by getSpan.
            userCode.setText(getSpan("绿色账号：", TextUtil.newText(userInfo.getUserCode())));
            telephone.setText(getSpan("电话号码：", TextUtil.newText(userInfo.getTelephone())));
            certType.setText(getSpan("证件类型：", TextUtil.newText(userInfo.getCertType())));
            certNumber.setText(getSpan("证件号码：", TextUtil.newText(userInfo.getCertNumber())));
            // The green-age row is filled only when a creation date is present; otherwise it keeps
            // the text from the layout.
            if (StringUtils.isNotBlank(userInfo.getCreateDate())) {

                long currentTimeMollis = System.currentTimeMillis();
                AppLogger.e(TAG, String.valueOf(currentTimeMollis));
                // 注册至今的年数
                Double age = (currentTimeMollis - Long.valueOf(userInfo.getCreateDate()).doubleValue()) / 1000d / 60d / 60d / 24d / 365d;
                // The cast truncates toward zero, so 1.99 years shows as "1年".
                Integer year = (int) (age.doubleValue());
                greenAge.setText(getSpan("绿\t\t\t 龄：", (year.toString() + "年")));
            }


        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (userInfo != null) {
            // Real-name status and address are both requested on every resume, not only on first
            // display.
            giftPresenter.getRealMsg(userInfo.getUserCode());
            giftPresenter.getAddress(userInfo.getUserCode());
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLLRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the real-name row is still enabled, tapping it opens the real-name form.
                // isRealName disables the row once the account is verified.
                startActivity(new Intent(PersonalInfoActivity.this, RealNameActivity.class));
            }
        });
    }


    /**
     * Gives the label and the value different font colours and joins them into a single Spanned
     * string. Html.fromHtml parses the text, so the strings are read as HTML markup.
     */
    private Spanned getSpan(String str, String msg) {
        String value = "<font color='#aa000000'>" + str + "</font>";
        String mesValue = "<font color='#66000000'>" + msg + "</font>";
        return Html.fromHtml(value + mesValue);
    }

    @Override
    public void start(String msg) {
        // Shows the progress indicator with the message supplied by the presenter when a request
        // begins.
        showProgress(msg);
    }

    @Override
    public void fail(String msg) {
        // Shows the failure message from the presenter as a toast.
        showToast(msg);
    }

    @Override
    public void isRealName(String message) {
        hideProgress();
        // An empty reply only hides the progress indicator and leaves the real-name row as it was.
        if (message.equals("")) {
            return;
        }
        Gson gson = new Gson();
        try {
            RealNameBean repBean = gson.fromJson(message, RealNameBean.class);
            int code = repBean.getCode();
            // When the reply code is anything other than SUCCESS, all rows stay as they were.
            if (code == Constants.SUCCESS) {
                RealNameBean.ContentBean contentBean = repBean.getContent();
                String approveStatus = repBean.getContent().getApproveStatus();
                String phone = contentBean.getTelephone();
                String trueName = contentBean.getUserName();
                String cardID = contentBean.getIdCardNumber();
                // The checks run in order: name, approval status, phone, ID number. The first one
                // that fails marks the row 未实名 and stops. Only an empty name also replaces the
                // displayed resident name; otherwise the verified name replaces it.
                if (TextUtils.isEmpty(trueName)) {
                    mTxtIsReal.setText(getSpan("实名认证：", "未实名"));
                    resName.setText("未实名");
                    return;
                } else {
                    resName.setText(trueName);
                }
                // "01" is the only status accepted; a null status or any other value counts as not
                // verified.
                if (approveStatus == null || !approveStatus.equals("01")) {
                    mTxtIsReal.setText(getSpan("实名认证：", "未实名"));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    mTxtIsReal.setText(getSpan("实名认证：", "未实名"));
                    return;
                }
                if (TextUtils.isEmpty(cardID)) {
                    mTxtIsReal.setText(getSpan("实名认证：", "未实名"));
                    return;
                }
                // This point is reached only when all four checks pass.
                mTxtIsReal.setText(getSpan("实名认证：", "已实名"));
                // Disabling the row and hiding its arrow stops a verified user from opening the
                // real-name form again.
                mLLRealName.setClickable(false);
                mLLRealName.setEnabled(false);
                mImgRealName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getAddressMsg(String message) {
        hideProgress();

        // Null and empty replies are both reported as "no information" and leave every address row
        // unchanged.
        if (message == null || message.equals("")) {

            showToast("暂无信息");
            return;
        }
        try {

            Gson gson = new Gson();
            AdressBean adressBean = gson.fromJson(message, AdressBean.class);
            // Gson returns null for a JSON null body, so that case gets its own toast before any
            // field is read.
            if (adressBean == null) {
                showToast("获取地址信息错误");
                return;
            }
            int code = adressBean.getCode();
            if (code != Constants.SUCCESS) {
                // A non-success reply shows the server's own message and leaves the rows
                // unchanged.
                showToast(adressBean.getMessage());
                return;
            }
            AdressBean.ContentBean contentBean = adressBean.getContent();
            if (contentBean == null) {
                // A successful reply with no content leaves the rows silent, without any toast.
                return;
            }
            String buildNumber = contentBean.getBuildingNumber();
            contentBean.getCommitteeCode();
            String committeeName = contentBean.getCommitteeName();
            contentBean.getCommunityAddress();
            String disName = contentBean.getDistrictName();
            String doorNum = contentBean.getDoorNum();

            // Values go straight into getSpan, so a null field is concatenated as the text "null".
            districtName.setText(getSpan("区县：", disName));
            streetName.setText(getSpan("街道：", contentBean.getStreetName()));
            this.committeeName.setText(getSpan("居委：", committeeName));
            this.communityName.setText(getSpan("小区：", contentBean.getCommunityName()));
            buildingNumber.setText(getSpan("楼号：", buildNumber));
            doorNumber.setText(getSpan("门号：", doorNum));
            String type = contentBean.getIsVirtualCard();
            // "01" selects 虚拟卡 and "02" selects 实体卡; any other value leaves the row as it was. A
            // null type throws, and the catch below ends the method with the address rows already
            // filled.
            if (type.equals("01")) {
                accountType.setText(getSpan("绿色账户卡类型：", "虚拟卡"));
            } else if (type.equals("02")) {
                accountType.setText(getSpan("绿色账户卡类型：", "实体卡"));
            }
        } catch (Exception e) {
        }

    }


}
