/*
 * Collects a user's real-name details and home address and sends them through RealMsgPresenter,
 * which reports results back through the ICallBack2 methods. On start it pre-fills the form from
 * the saved profile and the saved address. The address is chosen in four dependent levels (qu,
 * street, juwei, xiaoqu): each level button fetches child rows for the parent code held in a
 * hidden text view, and the result is shown in one shared bottom popup with a wheel. The wheel,
 * cancel and sure handlers route on currentShowDate to the matching list and selection fields.
 * Confirming a changed upper level clears every level below it.
 */
package io.dcloud.general.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.AdressBean;
import io.dcloud.general.bean.JuWeiBean;
import io.dcloud.general.bean.QuBean;
import io.dcloud.general.bean.RealNameBean;
import io.dcloud.general.bean.RetrofitParamsBean;
import io.dcloud.general.bean.StreetBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.bean.XiaoQuAddressBean;
import io.dcloud.general.bean.XiaoQuBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.ICallBack2;
import io.dcloud.general.presenter.RealMsgPresenter;
import io.dcloud.general.utils.IDCardUtils;
import io.dcloud.general.utils.PopupWindowHelper;
import io.dcloud.general.utils.Tool;
import io.dcloud.general.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The presenter calls back into this activity on the UI thread it updates; every list callback
 * ends by opening the shared picker popup.
 */
