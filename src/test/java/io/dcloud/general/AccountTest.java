/*
 * Robolectric tests that drive the account screens through their views against a shared test
 * server, then check toasts, started intents, login state and the server's tables. setUp resets
 * the server before each test so that one test's changes do not reach the next, and tearDown
 * quiets the answers still on their way. Helpers type into fields, tap views and pass
 * TestHost.settle a condition that marks the asynchronous answer as arrived. logIn goes through
 * the real login screen, so later steps run with a real session. Each test then walks one flow:
 * login and restore, logout and cancelling, idle logout, the account centre grid, PC login, the
 * token handoff, and changes to the password, phone number and card.
 */
package io.dcloud.general;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import io.dcloud.general.activity.BarcodeMatchActivity;
import io.dcloud.general.activity.ExchangeRecordActivity;
import io.dcloud.general.activity.ForgetPwdActivity;
import io.dcloud.general.activity.ForgetPwdUpdateActivity;
import io.dcloud.general.activity.GreenFortuneCenterActivity;
import io.dcloud.general.activity.HZLoginActivity;
import io.dcloud.general.activity.HuiZActivity;
import io.dcloud.general.activity.LineActivity;
import io.dcloud.general.activity.LoginActivity;
import io.dcloud.general.activity.MainActivity;
import io.dcloud.general.activity.ModifyPhoneNumberActivity;
import io.dcloud.general.activity.ModifyPwdActivity;
import io.dcloud.general.activity.MyMessagesActivity;
import io.dcloud.general.activity.MyPointsActivity;
import io.dcloud.general.activity.PersonalInfoActivity;
import io.dcloud.general.activity.ReplenishCardActivity;
import io.dcloud.general.activity.ReplenishCardUpdateActivity;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.custom.MyGridView;
import io.dcloud.general.utils.BlueDialog;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and the account screens: login, logout and cancelling, passwords, phone number, replacement card, account centre, PC login, token for another app, idle logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Reset in setUp, so that changes such as a deleted account or a changed password do not reach
     * the next test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
    }

    /** Answers still on their way belong to this test's screens: none is delivered into the next test. */
    @After
    public void tearDown() {
        TestHost.quiet();
    }

    /**
     * Sets the text directly, which is where typing would end up, without any key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the screen is ready for clicks
     * when it is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the activity started last, checked to name the expected screen. */
    static Intent next(Activity from, Class<?> expected) {
        // This consumes the started intent, so a later call sees the next one or null. With none
        // started, the test fails with a NullPointerException on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types the name and password into the login screen and taps 登录; waits for the answer. */
    private static void submitLogin(LoginActivity login, String name, String password) {
        type(login, R.id.et_login_user, name);
        type(login, R.id.et_login_pwd, password);
        // Cleared so that only a toast caused by this tap can end the wait below.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Finishing marks an accepted login and a toast marks a refusal or a notice. A success can
        // do both, as the first test shows with its weak-password warning.
        TestHost.settle(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /** Logs in through the login screen as the user does. */
    static void logIn(String name, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        submitLogin(login, name, password);
        // Every test that needs a session is guarded here, so a refused login fails at this point
        // rather than somewhere later.
        assertTrue(login.isFinishing());
    }

    /**
     * Reads the user code from the session the application object keeps after login.
     */
    private static String userCode() {
        return CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
    }

    @Test
    public void logInFromTheHomeScreenAndRestoreAtTheNextStart() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_to_login).performClick();
        // The home screen opens login for a result, so the test can later deliver RESULT_OK back
        // to it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric does not launch the requested activity by itself, so the test starts it from
        // the recorded intent.
        LoginActivity login = start(LoginActivity.class, request.intent);
        submitLogin(login, "zhangsan", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The seeded password is accepted but draws a warning toast, and the login still goes
        // through.
        assertEquals("密码过于简单，建议修改", ShadowToast.getTextOfLatestToast());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertEquals("31010100001", userCode());

        // Delivering the result makes the home screen swap the login link for the profile icon.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_to_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_to_login).getVisibility());

        // The next start of the app reads the saved login result back.
        CitizenApplication before = CitizenApplication.getInstance();
        // A new application object plays the part of the next start. attachBaseContext is
        // protected, so reflection attaches the test's base context before onCreate, as the system
        // would.
        CitizenApplication next = new CitizenApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(next, RuntimeEnvironment.getApplication().getBaseContext());
        next.onCreate();
        // onCreate replaced the static instance, so the checks below read the restored session and
        // not the one that was still in memory.
        assertNotSame(before, CitizenApplication.getInstance());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertEquals("31010100001", userCode());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndOpensRecyclingWhenAsked() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // A blank name and then a blank password are each refused with their own toast.
        submitLogin(login, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no call was started
        // With a wrong password the server's message is shown after a prefix, the screen stays
        // open and no session is kept.
        submitLogin(login, "zhangsan", "654321");
        assertEquals("登录结果:用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(CitizenApplication.getInstance().isLogined());

        // The home screen's recycle button sends a stranger to log in with fromWhere 20 first.
        MainActivity main = start(MainActivity.class, new Intent());
        // This runs while logged out, so the recycle button goes through login instead of opening
        // recycling.
        main.findViewById(R.id.mTxt_huishou).performClick();
        Intent toLogin = next(main, LoginActivity.class);
        assertEquals(20, toLogin.getIntExtra("fromWhere", 0));
        login = start(LoginActivity.class, toLogin);
        submitLogin(login, "lisi", "654321");
        // With fromWhere 20, a successful login goes straight on to the recycling screen in
        // another package and passes the user's code as cardNo.
        Intent recycling = next(login, recovery.com.recoveryresident.MainActivity.class);
        assertEquals("31010100002", recycling.getStringExtra("cardNo"));
    }

    static GreenFortuneCenterActivity centre() {
        return start(GreenFortuneCenterActivity.class, new Intent());
    }

    static void tapGrid(GreenFortuneCenterActivity centre, int position) {
        MyGridView grid = centre.findViewById(R.id.gv_gf_center_menu);
        // performItemClick needs a view: getView builds a new one for the position, and the
        // position also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The shown platform alert that is not a progress dialog, or null. */
    private static android.app.AlertDialog shownAlert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it has to be excluded by name, and dialogs
            // that were already dismissed are skipped as well. The first open alert is returned.
            if (dialog instanceof android.app.AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    private static AlertDialog latestAlert() {
        // Casts to the support AlertDialog, so use it only for screens that build that kind; the
        // platform kind needs shownAlert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logOutAndCancelTheAccount() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        // Grid position 11 is logout, which asks for confirmation before it acts.
        tapGrid(centre, 11);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(centre::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        assertFalse(CitizenApplication.getInstance().isLogined());
        // Logout also deletes the saved login result that the next start of the app would restore.
        assertFalse(centre.getSharedPreferences("citizen_sp_data", 0).contains("login_result"));

        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity again = centre();
        // Cancelling needs the ID card number on the account. With the right number the account is
        // deleted on the server.
        cancel(again, "11010519491231002x");
        TestHost.settle(again::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(CitizenApplication.getInstance().isLogined());
        // The user row is gone from the server, so the same name and password are refused from now
        // on.
        assertNull(server.find("users", "userName", "zhangsan"));
        LoginActivity login = start(LoginActivity.class, new Intent());
        submitLogin(login, "zhangsan", "123456");
        assertEquals("登录结果:用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Taps 注销账号, types the ID card number and confirms; waits for a toast. */
    private static void cancel(GreenFortuneCenterActivity centre, String idCard) {
        centre.findViewById(R.id.tv_logout).performClick();
        AlertDialog dialog = latestAlert();
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText(idCard);
        ShadowToast.reset();
        // The positive button sends the typed number to be checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, because success, refusal and a parse failure all end in one.
        TestHost.settle(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void cancellingRefusesAShortOrWrongIdCardNumber() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        // A 10-digit number is refused as malformed. A full 18-digit number that does not belong
        // to this account is refused as not matching.
        String[][] cases = {{"1101051949", "身份证号码输入有误"}, {"110105194912310038", "身份证号码与账户不符"}};
        for (String[] c : cases) {
            cancel(centre, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // After both refusals the screen, the session and the server's user row are all still
        // there.
        assertFalse(centre.isFinishing());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertTrue(server.find("users", "userName", "zhangsan") != null);
    }

    @Test
    public void cancellingSurvivesAnAnswerThatIsNoJson() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        // The logout path is answered with HTML under status 200, so only the parsing can fail.
        server.reply("/openapi/v2/app/general/logout", 200, "<html>502 Bad Gateway</html>");
        cancel(centre, "11010519491231002x");
        assertEquals("注销结果解析失败，请重试", ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed even though parsing failed, so the screen is not left
        // covered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(centre.isFinishing());
        assertTrue(CitizenApplication.getInstance().isLogined());
    }

    /**
     * The check runs on the main looper once a minute and compares the wall clock, which the
     * looper's clock does not move: the test dates the last touch back instead. The clock is one
     * for all screens, and a closed screen's check stops.
     */
    @Test
    public void idleForThirtyMinutesLogsOut() {
        logIn("zhangsan", "123456");
        // Kept as a controller so the screen can be destroyed later and its handler checked
        // afterwards.
        ActivityController<GreenFortuneCenterActivity> closing = Robolectric.buildActivity(GreenFortuneCenterActivity.class, new Intent()).setup();
        GreenFortuneCenterActivity centre = closing.get();
        Looper looper = Looper.getMainLooper();
        // Dated 29 minutes back, which is under the 30-minute limit, so the check that runs after
        // one looper minute leaves the screen open.
        centre.mLastActionTime -= Duration.ofMinutes(29).toMillis();
        shadowOf(looper).idleFor(Duration.ofMinutes(1));
        assertFalse(centre.isFinishing());

        // Now 31 minutes back, but the touch below resets the time, so the next check finds the
        // user active again.
        centre.mLastActionTime -= Duration.ofMinutes(2).toMillis();
        // An ACTION_DOWN sent through dispatchTouchEvent is the interaction the screen records.
        centre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(looper).idleFor(Duration.ofMinutes(1));
        assertFalse(centre.isFinishing());
        assertTrue(CitizenApplication.getInstance().isLogined());

        // 31 minutes without a touch: the next check logs out, closes the screen and drops the
        // saved login.
        centre.mLastActionTime -= Duration.ofMinutes(31).toMillis();
        shadowOf(looper).idleFor(Duration.ofMinutes(1));
        assertTrue(centre.isFinishing());
        assertFalse(CitizenApplication.getInstance().isLogined());
        assertFalse(centre.getSharedPreferences("citizen_sp_data", 0).contains("login_result"));

        // The closed screen is destroyed; the user logs in again and keeps using the app.
        closing.pause().stop().destroy();
        assertFalse(closing.get().handler.hasMessages(0));
        logIn("zhangsan", "123456");
        MainActivity home = start(MainActivity.class, new Intent());
        centre = centre();
        // Three minutes of touches on the centre keep the session alive.
        for (int minute = 0; minute < 3; minute++) {
            centre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(looper).idleFor(Duration.ofMinutes(1));
        }
        assertTrue(CitizenApplication.getInstance().isLogined());

        // 31 minutes of use on the account centre, none on the home screen behind it.
        home.mLastActionTime -= Duration.ofMinutes(31).toMillis();
        centre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(looper).idleFor(Duration.ofMinutes(1));
        // The touch on the centre reset the time that the home screen's check reads, so home stays
        // open even though it was dated back.
        assertFalse(home.isFinishing());
        assertTrue(CitizenApplication.getInstance().isLogined());

        centre.mLastActionTime -= Duration.ofMinutes(31).toMillis();
        shadowOf(looper).idleFor(Duration.ofMinutes(1));
        // One overdue time closes every open screen that runs the check, not only the one touched
        // last.
        assertTrue(home.isFinishing() && centre.isFinishing());
        assertFalse(CitizenApplication.getInstance().isLogined());
    }

    @Test
    public void accountCentreGridLeadsToEachScreenAndChecksForUpdates() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        // Grid positions 0 to 9 in order. The nulls mark items 7 and 8, which do not simply open a
        // screen and are tested below.
        Class<?>[] screens = {LineActivity.class, CaptureActivity.class, PersonalInfoActivity.class, MyPointsActivity.class,
                ExchangeRecordActivity.class, BarcodeMatchActivity.class, MyMessagesActivity.class, null, null,
                ModifyPwdActivity.class};
        for (int position = 0; position < screens.length; position++) {
            if (screens[position] != null) {
                tapGrid(centre, position);
                // next consumes the intent, so each tap's check sees only the screen that tap
                // started.
                next(centre, screens[position]);
            }
        }
        // 发/补卡管理 is for set-card users (user code starting with 0) only.
        tapGrid(centre, 7);
        assertEquals("您不是套卡用户，不能进入该功能，谢谢！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());

        // 修改手机号 first asks the server whether the user has passed the real-name check.
        tapGrid(centre, 10);
        // peek leaves the intent in place for next to check and consume.
        TestHost.settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
        next(centre, ModifyPhoneNumberActivity.class);

        ShadowToast.reset();
        // Item 8 checks for updates. With the server's seeded version the answer is that there is
        // none.
        tapGrid(centre, 8);
        TestHost.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
        // Raising the server's recorded version makes the next check show the dialog with the
        // update notes.
        server.find("apks", "apkType", "3").addProperty("versionCode", "2");
        server.find("apks", "apkType", "3").addProperty("versionNo", "1.1");
        tapGrid(centre, 8);
        // shownAlert is used because a progress dialog may also be among the shown dialogs.
        assertTrue(TestHost.settle(() -> shownAlert() != null));
        assertEquals("修复已知问题", shadowOf(shownAlert()).getMessage().toString());
    }

    @Test
    public void updateCheckFromTheGridSaysNoUpdateWhenTheAnswerIsNoJson() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        // The version path answers with HTML under 200, and the grid treats it the same as having
        // no update.
        server.reply("/openapi/v2/app/apk/apkVersion", 200, "<html>502 Bad Gateway</html>");
        ShadowToast.reset();
        tapGrid(centre, 8);
        assertTrue(TestHost.settle(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    /** Types the code into the scanner screen the caller started and returns its answer to the caller. */
    private static void scan(Activity caller, String code) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        next(caller, CaptureActivity.class);
        CaptureActivity capture = start(CaptureActivity.class, request.intent);
        // Reaches the input by its position in the content layout: child 0 is the text field, and
        // child 1 is the button that returns its text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(code);
        layout.getChildAt(1).performClick();
        // The scanner's result code and intent are handed back to the caller as the system would
        // deliver them.
        shadowOf(caller).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void logInOnAPcByScanningItsQrCode() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        String uuId = "6f1c2b7e-8d3a-4c5e-9f20-1a2b3c4d5e6f";
        // The QR text is JSON that names the server's confirm URL and a session id, and the app
        // reads both from the scan.
        String qr = "{\"loginUrl\":\"" + server.url() + "/openapi/v2/app/pc/scanLogin\",\"uuId\":\"" + uuId + "\"}";
        tapGrid(centre, 1);
        scan(centre, qr);
        Intent intent = next(centre, HZLoginActivity.class);
        // The session id travels to the confirm screen in the uuid extra.
        assertEquals(uuId, intent.getStringExtra("uuid"));
        HZLoginActivity pc = start(HZLoginActivity.class, intent);
        pc.findViewById(R.id.mTxt_poginPc).performClick();
        TestHost.settle(pc::isFinishing);
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
        // The server marks the PC session confirmed and binds it to the user's code.
        assertEquals("confirmed", server.find("pcLogins", "uuId", uuId).get("status").getAsString());
        assertEquals("31010100001", server.find("pcLogins", "uuId", uuId).get("userCode").getAsString());

        // The same code again is spent; a code that is no login code is shown as it is.
        HZLoginActivity again = start(HZLoginActivity.class, intent);
        again.findViewById(R.id.mTxt_poginPc).performClick();
        TestHost.settle(again::isFinishing);
        assertEquals("二维码已失效，请刷新电脑端页面", ShadowToast.getTextOfLatestToast());
        tapGrid(centre, 1);
        scan(centre, "6901234567892");
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertEquals("6901234567892", shadowOf(shownAlert()).getMessage().toString());
    }

    @Test
    public void handATokenToTheAppThatAsks() throws Exception {
        Intent ask = new Intent().setClassName(RuntimeEnvironment.getApplication(), HuiZActivity.class.getName())
                .putExtra("appId", "hz20190601");
        // The screen has to be exported so that another app can start it with its appId.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(ask.getComponent(), 0).exported);
        HuiZActivity huiZ = start(HuiZActivity.class, ask);
        // While logged out, the button first sends the user to log in.
        huiZ.findViewById(R.id.mTxt_poginPc).performClick();
        Intent toLogin = next(huiZ, LoginActivity.class);
        LoginActivity login = start(LoginActivity.class, toLogin);
        submitLogin(login, "zhangsan", "123456");
        // Idling the main looper lets work posted during login run before the button is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        huiZ.findViewById(R.id.mTxt_poginPc).performClick();
        TestHost.settle(huiZ::isFinishing);
        // The result code and the value extra carry back the token the server recorded for this
        // appId and user.
        assertEquals(2000, shadowOf(huiZ).getResultCode());
        JsonObject grant = server.find("appTokens", "appId", "hz20190601");
        assertEquals("31010100001", grant.get("userCode").getAsString());
        assertEquals(grant.get("token").getAsString(), shadowOf(huiZ).getResultIntent().getStringExtra("value"));

        // An app the server does not know gets nothing back.
        HuiZActivity stranger = start(HuiZActivity.class, new Intent(ask).putExtra("appId", "unknown"));
        // For an appId the server does not know, no token is granted; the screen shows a toast and
        // cancels.
        stranger.findViewById(R.id.mTxt_poginPc).performClick();
        TestHost.settle(stranger::isFinishing);
        assertEquals("获取信息异常", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stranger).getResultCode());
    }

    /** The newest record of a table whose field equals value (the server appends). */
    private JsonObject newest(String table, String field, String value) {
        JsonObject found = null;
        for (JsonElement e : server.table(table)) {
            // A null value matches every row, so the call returns the table's last row. Other rows
            // are matched by comparing the field's string with equals.
            if (value == null || e.getAsJsonObject().get(field).getAsString().equals(value)) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** Taps the view, then waits for the screen to finish or a toast to show. */
    static void tap(Activity activity, int id) {
        // The same reset-tap-wait sequence as submitLogin, for any screen and any view.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        TestHost.settle(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void forgottenPasswordWithCaptchaAndSmsCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class));
        ImageView captcha = forget.findViewById(R.id.iv_captcha);
        // The captcha image loads asynchronously, and its bitmap is 120 px wide.
        assertTrue(TestHost.settle(() -> captcha.getDrawable() != null));
        assertEquals(120, ((BitmapDrawable) captcha.getDrawable()).getBitmap().getWidth());
        // The code the image shows is read from the newest captcha row on the server.
        String shown = newest("captchas", "code", null).get("code").getAsString();

        type(forget, R.id.et_input_mobile, "13800000001");
        // Picks a code that is certain to differ from the one shown.
        type(forget, R.id.et_input_captcha, shown.equals("0000") ? "1111" : "0000");
        tap(forget, R.id.tv_get_code_forget);
        assertEquals("获取验证码:图片验证码错误", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_input_captcha, shown);
        tap(forget, R.id.tv_get_code_forget);
        assertEquals("验证码已发送至手机", ShadowToast.getTextOfLatestToast());
        // A successful send starts a countdown on the button.
        assertTrue(text(forget, R.id.tv_get_code_forget).endsWith("秒后可重新发送"));
        tap(forget, R.id.tv_get_code_forget);
        assertEquals("获取验证码:图片验证码错误", ShadowToast.getTextOfLatestToast()); // a captcha serves once

        // The texted code is read from the server's table by phone number.
        String sms = newest("smsCodes", "phone", "13800000001").get("code").getAsString();
        type(forget, R.id.et_input_code, sms);
        forget.findViewById(R.id.tv_next_forget).performClick();
        ShadowActivity.IntentForResult request = shadowOf(forget).getNextStartedActivityForResult();
        ForgetPwdUpdateActivity update = start(ForgetPwdUpdateActivity.class, request.intent);
        type(update, R.id.et_input_password, "Green2024");
        // The screen refuses a confirmation that does not match the new password.
        type(update, R.id.et_input_ensure, "Green2025");
        tap(update, R.id.tv_password_update);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_input_ensure, "Green2024");
        tap(update, R.id.tv_password_update);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        // Delivering the update screen's result also closes the forgotten-password screen.
        shadowOf(forget).receiveResult(request.intent, shadowOf(update).getResultCode(), null);
        assertTrue(forget.isFinishing());
        assertEquals("Green2024", server.find("users", "userName", "zhangsan").get("password").getAsString());

        // The SMS code is spent with the change.
        ForgetPwdUpdateActivity replay = start(ForgetPwdUpdateActivity.class, request.intent);
        type(replay, R.id.et_input_password, "Other2024");
        type(replay, R.id.et_input_ensure, "Other2024");
        tap(replay, R.id.tv_password_update);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(replay.isFinishing());
        // The new password now works through the login screen.
        logIn("zhangsan", "Green2024");
    }

    @Test
    public void smsCodeRequestAnsweredWithNoJsonShowsAToast() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class));
        // With HTML under 200 on the send path, the button keeps its label and no countdown
        // starts.
        server.reply("/openapi/v2/app/general/sendCodeToPhone", 200, "<html>502 Bad Gateway</html>");
        type(forget, R.id.et_input_mobile, "13800000001");
        type(forget, R.id.et_input_captcha, "1234");
        tap(forget, R.id.tv_get_code_forget);
        assertEquals("获取验证码解析失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取验证码", text(forget, R.id.tv_get_code_forget));
    }

    @Test
    public void changePasswordKeepsTheLoginWhenTheOldOneIsWrong() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        tapGrid(centre, 9);
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, next(centre, ModifyPwdActivity.class));
        type(modify, R.id.et_input_old, "123456");
        // A short password of only lower-case letters fails the screen's rule, and a BlueDialog
        // explains why.
        type(modify, R.id.et_input_new, "green");
        type(modify, R.id.et_input_ensure, "green");
        modify.findViewById(R.id.tv_pwd_update).performClick();
        assertEquals("新密码不符合要求,请重新设置", ((BlueDialog) ShadowDialog.getLatestDialog()).getMessage());

        // With a wrong old password the server refuses, the session stays and no screen is
        // started.
        type(modify, R.id.et_input_old, "000000");
        type(modify, R.id.et_input_new, "Green2024");
        type(modify, R.id.et_input_ensure, "Green2024");
        tap(modify, R.id.tv_pwd_update);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertNull(shadowOf(modify).getNextStartedActivity());

        type(modify, R.id.et_input_old, "123456");
        tap(modify, R.id.tv_pwd_update);
        // After a successful change the session ends and the app returns to the home screen so the
        // user can log in again.
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CitizenApplication.getInstance().isLogined());
        next(modify, MainActivity.class);
        assertEquals("Green2024", server.find("users", "userName", "zhangsan").get("password").getAsString());
    }

    /** Taps 获取验证码 and waits for the button's countdown; returns the code the server texted to the phone. */
    private String sendSms(Activity activity, String phone) {
        TextView button = activity.findViewById(R.id.mBtn_sendCode);
        button.performClick();
        // The countdown text ending in s and a stored code together mark a send that went through.
        assertTrue(TestHost.settle(() -> button.getText().toString().endsWith("s") && newest("smsCodes", "phone", phone) != null));
        return newest("smsCodes", "phone", phone).get("code").getAsString();
    }

    @Test
    public void changeThePhoneNumberWithAnSmsCode() {
        logIn("zhangsan", "123456");
        GreenFortuneCenterActivity centre = centre();
        tapGrid(centre, 10);
        TestHost.settle(() -> shadowOf(centre).peekNextStartedActivity() != null);
        ModifyPhoneNumberActivity phone = start(ModifyPhoneNumberActivity.class, next(centre, ModifyPhoneNumberActivity.class));
        // A seven-digit number fails the phone check, and no code is sent.
        type(phone, R.id.mEd_tel, "1390000");
        tap(phone, R.id.mBtn_sendCode);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.mEd_tel, "13800000002");
        // This number already belongs to another user, so the submit is refused.
        type(phone, R.id.mEd_code, "123456");
        tap(phone, R.id.btn_submit);
        assertEquals("该手机号已被其他账户使用", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.mEd_tel, "13900000009");
        String code = sendSms(phone, "13900000009");
        // A code that is certain to differ from the texted one.
        type(phone, R.id.mEd_code, code.equals("000000") ? "111111" : "000000");
        tap(phone, R.id.btn_submit);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        type(phone, R.id.mEd_code, code);
        tap(phone, R.id.btn_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFinishing());
        // The server stores the new number on the account.
        assertEquals("13900000009", server.find("users", "userName", "zhangsan").get("telephone").getAsString());
    }

    @Test
    public void replacementCardForSetCardUsers() {
        // This user's code starts with 0, the set-card kind that may open 发/补卡管理.
        logIn("wangwu", "Wangwu2020");
        GreenFortuneCenterActivity centre = centre();
        tapGrid(centre, 7);
        ReplenishCardActivity card = start(ReplenishCardActivity.class, next(centre, ReplenishCardActivity.class));
        // Ten digits are refused with a toast; the 18-digit number below moves on to the form.
        type(card, R.id.et_id_number, "3101011985");
        tap(card, R.id.btn_verify);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_id_number, "310101198503121236");
        card.findViewById(R.id.btn_verify).performClick();
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(4101, request.requestCode);

        ReplenishCardUpdateActivity update = start(ReplenishCardUpdateActivity.class, request.intent);
        type(update, R.id.et_fill_card_name, "王五");
        type(update, R.id.et__fill_card_telephone, "13800000003");
        type(update, R.id.et_fill_card_addr, "黄浦区中山东一路12号201室");
        // A four-digit postcode fails the check; the six-digit one below passes.
        type(update, R.id.et_fill_card_postcode, "2000");
        tap(update, R.id.btn_card_update);
        assertEquals("邮编不正确", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_fill_card_postcode, "200002");
        tap(update, R.id.btn_card_update);
        assertEquals("补卡申请已提交，新卡将寄到您填写的地址", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        // Returning the form's result closes the verify screen as well.
        shadowOf(card).receiveResult(request.intent, shadowOf(update).getResultCode(), null);
        assertTrue(card.isFinishing());
        JsonObject saved = server.find("cardRequests", "userCode", "03101000003");
        assertEquals("200002", saved.get("postCode").getAsString());
        assertEquals("黄浦区中山东一路12号201室", saved.get("address").getAsString());

        // A second request while one is still being handled is refused, and the form stays open.
        ReplenishCardUpdateActivity twice = start(ReplenishCardUpdateActivity.class, request.intent);
        type(twice, R.id.et_fill_card_name, "王五");
        type(twice, R.id.et__fill_card_telephone, "13800000003");
        type(twice, R.id.et_fill_card_addr, "黄浦区中山东一路12号201室");
        type(twice, R.id.et_fill_card_postcode, "200002");
        tap(twice, R.id.btn_card_update);
        assertEquals("您已有补卡申请在办理中", ShadowToast.getTextOfLatestToast());
        assertFalse(twice.isFinishing());
    }
}
