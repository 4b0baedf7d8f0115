/*
 * Robolectric tests for the recycle-bin deliveries screen and the delivery detail screen, run
 * against the stub server that TestHost hands out. Before each test, the server is reset and a
 * user with deliveries is logged in. Each test builds an activity, then uses TestHost.settle to
 * wait until an expected screen state holds before asserting on texts. Some tests change the
 * server first: they add a row to a table or override one endpoint's reply. The helpers in this
 * package's Screens read rows, tap rows and work the date picker.
 */
package ui.bin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import data.net.Api;
import io.dcloud.general.TestHost;
import recovery.com.recoveryresident.R;
import server.StubServer;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recycle-bin deliveries: by resource type and month with the totals, today's panel, a delivery's detail. */
@RunWith(RobolectricTestRunner.class)
public class BinTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The same server instance is shared across tests, so the reset keeps one test's changes,
        // such as the order added in the today's-panel test, from reaching the next test.
        server = TestHost.get();
        server.reset();
        // This account has deliveries in the stub data; the test without deliveries logs in a
        // different account, which replaces this one.
        Screens.logIn("13800000001");
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the deliveries screen and waits for the company, the resource types and the totals. */
    private RecycleBinOrderActivity start() {
        RecycleBinOrderActivity activity = Robolectric.buildActivity(RecycleBinOrderActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.bin_resources);
        // Both the four resource types and a non-empty totals line must be present, so later
        // assertions do not read a half-loaded screen.
        assertTrue(TestHost.settle(() -> types.getAdapter().getItemCount() == 4 && !text(activity, R.id.bin_content_tip).isEmpty()));
        return activity;
    }

    @Test
    public void deliveriesByResourceAndMonthWithTheTotals() {
        RecycleBinOrderActivity activity = start();
        assertEquals("上海绿循环再生资源有限公司", text(activity, R.id.bin_company));
        assertEquals("累计投递11.75公斤可回收物，18个塑料瓶，共计9.30元,106积分", text(activity, R.id.bin_content_tip));

        activity.findViewById(R.id.bin_date_choose).performClick();
        // Picks by wheel text rather than position, so the test does not depend on the year range
        // the picker offers.
        Screens.pick("2024年", "6月");
        RefreshRecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 4));
        assertEquals("2024-06", text(activity, R.id.bin_date_choose));
        // The row helper binds a fresh holder and joins every TextView with '|', including the
        // unit labels and a trailing '|'.
        assertEquals("旧衣物|2024-06-20 07:55:41|2.00| 公斤|1.00| 元|", Screens.row(list, 0));

        // Choosing a resource type reloads the list for that type only; here it leaves the two
        // plastic-bottle deliveries of June.
        Screens.tap((RecyclerView) activity.findViewById(R.id.bin_resources), 2);
        assertTrue(TestHost.settle(() -> Screens.rows(list) == 2));
        assertTrue(Screens.row(list, 0).startsWith("塑料瓶|2024-06-05 18:40:02|0.40|"));
        assertTrue(Screens.row(list, 1).startsWith("塑料瓶|2024-06-01 08:12:30|0.85|"));

        // Row 0 is the newest delivery (06-05), so its order number is the one passed to the
        // detail screen.
        Screens.tap(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BinDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BO202406050002", detail.getStringExtra("orderNo"));
        assertEquals("R01", detail.getStringExtra("resourceNo"));
        assertEquals("塑料瓶", detail.getStringExtra("resourceName"));
    }

    @Test
    public void todaysPanelShowsOnlyTodaysDeliveriesOfTheChosenResource() {
        // The copy keeps the source order's resource and other fields; only the fields set below
        // change, so it counts as a today's delivery of the same kind.
        JsonObject today = server.find("binOrders", "orderNo", "BO202406010001").deepCopy();
        today.addProperty("orderNo", "BO-TODAY");
        today.addProperty("weight", "1.10");
        today.addProperty("money", "1.32");
        today.addProperty("number", 15);
        today.addProperty("orderDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()) + " 09:00:00");
        server.table("binOrders").add(today);

        RecycleBinOrderActivity activity = start();
        View panel = activity.findViewById(R.id.bin_today_all);
        assertTrue(TestHost.settle(() -> "1.10".equals(text(activity, R.id.bin_weight_num))));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("1.32", text(activity, R.id.bin_price_num));
        assertEquals("15个", text(activity, R.id.bin_bottle));
        // Totals include the added order: 11.75+1.10=12.85 kg, 18+15=33 bottles, 9.30+1.32=10.62.
        assertEquals("累计投递12.85公斤可回收物，33个塑料瓶，共计10.62元,118积分", text(activity, R.id.bin_content_tip));

        // Today's order does not belong to the resource at position 1, so the panel hides.
        Screens.tap((RecyclerView) activity.findViewById(R.id.bin_resources), 1);
        assertTrue(TestHost.settle(() -> panel.getVisibility() == View.GONE));
    }

    @Test
    public void totalsWithoutDataAreReported() {
        // Only the totals endpoint replies with null data; the others still serve stub data.
        server.reply("/reclaim" + Api.ORDER_BIN_SUM, 200, "{\"result\":true,\"data\":null}");
        RecycleBinOrderActivity activity = Robolectric.buildActivity(RecycleBinOrderActivity.class).setup().get();
        // The cumulative totals fail, then today's panel: each is reported.
        assertTrue(TestHost.settle(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("", text(activity, R.id.bin_content_tip));
    }

    @Test
    public void aUserWithoutDeliveriesSeesNoOrders() {
        // This account has no deliveries in the stub data.
        Screens.logIn("13800000002");
        RecycleBinOrderActivity activity = Robolectric.buildActivity(RecycleBinOrderActivity.class).setup().get();
        assertTrue(TestHost.settle(() -> "当前没有订单".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bin_all).getVisibility());
    }

    @Test
    public void aDeliverysDetail() {
        Intent intent = new Intent().putExtra("orderNo", "BO202406050002").putExtra("resourceNo", "R01").putExtra("resourceName", "塑料瓶");
        BinDetailActivity activity = Robolectric.buildActivity(BinDetailActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> "BO202406050002".equals(text(activity, R.id.bin_detail_no))));
        assertEquals("上海绿循环再生资源有限公司", text(activity, R.id.bin_detail_company));
        assertEquals("塑料瓶", text(activity, R.id.bin_detail_type));
        // Money is weight times price: 0.40 × 1.20 = 0.48.
        assertEquals("0.48", text(activity, R.id.bin_detail_money));
        assertEquals("1.20", text(activity, R.id.bin_detail_price));
        assertEquals("0.40", text(activity, R.id.bin_detail_weight));
        assertEquals("黄浦区南京东路街道一号小区智能回收箱", text(activity, R.id.bin_detail_address));
        assertEquals("2024-06-05", text(activity, R.id.bin_detail_date));
        assertEquals("18:40:02", text(activity, R.id.bin_detail_time));

        // putExtra replaces the earlier resourceNo on the same intent, so the same order is asked
        // for under a resource it does not have.
        intent.putExtra("resourceNo", "R03");
        Robolectric.buildActivity(BinDetailActivity.class, intent).setup();
        assertTrue(TestHost.settle(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aDetailWithoutDataIsReported() {
        server.reply("/reclaim" + Api.ORDER_BIN_DETAIL, 200, "{\"result\":true,\"data\":null}");
        Intent intent = new Intent().putExtra("orderNo", "BO202406050002").putExtra("resourceNo", "R01").putExtra("resourceName", "塑料瓶");
        Robolectric.buildActivity(BinDetailActivity.class, intent).setup();
        // The latest dialog must have closed, and exactly one toast must report the null data.
        assertTrue(TestHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.shownToastCount() == 1));
    }
}