public class RealNameActivity extends BaseActivity implements ICallBack2{

    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.tv_act_name)
    TextView tvActName;
    @BindView(R.id.mEd_name)
    EditText mEdName;
    @BindView(R.id.mEd_card)
    EditText mEdCard;
    @BindView(R.id.mEd_tel)
    EditText mEdTel;
    @BindView(R.id.mEd_code)
    EditText mEdCode;
    /**
     * Each address level has a pair of views: the plain one shows the name and the one ending in 2
     * holds the code, which child lookups and the submit payload read.
     */
    @BindView(R.id.mTxt_qu)
    TextView mTxtQu;
    @BindView(R.id.mTxt_qu2)
    TextView mTxtQu2;
    @BindView(R.id.mTxt_street)
    TextView mTxtStreet;
    @BindView(R.id.mTxt_street2)
    TextView mTxtStreet2;
    @BindView(R.id.mTxt_juwei)
    TextView mTxtJuwei;
    @BindView(R.id.mTxt_juwei2)
    TextView mTxtJuwei2;
    @BindView(R.id.mTxt_xiaoqu)
    TextView mTxtXiaoqu;
    @BindView(R.id.mTxt_xiaoqu2)
    TextView mTxtXiaoqu2;
    @BindView(R.id.mEd_buildNumber)
    EditText mEdBuildNumber;
    @BindView(R.id.mEd_gateNumber)
    EditText mEdGateNumber;
    @BindView(R.id.mImg_seletPro)
    ImageView mImgSeletPro;
    @BindView(R.id.mBtn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.mBtn_sendCode)
    TextView mBtnSendCode;
    @BindView(R.id.mBtn_qu)
    LinearLayout mBtnQu;
    @BindView(R.id.mBtn_street)
    LinearLayout mBtnStreet;
    @BindView(R.id.mBtn_juwei)
    LinearLayout mBtnJuwei;
    @BindView(R.id.mBtn_xiaoqu)
    LinearLayout mBtnXiaoqu;


    /**
     * Picker state below is built once in initPickView and reused for all four levels.
     */
    private Activity mActivity;
    private WheelView wheelView;
    private View pickVIew;
    private PopupWindow popupWindow;
    /**
     * Level whose list the picker currently shows; set on each level button click before the fetch
     * and read by the wheel, cancel and sure handlers.
     */
    private int currentShowDate = -1;
    private TextView mTxt_pop_cancl, mTxt_pick_sure, mTxt_title;

    /**
     * Last fetched rows per level; the wheel index maps straight into these because names are
     * built from them in the same order.
     */
    private List<QuBean.BranchListBean> quList = new ArrayList<>();
    private List<StreetBean.BranchListBean> streetList = new ArrayList<>();
    private List<JuWeiBean.BranchListBean> juWeisList = new ArrayList<>();
    private List<XiaoQuBean.BranchListBean> xiaoQusList = new ArrayList<>();

    /**
     * quId, streetId and juWeiId are the parent codes last read from the hidden views when a child
     * level was requested.
     */
    private String selectItemQuName, selectItemQuId, quId, streetId, juWeiId;
    private String selectItemStreetName, selectItemStreetId;
    private String selectItemJuWeiName, selectItemJuWeiId;
    /**
     * Xiaoqu starts as "" while the other levels start null. The sure handler calls equals on
     * the other levels' names, so a null name there throws.
     */
    private String selectItemXiaoQuName="", selectItemXiaoQuId="";


    /**
     * Identifies the user in the profile, address and submit requests; stays null when the token
     * check sends the user to login.
     */
    private String userCode;
    private RealMsgPresenter msgPresenter;

    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_real_name);

        mContext = this;
        mActivity = this;

        msgPresenter = new RealMsgPresenter(this);

        // Must run before any presenter request, because every list callback uses wheelView,
        // mTxt_title and popupWindow created here.
        initPickView();
        UserBean userBean = CitizenApplication.getInstance().getUserBean();

        // An empty token starts LoginActivity and returns early, so neither the profile nor the
        // address fetch is made.
        if(userBean.getToken().equals("")){
            mContext.startActivity(new Intent(mContext,LoginActivity.class));
            return;
        }
        userCode = userBean.getResidentVO().getUserCode();

        //获取人员基本信息
        msgPresenter.getRealMsg(userCode);

        //获取地址信息
        RetrofitParamsBean bean = new RetrofitParamsBean();
        bean.setUserCode(userCode);

        // The address request takes a JSON body holding only userCode; the profile request takes
        // the bare code.
        String json = new Gson().toJson(bean);
        msgPresenter.getAddress(json);


    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Only the ID card field gets a live check; other fields are checked when submit is pressed.
     */
    @Override
    protected void setEventClick() {

        mEdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only at exactly 18 characters, so a partial number shows nothing; text
                // set by getRealMsg also passes through here.
                if (s.length() == 18 && !IDCardUtils.validateCard(s.toString())) {
                    showToast("请填写真实的身份证号码");
                }
            }
        });

    }

    /**
     * EditText is a TextView subclass, so both branches return the trimmed text; any other view
     * gives "", which the submit checks treat as missing.
     */
    public String getEdText(View view) {

        if (view instanceof EditText) {
            return ((EditText) view).getText().toString().trim();
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        } else {
            return "";
        }


    }

    /**
     * Each call replaces the dismiss listener, so the window alpha is restored to 1.0 however the
     * popup closes.
     */
    public void shoePOP() {
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  //设置layout在PopupWindow中显示的位置
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowHelper.backgroundAlpha(mActivity, 1.0f);
            }
        });
        // Dims after showing; the dismiss listener above undoes it.
        PopupWindowHelper.backgroundAlpha(mActivity, 0.7f);
    }

    /**
     * Builds the single popup reused by all four levels; only its title and wheel adapter change
     * per level.
     */
    private void initPickView() {


        pickVIew = LayoutInflater.from(mActivity).inflate(R.layout.layout_popup_product_name, null, false);

        wheelView = (WheelView) pickVIew.findViewById(R.id.mWheel);
        mTxt_pop_cancl = (TextView) pickVIew.findViewById(R.id.mTxt_pop_cancl);
        mTxt_pick_sure = (TextView) pickVIew.findViewById(R.id.mTxt_pick_sure);
        mTxt_title = (TextView) pickVIew.findViewById(R.id.mTxt_title);

        View view_pop = pickVIew.findViewById(R.id.view_pop);

        // The popup is created full size so the transparent view_pop area around the picker can
        // catch outside taps.
        popupWindow = PopupWindowHelper.createPopupWindow(pickVIew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.style.slide_up_in_down_out);  //设置动画

        // Scrolling only records the pending choice in the selection fields; nothing is shown
        // until sure is pressed.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                wheelViewSelect(currentShowDate, index);
            }
        });


        // Tapping outside behaves exactly like cancel.
        view_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelViewCancel(currentShowDate);
                popupWindow.dismiss();
            }
        });

        mTxt_pop_cancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelViewCancel(currentShowDate);
                popupWindow.dismiss();
            }
        });

        // Sure commits the pending selection for the current level into the visible and hidden
        // views, then closes.
        mTxt_pick_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wheelViewSure(currentShowDate);

                popupWindow.dismiss();
            }
        });


    }

    /**
     * All level buttons set currentShowDate first, so the picker callbacks know which list and
     * fields to use.
     */
    @OnClick({R.id.mBtn_qu, R.id.mBtn_street, R.id.mBtn_juwei, R.id.mBtn_xiaoqu, R.id.mBtn_submit,R.id.iv_act_back,R.id.mBtn_sendCode})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.mBtn_sendCode:

                String telephone = mEdTel.getText().toString();
                if (!ValidateUtils.isMobileNO(telephone)) {
                    showToast("手机号不正确");
                    return;
                }

                RetrofitParamsBean bean = new RetrofitParamsBean();
                bean.setTelephone(telephone);

                String json = new Gson().toJson(bean);
                msgPresenter.getSmsCode(json);

                break;
            case R.id.mBtn_qu:
                currentShowDate = Constants.QU;
                msgPresenter.getQu();
                break;
            case R.id.mBtn_street:
                // currentShowDate is changed even when the guard below returns, but no popup opens
                // in that case.
                currentShowDate = Constants.JIEDAO;
                // Street rows need the confirmed qu code, read from the hidden view rather than
                // from the pending selection.
                quId = mTxtQu2.getText().toString().trim();
                if (TextUtils.isEmpty(quId)) {
                    showToast("请先选择区");
                    return;
                }

                msgPresenter.getChildQu(quId);
                break;
            case R.id.mBtn_juwei:
                currentShowDate = Constants.JUWEI;
                streetId = mTxtStreet2.getText().toString().trim();
                if (TextUtils.isEmpty(streetId)) {
                    showToast("请先选择街道");
                    return;
                }

                msgPresenter.getChildJuWei(streetId);

                break;
            case R.id.mBtn_xiaoqu:

                juWeiId = mTxtJuwei2.getText().toString().trim();

                currentShowDate = Constants.XIAOQU;
                if (TextUtils.isEmpty(juWeiId)) {
                    showToast("请先选择居委");
                    return;
                }

                msgPresenter.getChildXiaoQu(juWeiId);

                break;
            // Checks run in this order and the first failure toasts and stops, so the request is
            // sent only when every field passes.
            case R.id.mBtn_submit:
                String userName = getEdText(mEdName);
                String userCard = getEdText(mEdCard);
                String phone = getEdText(mEdTel);
                String smsCode = getEdText(mEdCode);

                String mQu = getEdText(mTxtQu2);//区
                String mStreet = getEdText(mTxtStreet2);//街道
                String mJuWei = getEdText(mTxtJuwei2);//居委
                String mXiaoQu = getEdText(mTxtXiaoqu2);//小区
                String bulidNumber = getEdText(mEdBuildNumber);
                String gateNumber = getEdText(mEdGateNumber);


                if (TextUtils.isEmpty(userName)) {
                    showToast("姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(userCard)) {
                    showToast("身份证不能为空");
                    return;
                }

                // Revalidates here because the live watcher only warns and never blocks.
                if (!IDCardUtils.validateCard(userCard)) {
                    showToast("身份证不正确");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号");
                    return;
                }

                if (!ValidateUtils.isMobileNO(phone)) {
                    showToast("手机号不正确");
                    return;
                }

                // The code is only checked for being non-empty here.
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请填写验证码");
                    return;
                }

                if (TextUtils.isEmpty(mQu)) {
                    showToast("请选择区域");
                    return;
                }

                if (TextUtils.isEmpty(mStreet)) {
                    showToast("请选择街道");
                    return;
                }

                if (TextUtils.isEmpty(mJuWei)) {
                    showToast("请选择居委");
                    return;
                }

                if (TextUtils.isEmpty(mXiaoQu)) {
                    showToast("请选择小区");
                    return;
                }

                if (TextUtils.isEmpty(bulidNumber)) {
                    showToast("请填写楼号");
                    return;
                }

                if (TextUtils.isEmpty(gateNumber)) {
                    showToast("请填写门牌号");
                    return;
                }

                RetrofitParamsBean paramsBean = new RetrofitParamsBean();
                paramsBean.setUserCode(userCode);
                paramsBean.setBuildingNum(bulidNumber);
                paramsBean.setUserName(userName);
                paramsBean.setIdCardNumber(userCard);
                paramsBean.setTelephone(phone);
                paramsBean.setSmsCode(smsCode);
                // Codes come from the hidden views, so what is sent is the last confirmed or
                // pre-filled selection, not the names on screen.
                paramsBean.setDistrictCode(mQu);
                paramsBean.setStreetCode(mStreet);
                paramsBean.setCommitteeCode(mJuWei);
                paramsBean.setCommunityCode(mXiaoQu);
                paramsBean.setDoorNum(gateNumber);

                // Progress and the result arrive through start, submitMsg or fail.
                msgPresenter.submitMsg(new Gson().toJson(paramsBean));

                break;
            case R.id.iv_act_back:
                finish();
                break;
        }
    }

    @Override
    public void start(String msg) {
        showProgress(msg);
    }

    /**
     * Fills name, phone and ID card from the stored profile; empty input or a non-success code
     * leaves the form untouched.
     */
    @Override
    public void getRealMsg(String json) {
        hideProgress();

        if(json.equals("")){
            return;
        }

        Gson gson = new Gson();
        try {
            RealNameBean bean = gson.fromJson(json,RealNameBean.class);
            if(bean.getCode() != Constants.SUCCESS){
                return;
            }
            RealNameBean.ContentBean contentBean = bean.getContent();
            String phone = contentBean.getTelephone();
            String userName = contentBean.getUserName();
            String userCard = contentBean.getIdCardNumber();

            // Only non-empty values are written, so a missing field never blanks what the user
            // typed.
            if(!TextUtils.isEmpty(phone)){
                mEdTel.setText(phone);
            }

            if(!TextUtils.isEmpty(userName)){
                mEdName.setText(userName);
            }

            // Setting the card text fires the ID card watcher, so an invalid 18-character stored
            // number shows its toast here.
            if(!TextUtils.isEmpty(userCard)){
                mEdCard.setText(userCard);
            }

        }catch (Exception e){

        }


    }


    /**
     * Shared failure path for every request: hides progress and shows the message as given.
     */
    @Override
    public void fail(String msg) {
        hideProgress();
        showToast(msg);
    }

    /**
     * Replaces the cached qu rows, seeds the pending selection from row 0 and opens the picker.
     */
    @Override
    public void getQuList(List<QuBean.BranchListBean> beanList) {
        hideProgress();
        quList.clear();
        quList.addAll(beanList);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < quList.size(); i++) {
            names.add(quList.get(i).getBrName());
        }
        // Assumes at least one row, since get(0) is read unguarded; seeding from row 0 lets sure
        // work without any scroll, e.g. rows [A, B] commit A if untouched.
        selectItemQuName = names.get(0);
        selectItemQuId = quList.get(0).getBrID();

        // The other level callbacks repeat this wheel setup with their own list and title.
        wheelView.setCyclic(false);//设置下拉是否循环
        wheelView.setCurrentItem(0);//设置WheelView的默认选中选项
        wheelView.setAdapter(new ArrayWheelAdapter(names));
        mTxt_title.setText("选择区域");
        shoePOP();
    }

    @Override
    public void getStreetList(List<StreetBean.BranchListBean> beanList) {
        hideProgress();
        streetList.clear();
        streetList.addAll(beanList);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < streetList.size(); i++) {
            names.add(streetList.get(i).getBrName());
        }
        selectItemStreetName = names.get(0);
        selectItemStreetId = streetList.get(0).getBrID();

        wheelView.setCyclic(false);//设置下拉是否循环
        wheelView.setCurrentItem(0);//设置WheelView的默认选中选项
        wheelView.setAdapter(new ArrayWheelAdapter(names));
        mTxt_title.setText("选择街道");
        shoePOP();
    }

    @Override
    public void getJuWeiList(List<JuWeiBean.BranchListBean> beanList) {
        hideProgress();
        juWeisList.clear();
        juWeisList.addAll(beanList);

        List<String> names = new ArrayList<>();
        // Iterates beanList directly; after addAll it holds the same rows as juWeisList, so wheel
        // indexes still line up.
        for (int i = 0; i < beanList.size(); i++) {
            names.add(beanList.get(i).getBrName());
        }
        selectItemJuWeiName = names.get(0);
        selectItemJuWeiId = beanList.get(0).getBrID();

        wheelView.setCyclic(false);//设置下拉是否循环
        wheelView.setCurrentItem(0);//设置WheelView的默认选中选项
        wheelView.setAdapter(new ArrayWheelAdapter(names));
        mTxt_title.setText("选择居委");
        shoePOP();
    }

    @Override
    public void getXiaoQuList(List<XiaoQuBean.BranchListBean> beanList) {
        hideProgress();
        xiaoQusList.clear();
        xiaoQusList.addAll(beanList);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < xiaoQusList.size(); i++) {
            names.add(xiaoQusList.get(i).getBrName());
        }

        selectItemXiaoQuName = names.get(0);
        selectItemXiaoQuId = xiaoQusList.get(0).getBrID();


        wheelView.setCyclic(false);//设置下拉是否循环
        wheelView.setCurrentItem(0);//设置WheelView的默认选中选项
        wheelView.setAdapter(new ArrayWheelAdapter(names));
        mTxt_title.setText("选择小区");
        shoePOP();
    }

    /**
     * Called after a successful submit: the message is shown and the screen closes.
     */
    @Override
    public void submitMsg(String msg) {
        hideProgress();
        showToast(msg);
        finish();
    }

    /**
     * Starts the resend countdown only on success, so a failed send leaves the button usable at
     * once.
     */
    @Override
    public void getSmsCode(boolean isSuccess) {
        hideProgress();
        if(isSuccess){
            countTimeDown();
        }else {
            showToast("发送失败");
        }
    }

    /**
     * Pre-fills all four address levels plus building and door numbers from the saved address; a
     * null bean or a non-success code only toasts.
     */
    @Override
    public void getAddress(AdressBean bean) {

        try {
            if(bean == null){
                showToast("获取地址信息错误");
                return;
            }

            if(bean.getCode() != Constants.SUCCESS){
                showToast(bean.getMessage());
                return;
            }

            AdressBean.ContentBean contentBean = bean.getContent();

            if(contentBean == null){
                return;
            }

            String buildNumber = contentBean.getBuildingNumber();
            contentBean.getCommitteeCode();
            String juWeiName = contentBean.getCommitteeName();
            contentBean.getCommunityAddress();
            String quName = contentBean.getDistrictName();
            String doorNum = contentBean.getDoorNum();

            // Each value falls back to "", so a missing upper code later blocks the child buttons
            // with their prompt toasts.
            mTxtQu.setText(TextUtils.isEmpty(quName) ? "" : quName);
            mTxtQu2.setText(TextUtils.isEmpty(contentBean.getDistrictCode()) ? "" : contentBean.getDistrictCode());
            mTxtStreet.setText(TextUtils.isEmpty(contentBean.getStreetName()) ? "" : contentBean.getStreetName());
            mTxtStreet2.setText(TextUtils.isEmpty(contentBean.getStreetCode()) ? "" : contentBean.getStreetCode());
            mTxtJuwei.setText(TextUtils.isEmpty(juWeiName) ? "" : juWeiName);
            mTxtJuwei2.setText(TextUtils.isEmpty(contentBean.getCommitteeCode()) ? "" : contentBean.getCommitteeCode());
            mTxtXiaoqu.setText(TextUtils.isEmpty(contentBean.getCommunityName()) ? "" : contentBean.getCommunityName());
            mTxtXiaoqu2.setText(TextUtils.isEmpty(contentBean.getCommunityCode()) ? "" : contentBean.getCommunityCode());
            mEdBuildNumber.setText(TextUtils.isEmpty(buildNumber) ? "" : buildNumber);
            mEdGateNumber.setText(TextUtils.isEmpty(doorNum) ? "" : doorNum);
        }catch (Exception e){

        }


    }

    @Override
    public void getAddressList(XiaoQuAddressBean bean) {


    }


    /**
     * Maps the wheel index to the cached list of the current level, e.g. index 1 on the street
     * wheel stores streetList row 1's name and code as pending.
     */
    public void wheelViewSelect(int currentDate, int selectPosition) {

        switch (currentDate) {
            case Constants.QU:

                selectItemQuName = quList.get(selectPosition).getBrName();
                selectItemQuId = quList.get(selectPosition).getBrID();
                break;
            case Constants.JIEDAO:

                selectItemStreetName = streetList.get(selectPosition).getBrName();
                selectItemStreetId = streetList.get(selectPosition).getBrID();
                break;
            case Constants.JUWEI:
                selectItemJuWeiName = juWeisList.get(selectPosition).getBrName();
                selectItemJuWeiId = juWeisList.get(selectPosition).getBrID();
                break;
            case Constants.XIAOQU:
                selectItemXiaoQuName = xiaoQusList.get(selectPosition).getBrName();
                selectItemXiaoQuId = xiaoQusList.get(selectPosition).getBrID();

                break;

        }

    }

    /**
     * Compares the pending name with the displayed one to decide whether lower levels are now
     * stale.
     */
    public void wheelViewSure(int currentDate) {
        switch (currentDate) {
            case Constants.QU:

                // Example: qu shows A and B is confirmed, so street, juwei and xiaoqu are cleared
                // in fields and views; confirming A again keeps them.
                if (!selectItemQuName.equals(mTxtQu.getText().toString())) {
                    selectItemStreetName = "";
                    selectItemStreetId = "";
                    selectItemJuWeiName = "";
                    selectItemJuWeiId = "";
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    mTxtStreet.setText(selectItemStreetName);
                    mTxtStreet2.setText(selectItemStreetId);
                    mTxtJuwei.setText(selectItemJuWeiName);
                    mTxtJuwei2.setText(selectItemJuWeiId);
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);
                }
                // Written after the clearing above, so the new qu is shown even when the lower
                // levels were reset.
                mTxtQu.setText(selectItemQuName);
                mTxtQu2.setText(selectItemQuId);
                break;
            case Constants.JIEDAO:
                // Same rule one level down: a new street clears juwei and xiaoqu but keeps qu.
                if (!selectItemStreetName.equals(mTxtStreet.getText().toString())) {
                    selectItemJuWeiName = "";
                    selectItemJuWeiId = "";
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    mTxtJuwei.setText(selectItemJuWeiName);
                    mTxtJuwei2.setText(selectItemJuWeiId);
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);
                }
                mTxtStreet.setText(selectItemStreetName);
                mTxtStreet2.setText(selectItemStreetId);
                break;
            case Constants.JUWEI:
                // A new juwei clears only xiaoqu.
                if (!selectItemJuWeiName.equals(mTxtJuwei.getText().toString())) {
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);
                }
                mTxtJuwei.setText(selectItemJuWeiName);
                mTxtJuwei2.setText(selectItemJuWeiId);
                break;
            // Xiaoqu is the last level, so nothing below needs clearing.
            case Constants.XIAOQU:
                mTxtXiaoqu.setText(selectItemXiaoQuName);
                mTxtXiaoqu2.setText(selectItemXiaoQuId);
        }

    }

    /**
     * Never changes the views; it only drops the pending selection when that level has nothing
     * confirmed, so an empty level stays empty.
     */
    public void wheelViewCancel(int currentDate) {

        switch (currentDate) {
            case Constants.QU:
                if (TextUtils.isEmpty(mTxtQu.getText().toString())) {
                    selectItemQuName = "";
                    selectItemQuId = "";
                }
                break;
            case Constants.JIEDAO:
                if (TextUtils.isEmpty(mTxtStreet.getText().toString())) {
                    selectItemStreetName = "";
                    selectItemStreetId = "";
                }
                break;
            case Constants.JUWEI:
                if (TextUtils.isEmpty(mTxtJuwei.getText().toString())) {
                    selectItemJuWeiName = "";
                    selectItemJuWeiId = "";
                }
                break;
            case Constants.XIAOQU:
                if (TextUtils.isEmpty(mTxtXiaoqu.getText().toString())) {
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                }
                break;
        }

    }


    /**
     * Locks the send button for a 60-step countdown started by Tool.countTime, showing each value
     * it emits.
     */
    private void countTimeDown() {

        Tool.countTime(60, new Subscriber<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                // Disabling at start stops a second SMS request while the countdown runs.
                mBtnSendCode.setClickable(false);
                mBtnSendCode.setEnabled(false);
                mBtnSendCode.setTextColor(Color.parseColor("#999999"));

            }

            // Both branches restore the same enabled state and label.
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
            public void onNext(final Integer seconds) {
                mBtnSendCode.setText(seconds + "s");

            }
        });
    }

}
