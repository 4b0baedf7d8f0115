/*
 * Robolectric tests that drive the personal-info, real-name and address-completion screens against
 * the stub server, and check the outcome in three places: the labels on screen, the latest toast,
 * and the user records the stub holds. Each test logs in through the AccountTest helpers or its
 * own stubbed reply. It then walks the cascading pickers with open and pick, which find the list
 * through the latest popup window. The order district, street, committee, community, address
 * matters, because a level only offers items once the level above it is chosen.
 */
package io.dcloud.general;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.general.activity.AddressFullActivity;
import io.dcloud.general.activity.GreenFortuneCenterActivity;
import io.dcloud.general.activity.LoginActivity;
import io.dcloud.general.activity.PersonalInfoActivity;
import io.dcloud.general.activity.RealNameActivity;
import server.StubServer;

import static io.dcloud.general.AccountTest.logIn;
import static io.dcloud.general.AccountTest.next;
import static io.dcloud.general.AccountTest.start;
import static io.dcloud.general.AccountTest.tap;
import static io.dcloud.general.AccountTest.text;
import static io.dcloud.general.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, real-name verification and completing the address, with the district/street/committee/community pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Set in setUp. Tests use it to override single endpoints with reply and to read stored
     * records back with find.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        // Runs before every test. Later assertions read records back from the stub, so they depend
        // on the state reset leaves and not on what an earlier test wrote.
        server.reset();
    }

    /** Answers still on their way belong to this test's screens: none is delivered into the next test. */
    @After
    public void tearDown() {
        TestHost.quiet();
    }

    /** Taps a picker row; once its list is shown, chooses the item and confirms. */
    private static void pick(Activity activity, int row, int index) {
        PopupWindow popup = open(activity, row);
        ((WheelView) popup.getContentView().findViewById(R.id.mWheel)).performItemClick(null, index, index);
        popup.getContentView().findViewById(R.id.mTxt_pick_sure).performClick();
        // Confirms that the confirm button dismissed the list, so the next open() cannot mistake
        // this popup for a new one.
        assertFalse(popup.isShowing());
    }

    /** Taps a picker row and waits for its list. */
    private static PopupWindow open(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // The list may only appear after the picker's data comes back from the stub, so this waits
        // on the condition and fails the test if the popup never shows.
        assertTrue(TestHost.settle(() -> popup() != null && popup().isShowing()));
        return popup();
    }

    private static PopupWindow popup() {
        // Gives the most recently created popup even after it has been dismissed, which is why
        // callers check isShowing rather than null alone.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Joins the wheel's items with commas and no trailing separator. Two items A and B give "A,B",
     * and an empty wheel gives "".
     */
    private static String listed(PopupWindow popup) {
        WheelView wheel = popup.getContentView().findViewById(R.id.mWheel);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < wheel.getCount(); i++) {
            items.append(items.length() > 0 ? "," : "").append(wheel.getItemAtPosition(i));
        }
        return items.toString();
    }

    /**
     * Reaches the screen the way a user does: the grid item at index 2 of the centre starts it,
     * and next() supplies the launched intent.
     */
    private PersonalInfoActivity personalInfo() {
        GreenFortuneCenterActivity centre = AccountTest.centre();
        AccountTest.tapGrid(centre, 2);
        PersonalInfoActivity info = start(PersonalInfoActivity.class, next(centre, PersonalInfoActivity.class));
        TextView cardType = info.findViewById(R.id.tv_account_type);
        // Both labels end in these suffixes once filled, as the values asserted in the first test
        // show. Waiting on both means the profile answer has been applied before any test reads
        // the screen.
        assertTrue(TestHost.settle(() -> cardType.getText().toString().endsWith("卡")
                && text(info, R.id.mTxt_isReal).endsWith("实名")));
        return info;
    }

    @Test
    public void personalInfoShowsRealNameStatusAndAddress() {
        logIn("zhangsan", "123456");
        PersonalInfoActivity info = personalInfo();
        assertEquals("张三", text(info, R.id.tv_res_name));
        assertEquals("实名认证：已实名", text(info, R.id.mTxt_isReal));
        assertEquals("绿色账户卡类型：实体卡", text(info, R.id.tv_account_type));
        assertEquals("区县：黄浦区", text(info, R.id.tv_district_name));
        assertEquals("街道：南京东路街道", text(info, R.id.tv_street_name));
        assertEquals("居委：贵州居委会", text(info, R.id.tv_committee_name));
        assertEquals("小区：贵州小区", text(info, R.id.tv_community_name));
        assertEquals("楼号：3", text(info, R.id.tv_building_number));
        assertEquals("门号：502", text(info, R.id.tv_door_number));
        assertEquals("电话号码：13800000001", text(info, R.id.tv_telephone));
        // A user who is already verified cannot open the real-name form again.
        assertFalse(info.findViewById(R.id.mLL_realName).isEnabled());
    }

    @Test
    public void personalInfoOpensForALoginWithNoResidentRecord() {
        // This login answer carries only a token and sign key, so the profile screen must open
        // without resident data and leave the name empty.
        server.reply("/openapi/v2/app/general/login", 200,
                "{\"code\":200,\"message\":\"成功\",\"content\":{\"token\":\"t1\",\"signKey\":\"k1\"}}");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_user, "zhangsan");
        type(login, R.id.et_login_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestHost.settle(login::isFinishing));
        // Started directly with an empty intent, not through the centre.
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        assertFalse(info.isFinishing());
        assertEquals("", text(info, R.id.tv_res_name));
    }

    @Test
    public void realNameVerificationWithTheAddressPickers() {
        logIn("lisi", "654321");
        PersonalInfoActivity info = personalInfo();
        assertEquals("实名认证：未实名", text(info, R.id.mTxt_isReal));
        assertEquals("绿色账户卡类型：虚拟卡", text(info, R.id.tv_account_type));
        info.findViewById(R.id.mLL_realName).performClick();
        RealNameActivity form = start(RealNameActivity.class, next(info, RealNameActivity.class));
        // Waits until the form is prefilled from the user's record, including the district.
        assertTrue(TestHost.settle(() -> text(form, R.id.mEd_name).equals("李四") && text(form, R.id.mTxt_qu).equals("徐汇区")));
        assertEquals("13800000002", text(form, R.id.mEd_tel));

        // Asking for committees before a street is chosen only shows a toast and opens no list.
        tap(form, R.id.mBtn_juwei);
        assertEquals("请先选择街道", ShadowToast.getTextOfLatestToast());
        assertEquals("黄浦区,徐汇区", listed(open(form, R.id.mBtn_qu)));
        // Cancelling closes the list without changing the district.
        popup().getContentView().findViewById(R.id.mTxt_pop_cancl).performClick();
        pick(form, R.id.mBtn_street, 1);
        assertEquals("湖南路街道", text(form, R.id.mTxt_street));
        // The street at index 1 has no committees, so the committee picker reports empty data
        // instead of opening.
        tap(form, R.id.mBtn_juwei);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.mBtn_street, 0);
        pick(form, R.id.mBtn_juwei, 0);
        pick(form, R.id.mBtn_xiaoqu, 0);
        assertEquals("天平小区", text(form, R.id.mTxt_xiaoqu));
        type(form, R.id.mEd_buildNumber, "5");
        type(form, R.id.mEd_gateNumber, "301");

        // With address and numbers filled but no ID card number, submit is rejected on the ID
        // check.
        tap(form, R.id.mBtn_submit);
        assertEquals("身份证不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.mEd_card, "310104199001012340");
        TextView send = form.findViewById(R.id.mBtn_sendCode);
        send.performClick();
        // The send button turns into a countdown ending in "s" once the code request succeeds.
        assertTrue(TestHost.settle(() -> send.getText().toString().endsWith("s")));
        // Reads the code the stub recorded for this phone, so the test needs no fixed code.
        JsonObject sms = server.find("smsCodes", "phone", "13800000002");
        type(form, R.id.mEd_code, sms.get("code").getAsString());
        tap(form, R.id.mBtn_submit);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        JsonObject lisi = server.find("users", "userName", "lisi");
        // After a successful verification the stored approval status is "01", and the chosen
        // street and community codes are saved with the door number.
        assertEquals("01", lisi.get("approveStatus").getAsString());
        assertEquals("310104199001012340", lisi.get("certNumber").getAsString());
        assertEquals("310104003000", lisi.get("streetCode").getAsString());
        assertEquals("310104003001001", lisi.get("communityCode").getAsString());
        assertEquals("301", lisi.get("doorNum").getAsString());
    }

    @Test
    public void completeTheAddressBeforeAnExchange() {
        logIn("lisi", "654321");
        AddressFullActivity form = start(AddressFullActivity.class, new Intent());
        pick(form, R.id.mBtn_qu, 0);
        pick(form, R.id.mBtn_street, 0);
        pick(form, R.id.mBtn_juwei, 0);
        pick(form, R.id.mBtn_xiaoqu, 0);
        assertEquals("贵州小区", text(form, R.id.mTxt_xiaoqu));
        type(form, R.id.mEd_buildNumber, "7");
        type(form, R.id.mEd_gateNumber, "1102");
        tap(form, R.id.mBtn_submit);
        // Every level down to the community is chosen, but the community address is not, so submit
        // is refused.
        assertEquals("请填写小区地址", ShadowToast.getTextOfLatestToast());

        // Another district clears every level below it.
        pick(form, R.id.mBtn_qu, 1);
        // Concatenating the two labels checks that both are empty in one assertion.
        assertEquals("", text(form, R.id.mTxt_street) + text(form, R.id.mTxt_xiaoqu2));
        pick(form, R.id.mBtn_qu, 0);
        pick(form, R.id.mBtn_street, 0);
        pick(form, R.id.mBtn_juwei, 0);
        pick(form, R.id.mBtn_xiaoqu, 0);
        assertEquals("贵州路101弄,贵州路103弄", listed(open(form, R.id.mBtn_xiaoquAddress)));
        popup().getContentView().findViewById(R.id.mTxt_pop_cancl).performClick();
        pick(form, R.id.mBtn_xiaoquAddress, 1);
        tap(form, R.id.mBtn_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On success the form sets result code 100 and a "result" extra of "100" for its caller.
        assertEquals(100, shadowOf(form).getResultCode());
        assertEquals("100", shadowOf(form).getResultIntent().getStringExtra("result"));
        JsonObject lisi = server.find("users", "userName", "lisi");
        assertEquals("310101002000", lisi.get("streetCode").getAsString());
        assertEquals("贵州路103弄", lisi.get("communityAddress").getAsString());
        assertEquals("黄浦区", lisi.get("districtName").getAsString());
    }

    /** Picks every level of the address form down to the community address and types the numbers. */
    private static void fillAddress(AddressFullActivity form) {
        pick(form, R.id.mBtn_qu, 0);
        pick(form, R.id.mBtn_street, 0);
        pick(form, R.id.mBtn_juwei, 0);
        pick(form, R.id.mBtn_xiaoqu, 0);
        pick(form, R.id.mBtn_xiaoquAddress, 0);
        type(form, R.id.mEd_buildNumber, "7");
        type(form, R.id.mEd_gateNumber, "1102");
    }

    @Test
    public void addressFormSendsAStrangerToLogInAtSubmit() {
        AddressFullActivity form = start(AddressFullActivity.class, new Intent());
        // With no one logged in, the form starts the login screen as soon as it opens, and does so
        // again at submit.
        next(form, LoginActivity.class);
        fillAddress(form);
        tap(form, R.id.mBtn_submit);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(form, LoginActivity.class);
        // The form stays open behind the login screen, so the user's choices are kept.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCommunityWithNoAddressesOpensNoPicker() {
        logIn("lisi", "654321");
        AddressFullActivity form = start(AddressFullActivity.class, new Intent());
        pick(form, R.id.mBtn_qu, 0);
        pick(form, R.id.mBtn_street, 0);
        pick(form, R.id.mBtn_juwei, 0);
        pick(form, R.id.mBtn_xiaoqu, 0);
        // Overridden only after the community is picked, so the earlier levels still get their
        // normal lists and only the address lookup returns an empty branchList.
        server.reply("/openapi/v2/app/hm/getCommunityAddressBySupId", 200, "{\"code\":\"200\",\"msg\":\"成功\",\"branchList\":[]}");
        tap(form, R.id.mBtn_xiaoquAddress);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        // popup() is still the community list, which pick already dismissed, so this confirms no
        // new list was shown.
        assertFalse(popup().isShowing());
        assertEquals("", text(form, R.id.mTxt_xiaoquAddress));
    }
}
