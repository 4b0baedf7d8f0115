/*
 * Runs a form where a logged-in user picks a district, street, committee, community and community
 * address from cascading wheel popups, types a building and door number, and posts the result to
 * the submit-address endpoint. Tapping a row sets currentShowDate and asks RealMsgPresenter for
 * that level's entries, using the parent id held in the hidden "2" text view of the level above.
 * The presenter calls back getQuList, getStreetList and the other list methods, which load the
 * single shared WheelView and show the popup. Scrolling stores a pending choice, and confirming
 * writes it to the row's views. Confirming a changed parent also blanks every level below it.
 */
package io.dcloud.general.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.AdressBean;
import io.dcloud.general.bean.JuWeiBean;
import io.dcloud.general.bean.QuBean;
import io.dcloud.general.bean.RealNameBean;
import io.dcloud.general.bean.StreetBean;
import io.dcloud.general.bean.SubmitAddressResultBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.bean.XiaoQuAddressBean;
import io.dcloud.general.bean.XiaoQuBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.ICallBack2;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.presenter.RealMsgPresenter;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;
import io.dcloud.general.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 地址信息完善
 */
public class AddressFullActivity extends BaseActivity implements ICallBack2 {


    @BindView(R.id.iv_act_back)
    ImageView ivActBack;
    @BindView(R.id.tv_act_name)
    TextView tvActName;

    @BindView(R.id.mBtn_qu)
    LinearLayout mBtnQu;

    /**
     * Each level has a pair of views: the plain view shows the chosen name and the "2" view holds
     * its id. Clicks and submit read the ids from the "2" views, so these views are the committed
     * selection state.
     */
    @BindView(R.id.mTxt_qu)
    TextView mTxtQu;
    @BindView(R.id.mTxt_qu2)
    TextView mTxtQu2;
    @BindView(R.id.mImg_seletPro)
    ImageView mImgSeletPro;

    @BindView(R.id.mBtn_street)
    LinearLayout mBtnStreet;

    @BindView(R.id.mTxt_street)
    TextView mTxtStreet;
    @BindView(R.id.mTxt_street2)
    TextView mTxtStreet2;

    @BindView(R.id.mBtn_juwei)
    LinearLayout mBtnJuwei;
    @BindView(R.id.mTxt_juwei)
    TextView mTxtJuwei;
    @BindView(R.id.mTxt_juwei2)
    TextView mTxtJuwei2;


    @BindView(R.id.mBtn_xiaoquAddress)
    LinearLayout mBtnXiaoquAddress;
    @BindView(R.id.mTxt_xiaoquAddress)
    TextView mTxtXiaoquAddress;
    @BindView(R.id.mTxt_xiaoquAddress2)
    TextView mTxtXiaoquAddress2;


    @BindView(R.id.mBtn_xiaoqu)
    LinearLayout mBtnXiaoqu;
    @BindView(R.id.mTxt_xiaoqu)
    TextView mTxtXiaoqu;
    @BindView(R.id.mTxt_xiaoqu2)
    TextView mTxtXiaoqu2;

    /**
     * Free-text building and door numbers; submit rejects either when empty after trimming.
     */
    @BindView(R.id.mEd_buildNumber)
    EditText mEdBuildNumber;
    @BindView(R.id.mEd_gateNumber)
    EditText mEdGateNumber;
    @BindView(R.id.mBtn_submit)
    TextView mBtnSubmit;


    /**
     * A single popup serves all five levels; only the wheel's adapter and the title change between
     * them.
     */
    private PopupWindow popupWindow;

    private View  pickVIew;
    private Activity  mActivity;
    private Context  mContext;
    /**
     * Row indexes reported by this wheel are looked up in whichever list currentShowDate names.
     */
    private WheelView wheelView;
    /**
     * Built with this activity as its ICallBack2, so its results arrive through start, fail and
     * the get*List methods below.
     */
    private RealMsgPresenter  msgPresenter;
    private TextView  mTxt_title;
    private TextView  mTxt_pop_cancl;
    private TextView  mTxt_pick_sure;
    /**
     * Selects the level that the wheel, cancel and confirm act on. The initial -1 matches no case,
     * so those switches do nothing until a row has been tapped.
     */
    private int currentShowDate = -1;
    private String userCode;



