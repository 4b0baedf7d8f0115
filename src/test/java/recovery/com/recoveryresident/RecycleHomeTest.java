/*
 * Tests the recycling part's entry screens under Robolectric. This covers the general app's
 * recycle button leading through login into the recovery MainActivity and HomeTabActivity, a
 * refused green card, the home tiles and bottom tabs, a recreated home, and pushes over the stub
 * server's push socket. The static helpers are shared with RecycleScreensTest: open builds an
 * activity from an intent and records its controller in the caller's list, and follow builds
 * whatever an activity started last. enter and loggedIn bring HomeTabActivity up through its
 * permission request, and destroyAll tears the list down after each test. find and click act on
 * visible views by their text.
 */
package recovery.com.recoveryresident;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.source.Source;
import io.dcloud.general.TestHost;
import io.dcloud.general.activity.LoginActivity;
import server.StubServer;
import ui.about.AboutFragment;
import ui.address.AddressListActivity;
import ui.bin.MyPointActivity;
import ui.bin.MyWalletActivity;
import ui.bin.RecycleBinOrderActivity;
import ui.fixtime.FixTimeActivity;
import ui.home.HomeFragment;
import ui.info.InfoActivity;
import ui.message.MessageListActivity;
import ui.onsiterecycling.OnSiteRecycleActivity;
import ui.rececly.RecycleActivity;
import ui.revalue.RevalueActivity;
import ui.summary.DataSummaryActivity;
import ui.tdcode.ScanResultActivity;
import ui.tdcode.TwoDimenCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recycling part's entry: green-card login from the home screen, the home tabs, the push socket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecycleHomeTest {
    /**
     * The account that green card 31010100001 logs into, as the first test checks; push socket
     * calls are addressed to it.
     */
    static final String ACCOUNT = "13800000001";
    private StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
        // Both red-dot flags start off in each test, because
        // pushesLightTheRedDotsAndOpenTheScanResult asserts that no dot shows before its first
        // push.
        Source.paramsRepository.setMessageRed(false);
        Source.paramsRepository.setRevalueRed(false);
    }

    @After
    public void tearDown() {
        destroyAll(opened);
    }

    /** Destroys the activities a test built, so their sockets close and their static instances clear. */
    static void destroyAll(List<ActivityController<?>> opened) {
        // Works newest first, as a back stack unwinds, so a screen is destroyed before the one
        // that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Builds the activity an intent names, as Android starts it, and keeps it to destroy later. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(List<ActivityController<?>> opened, Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component by name, so the intent must name a
        // component. Because of the unchecked cast, a caller asking for the wrong type fails only
        // at its own assignment. The controller is recorded before setup runs.
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The activity that from started last, built. */
    static <T extends Activity> T follow(List<ActivityController<?>> opened, Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's queue, so two calls build two
        // different started activities. With nothing started, the intent is null and open fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(opened, intent);
    }

    /** HomeTabActivity as recovery MainActivity starts it, the user allowing its permissions, logged in. */
    static HomeTabActivity enter(List<ActivityController<?>> opened, String greenCardNo) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        HomeTabActivity home = open(opened, new Intent(app, HomeTabActivity.class).putExtra("greenCardNo", greenCardNo));
        allow(home);
        return home;
    }

    /** Answers the activity's last permission request as a user tapping Allow. */
    static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The system's permission screen, answered here.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Consuming the permission screen's intent above keeps a later follow from taking it. The
        // permissions are granted in the shadow application first so later checks see them. The
        // callback then gets PERMISSION_GRANTED for each requested permission, in the same order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** The logged-in home, its push socket connected. */
    static HomeTabActivity loggedIn(List<ActivityController<?>> opened, StubServer server) throws ClassNotFoundException {
        HomeTabActivity home = enter(opened, "31010100001");
        // Login counts as done only when the user is loaded and the stub's push socket holds a
        // connection for ACCOUNT. Both arrive asynchronously, so the test waits on both.
        assertTrue(TestHost.settle(() -> Source.userRepository.getUser() != null && server.pushSocket.connected(ACCOUNT)));
        return home;
    }

    /** Clicks the visible view under root whose text is text. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text);
        }
        view.performClick();
    }

    static View find(View root, String text) {
        // Searches depth-first and the first match wins. A subtree whose root is GONE or INVISIBLE
        // is skipped whole. The text must equal the TextView's text exactly; contentEquals lets it
        // compare against a styled CharSequence.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void recycleButtonSendsToLoginFirstThenLogsInWithTheGreenCard() throws Exception {
        // Starts from the general app's own MainActivity; the unqualified MainActivity below is
        // the recovery one in this package.
        io.dcloud.general.activity.MainActivity main = Robolectric.buildActivity(io.dcloud.general.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.mTxt_huishou).performClick();
        LoginActivity login = follow(opened, main);
        ((EditText) login.findViewById(R.id.et_login_user)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent queued, so follow below still gets it. The login screen is
        // expected to finish as it starts the next one.
        assertTrue(TestHost.settle(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertTrue(login.isFinishing());

        // The recovery MainActivity receives the card number as cardNo, finishes, and starts
        // HomeTabActivity with it as greenCardNo. HomeTabActivity then asks for permissions.
        MainActivity jiuYu = follow(opened, login);
        assertEquals("31010100001", jiuYu.getIntent().getStringExtra("cardNo"));
        assertTrue(jiuYu.isFinishing());
        HomeTabActivity home = follow(opened, jiuYu);
        assertEquals("31010100001", home.getIntent().getStringExtra("greenCardNo"));
        allow(home);
        assertTrue(TestHost.settle(() -> Source.userRepository.getUser() != null));
        assertEquals(ACCOUNT, Source.userRepository.getUser().getAccount());
        assertTrue(TestHost.settle(() -> server.pushSocket.connected(ACCOUNT)));

        // Logged in now, the button goes straight to the recycling part.
        main.findViewById(R.id.mTxt_huishou).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("31010100001", again.getStringExtra("cardNo"));
    }

    @Test
    public void aRefusedCardShowsTheServersWordAndItsButtonClosesTheScreen() throws Exception {
        // The server refuses this card number. The home shows a CommonDialog holding the server's
        // message, and it finishes only when the dialog's button is clicked.
        HomeTabActivity home = enter(opened, "31010199999");
        assertTrue(TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof ui.widget.CommonDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(find(content, "该绿卡尚未开通回收服务") != null);
        assertFalse(home.isFinishing());
        click(content, "关闭");
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheBottomBarSwitchesTabs() throws Exception {
        HomeTabActivity home = loggedIn(opened, server);
        GridView order = home.findViewById(R.id.home_order);
        GridView personal = home.findViewById(R.id.home_personal);
        Class<?>[] orderScreens = {InfoActivity.class, TwoDimenCodeActivity.class, FixTimeActivity.class,
                OnSiteRecycleActivity.class, RecycleActivity.class, RecycleBinOrderActivity.class, DataSummaryActivity.class};
        Class<?>[] personalScreens = {MessageListActivity.class, MyPointActivity.class, MyWalletActivity.class, AddressListActivity.class};
        // The grids' counts must match the expected screens: 7 order tiles and 4 personal ones.
        // Each click's intent is consumed at once, so the next assertion sees the next tile's
        // screen. The item clicks pass a null view, so the tiles' listeners must not need one.
        assertEquals(orderScreens.length, order.getCount());
        assertEquals(personalScreens.length, personal.getCount());
        for (int i = 0; i < orderScreens.length; i++) {
            order.performItemClick(null, i, i);
            assertEquals(orderScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int i = 0; i < personalScreens.length; i++) {
            personal.performItemClick(null, i, i);
            assertEquals(personalScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        Fragment homeTab = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(homeTab instanceof HomeFragment);
        home.findViewById(R.id.navigation_about).performClick();
        // Given a condition that is already true, settle runs exactly one 20 ms looper round,
        // which is enough here for the fragment transaction to take effect.
        TestHost.settle(() -> true);
        Fragment about = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutFragment) {
                about = f;
            }
        }
        assertTrue(about != null && about.isAdded() && !about.isHidden());
        // Tabs switch by hiding and showing the same fragment instances, so homeTab is still the
        // fragment found before the switch.
        assertTrue(homeTab.isHidden());
        home.findViewById(R.id.navigation_home).performClick();
        TestHost.settle(() -> true);
        assertFalse(homeTab.isHidden());
        assertTrue(about.isHidden());
    }

    @Test
    public void aRecreatedHomeKeepsOneFragmentOfEachTabAndTheTabShown() throws Exception {
        loggedIn(opened, server).findViewById(R.id.navigation_about).performClick();
        TestHost.settle(() -> true);
        ActivityController<?> controller = opened.get(opened.size() - 1);
        // recreate tears down the home and builds a new one from its saved state on the same
        // controller, so get returns the new activity.
        controller.recreate();
        HomeTabActivity home = (HomeTabActivity) controller.get();
        TestHost.settle(() -> true);
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // Exactly two fragments means the restored ones were kept, one per tab, and no second copy
        // was added. The lines below accept either order.
        assertEquals(2, fragments.size());
        Fragment homeTab = fragments.get(0) instanceof HomeFragment ? fragments.get(0) : fragments.get(1);
        Fragment about = fragments.get(0) instanceof AboutFragment ? fragments.get(0) : fragments.get(1);
        assertTrue(homeTab instanceof HomeFragment && about instanceof AboutFragment);
        assertTrue(homeTab.isHidden());
        assertFalse(about.isHidden());
        assertEquals(R.id.navigation_about, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        home.findViewById(R.id.navigation_home).performClick();
        TestHost.settle(() -> true);
        assertFalse(homeTab.isHidden());
        assertTrue(about.isHidden());
    }

    private static boolean dotShown(GridView grid, int position) {
        // getChildAt indexes laid-out children, not adapter positions. A tile that isn't laid out
        // yet counts as showing no dot.
        View tile = grid.getChildAt(position);
        return tile != null && tile.findViewById(R.id.item_red_point).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pushesLightTheRedDotsAndOpenTheScanResult() throws Exception {
        HomeTabActivity home = loggedIn(opened, server);
        GridView personal = home.findViewById(R.id.home_personal);
        assertFalse(dotShown(personal, 0));

        // Each push name drives a different effect. myMessage lights the personal grid's first
        // tile, wodejifen sets the revalue flag, and fixedRecycleOrders makes the home start
        // ScanResultActivity. After the first two, the test checks that the server stops listing
        // the push as unseen once the matching screen is reached.
        assertTrue(server.pushSocket.push(ACCOUNT, "myMessage") > 0);
        assertTrue(TestHost.settle(() -> Source.paramsRepository.isMessageRed()));
        assertTrue(TestHost.settle(() -> dotShown(personal, 0)));
        personal.performItemClick(null, 0, 0);
        follow(opened, home);
        assertTrue(TestHost.settle(() -> !server.pushSocket.unseen(ACCOUNT).contains("myMessage")));
        assertTrue(TestHost.settle(() -> !dotShown(personal, 0)));

        server.pushSocket.push(ACCOUNT, "wodejifen");
        assertTrue(TestHost.settle(() -> Source.paramsRepository.isRevalueRed()));
        open(opened, new Intent(home, RevalueActivity.class));
        // Checked without waiting, so opening RevalueActivity must clear the flag during its
        // setup; the server's record is waited for separately.
        assertFalse(Source.paramsRepository.isRevalueRed());
        assertTrue(TestHost.settle(() -> !server.pushSocket.unseen(ACCOUNT).contains("wodejifen")));

        server.pushSocket.push(ACCOUNT, "fixedRecycleOrders");
        assertTrue(TestHost.settle(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        // The default given is true, so the assertion needs an isBackHome extra set to false. The
        // code screen in RecycleScreensTest expects true for the same push.
        assertFalse(result.getBooleanExtra("isBackHome", true));
        assertTrue(TestHost.settle(() -> !server.pushSocket.unseen(ACCOUNT).contains("fixedRecycleOrders")));
    }
}
