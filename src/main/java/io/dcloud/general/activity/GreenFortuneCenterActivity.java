/*
 * Screen showing a twelve-entry grid menu of account functions, which sends each tap by its grid
 * position to another activity, a version check, a real-name lookup or a logout prompt. The grid
 * rows are built from the parallel icon and iconName arrays, so an entry's array index is the
 * position the click switch reacts to. Two server calls go straight through HttpUtils: the version
 * check and an account deactivation guarded by an 18-character ID entry. Logout and a successful
 * deactivation both clear the application's UserBean and the saved "login_result" preference, then
 * finish with RESULT_OK. QR scans return through onActivityResult under request code 999, and
 * real-name JSON is handled by the IGiftBack callback isRealName.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dtr.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.LoginPcBean;
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.bean.RealNameBean;
import io.dcloud.general.bean.UserBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.custom.MyGridView;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.IGiftBack;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.presenter.GiftPresenter;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.AppUtils;
import io.dcloud.general.utils.CommonUtils;
import io.dcloud.general.utils.update.UpDateBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.UpdateAppUtils;

public class GreenFortuneCenterActivity extends BaseActivity implements IGiftBack {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.gv_gf_center_menu)
    MyGridView mGridView;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Null until initContentView assigns it; the grid adapter, dialogs and intents built below all
     * use it as their Context.
     */
    private Context mContext;
    private int isForce;
    private boolean isNeedUpdate;
    /**
     * One map per menu entry, keyed "image" and "name" to match the adapter's from-keys; filled by
     * initGridView.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Index i pairs with iconName[i] and becomes grid position i, which the switch in
     * setEventClick turns into an action, so reordering either array changes what each tap does.
     */
    private int[] icon = {R.drawable.activitylogo, R.mipmap.sconicon, R.drawable.bg_my_account,R.drawable.bg_my_score,R.drawable.bg_my_convert,
            R.drawable.bg_my_barcode_match, R.drawable.bg_my_message, R.drawable.bg_my_replenish_card,
            R.drawable.bg_my_update, R.drawable.bg_my_update_password,R.drawable.shouji,R.drawable.bg_my_logout};
    /**
     * initGridView indexes this with icon's loop counter, so it needs at least as many entries as
     * icon; both hold 12.
     */
    private String[] iconName = {"线下活动","扫一扫","基本信息","我的积分","兑换记录","条码匹配", "信息中心", "发/补卡管理", "系统更新", "修改密码","修改手机号", "退出登录"};
    private SimpleAdapter adapter;
    /**
     * Created in initViews with this activity as its IGiftBack; case 10 uses it to request
     * real-name data.
     */
    private GiftPresenter giftPresenter;

    @Override
    protected void initVariables() {

    }
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_green_fortune_center);
        mContext=this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(this.getString(R.string.gf_center));
        giftPresenter = new GiftPresenter(this);
        initGridView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {
        // 返回上一层
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 子项的点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, LineActivity.class));
                        break;
                    case 1:
                        // Request code 999 is the value onActivityResult checks to handle the
                        // scanned text.
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        intent.putExtra("Code","loginPc");
                        startActivityForResult(intent, 999);
                        break;
                    case 2:
                        startActivity(new Intent(mContext, PersonalInfoActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, MyPointsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext, ExchangeRecordActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(mContext, BarcodeMatchActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(mContext, MyMessagesActivity.class));
                        break;
                    case 7:
                        // Allowed only when the user code is a 0 followed by one or more digits
                        // (matches needs the whole string, so "0123" passes while "0", "123" and
                        // "01a" fail) and valid points are above -300; points of exactly -300 are
                        // refused.
                        UserBean userBean = CitizenApplication.getInstance().getUserBean();
                        boolean isTao = userBean.getResidentVO().getUserCode().matches("^0\\d+");
                        int validPoints = userBean.getResidentVO().getValidPoints().intValue();
                        if (isTao && validPoints > -300) {
                            startActivity(new Intent(mContext, ReplenishCardActivity.class));
                        } else {

                            showToast("您不是套卡用户，不能进入该功能，谢谢！");
                        }

                        break;
                    case 8:
                        // Passing true makes the no-update and error outcomes visible as toasts
                        // too.
                        checkVersion(true);
                        break;
                    case 9:
                        startActivity(new Intent(mContext, ModifyPwdActivity.class));
                        break;
                      case 10:
                           UserBean userBeans = CitizenApplication.getInstance().getUserBean();
                           // Only starts the lookup for the current user code; isRealName below
                           // decides from the returned JSON which screen opens.
                           giftPresenter.getRealMsg(userBeans.getResidentVO().getUserCode());
                          
                        break;
                    case 11:
                        showExitTips();
                        break;
                }
            }
        });
    }


    //检查更新
    public void checkVersion(final boolean showError) {
        // showError only controls whether the no-update and error outcomes toast; a differing
        // version goes to checkUpdate regardless.
        HttpUtils.doPost(this, Constants.UPDATE, "update", Constants.checkUpdate("3"),
                new VolleyInterface(this, VolleyInterface.mListener,
                        VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String s) {
                        Gson g = new Gson();
                        Type type = new TypeToken<HashMap<String, Object>>() {
                        }.getType();
                        try {
                            Map<String, Object> map = g.fromJson(s, type);
                            // Takes the "content" object from the response map, then round-trips
                            // it through JSON to bind it onto UpDateBean.
                            Map<String, Object> siteMap = CommonUtils.mapMapValueEmptyDeal(map, "content");
                            UpDateBean upDateBean = new Gson().fromJson(new Gson().toJson(siteMap), UpDateBean.class);

                            if (upDateBean != null) {
                                // An update is offered when either the version code or the version
                                // name differs from the installed app; both sides are compared as
                                // strings, so server code "12" against installed 12 becomes "12"
                                // and counts as equal.
                                if (upDateBean.getVersionCode().equals(AppUtils.getAppVersionCode(mContext) + "") & upDateBean.getVersionNo().equals(AppUtils.getAppVersion(mContext) + "")) {
                                    if (showError) {
                                        showToast("暂无更新");
                                    }
                                } else {
                                    checkUpdate(upDateBean, showError);
                                }

                            } else {
                                if (showError) {
                                    showToast("暂无更新");
                                }
                            }
                        } catch (Exception e) {
                            if (showError) {
                                showToast("暂无更新");
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                        if (showError) {
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null to showToast.
                            showToast(volleyError.getMessage() + "");
                        }
                    }
                });
    }

    // 有新版本时弹出更新提示
    private void checkUpdate(UpDateBean dataBean, boolean showError) {
        boolean isFore = false;
        // getIsForce is turned into text before comparing, so only a value whose text is exactly
        // "1" forces the update; null becomes "null" and the update stays optional.
        if ("1".equals(dataBean.getIsForce() + "")) {
            isFore = true;
        }
        //检查有新版本时的提示
        UpdateAppUtils.from(this)
                .serverVersionCode(Integer.parseInt(dataBean.getVersionCode()))
                .serverVersionName(dataBean.getVersionNo())
                .apkPath(dataBean.getDownloadUrl())
                .updateInfo(dataBean.getUpdaterDesc())
                .isForce(isFore)
                .update();

    }

    private void initGridView() {
        // 要插入到菜单里的文字先放在里面定义着
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("name", iconName[i]);
            dataList.add(map);
        }
        // 适配器
        adapter = new SimpleAdapter(mContext, dataList, R.layout.item_gf_center_grid,
                new String[]{"image", "name"}, new int[]{R.id.img, R.id.name});
        mGridView.setAdapter(adapter);
    }

    private void showExitTips() {
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("绿色账户")
                .setMessage("确定退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showToast("退出登录成功");
                        // Clears the in-memory user and the stored "login_result", so no saved
                        // login remains; commit writes synchronously before finish.
                        CitizenApplication.getInstance().setUserBean(null);
                        getSharedPreferences("citizen_sp_data", Context.MODE_PRIVATE).edit()
                                .remove("login_result").commit();
                        // RESULT_OK lets the launching screen see that the user signed out.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // Touching outside does not dismiss the prompt.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    @OnClick(R.id.tv_logout)
    public void onViewClicked() {
        // The deactivation request is sent only when the typed ID is exactly 18 characters, with
        // no other format check; a success code triggers the same cleanup as logout.
        final EditText editText;
        AlertDialog.Builder dia=new  AlertDialog.Builder(this);
        View v=getLayoutInflater().inflate(R.layout.logout_layout, null);
        editText=(EditText) v.findViewById(R.id.et_idcard);
        dia.setMessage("您确认注销账号吗？");
        dia.setView(v);
        dia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface   di, int i) {
                        if(editText.getText().toString().length()==18){

                        showProgress("正在加载数据,请稍后...");
                        // The signed-in user's code is sent together with the typed ID to
                        // Constants.LOGOUT.
                        String userCode =CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
                        HttpUtils.doPost(mContext, Constants.LOGOUT, "LOGOUT", Constants.logout(
                                    userCode,editText.getText().toString()), new VolleyInterface(mContext,
                                    VolleyInterface.mListener,
                                    VolleyInterface.mErrorListtener) {
                                @Override
                                public void onSuccess(String result) {
                                CommonResultBean<ModifyPwdBean.ModifyResultBean> commonResultObject = null;
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

                                Type type = new TypeToken<CommonResultBean<ModifyPwdBean.ModifyResultBean>>() {
                                }.getType();
                                // A parse failure is swallowed and leaves the result null, which
                                // the else branch reports as a parse error.
                                try {
                                    commonResultObject = gson.fromJson(result, type);
                                } catch (Exception e) {
                                }
                                // Success needs both a parsed body and a code equal to
                                // Constants.SUCCESS; any other code shows the server's own
                                // message.
                                if (commonResultObject != null && commonResultObject.getCode() == Constants.SUCCESS) {
                                    showToast("注销成功");
                                    CitizenApplication.getInstance().setUserBean(null);
                                    getSharedPreferences("citizen_sp_data", Context.MODE_PRIVATE).edit().remove("login_result").commit();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showToast(commonResultObject == null ? "注销结果解析失败，请重试" : commonResultObject.getMessage());
                                }
                                // Progress is cleared on both branches here and in onError,
                                // balancing showProgress above.
                                hideProgress();
                                AppLogger.e("LOGOUT", result);
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                hideProgress();
                                showToast(volleyError.getMessage());
                            }
                        });

                        }else {
                            showToast("身份证号码输入有误");
                        }

                    }
                });
            // A null listener just closes the dialog without sending anything.
            dia.setNeutralButton("取消", null);

        dia.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data only writes a log line.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 999) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                if (result.length() > 0) {
                    String url = null, uuid = null;
                    LoginPcBean bean = null;
                    // Any exception here, including non-JSON scan text or a null bean from
                    // fromJson, shows the raw scanned text in a dialog instead.
                    try {
                        bean = new Gson().fromJson(result, LoginPcBean.class);
                        url = bean.getLoginUrl();
                        uuid = bean.getUuId();
                        // Only a non-empty loginUrl and uuId open HZLoginActivity; otherwise the
                        // scan is ignored without a message.
                        if (bean != null && url != null &&
                                uuid != null && !url.equals("") && !uuid.equals("")) {
                            Intent i = new Intent(GreenFortuneCenterActivity.this, HZLoginActivity.class);
                            i.putExtra("url", url);
                            i.putExtra("uuid", uuid);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        // Uses the framework AlertDialog rather than the support one used
                        // elsewhere in this class.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GreenFortuneCenterActivity.this);
                        builder.setMessage(result);
                        builder.setCancelable(true);
                        builder.show();
                    }
                }
            }
        } else {
            AppLogger.d("dd", "界面回传值为空");
        }
    }
    /**
     * 检查实名认证状态
     */
    @Override
    public void isRealName(String json) {
        // hideProgress runs before any check so every path clears the indicator; an empty string
        // returns without a message.
        hideProgress();
        if (json.equals("")) {
            return;
        }
        Gson gson = new Gson();
        RealNameBean realmName;
        try {
            realmName = gson.fromJson(json, RealNameBean.class);
            // A non-success code returns without telling the user.
            if (realmName.getCode() != Constants.SUCCESS) {
                return;
            }
            RealNameBean.ContentBean content = realmName.getContent();
            String approveStatus = realmName.getContent().getApproveStatus();
            String telephone = content.getTelephone();
            String actualName = content.getUserName();
            String idCardNumber = content.getIdCardNumber();
            // Changing the phone number needs approveStatus "01" plus non-empty phone, name and ID
            // number; each failed check sends the user to RealNameActivity with the same toast,
            // e.g. status "01" with a blank telephone still opens RealNameActivity.
            if (approveStatus == null || !approveStatus.equals("01")) {
                startActivity(new Intent(mContext, RealNameActivity.class));
                showToast("请先完成实名认证");
            } else if (TextUtils.isEmpty(telephone)) {
                startActivity(new Intent(mContext, RealNameActivity.class));
                showToast("请先完成实名认证");
            } else if (TextUtils.isEmpty(actualName)) {
                startActivity(new Intent(mContext, RealNameActivity.class));
                showToast("请先完成实名认证");
            } else if (TextUtils.isEmpty(idCardNumber)) {
                startActivity(new Intent(mContext, RealNameActivity.class));
                showToast("请先完成实名认证");
            }else {
                startActivity(new Intent(mContext, ModifyPhoneNumberActivity.class));
            }
        } catch (Exception e) {
            showToast("获取实名信息解析失败，请重试");
        }
    }
    /**
     * No action is taken for this and the next two IGiftBack callbacks on this screen.
     */
    @Override
    public void start(String json) {

    }

    @Override
    public void fail(String json) {

    }

    @Override
    public void getAddressMsg(String json) {

    }
}
