/*
 * Robolectric tests that drive the resident wallet screens against the shared StubServer fixture:
 * balances, the withdrawal-account form with its bank search, withdrawals checked first on the
 * screen and then by the server, income and withdrawal records, and points. Before each test,
 * setUp resets the server and logs in the first resident. Screens are started directly or through
 * follow, which replays the intent the previous screen started. Each wait passes a condition to
 * TestHost.settle and asserts that it came out true. Results go back to a calling screen only when
 * a test hands them over with receiveResult, and server-side effects are read back through the
 * server's tables.
 */
package ui.bin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import data.net.Api;
import io.dcloud.general.TestHost;
import recovery.com.recoveryresident.R;
import server.StubServer;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balances, the withdrawal account with the bank picker, withdrawals, income and withdrawal records, points. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Shared with the app through TestHost, so rows that a test adds or changes are what the
     * screens load; setUp resets it before each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        // The reset comes before the login, so every test starts from the same fixture rows and
        // the logged-in resident's wallets match the expected amounts.
        server.reset();
        Screens.logIn("13800000001");
    }

    /**
     * Casts the view to TextView, so an id of another kind of view fails with ClassCastException
     * instead of returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; any TextWatcher on the field still runs.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so a toast shown after the expected one makes this return
     * false.
     */
    private static boolean toast(String text) {
        return TestHost.settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The wallet screen once its first company's amounts are shown. */
    private MyWalletActivity wallet() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // A total other than "0.00" marks that the first company's amounts arrived; a fixture
        // whose total really is 0.00 would never settle here.
        assertTrue(TestHost.settle(() -> !"0.00".equals(text(wallet, R.id.wallet_total_money))));
        return wallet;
    }

    /** Starts the screen the activity started last, with the intent it started it with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so tests that need it
        // later for receiveResult peek at it first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private int withdrawals() {
        // The fixture holds one withdrawal to start with, so 1 means nothing was submitted and 2
        // means one submission.
        return server.table("walletWithdrawals").size();
    }

    @Test
    public void walletShowsTheFirstCompanysAmounts() {
        MyWalletActivity wallet = wallet();
        assertEquals("上海绿循环再生资源有限公司", text(wallet, R.id.wallet_company_name));
        // Total is available plus consumed: 105.4 + 50.0 = 155.4.
        assertEquals("155.4", text(wallet, R.id.wallet_total_money));
        assertEquals("105.4", text(wallet, R.id.wallet_available_money));
        assertEquals("50.0", text(wallet, R.id.wallet_consume_money));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_button_all).getVisibility());
    }

    @Test
    public void setTheWithdrawalAccountWithTheBankPicker() {
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.wallet_setting).performClick();
        AccountSettingActivity setting = follow(wallet, AccountSettingActivity.class);
        assertTrue(TestHost.settle(() -> "6222021001112223334".equals(text(setting, R.id.setting_withdraw_account))));
        assertEquals("储蓄卡", text(setting, R.id.setting_type));
        assertEquals("中国工商银行", text(setting, R.id.setting_channel));

        // Choosing 支付宝 fills the channel with a fixed value and clears the account; going back to
        // 储蓄卡 clears the channel, so a bank must be picked again.
        setting.findViewById(R.id.setting_type).performClick();
        Screens.pick("支付宝");
        assertEquals("支付宝账户", text(setting, R.id.setting_channel));
        assertEquals("", text(setting, R.id.setting_withdraw_account));
        setting.findViewById(R.id.setting_type).performClick();
        Screens.pick("储蓄卡");
        assertEquals("", text(setting, R.id.setting_channel));

        setting.findViewById(R.id.setting_channel).performClick();
        // Peeked before follow consumes it, because receiveResult below needs the original request
        // intent.
        Intent bankRequest = shadowOf(setting).peekNextStartedActivity();
        BankInfoActivity banks = follow(setting, BankInfoActivity.class);
        RefreshRecyclerView list = banks.findViewById(R.id.recycler_view);
        // The first page shows 10 banks; typing "农业" narrows the list to the single match.
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 10));
        type(banks, R.id.bank_input, "农业");
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 1));
        Screens.tap(list, 0);
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver the bank screen's result on its own, so its result intent
        // is passed back to the setting screen by hand.
        shadowOf(setting).receiveResult(bankRequest, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("中国农业银行", text(setting, R.id.setting_channel));

        type(setting, R.id.setting_withdraw_account, "62284800123");
        setting.findViewById(R.id.setting_sure).performClick();
        // The 11-digit number is refused on the screen with a toast, while the 19-digit number
        // below is saved.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.setting_withdraw_account, "6228480012345678901");
        setting.findViewById(R.id.setting_sure).performClick();
        assertTrue(TestHost.settle(setting::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        JsonObject saved = server.find("wallets", "companyNo", "C001");
        // A bank card is stored as withdrawType "1", while the 支付宝 account set up in a later test
        // uses "0".
        assertEquals("1", saved.get("withdrawType").getAsString());
        assertEquals("中国农业银行", saved.get("withdrawWay").getAsString());
        assertEquals("6228480012345678901", saved.get("accountInfo").getAsString());
    }

    @Test
    public void withdrawCashLowersTheBalance() {
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.wallet_withdraw_cash).performClick();
        // Kept so the wallet can receive the withdraw screen's result later, after follow has
        // consumed the queued intent.
        Intent started = shadowOf(wallet).peekNextStartedActivity();
        AccountSettingActivity withdraw = follow(wallet, AccountSettingActivity.class);
        assertTrue(TestHost.settle(() -> withdraw.findViewById(R.id.withdraw_all).getVisibility() == View.VISIBLE));
        assertEquals("储蓄卡", text(withdraw, R.id.withdraw_type));
        assertEquals("中国工商银行", text(withdraw, R.id.withdraw_channel));
        // The available 105.4 is shown with two decimals, together with the 20 yuan minimum.
        assertEquals("可提现余额：105.40元，满20元可提现", text(withdraw, R.id.withdraw_tip));

        type(withdraw, R.id.withdraw_money, "10");
        withdraw.findViewById(R.id.withdraw_sure).performClick();
        assertEquals("提现金额不能少于20元", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.withdraw_money, "120");
        withdraw.findViewById(R.id.withdraw_sure).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Both 10 (below the minimum) and 120 (above 105.40) were refused on the screen, so the
        // table still holds only the fixture row.
        assertEquals(1, withdrawals());

        type(withdraw, R.id.withdraw_money, "30");
        withdraw.findViewById(R.id.withdraw_sure).performClick();
        assertTrue(TestHost.settle(withdraw::isFinishing));
        assertEquals(2, withdrawals());
        JsonObject record = server.table("walletWithdrawals").get(1).getAsJsonObject();
        // The server stores the amount with two decimals and uses the account saved in the
        // setting.
        assertEquals("30.00", record.get("withdrawCashMoney").getAsString());
        assertEquals("6222021001112223334", record.get("accountInfo").getAsString());
        shadowOf(wallet).receiveResult(started, Activity.RESULT_OK, null);
        // After the result, the wallet reloads: available 105.4 - 30 = 75.4, and consumed 50.0 +
        // 30 = 80.0.
        assertTrue(TestHost.settle(() -> "75.4".equals(text(wallet, R.id.wallet_available_money))));
        assertEquals("80.0", text(wallet, R.id.wallet_consume_money));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesMoreThanTheBalance() {
        // The extras a caller would pass; isSetting false opens the screen in withdraw mode.
        Intent intent = new Intent().putExtra("companyNo", "C001").putExtra("companyName", "上海绿循环再生资源有限公司").putExtra("isSetting", false);
        AccountSettingActivity withdraw = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> withdraw.findViewById(R.id.withdraw_all).getVisibility() == View.VISIBLE));
        // Meanwhile 90 of the 105.40 is withdrawn elsewhere.
        JsonElement other = server.table("walletWithdrawals").get(0).deepCopy();
        // The screen still shows 105.40 and accepts 30, but the server now counts 90 more
        // withdrawn and leaves 15.40, which is below 30.
        other.getAsJsonObject().addProperty("withdrawCashMoney", "90.00");
        server.table("walletWithdrawals").add(other);

        type(withdraw, R.id.withdraw_money, "30");
        withdraw.findViewById(R.id.withdraw_sure).performClick();
        // The refusal comes from the server's reply, so the screen stays open and no third row is
        // added.
        assertTrue(toast("余额不足"));
        assertFalse(withdraw.isFinishing());
        assertEquals(2, withdrawals());
    }

    @Test
    public void anAccountSettingWithoutDataIsReported() {
        // The setting request answers with null data, and the test only requires that loading ends
        // and some toast appears, whatever its text.
        server.reply("/reclaim" + Api.WALLET_SETTING, 200, "{\"result\":true,\"data\":null}");
        Intent intent = new Intent().putExtra("companyNo", "C001").putExtra("companyName", "上海绿循环再生资源有限公司").putExtra("isSetting", false);
        Robolectric.buildActivity(AccountSettingActivity.class, intent).setup();
        assertTrue(TestHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.shownToastCount() >= 1));
    }

    @Test
    public void withoutABalanceInTheAnswerTheServerChecksTheWithdrawal() {
        // The reply carries the account but no balance, so the screen cannot check the amount
        // itself and leaves the button enabled.
        server.reply("/reclaim/api/recyclebin/android/saveOrGetAccountSetting", 200, "{\"result\":true,\"message\":\"成功\",\"responseCode\":\"0000\","
                + "\"data\":{\"withdrawType\":\"1\",\"withdrawWay\":\"中国工商银行\",\"accountInfo\":\"6222021001112223334\"}}");
        Intent intent = new Intent().putExtra("companyNo", "C001").putExtra("companyName", "上海绿循环再生资源有限公司").putExtra("isSetting", false);
        AccountSettingActivity withdraw = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> withdraw.findViewById(R.id.withdraw_all).getVisibility() == View.VISIBLE));
        assertTrue(withdraw.findViewById(R.id.withdraw_sure).isEnabled());

        type(withdraw, R.id.withdraw_money, "30");
        withdraw.findViewById(R.id.withdraw_sure).performClick();
        // With no local check, 30 is sent, and the server, which has 105.40 available, accepts it.
        assertTrue(TestHost.settle(withdraw::isFinishing));
        assertEquals(2, withdrawals());
    }

    @Test
    public void withdrawingAsksForAnAccountFirstAndNeedsTwentyYuan() {
        // The second resident has no account yet: the screen toasts and shows the setting panel
        // instead of the withdraw panel.
        Screens.logIn("13800000002");
        Intent intent = new Intent().putExtra("companyNo", "C001").putExtra("companyName", "上海绿循环再生资源有限公司").putExtra("isSetting", false);
        AccountSettingActivity withdraw = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
        assertTrue(toast("未设置提现账户信息，请先设置"));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.setting_all).getVisibility());
        withdraw.findViewById(R.id.setting_type).performClick();
        Screens.pick("支付宝");
        type(withdraw, R.id.setting_withdraw_account, "lisi@example.com");
        withdraw.findViewById(R.id.setting_sure).performClick();
        // Saving switches the same activity to its withdraw panel in place rather than finishing
        // it.
        assertTrue(TestHost.settle(() -> withdraw.findViewById(R.id.withdraw_all).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, withdraw.findViewById(R.id.setting_all).getVisibility());
        assertEquals("支付宝", text(withdraw, R.id.withdraw_type));
        assertEquals("lisi@example.com", text(withdraw, R.id.withdraw_account));
        assertEquals("可提现余额：30.00元，满20元可提现", text(withdraw, R.id.withdraw_tip));
        assertFalse(withdraw.isFinishing());

        // zhangsan's 0.36 at the second company is below the floor: nothing to withdraw.
        Screens.logIn("13800000001");
        // The intent is reused with overwritten company extras; the C002 wallet gets an account
        // directly in the server table so the screen opens in withdraw mode.
        intent.putExtra("companyNo", "C002").putExtra("companyName", "黄浦区再生资源回收站");
        server.find("wallets", "companyNo", "C002").addProperty("withdrawType", "0");
        server.find("wallets", "companyNo", "C002").addProperty("withdrawWay", "支付宝账户");
        server.find("wallets", "companyNo", "C002").addProperty("accountInfo", "zhangsan@example.com");
        AccountSettingActivity low = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> low.findViewById(R.id.withdraw_all).getVisibility() == View.VISIBLE));
        // A balance of 0.36 is under the 20 minimum, so the button is disabled and its text
        // becomes 余额不足.
        assertFalse(low.findViewById(R.id.withdraw_sure).isEnabled());
        assertEquals("余额不足", text(low, R.id.withdraw_sure));
    }

    @Test
    public void incomeRecordsByMonthAndWithdrawalRecords() {
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.wallet_income_record).performClick();
        IncomeRecordActivity incomes = follow(wallet, IncomeRecordActivity.class);
        RefreshRecyclerView list = incomes.findViewById(R.id.recycler_view);
        // The month shown first has no income, so the empty view appears before a month is picked.
        assertTrue(TestHost.settle(() -> incomes.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        incomes.findViewById(R.id.title_date_choose).performClick();
        Screens.pick("2024年", "6月");
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 5));
        // 88.9 is the sum of the five incomes in the picked month; a row's fields are joined by
        // "|".
        assertEquals("88.9", text(incomes, R.id.income_total_money));
        assertEquals("上门回收|38.00元|上海绿循环再生资源有限公司|2024-06-25 09:45:10|", Screens.row(list, 0));

        // The same wallet starts the next screen, so follow now finds the record screen's intent.
        wallet.findViewById(R.id.wallet_cash_record).performClick();
        WithdrawRecordActivity records = follow(wallet, WithdrawRecordActivity.class);
        RefreshRecyclerView rows = records.findViewById(R.id.recycler_view);
        assertTrue(TestHost.settle(() -> Screens.rows(rows) == 1));
        assertEquals("中国工商银行|6222021001112223334|2024-06-28 20:11:09|50.00元|已到账|", Screens.row(rows, 0));
    }

    @Test
    public void pointsBalanceAndHistory() {
        MyPointActivity points = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        RefreshRecyclerView list = points.findViewById(R.id.recycler_view);
        // Both parts are required, so none of the assertions below reads an unfilled list or an
        // unfilled total.
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 10 && !text(points, R.id.point_total).isEmpty()));
        assertEquals("上海绿循环再生资源有限公司", text(points, R.id.point_company));
        // The balance is earned minus spent: 234 - 50 = 184.
        assertEquals("184", text(points, R.id.point_total));
        assertEquals("234", text(points, R.id.point_get_point));
        assertEquals("50", text(points, R.id.point_consume_point));
        assertEquals("回收箱投递|2024-07-06 19:12:00|+8|", Screens.row(list, 0));
        // A spending row ends with a negative amount.
        assertTrue(Screens.row(list, 3).endsWith("-20|"));

        // Laying out the list loads the next page: 10 + 2 = 12 rows, the last one at index 11.
        Screens.layout(list);
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 12));
        assertEquals("上门回收|2024-05-09 15:30:00|+50|", Screens.row(list, 11));
    }

    @Test
    public void aCompanyWithoutAPointsRecordShowsZeros() {
        // The success reply has no data, and the screen shows 0 for all three totals.
        server.reply("/reclaim/api/resident/residentAccountPoint/queryOne", 200, "{\"result\":true,\"message\":\"成功\",\"responseCode\":\"0000\"}");
        MyPointActivity points = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        RefreshRecyclerView list = points.findViewById(R.id.recycler_view);
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 10 && !text(points, R.id.point_total).isEmpty()));
        assertEquals("0", text(points, R.id.point_total));
        assertEquals("0", text(points, R.id.point_get_point));
        assertEquals("0", text(points, R.id.point_consume_point));
    }
}
