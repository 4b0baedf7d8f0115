/*
 * Drives the general app's MainActivity under Robolectric against the stub server that TestHost
 * shares. The tests cover the home gift grid and news list, their reload on a pull, a gift's
 * default picture in a reused cell, the update dialog and the three menu popups. Each test calls
 * reset on the server and may edit its tables or replies through find or reply. It then starts the
 * screen through start, which waits until both lists hold rows. All waiting goes through
 * TestHost.settle, which steps the main looper until a condition holds or ten seconds pass.
 */
package io.dcloud.general;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.general.activity.MainActivity;
import io.dcloud.general.custom.MyGridView;
import io.dcloud.general.custom.MyListView;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: gifts and news from the server, pull to refresh, the update check, the menu popups. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // get also cancels requests left in the app's Volley queue and re-enables ButterKnife
        // click handling. reset is called before each test because tests edit the server's tables
        // and replies.
        server = TestHost.get();
        server.reset();
    }

    /** Answers still on their way belong to this test's screens: none is delivered into the next test. */
    @After
    public void tearDown() {
        TestHost.quiet();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyGridView gifts = activity.findViewById(R.id.gv_home_gifts);
        MyListView news = activity.findViewById(R.id.lv_news);
        // Both adapters must hold rows before any test reads them. The assert fails the test if
        // the first answers don't arrive within settle's ten seconds.
        assertTrue(TestHost.settle(() -> gifts.getAdapter().getCount() > 0 && news.getAdapter().getCount() > 0));
        return activity;
    }

    /**
     * Joins the text of every TextView in the row the adapter builds for position, each followed
     * by '|', so a test can look for a name with contains. The row is built fresh with a null
     * convertView, so it reflects the adapter's current data even if nothing is laid out.
     */
    private static String texts(android.widget.AdapterView<?> list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void showsTheServersGiftsAndNewsAndReloadsOnPull() {
        MainActivity activity = start();
        MyGridView gifts = activity.findViewById(R.id.gv_home_gifts);
        MyListView news = activity.findViewById(R.id.lv_news);
        assertEquals(3, gifts.getAdapter().getCount());
        assertTrue(texts(gifts, 0).contains("环保购物袋"));
        assertEquals(3, news.getAdapter().getCount());
        assertTrue(texts(news, 0).contains("社区回收日活动回顾"));

        // Marking product 4 as a home gift and pulling down is expected to take the grid from 3
        // gifts to 4, with the new one last at position 3.
        JsonObject gift = server.find("products", "id", "4");
        gift.addProperty("home", true);
        TestHost.pull(activity.findViewById(R.id.ptrScrollView_home), true);
        assertTrue(TestHost.settle(() -> gifts.getAdapter().getCount() == 4));
        assertTrue(texts(gifts, 3).contains("分类垃圾桶"));
    }

    @Test
    public void aGiftWithoutAPictureShowsTheDefaultPictureInAReusedCell() {
        server.reply("/images/bag.png", 200, "png");
        MainActivity activity = start();
        MyGridView gifts = activity.findViewById(R.id.gv_home_gifts);
        // One cell is built and its ImageView is kept. Position 0 is later bound into this same
        // cell as convertView, which is the reuse case under test.
        View cell = gifts.getAdapter().getView(0, null, gifts);
        ImageView picture = cell.findViewById(R.id.img);
        assertTrue(TestHost.settle(() -> !GiftTest.showsDefault(picture)));

        server.find("products", "id", "1").addProperty("prodPic", "");
        server.find("products", "id", "4").addProperty("home", true);
        TestHost.pull(activity.findViewById(R.id.ptrScrollView_home), true);
        assertTrue(TestHost.settle(() -> gifts.getAdapter().getCount() == 4));
        gifts.getAdapter().getView(0, cell, gifts);
        assertTrue(TestHost.settle(() -> GiftTest.showsDefault(picture)));
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        // With the server's seeded version data no dialog is expected. The apk of type 3 is then
        // raised to version code 2, and a second start must show its description as the alert's
        // message.
        start();
        assertNull(updateDialog());

        JsonObject apk = server.find("apks", "apkType", "3");
        apk.addProperty("versionCode", "2");
        apk.addProperty("versionNo", "1.1");
        apk.addProperty("updaterDesc", "新增回收预约");
        start();
        assertTrue(TestHost.settle(() -> updateDialog() != null));
        assertEquals("新增回收预约", String.valueOf(shadowOf(updateDialog()).getMessage()));
    }

    @Test
    public void updateCheckIgnoresAnAnswerThatIsNoJson() {
        server.reply("/openapi/v2/app/apk/apkVersion", 200, "<html>502 Bad Gateway</html>");
        start();
        assertNull(updateDialog());
    }

    /** The shown alert that is not a progress dialog, or null. */
    private static AlertDialog updateDialog() {
        // ProgressDialog extends AlertDialog, so it is excluded explicitly. Dialogs that were
        // shown and then dismissed fail the isShowing check, and the first remaining match in
        // shown order is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void menuButtonsOpenAndCloseTheirPopups() {
        MainActivity activity = start();
        int[] buttons = {R.id.rb_menu_account, R.id.rb_menu_environment, R.id.rb_menu_interaction};
        int[] entries = {R.id.tv_gf_center, R.id.tv_green_knowledge, R.id.tv_weekly_show};
        View mask = activity.findViewById(R.id.mask_layer);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The entry is searched in the content view first and, failing that, in the whole
            // window's root view.
            assertTrue(popup.getContentView().findViewById(entries[i]) != null
                    || popup.getContentView().getRootView().findViewById(entries[i]) != null);
            assertEquals(View.VISIBLE, mask.getVisibility());
            // A second click on the same button must close that popup and hide the mask again, so
            // each round of the loop starts from a closed state.
            activity.findViewById(buttons[i]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(View.GONE, mask.getVisibility());
        }
    }
}