    /**
     * Mirrors the rows currently on the wheel when the district level is shown, so a wheel index
     * maps straight to an entry here.
     */
    private List<QuBean.BranchListBean> quList= new ArrayList<>();
    /**
     * Pending choice between wheel scrolling and confirmation; it reaches the views only in
     * wheelViewSure.
     */
    private String selectItemQuName,selectItemQuId;

    private List<StreetBean.BranchListBean> streetList = new ArrayList<>();
    private String  selectItemStreetName,selectItemStreetId;

    private List<JuWeiBean.BranchListBean> juWeisList = new ArrayList<>();
    /**
     * quId is the district id last sent to getChildQu. It is read from mTxtQu2, not from the
     * pending selection.
     */
    private String  selectItemJuWeiName,selectItemJuWeiId,quId;

    private List<XiaoQuBean.BranchListBean> xiaoQusList = new ArrayList<>();
    /**
     * Plain strings, unlike the bean lists above, so each entry serves as both the name and the
     * id.
     */
    private List<String> xiaoQusAddressList = new ArrayList<>();
    private String  selectItemXiaoQuAddress;
    private String  selectItemXiaoQuAddressID;
    /**
     * Starts as "" rather than null, so it can be compared before any community list has loaded.
     */
    private String selectItemXiaoQuName="";
    private String selectItemXiaoQuId="";
    /**
     * Parent ids read from the "2" views when the matching row is tapped, then passed to the
     * presenter.
     */
    private String  streetId;
    private String  juWeiId;
    private String xiaoquId;



