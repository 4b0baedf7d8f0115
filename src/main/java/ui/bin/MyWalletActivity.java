/*
 * Shows wallet totals for one company bound to the signed-in account, and opens the withdrawal,
 * settings and record screens for it. On create, the views are bound and a company list request
 * runs under a progress dialog. The first company in that list becomes the current one, and its
 * number and name feed the wallet request and every screen opened from onClick. Picking another
 * company, or coming back from a withdrawal, runs the wallet request again through
 * onActivityResult. Both request callbacks share the progressDialog field and dismiss and null it,
 * so only one dismissal happens.
 */
package ui.bin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.cache.pojo.MyWalletInfo;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.MyWalletTask;
import networking.interactor.OrderCompanyListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.rececly.RecycleCompanyActivity;
import ui.widget.CircleTransform;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each task is created once per activity and passed to UseCaseHandler on every request, so
     * repeated wallet reloads reuse the same instance.
     */
    private MyWalletTask myWalletTask = new MyWalletTask();
    private OrderCompanyListTask companyListTask = new OrderCompanyListTask();

    /**
     * Each request code marks which child activity a result in onActivityResult came from.
     * REQUEST_CODE_WITHDRAW is for withdrawal, where isSetting is false, and REQUEST_CODE_SETTING is
     * for settings, where isSetting is true.
     */
    private static final int REQUEST_CODE = 2;
    public static final int REQUEST_CODE_WITHDRAW = 3;
    public static final int REQUEST_CODE_SETTING = 4;

    /**
     * Opened in getCompanyData and kept open across the chained wallet request; it is set to null
     * once dismissed.
     */
    private ProgressDialog progressDialog;
    private ImageView back;
    private ImageView companyImg;
    private TextView companyName;
    private TextView titleName;
    private TextView totalMoney;
    private TextView availableMoney;
    private TextView consumeMoney;
    private LinearLayout buttonAll;
    /**
     * companyNo and companyNameStr stay null until a company list arrives or a pick returns, so
     * extras sent from onClick before then carry null.
     */
    private String companyNo;
    private String companyNameStr;
    /**
     * Starts empty and is replaced in initView with the stored user's account before any request
     * is sent.
     */
    private String account = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();
    }

    private void initView(){
        setTitleNo();
        // Read before getCompanyData because both the company list and wallet requests send it.
        account = Source.userRepository.getUser().getAccount();
        companyName = (TextView) findViewById(R.id.wallet_company_name);
        totalMoney = (TextView) findViewById(R.id.wallet_total_money);
        availableMoney = (TextView) findViewById(R.id.wallet_available_money);
        consumeMoney = (TextView) findViewById(R.id.wallet_consume_money);
        companyImg = (ImageView) findViewById(R.id.wallet_company_img);
        buttonAll = (LinearLayout) findViewById(R.id.wallet_button_all);
        back = (ImageView) findViewById(R.id.title_back);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.wallet_title);
        getCompanyData();
    }

    /**
     * 获取绑定公司列表
     */
    private void getCompanyData() {
        // The returned dialog is stored so the callbacks below can close it later.
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait),
                getString(R.string.progress_loading));
        // The order type "4" is the same value sent as the "orderType" extra to the company picker
        // in onClick.
        UseCaseHandler.getInstance().execute(companyListTask,
                new OrderCompanyListTask.Request(account,"4"),
                new UseCase.UseCaseCallback<OrderCompanyListTask.Response>() {
                    @Override
                    public void onSuccess(OrderCompanyListTask.Response response) {
                        if (response.getList() != null && !response.getList().isEmpty()) {
                            // Only entry 0 is used. For example, with three bound companies the
                            // first is shown until the user picks another through the picker.
                            companyNo = response.getList().get(0).getCompanyNo();
                            // Prefixing with "" turns a null name into the text "null" instead of
                            // null.
                            companyNameStr = "" + response.getList().get(0).getCompanyName();
                            companyName.setText(companyNameStr);
                            if (!TextUtils.isEmpty(response.getList().get(0).getHeadImage())) {
                                Picasso.with(MyWalletActivity.this)
                                        .load(response.getList().get(0).getHeadImage())
                                        .transform(new CircleTransform())
                                        .into(companyImg);
                            }
                            // The dialog is left open here and closed by getMyWallet's callbacks,
                            // so one loading state covers both requests.
                            getMyWallet();
                            buttonAll.setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty list closes the dialog and shows a toast. No wallet
                            // request is made, and buttonAll stays hidden.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            AndroidKit.shortToast(MyWalletActivity.this,getString(R.string.wallet_no));
                        }
                    }

                    @Override
                    public void onError(String message, String code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(MyWalletActivity.this,message);
                    }
                });
    }

    private void getMyWallet(){
        UseCaseHandler.getInstance().execute(myWalletTask,
                new MyWalletTask.Request(account,companyNo,companyNameStr),
                new UseCase.UseCaseCallback<MyWalletTask.Response>() {
                    @Override
                    public void onSuccess(MyWalletTask.Response response) {
                        // The null check matters because getMyWallet also runs from
                        // onActivityResult, when no dialog was opened.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        setValue(response.getMyWalletInfo());
                    }

                    @Override
                    public void onError(String message, String code) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        AndroidKit.shortToast(MyWalletActivity.this,message);
                    }
                });
    }

    /**
     * Copies accumulated income, account balance and withdrawn cash into the three money views.
     */
    private void setValue(MyWalletInfo myWalletInfo){
        // A null info leaves the figures already on screen unchanged.
        if(myWalletInfo != null){
            totalMoney.setText(myWalletInfo.getAccumulatedIncome().toString());
            availableMoney.setText(myWalletInfo.getAccountBalance().toString());
            consumeMoney.setText(myWalletInfo.getWithdrawCash().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_CODE comes from the company picker. This branch repeats the success path of
            // getCompanyData, but reads the company from the extras "CompanyNo", "CompanyName" and
            // "headImage".
            if(requestCode == REQUEST_CODE){
                companyNo = data.getStringExtra("CompanyNo");
                companyNameStr = "" + data.getStringExtra("CompanyName");
                companyName.setText(companyNameStr);
                String headImage = data.getStringExtra("headImage");
                if (!TextUtils.isEmpty(headImage)) {
                    Picasso.with(this).load(headImage).transform(new CircleTransform()).into(companyImg);
                }
                getMyWallet();
                buttonAll.setVisibility(View.VISIBLE);
            }else if(requestCode == REQUEST_CODE_SETTING){
                AndroidKit.longToast(MyWalletActivity.this,"设置成功");
            }else if(requestCode == REQUEST_CODE_WITHDRAW){
                AndroidKit.longToast(MyWalletActivity.this,"提交成功");
                // Reloaded so the balance and withdrawn totals reflect the withdrawal just
                // submitted.
                getMyWallet();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; ids not matched below do nothing.
        if (v.getId() == R.id.title_back) {
            finish();
        } else if(v.getId() == R.id.wallet_company_name){
            Intent intent = new Intent(this, RecycleCompanyActivity.class);
            intent.putExtra("orderType","4");
            startActivityForResult(intent, REQUEST_CODE);
        }else if(v.getId() == R.id.wallet_withdraw_cash){
            // Withdrawal and settings open the same screen and differ only by the isSetting flag
            // and the request code, which onActivityResult uses to tell them apart.
            Intent intent = new Intent(this, AccountSettingActivity.class);
            intent.putExtra("companyName",companyNameStr);
            intent.putExtra("companyNo",companyNo);
            intent.putExtra("isSetting",false);
            startActivityForResult(intent, REQUEST_CODE_WITHDRAW);
        }else if(v.getId() == R.id.wallet_income_record){
            // The record screens are started without a request code, so returning from them
            // triggers no refresh.
            Intent intent = new Intent(this, IncomeRecordActivity.class);
            intent.putExtra("companyName",companyNameStr);
            intent.putExtra("companyNo",companyNo);
            startActivity(intent);
        }else if(v.getId() == R.id.wallet_cash_record){
            Intent intent = new Intent(this, WithdrawRecordActivity.class);
            intent.putExtra("companyName",companyNameStr);
            intent.putExtra("companyNo",companyNo);
            startActivity(intent);
        }else if(v.getId() == R.id.wallet_setting){
            Intent intent = new Intent(this, AccountSettingActivity.class);
            intent.putExtra("companyName",companyNameStr);
            intent.putExtra("companyNo",companyNo);
            intent.putExtra("isSetting",true);
            startActivityForResult(intent, REQUEST_CODE_SETTING);
        }
    }
}
