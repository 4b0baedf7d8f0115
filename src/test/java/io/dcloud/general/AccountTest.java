package io.dcloud.general;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import io.dcloud.general.activity.LoginActivity;
import io.dcloud.general.activity.MainActivity;
import io.dcloud.general.application.CitizenApplication;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and the account screens: login, logout, passwords, phone, real name, address, card, PC and app hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the activity started last, checked to name the expected screen. */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types the name and password into the login screen and taps 登录; waits for the answer. */
    private static void submitLogin(LoginActivity login, String name, String password) {
        type(login, R.id.et_login_user, name);
        type(login, R.id.et_login_pwd, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        TestHost.settle(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /** Logs in through the login screen as the user does. */
    static void logIn(String name, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        submitLogin(login, name, password);
        assertTrue(login.isFinishing());
    }

    private static String userCode() {
        return CitizenApplication.getInstance().getUserBean().getResidentVO().getUserCode();
    }

    @Test
    public void logInFromTheHomeScreenAndRestoreAtTheNextStart() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_to_login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, request.intent);
        submitLogin(login, "zhangsan", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("密码过于简单，建议修改", ShadowToast.getTextOfLatestToast());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertEquals("31010100001", userCode());

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_to_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_to_login).getVisibility());

        // The next start of the app reads the saved login result back.
        CitizenApplication before = CitizenApplication.getInstance();
        CitizenApplication next = new CitizenApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(next, RuntimeEnvironment.getApplication().getBaseContext());
        next.onCreate();
        assertNotSame(before, CitizenApplication.getInstance());
        assertTrue(CitizenApplication.getInstance().isLogined());
        assertEquals("31010100001", userCode());
    }
}