    /**
     * Creates the presenter here so it exists before any click handler can call it.
     */
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_address_full);
        mContext = this;
        mActivity = this;
        msgPresenter=new RealMsgPresenter(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Builds the popup before the login check, so the picker exists even when the user is sent
        // to LoginActivity and later returns.
        initPickView();
        UserBean user = CitizenApplication.getInstance().getUserBean();
        // A missing user or an empty token both open the login screen; the activity itself is not
        // finished.
        if(user == null){
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return;
        }

        if(user.getToken().equals("")){

            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return;
        }
    }

    /**
     * Inflates the picker layout once and wires the scroll, backdrop, cancel and confirm
     * listeners, all of which dispatch on currentShowDate.
     */
    private void initPickView() {
        pickVIew = LayoutInflater.from(mActivity).inflate(R.layout.layout_popup_product_name, null, false);


        wheelView = (WheelView) pickVIew.findViewById(R.id.mWheel);
        mTxt_pop_cancl = (TextView) pickVIew.findViewById(R.id.mTxt_pop_cancl);
        mTxt_pick_sure = (TextView) pickVIew.findViewById(R.id.mTxt_pick_sure);
        mTxt_title = (TextView) pickVIew.findViewById(R.id.mTxt_title);
        View  view_pop = pickVIew.findViewById(R.id.view_pop);

        // Full-screen size lets the view_pop backdrop cover the area around the wheel, so a tap
        // outside the picker reaches its listener.
        popupWindow = PopupWindowHelper.createPopupWindow(pickVIew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.slide_up_in_down_out);

        // A scroll only updates the pending selection fields; nothing visible changes until
        // confirm.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                wheelViewSelect(currentShowDate, index);
            }
        });

        // Tapping the dimmed backdrop behaves exactly like the cancel button.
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

        // Confirm commits the pending choice before dismissing; dismissal then restores the window
        // alpha through the listener set in shoePOP.
        mTxt_pick_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wheelViewSure(currentShowDate);

                popupWindow.dismiss();

            }
        });

    }

    /**
     * Copies the entry at the wheel index into the pending name and id for the active level. For
     * example, if quList holds [A, B] and the wheel stops at index 1, the pending district becomes
     * B's name and B's id.
     */
    public  void wheelViewSelect(int  currentShowDate,int  index){
        switch (currentShowDate){
            case Constants.QU:
                selectItemQuName = quList.get(index).getBrName();
                selectItemQuId = quList.get(index).getBrID();
                break;
            case Constants.JIEDAO:
                selectItemStreetName = streetList.get(index).getBrName();
                selectItemStreetId = streetList.get(index).getBrID();
                break;
            case Constants.JUWEI:
                selectItemJuWeiName = juWeisList.get(index).getBrName();
                selectItemJuWeiId = juWeisList.get(index).getBrID();
                break;
            case Constants.XIAOQU:
                selectItemXiaoQuName = xiaoQusList.get(index).getBrName();
                selectItemXiaoQuId = xiaoQusList.get(index).getBrID();
                break;
            case Constants.XIAOQU_ADDRESS_LIST:
                // Both pending fields take the same string, because the address list carries no
                // separate id.
                selectItemXiaoQuAddress = xiaoQusAddressList.get(index);
                selectItemXiaoQuAddressID = xiaoQusAddressList.get(index);
                break;
        }
    }

    /**
     * Resets the pending choice only when the row still shows nothing, so a cancelled first pick
     * leaves empty values. When a value is already shown, the pending fields keep whatever was
     * last scrolled to, and the next list load resets them to the first entry.
     */
    public  void wheelViewCancel(int  currentShowDate){
        switch (currentShowDate){
            case Constants.QU:
                if( TextUtils.isEmpty(mTxtQu.getText().toString())){
                    selectItemQuName="";
                    selectItemQuId = "";
                }
                break;
            case Constants.JIEDAO:
                if( TextUtils.isEmpty(mTxtStreet.getText().toString())){
                    selectItemStreetName="";
                    selectItemStreetId="";
                }
                break;
            case Constants.JUWEI:
                if( TextUtils.isEmpty(mTxtJuwei.getText().toString())){
                    selectItemJuWeiName="";
                    selectItemJuWeiId="";
                }
                break;
            case Constants.XIAOQU:
                if( TextUtils.isEmpty(mTxtXiaoqu.getText().toString())){
                    selectItemXiaoQuName="";
                    selectItemXiaoQuId="";
                }
                break;
            case Constants.XIAOQU_ADDRESS_LIST:
                if( TextUtils.isEmpty(mTxtXiaoquAddress.getText().toString())){
                    selectItemXiaoQuAddress="";
                    selectItemXiaoQuAddressID="";
                }
                break;
        }
    }

    /**
     * Writes the pending choice to the active level's views. When the pending name differs from
     * the shown name, it first blanks every deeper level, both fields and views, because those ids
     * belong to the old parent.
     */
    public void wheelViewSure(int currentShowDate) {

        switch (currentShowDate) {
            case Constants.QU:
                // Example: if the district row shows "A" and the user confirms "B", the street,
                // committee, community and address rows are emptied. If the user confirms "A"
                // again, they are kept.
                if(!selectItemQuName.equals(mTxtQu.getText().toString())){
                    selectItemStreetName = "";
                    selectItemStreetId = "";
                    selectItemJuWeiName = "";
                    selectItemJuWeiId = "";
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    selectItemXiaoQuAddress="";
                    selectItemXiaoQuAddressID="";

                    mTxtStreet.setText(selectItemStreetName);
                    mTxtStreet2.setText(selectItemStreetId);
                    mTxtJuwei.setText(selectItemJuWeiName);
                    mTxtJuwei2.setText(selectItemJuWeiId);
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);

                    mTxtXiaoquAddress.setText(selectItemXiaoQuAddress);
                    mTxtXiaoquAddress2.setText(selectItemXiaoQuAddressID);
                }
                mTxtQu.setText(selectItemQuName);
                mTxtQu2.setText(selectItemQuId);
                break;
            case Constants.JIEDAO:
                if(!selectItemStreetName.equals(mTxtStreet.getText().toString())){
                    selectItemJuWeiName = "";
                    selectItemJuWeiId = "";
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    selectItemXiaoQuAddress="";
                    selectItemXiaoQuAddressID="";
                    mTxtXiaoquAddress.setText(selectItemXiaoQuAddress);
                    mTxtXiaoquAddress2.setText(selectItemXiaoQuAddressID);

                    mTxtJuwei.setText(selectItemJuWeiName);
                    mTxtJuwei2.setText(selectItemJuWeiId);
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);
                }
                mTxtStreet.setText(selectItemStreetName);
                mTxtStreet2.setText(selectItemStreetId);
                break;
            case Constants.JUWEI:
                if(!selectItemJuWeiName.equals(mTxtJuwei.getText().toString())){
                    selectItemXiaoQuName = "";
                    selectItemXiaoQuId = "";
                    mTxtXiaoqu.setText(selectItemXiaoQuName);
                    mTxtXiaoqu2.setText(selectItemXiaoQuId);
                    selectItemXiaoQuAddress="";
                    selectItemXiaoQuAddressID="";
                    mTxtXiaoquAddress.setText(selectItemXiaoQuAddress);
                    mTxtXiaoquAddress2.setText(selectItemXiaoQuAddressID);
                }
                mTxtJuwei.setText(selectItemJuWeiName);
                mTxtJuwei2.setText(selectItemJuWeiId);
                break;
            case Constants.XIAOQU:
                if(!selectItemXiaoQuName.equals(mTxtXiaoqu.getText().toString())){

                    selectItemXiaoQuAddress="";
                    selectItemXiaoQuAddressID="";
                    mTxtXiaoquAddress.setText(selectItemXiaoQuAddress);
                    mTxtXiaoquAddress2.setText(selectItemXiaoQuAddressID);
                }
                mTxtXiaoqu.setText(selectItemXiaoQuName);
                mTxtXiaoqu2.setText(selectItemXiaoQuId);
                break;
            // The address is the last level, so confirming it clears nothing else.
            case Constants.XIAOQU_ADDRESS_LIST:
                mTxtXiaoquAddress.setText(selectItemXiaoQuAddress);
                mTxtXiaoquAddress2.setText(selectItemXiaoQuAddressID);
                break;
        }
    }

    @Override
    protected void setEventClick() {
    }

    @Override
    protected void loadData() {

    }

    
    @Override
    public void start(String tag) {
        // The presenter passes the progress message as the tag.
        showProgress(tag);
    }

    @Override
    public void getSmsCode(boolean isSuccess) {

    }


    /**
     * Parses the presenter's real-name JSON into RealNameBean and, on Constants.SUCCESS, reads the
     * phone, name and id number into locals. An empty string returns early, and parse errors are
     * swallowed without feedback.
     */
    @Override
    public void getRealMsg(String result) {

        hideProgress();

        if(result.equals("")) return;

        Gson gson = new Gson();

        try {
            RealNameBean realNameBean = gson.fromJson(result, RealNameBean.class);

            if (realNameBean.getCode() == Constants.SUCCESS) {

                RealNameBean.ContentBean content = realNameBean.getContent();

                String phone =     content.getTelephone();
                String userName =  content.getUserName();
                String userNumber= content.getIdCardNumber();

            }

        } catch (Exception e) {
        }
    }

    /** 地址完全 提交*/
    @OnClick({R.id.iv_act_back, R.id.mBtn_qu, R.id.mBtn_street, R.id.mBtn_juwei, R.id.mBtn_xiaoqu, R.id.mBtn_submit,
         R.id.mBtn_xiaoquAddress})
    public void onViewClicked(View view) {
        // Every picker row follows the same pattern: set the level, check that the parent id
        // exists, then request the children. The popup opens only when the presenter's callback
        // arrives.
        switch (view.getId()) {
            case R.id.iv_act_back:
                finish();
                break;
            case R.id.mBtn_qu:
                // The district level has no parent, so its list is requested without any check.
                currentShowDate = Constants.QU;
                msgPresenter.getQu();
                break;
            case R.id.mBtn_street:

                // currentShowDate is set before the parent check, but no popup opens on the early
                // return, so the changed level has no visible effect.
                currentShowDate = Constants.JIEDAO;
                quId = mTxtQu2.getText().toString().trim();
                if(TextUtils.isEmpty(quId)){
                    showToast("请先选择区");
                    return;
                }
                msgPresenter.getChildQu(quId);


                break;
            case R.id.mBtn_juwei:

                currentShowDate = Constants.JUWEI;
                streetId = mTxtStreet2.getText().toString().trim();
                if(TextUtils.isEmpty(streetId)){
                    showToast("请先选择街道");
                    return;
                }
                msgPresenter.getChildJuWei(streetId);

                break;
            case R.id.mBtn_xiaoquAddress:

                // The address list is keyed by the committed community id in mTxtXiaoqu2.
                xiaoquId = mTxtXiaoqu2.getText().toString().trim();
                currentShowDate = Constants.XIAOQU_ADDRESS_LIST;
                if(TextUtils.isEmpty(xiaoquId)){
                    showToast("请先选择小区");
                    return;
                }
                msgPresenter.getAddressList(xiaoquId);


                break;
            case R.id.mBtn_xiaoqu:
                juWeiId = mTxtJuwei2.getText().toString().trim();
                currentShowDate = Constants.XIAOQU;
                if(TextUtils.isEmpty(juWeiId)){
                    showToast("请先选择居委");
                    return;
                }
                msgPresenter.getChildXiaoQu(juWeiId);


                break;
            case R.id.mBtn_submit:

                // Values come from the views, not the pending fields, so only confirmed (or
                // getAddress-filled) selections are submitted.
                String districtCode = getEdText(mTxtQu2);//区域id
                String streetCode = getEdText(mTxtStreet2);//街道id
                String committeeCode = getEdText(mTxtJuwei2);//居委id
                String communityCode = getEdText(mTxtXiaoqu2);//小区id
                String buildingNum = getEdText(mEdBuildNumber);//楼号
                String doorNum = getEdText(mEdGateNumber);//门牌号
                String communityAddress = getEdText(mTxtXiaoquAddress);//小区地址
                String communityName = getEdText(mTxtXiaoqu);//小区名称

                // The checks run in a fixed order and the first empty field stops the submit with
                // its own message. The community address is checked before the building and door
                // numbers.
                if (TextUtils.isEmpty(districtCode)) {
                    showToast("请选择区域");
                    return;
                }
                if (TextUtils.isEmpty(streetCode)) {
                    showToast("请选择街道");
                    return;
                }
                if (TextUtils.isEmpty(committeeCode)) {
                    showToast("请选择居委");
                    return;
                }
                if (TextUtils.isEmpty(communityCode)) {
                    showToast("请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(communityAddress)) {
                    showToast("请填写小区地址");
                    return;
                }
                if (TextUtils.isEmpty(buildingNum)) {
                    showToast("请填写楼号");
                    return;
                }

                if (TextUtils.isEmpty(doorNum)) {
                    showToast("请填写门牌号");
                    return;
                }



                // Server parameter names differ from the local names; for example, the district id
                // is sent as "districtsId".
                Map<String, String> params = new HashMap<>();
                params.put("communityId", communityCode);//小区Id
                params.put("committeeId", committeeCode);//居委Id
                params.put("districtsId", districtCode);//区 Id
                params.put("streetId", streetCode);//街道id
                params.put("doorNum", doorNum);//门牌号
                params.put("buildingNum", buildingNum);//楼号

                UserBean  user= CitizenApplication.getInstance().getUserBean();

                // initViews sends users without a login there but stays open, so a user who came
                // back without logging in is sent again here.
                if (!CitizenApplication.getInstance().isLogined()) {
                    showToast("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The account code comes from the user's resident record, and the token is sent
                // alongside it.
                params.put("accountCode", user.getResidentVO().getUserCode());
                params.put("token", user.getToken());
                params.put("communityAddress", communityAddress);//小区地址
                params.put("communityName", communityName);//小区名称
                submitAreaMsg(params);
                break;
        }
    }


    /** 提交社区信息 */
    private void submitAreaMsg(Map<String, String> params) {
        // The network check runs before the progress dialog, so a missing network shows only the
        // toast.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        showProgress("正在加载数据,请稍后...");
        String url = Constants.submitAddress;
        // Constants.submitAddress(params) builds the request body from the map; "submitAreaMsg" is
        // the request tag handed to HttpUtils.
        HttpUtils.doPost(mContext, url, "submitAreaMsg", Constants.submitAddress(params), new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
            @Override
            public void onSuccess(String response) {
                hideProgress();
                AppLogger.e("submitAreaMsg", response);
                if (TextUtils.isEmpty(response)) {
                    showToast("数据异常");
                    return;
                }

                // The date format lets Gson parse any date fields in "yyyy-MM-dd HH:mm:ss" form.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                try {
                    // CRLF pairs are removed from the raw response before parsing.
                    response = response.replaceAll("\r\n", "");
                    SubmitAddressResultBean.ResultBean resultBean = gson.fromJson(response, SubmitAddressResultBean.ResultBean.class);
                    String status = resultBean.getStatus();

                    // Status "1" means success. The activity then returns result code 100 with a
                    // "result" extra of "100" to its caller and closes.
                    if (TextUtils.equals(status, "1")) {
                        showToast("修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("result", "100");
                        setResult(100, intent);
                        finish();
                    } else {
                        // Known failure codes in info map to specific messages; any other value,
                        // including null, gets the generic submit error.
                        String info = resultBean.getInfo();
                        if (TextUtils.equals(info, "INVALID_ACCOUNT")) {
                            showToast("卡号不存在");
                        } else if (TextUtils.equals(info, "ADDRESS_ID_ERROR")) {
                            showToast("地址信息错误");
                        } else if (TextUtils.equals(info, "DATA_ERROR")) {
                            showToast("参数错误");
                        } else {
                            showToast("提交错误");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or missing field surfaces as a toast carrying the exception
                    // message.
                    showToast("错误:" + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgress();
                // Network or HTTP failures show Volley's error text directly.
                showToast("" + error.toString());
            }
        });
    }

    /**
     * Returns the trimmed text of an EditText or TextView, and "" for any other view type. The
     * EditText branch is tested first, though both branches read the text the same way.
     */
    public String getEdText(View view) {

        if (view instanceof EditText) {
            return ((EditText) view).getText().toString().trim();
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        return "";
    }

    @Override
    public void fail(String tag) {
        // For the presenter, the tag is the message to show.
        hideProgress();
        showToast(tag);
    }

    @Override
    public void getQuList(List<QuBean.BranchListBean>  list) {
        hideProgress();
        quList.clear();
        quList.addAll(list);

        List<String> listName= new ArrayList<>();

        for (int i=0;i<quList.size();i++) {
            listName.add(quList.get(i).getBrName());
        }
        selectItemQuName=listName.get(0);
        selectItemQuId = quList.get(0).getBrID();

        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter(listName));
        mTxt_title.setText("选择区域");
        shoePOP();
    }

    /**
     * Shows the popup anchored to the bottom of the window and dims the activity to 0.7 alpha. The
     * dismiss listener restores 1.0, however the popup closes.
     */
    public void shoePOP(){

        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowHelper.backgroundAlpha(mActivity, 1.0f);
            }
        });
        PopupWindowHelper.backgroundAlpha(mActivity, 0.7f);
    }

    @Override
    public void getStreetList(List<StreetBean.BranchListBean>  list) {
        hideProgress();
        streetList.clear();
        streetList.addAll(list);

        List<String> listName= new ArrayList<>();

        for (int i=0;i<streetList.size();i++) {
            listName.add(streetList.get(i).getBrName());
        }
        selectItemStreetName=listName.get(0);
        selectItemStreetId = streetList.get(0).getBrID();

        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter(listName));
        mTxt_title.setText("选择街道");
        shoePOP();
    }

    @Override
    public void getJuWeiList(List<JuWeiBean.BranchListBean>  list) {
        hideProgress();
        juWeisList.clear();
        juWeisList.addAll(list);

        List<String> listName= new ArrayList<>();

        for (int i=0;i<list.size();i++) {
            listName.add(list.get(i).getBrName());
        }
        selectItemJuWeiName=listName.get(0);
        selectItemJuWeiId = list.get(0).getBrID();

        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter(listName));
        mTxt_title.setText("选择居委");
        shoePOP();
    }

    @Override
    public void getXiaoQuList(List<XiaoQuBean.BranchListBean>  list) {
        hideProgress();
        xiaoQusList.clear();
        xiaoQusList.addAll(list);

        List<String> listName= new ArrayList<>();

        for (int i=0;i<xiaoQusList.size();i++) {
            listName.add(xiaoQusList.get(i).getBrName());
        }
        selectItemXiaoQuName = listName.get(0);
        selectItemXiaoQuId   = xiaoQusList.get(0).getBrID();

        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter(listName));
        mTxt_title.setText("选择小区");
        shoePOP();
    }

    @Override
    public void submitMsg(String tag) {
        hideProgress();
        showToast(tag);
        finish();
    }

    @Override
    public void getAddress(AdressBean adressBean) {

        try {
            if (adressBean == null) {
                showToast("获取地址信息错误");
                return;
            }

            if (adressBean.getCode() != Constants.SUCCESS) {
                // On a non-success code, the server's message is shown as it is.
                showToast(adressBean.getMessage());
                return;
            }

            AdressBean.ContentBean content = adressBean.getContent();

            if (content == null) return;

            String buildingNumber = content.getBuildingNumber();//楼号
            String committeeCode = content.getCommitteeCode();
            String committeeName = content.getCommitteeName();
            String communityAddress = content.getCommunityAddress();
            String districtName = content.getDistrictName();//区

            String doorNum = content.getDoorNum();
            mTxtQu.setText(TextUtils.isEmpty(districtName) ? "" : districtName);
            mTxtQu2.setText(TextUtils.isEmpty(content.getDistrictCode()) ? "" : content.getDistrictCode());
            mTxtStreet.setText(TextUtils.isEmpty(content.getStreetName()) ? "" : content.getStreetName());

            mTxtStreet2.setText(TextUtils.isEmpty(content.getStreetCode()) ? "" : content.getStreetCode());

            mTxtJuwei.setText(TextUtils.isEmpty(committeeName) ? "" : committeeName);
            mTxtJuwei2.setText(TextUtils.isEmpty(content.getCommitteeCode()) ? "" : content.getCommitteeCode());

            mTxtXiaoqu.setText(TextUtils.isEmpty(content.getCommunityName()) ? "" : content.getCommunityName());
            mTxtXiaoqu2.setText(TextUtils.isEmpty(content.getCommunityCode()) ? "" : content.getCommunityCode());
            mEdBuildNumber.setText(TextUtils.isEmpty(buildingNumber) ? "" : buildingNumber);
            mEdGateNumber.setText(TextUtils.isEmpty(doorNum) ? "" : doorNum);



        } catch (Exception e) {

        }

    }

    @Override
    public void getAddressList(XiaoQuAddressBean addressBean) {
        hideProgress();


        // Unlike the other lists, the presenter passes this one on even when it is empty, so an
        // empty or missing branchList is reported here. No guard protects a null addressBean.
        List<String> branchList = addressBean.getBranchList();
        if (branchList == null || branchList.isEmpty()) {
            showToast("数据为空");
            return;
        }
        xiaoQusAddressList.clear();
        xiaoQusAddressList.addAll(branchList);

        List<String> listName= new ArrayList<>();

        // The entries are already strings, so the wheel's name list is a straight copy.
        for (int i=0;i<xiaoQusAddressList.size();i++) {
            listName.add(xiaoQusAddressList.get(i));
        }
        selectItemXiaoQuAddress = listName.get(0);
        selectItemXiaoQuAddressID   = xiaoQusAddressList.get(0);

        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter(listName));
        mTxt_title.setText("选择小区地址");
        shoePOP();
    }
}
