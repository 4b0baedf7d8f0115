/*
 * Lets the user either save a withdrawal account (type, channel, account number) or withdraw money
 * to it, using two panels on one screen. On create it reads the user account and the "isSetting",
 * "companyNo" and "companyName" extras, builds the type picker and loads the account info. The
 * loaded info decides which panel shows. The type picker and the bank list result fill the setting
 * panel. submit saves the account and then either finishes with RESULT_OK or reloads the info so
 * the withdraw panel can show. withdrawCashType is shared state: it is set from loaded info or the
 * picker and read by submit and doWithdraw.
 */
package ui.bin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import data.cache.pojo.AccountInfo;
import data.source.Source;

import java.util.ArrayList;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.AccountInfoGetTask;
import networking.interactor.AccountSettingTask;
import networking.interactor.DoWithdrawTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.onsiterecycling.widget.OptionBean;

import util.ActivityUtils;
import util.AndroidKit;
import util.CashierInputFilter;

/**
 * 账户设置
 */

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent with the bank list request in onClick and matched in onActivityResult to tell that
     * result apart.
     */
    public static final int REQUEST_CODE = 0x01;
    /**
     * Picker option ids. Their string forms "0" and "1" are what withdrawCashType holds and what
     * every type comparison in this class tests against.
     */
    public static final int ZFBID = 0x00;
    public static final int CXKID = 0x01;
    private AccountSettingTask accountSettingTask = new AccountSettingTask();
    private AccountInfoGetTask accountInfoGetTask = new AccountInfoGetTask();
    private DoWithdrawTask doWithdrawTask = new DoWithdrawTask();

    private TextView accountType,accountChannel;
    private EditText accountNo;
    private LinearLayout settingAll;

    private TextView withdrawType, withdrawChannel,withdrawAccount, withdrawTip;
    private EditText withdrawMoney;
    private Button withdrawButton;
    private LinearLayout withdrawAll;
    private ProgressDialog progressDialog;

    private OptionsPickerView typeOptions;
    /**
     * Filled from the user repository in initView and sent with all three tasks.
     */
    private String account = "";
    private String companyNo;
    private String companyName = "";
    /**
     * From the "isSetting" extra. True is a setting-only mode that closes after a save. False is
     * withdraw mode, which falls back to the setting panel while no account is set.
     */
    private Boolean isSetting;
    /**
     * "0" for the first picker type and "1" for the second. It is empty until info loads or the
     * picker is used, and submit rejects it while empty.
     */
    private String withdrawCashType = "";
    /**
     * Kept as text from the loaded info and parsed as a double both when the withdraw panel is
     * built and when a withdrawal is checked. If it is empty, the local balance check is skipped.
     */
    private String accountBalance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        initView();
    }

    private void initView() {
        setTitle("");

        accountType = findViewById(R.id.setting_type);
        accountChannel = findViewById(R.id.setting_channel);
        accountNo = findViewById(R.id.setting_withdraw_account);
        settingAll = findViewById(R.id.setting_all);

        withdrawType = findViewById(R.id.withdraw_type);
        withdrawChannel = findViewById(R.id.withdraw_channel);
        withdrawAccount = findViewById(R.id.withdraw_account);
        withdrawTip = findViewById(R.id.withdraw_tip);
        withdrawMoney = findViewById(R.id.withdraw_money);
        withdrawButton = findViewById(R.id.withdraw_sure);
        withdrawAll = findViewById(R.id.withdraw_all);

        withdrawMoney.setFilters(new InputFilter[]{
                new CashierInputFilter(99999.99)
        });

        // Requires a logged-in user, because the result of getUser() is used directly.
        account = Source.userRepository.getUser().getAccount();

        // Defaults to true, so a caller that passes no extra gets setting mode.
        isSetting = getIntent().getBooleanExtra("isSetting", true);
        companyNo = getIntent().getStringExtra("companyNo");
        companyName = getIntent().getStringExtra("companyName");

        // The picker must exist before any tap on the type field, since onClick calls
        // typeOptions.show() without a null check.
        initPicker();
        getAccountInfo();
    }

    /**
     * Called only when info is non-null and has a type and a way. Any type other than "0" is
     * labelled as the second type. A balance below 20 disables both the amount field and the
     * button, matching the minimum in doWithdraw: "19.5" disables them and "20" leaves them
     * enabled.
     */
    private void initWithdrawPage(AccountInfo info) {
        setTitle(getString(R.string.withdraw_title));
        settingAll.setVisibility(View.GONE);
        withdrawAll.setVisibility(View.VISIBLE);

        withdrawCashType = info.getWithdrawType();
        withdrawType.setText("0".equals(withdrawCashType) ? "支付宝" : "储蓄卡");
        withdrawChannel.setText(info.getWithdrawWay());
        withdrawAccount.setText(info.getAccountInfo() + "");

        accountBalance = info.getAccountBalance();
        if (!TextUtils.isEmpty(accountBalance)) {
            withdrawTip.setText(getString(R.string.withdraw_tip1) + accountBalance + getString(R.string.withdraw_tip2));
            // The balance must be a numeric string at this point.
            if (Double.parseDouble(accountBalance) < 20) {
                withdrawMoney.setEnabled(false);
                withdrawMoney.setHint(getString(R.string.withdraw_tip5));
                withdrawButton.setEnabled(false);
                withdrawButton.setBackground(getResources().getDrawable(R.drawable.round_rectangle_gray));
                withdrawButton.setText(getString(R.string.withdraw_tip5));
            }
        }

    }

    /**
     * Accepts null info and then shows an empty form. Each field is set only when its value is
     * non-empty, so layout defaults stay otherwise. Type "0" disables the channel field and strips
     * its drawables. Any other non-empty type enables the field so a bank can be picked.
     */
    private void initSettingPage(AccountInfo info) {
        setTitle(getString(R.string.setting_title));
        settingAll.setVisibility(View.VISIBLE);
        withdrawAll.setVisibility(View.GONE);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getWithdrawType())) {
                withdrawCashType = info.getWithdrawType();
                if("0".equals(withdrawCashType)){
                    accountType.setText("支付宝");
                    accountChannel.setEnabled(false);
                    accountChannel.setCompoundDrawables(null,null,null,null);
                }else{
                    accountType.setText("储蓄卡");
                    accountChannel.setEnabled(true);
                }
            }
            if (!TextUtils.isEmpty(info.getWithdrawWay())) {
                accountChannel.setText(info.getWithdrawWay());
            }
            if (!TextUtils.isEmpty(info.getAccountInfo())) {
                accountNo.setText(info.getAccountInfo());
            }
        }
    }

    /**
     * Also called again after a successful save in withdraw mode. In setting mode the response
     * always leads to the setting panel. In withdraw mode it leads to the setting panel, with a
     * toast, when info, type or way is missing.
     */
    private void getAccountInfo() {
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(accountInfoGetTask, new AccountInfoGetTask.Request(account, companyNo, companyName),
                new UseCase.UseCaseCallback<AccountInfoGetTask.Response>() {
                    @Override
                    public void onSuccess(AccountInfoGetTask.Response response) {
                        progressDialog.dismiss();
                        AccountInfo info = response.getAccountInfo();
                        if (isSetting) {
                            initSettingPage(info);
                        } else {
                            // The account number itself is not checked here; only the type and the
                            // way are.
                            if (info == null || TextUtils.isEmpty(info.getWithdrawType()) || TextUtils.isEmpty(info.getWithdrawWay())) {
                                AndroidKit.shortToast(AccountSettingActivity.this, "未设置提现账户信息，请先设置");
                                initSettingPage(info);
                            } else {
                                initWithdrawPage(info);
                            }
                        }
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AccountSettingActivity.this, message);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure: type, channel, non-empty number, then,
     * for type "1" only, digits and length. For example, a 16-digit number such as
     * "1234567890123456" passes, while an 18-digit one fails the length rule.
     */
    private void submit() {
        String accountNumber = accountNo.getText().toString().trim();
        String channelName = accountChannel.getText().toString().trim();


        // The placeholder text counts as no choice.
        if (TextUtils.isEmpty(withdrawCashType) || getString(R.string.setting_choose_tip).equals(withdrawCashType)) {
            AndroidKit.shortToast(this, getString(R.string.setting_type_tip));
            return;
        }
        if (TextUtils.isEmpty(channelName) || getString(R.string.setting_choose_tip).equals(channelName)) {
            AndroidKit.shortToast(this, getString(R.string.setting_channel_tip));
            return;
        }
        if (TextUtils.isEmpty(accountNumber)) {
            AndroidKit.shortToast(this, getString(R.string.setting_account_tip));
            return;
        }else if ("1".equals(withdrawCashType)){
            if (!AndroidKit.isNum(accountNumber)){
                AndroidKit.shortToast(this, getString(R.string.setting_account_tip2));
                return;
            }
            if (accountNumber.length() != 16 && accountNumber.length() != 17 && accountNumber.length() != 19){
                AndroidKit.shortToast(this, getString(R.string.setting_account_tip2));
                return;
            }
        }
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_saving));

        UseCaseHandler.getInstance().execute(accountSettingTask,
                new AccountSettingTask.Request(account, withdrawCashType, channelName, accountNumber, companyNo, companyName),
                new UseCase.UseCaseCallback<AccountSettingTask.Response>() {
                    @Override
                    public void onSuccess(AccountSettingTask.Response response) {
                        progressDialog.dismiss();
                        // In withdraw mode the screen stays open. It hides the setting panel at
                        // once and reloads the info, which then decides whether the withdraw panel
                        // shows.
                        if (!isSetting) {
                            AndroidKit.shortToast(AccountSettingActivity.this, "设置成功");
                            getAccountInfo();
                            setTitle(getString(R.string.withdraw_title));
                            settingAll.setVisibility(View.GONE);
                        } else {
                            // In setting mode the caller gets RESULT_OK and the screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AccountSettingActivity.this, message);
                    }
                });
    }

    /**
     * The checks run in order: empty, below 20, above balance. With a balance of "50.5", "60"
     * fails the last check and "20" passes all three. An empty balance leaves the last check to
     * the server.
     */
    private void doWithdraw() {
        // Set by initWithdrawPage from the loaded info.
        String type = withdrawCashType;
        String channel = withdrawChannel.getText().toString();
        String accountNo = withdrawAccount.getText().toString().trim();
        String money = withdrawMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            AndroidKit.shortToast(this, getString(R.string.withdraw_tip3));
            return;
        } else if (Double.parseDouble(money) < 20) {
            AndroidKit.shortToast(this, getString(R.string.withdraw_tip4));
            return;
        }else if (!TextUtils.isEmpty(accountBalance) && Double.parseDouble(accountBalance) < Double.parseDouble(money)){
            AndroidKit.shortToast(this, getString(R.string.withdraw_tip5));
            return;
        }

        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_submitting));

        UseCaseHandler.getInstance().execute(doWithdrawTask,
                new DoWithdrawTask.Request(account, companyNo, companyName, type, channel, accountNo, money),
                new UseCase.UseCaseCallback<DoWithdrawTask.Response>() {
                    @Override
                    public void onSuccess(DoWithdrawTask.Response response) {
                        progressDialog.dismiss();
                        // Returns RESULT_OK to the caller after a successful withdrawal.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(AccountSettingActivity.this, message);
                    }
                });
    }

    /**
     * Fills the options and then builds the picker. When the chosen id differs from the current
     * type, the channel and the number are reset. Id "0" gets a fixed channel label and a locked
     * field. Id "1" gets an empty, enabled field with a right arrow sized to the drawable's
     * minimum size. Re-picking the same type keeps the entered values. Example: with the current
     * type "1", picking index 0 gives "0", which differs, so the number is cleared.
     */
    private void initPicker(){
        getOptionData();
        typeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = options1Items.get(options1).getPickerViewText();
                accountType.setText(text);
                // Turns the int id 0 or 1 into "0" or "1", the format that withdrawCashType uses.
                String id = options1Items.get(options1).getId()+"";
                if (!id.equals(withdrawCashType)){
                    if ("0".equals(id)){
                        accountChannel.setText("支付宝账户");
                        accountChannel.setEnabled(false);
                        accountChannel.setCompoundDrawables(null,null,null,null);
                        accountNo.setText("");
                    }else{
                        accountChannel.setText("");
                        accountChannel.setEnabled(true);
                        Drawable drawableRight = getResources().getDrawable(R.drawable.arrow_right);
                        drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        accountChannel.setCompoundDrawables(null,null,drawableRight,null);
                        accountNo.setText("");
                    }
                }
                // Assigned only after the comparison, so the check above sees the previous type.
                withdrawCashType = id;
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.bg_blue_dark))
                .setCancelColor(Color.GRAY)
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isRestoreItem(true) //切换时是否还原，设置默认选中第一项。
                .build();
        typeOptions.setPicker(options1Items);
    }

    /**
     * Filled once through initPicker. The picker's index equals the list index, so options1
     * indexes this list directly.
     */
    private ArrayList<OptionBean> options1Items = new ArrayList<>();
    private void getOptionData() {
        options1Items.add(new OptionBean(ZFBID, "支付宝", "", ""));
        options1Items.add(new OptionBean(CXKID, "储蓄卡", "", ""));
    }

    /**
     * Handles taps by view id; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_sure) {
            submit();
        }else if (view.getId() == R.id.setting_type){
            typeOptions.show();
        }else if (view.getId() == R.id.setting_channel){
            // BankInfoActivity returns the chosen bank's name under "bankName".
            startActivityForResult(new Intent(this,BankInfoActivity.class),REQUEST_CODE);
        }else if (view.getId() == R.id.withdraw_sure) {
            doWithdraw();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, and on RESULT_OK the data intent is expected to be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode ==REQUEST_CODE){
            accountChannel.setText(""+data.getStringExtra("bankName"));
        }
    }

}
