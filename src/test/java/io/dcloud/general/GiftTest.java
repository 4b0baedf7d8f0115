/*
 * Robolectric tests for the gift catalogue and exchange, exchange records, my points and barcode
 * binding, together with the static helpers that ContentTest also uses. logIn and post reach the
 * stub server over HttpURLConnection; texts, row and collect flatten views to '|'-joined text;
 * copies and pullUpThroughAFailure enlarge tables and drive a failing, then answered, pull-up.
 * Each test resets the shared server, logs in when the screen needs a user, builds an activity and
 * settles on its asynchronous loads. It then checks both the screen and the server's tables, which
 * the app's requests change, such as points, stock, orders and barcode owners.
 */
package io.dcloud.general;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.dcloud.general.activity.AddressFullActivity;
import io.dcloud.general.activity.BarcodeMatchActivity;
import io.dcloud.general.activity.BarcodeMatchRecordActivity;
import io.dcloud.general.activity.ExchangeRecordActivity;
import io.dcloud.general.activity.ExchangeRecordDetailActivity;
import io.dcloud.general.activity.GiftDetailActivity;
import io.dcloud.general.activity.GiftListActivity;
import io.dcloud.general.activity.LoginActivity;
import io.dcloud.general.activity.MyPointsActivity;
import io.dcloud.general.activity.RealNameActivity;
import io.dcloud.general.application.CitizenApplication;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.UserBean;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift catalogue and exchange, exchange records, my points and barcode binding against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * Set in setUp from TestHost; the same server instance serves every test class.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        // Tests add records, edit fields and install replies, so the reset keeps each test from
        // depending on the ones run before it.
        server.reset();
    }

    /** Answers still on their way belong to this test's screens: none is delivered into the next test. */
    @After
    public void tearDown() {
        TestHost.quiet();
    }

    /** Logs in at the server's general/login and keeps its answer where the app keeps the user. */
    static void logIn(String userName, String password) throws IOException {
        // The values go into the form as they are, with no encoding.
        String answer = post("/openapi/v2/app/general/login", "userName=" + userName + "&password=" + password);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds the content as a
        // UserBean.
        CommonResultBean<UserBean> result = new Gson().fromJson(answer, new TypeToken<CommonResultBean<UserBean>>() {
        }.getType());
        // Screens read the logged-in user from CitizenApplication, so activities built afterwards
        // act as this user until a later logIn sets another.
        CitizenApplication.getInstance().setUserBean(result.getContent());
    }

    /** The body of the server's answer to a form post (a GET where form is null). */
    static String post(String path, String form) throws IOException {
        // HttpURLConnection sends a GET by default; setDoOutput below turns the request into a
        // POST, so a null form gives a GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestHost.get().url() + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            // try-with-resources closes the stream, so the form is fully written before the answer
            // is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws IOException for an error status, so a 500 answer surfaces as an
        // exception, not as a body.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream; a 5000-byte body, for example,
            // arrives as 4096 then 904 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // Decoded as UTF-8, the same charset the form was written in, so non-ASCII text in answers
        // compares correctly.
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The texts of a view and its children, joined by '|'. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * Depth-first in child order. A TextView, including subclasses such as Button and EditText,
     * adds its text and is not descended into; a ViewGroup adds only through its children; any
     * other view, such as an ImageView, adds nothing. Each text is followed by '|', so a row with
     * texts A and B gives "A|B|".
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The texts of a list's row. */
    static String row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row, so this reads the data at that
        // position whether or not it is laid out on screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    static void selectTab(TabLayout tabs, int position) {
        // getTabAt returns null for a position out of range, which would throw here; select fires
        // the layout's tab listeners as a tap would.
        tabs.getTabAt(position).select();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds n copies of a record to the server's table. */
    static void copies(StubServer server, String table, JsonObject record, int n) {
        // deepCopy gives each added record its own fields, so later edits to the original reach
        // only the original; n of 0 adds nothing.
        for (int i = 0; i < n; i++) {
            server.table(table).add(record.deepCopy());
        }
    }

    /** At the end of the list, pulls up once while path answers 500, then once more after it answers again. */
    static void pullUpThroughAFailure(StubServer server, PullToRefreshBase<? extends AbsListView> pull, String path) {
        AbsListView list = pull.getRefreshableView();
        // Moving to the last row and settling until the list can no longer scroll down puts it at
        // its end, where a pull-up loads the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(TestHost.settle(() -> !list.canScrollVertically(1)));
        // From here on, the path answers with status 500.
        server.reply(path, 500, "服务器错误");
        // Earlier toasts are cleared so that the settle below sees only a toast raised by this
        // failed load.
        ShadowToast.reset();
        TestHost.pull(pull, false);
        assertTrue(TestHost.settle(() -> ShadowToast.getTextOfLatestToast() != null));
        // The path answers normally again before the second pull-up; its result is not awaited
        // here, so callers settle on the new count.
        server.reply(path, 0, null);
        TestHost.pull(pull, false);
    }

    /** True when the image view shows the default picture. */
    static boolean showsDefault(ImageView view) {
        // Compares the resource id that Robolectric's shadow records for the drawable, so a
        // picture from any other source reads as not the default.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.no_picture;
    }

    @Test
    public void browsesTheCatalogueByTabAndSearchAndPagesOnPull() {
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        PullToRefreshGridView pull = activity.findViewById(R.id.gv_gifts);
        GridView grid = pull.getRefreshableView();
        // Five products fit on one page; a grid has no header rows, so positions start at 0.
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 5));
        assertTrue(row(grid, 0).contains("环保购物袋"));

        TabLayout tabs = activity.findViewById(R.id.tl_gift_category);
        selectTab(tabs, 1);
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 2));
        assertTrue(row(grid, 1).contains("不锈钢水杯"));
        selectTab(tabs, 2);
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 2));
        assertTrue(row(grid, 0).contains("竹制餐具套装"));

        selectTab(tabs, 0);
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("台灯");
        activity.findViewById(R.id.tv_to_search).performClick();
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 1));
        assertTrue(row(grid, 0).contains("节能台灯"));

        // Ids 6 through 13 add eight copies of gift 1 with distinct ids and names, making 13
        // products: the refresh settles at one page of 10, and a pull-up at the end brings the
        // last 3.
        for (int i = 6; i <= 13; i++) {
            JsonObject gift = server.find("products", "id", "1").deepCopy();
            gift.addProperty("id", i);
            gift.addProperty("prodName", "环保购物袋" + i);
            server.table("products").add(gift);
        }
        TestHost.pull(pull, true);
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 10));
        grid.setSelection(9);
        assertTrue(TestHost.settle(() -> !grid.canScrollVertically(1)));
        TestHost.pull(pull, false);
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 13));

        // Position 12 is the last of the 13 products, id 13, whose id travels as a String extra.
        grid.performItemClick(null, 12, 12);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", detail.getStringExtra("id"));
    }

    @Test
    public void aFailedPullUpLoadsItsPageNextTimeAndASearchAfterPagingStartsAtPageOne() {
        // bag is the live record in the table; the 8 copies are made before its picture is
        // cleared, so they keep the picture and only the original has an empty one.
        JsonObject bag = server.find("products", "id", "1");
        copies(server, "products", bag, 8);
        bag.addProperty("prodPic", "");
        // A 200 answer for this image path lets a row with a picture show something other than the
        // default.
        server.reply("/images/cup.png", 200, "png");
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        PullToRefreshGridView pull = activity.findViewById(R.id.gv_gifts);
        GridView grid = pull.getRefreshableView();
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 10));
        // Row 1 is built with a fresh view and must load its picture; reusing that view for row 0,
        // whose picture is empty, must put the default back instead of keeping the old image.
        View cell = grid.getAdapter().getView(1, null, grid);
        ImageView picture = cell.findViewById(R.id.img);
        assertTrue(TestHost.settle(() -> !showsDefault(picture)));
        grid.getAdapter().getView(0, cell, grid);
        assertTrue(TestHost.settle(() -> showsDefault(picture)));

        // With 13 products the first page holds 10; the failed pull-up must not lose page two, and
        // the retry brings the count to 13.
        pullUpThroughAFailure(server, pull, "/openapi/v2/app/general/getProductList");
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 13));
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("台灯");
        activity.findViewById(R.id.tv_to_search).performClick();
        assertTrue(TestHost.settle(() -> grid.getAdapter().getCount() == 1));
        assertTrue(row(grid, 0).contains("节能台灯"));
    }

    /**
     * Builds the detail screen for a product id and settles until the name is shown, which marks
     * the product as loaded.
     */
    private GiftDetailActivity gift(String id) {
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        assertTrue(TestHost.settle(() -> text(activity, R.id.tv_pro_name).length() > 0));
        return activity;
    }

    @Test
    public void exchangesPointsForAGift() throws IOException {
        logIn("zhangsan", "123456");
        GiftDetailActivity activity = gift("1");
        assertEquals("环保购物袋", text(activity, R.id.tv_pro_name));
        assertEquals("100", text(activity, R.id.tv_pro_score));
        assertEquals("剩余数量: 50", text(activity, R.id.tv_pro_stock));
        // Each tap on add raises the count by one; at 100 points each, 2 gifts cost 200, shown
        // negated.
        activity.findViewById(R.id.iv_pro_add).performClick();
        assertEquals("2", text(activity, R.id.tv_exchange_number));
        assertEquals("-200", text(activity, R.id.tv_exchange_score));

        activity.findViewById(R.id.tv_exchange).performClick();
        assertTrue(TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("兑换成功，共消耗200积分"));
        // The server took 200 from 800 points and 2 from a stock of 50, and stored the new order
        // as id 3.
        assertEquals(600, server.find("users", "userName", "zhangsan").get("validPoints").getAsInt());
        assertEquals(48, server.find("products", "id", "1").get("prod_stock_amt").getAsInt());
        JsonObject order = server.find("orders", "id", "3");
        assertEquals("环保购物袋", order.get("prodInfo").getAsString());
        assertEquals(2, order.get("prodNumber").getAsInt());

        // Confirming the dialog finishes the detail screen and opens the exchange records.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHost.settle(activity::isFinishing));
        assertEquals(ExchangeRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeSendsTheUserToLoginAddressOrRealNameAndIsRefusedWithoutThePoints() throws IOException {
        GiftDetailActivity activity = gift("1");
        // With no user logged in, the click toasts and opens login at once, with no request.
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This user must be sent to the address screen instead of exchanging.
        logIn("lisi", "654321");
        activity = gift("1");
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals(AddressFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The status is changed on the server before logIn, so the returned user carries it; this
        // redirect needs settling, unlike the other refusals here.
        server.find("users", "userName", "zhangsan").addProperty("approveStatus", "00");
        logIn("zhangsan", "123456");
        GiftDetailActivity unapproved = gift("1");
        unapproved.findViewById(R.id.tv_exchange).performClick();
        assertTrue(TestHost.settle(() -> shadowOf(unapproved).peekNextStartedActivity() != null));
        assertEquals(RealNameActivity.class.getName(), shadowOf(unapproved).getNextStartedActivity().getComponent().getClassName());

        // Approval is changed back on the server only, with no new logIn.
        server.find("users", "userName", "zhangsan").addProperty("approveStatus", "01");
        activity = gift("4");
        // Product 4 is refused for its district; the toast is read right after the click, without
        // settling.
        activity.findViewById(R.id.tv_exchange).performClick();
        assertEquals("非本区礼品不能兑换，请确认后重新兑换", ShadowToast.getTextOfLatestToast());

        // Product 5 needs 1200 points against 800; the refusal must leave points, stock and orders
        // unchanged, so no order 3 exists.
        activity = gift("5");
        activity.findViewById(R.id.tv_exchange).performClick();
        assertTrue(TestHost.settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足")));
        assertEquals("积分不足：兑换需要1200积分，可用积分800", ShadowToast.getTextOfLatestToast());
        assertEquals(800, server.find("users", "userName", "zhangsan").get("validPoints").getAsInt());
        assertEquals(5, server.find("products", "id", "5").get("prod_stock_amt").getAsInt());
        assertNull(server.find("orders", "id", "3"));
    }

    @Test
    public void showsExchangeRecordsInBothTabsAndARecordsDetail() throws IOException {
        logIn("zhangsan", "123456");
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_records)).getRefreshableView();
        // Three adapter rows with the first record at row 1; the received mark is checked on a
        // freshly built row 2.
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 3));
        assertTrue(row(list, 1).contains("订单编号: DH202512100001"));
        View received = list.getAdapter().getView(2, null, list).findViewById(R.id.iv_already_received);
        assertEquals(View.VISIBLE, received.getVisibility());

        // The detail screen is built from the Intent that the list click recorded.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ExchangeRecordDetailActivity.class, intent).setup().get();
        assertEquals("订单编号: DH202512100001", text(detail, R.id.tv_order_code));
        assertEquals("礼品名称: 环保购物袋", text(detail, R.id.tv_prod_name));
        assertEquals("消费积分: 100", text(detail, R.id.tv_prod_points));

        // Tab 1 lists other records, whose order code and quantity go through the same detail
        // screen.
        selectTab(activity.findViewById(R.id.tl_record_category), 1);
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 2 && row(list, 1).contains("竹制牙刷")));
        list.performItemClick(null, 1, 1);
        detail = Robolectric.buildActivity(ExchangeRecordDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("订单编号: HD20251105", text(detail, R.id.tv_order_code));
        assertEquals("兑换数量: 2", text(detail, R.id.tv_prod_number));
    }

    @Test
    public void exchangeRecordsLoadAFailedPageNextTimeAndALateReplyStaysInItsTab() throws IOException {
        logIn("zhangsan", "123456");
        // The nine copies are made before order 1's picture path is cleared, so they keep it;
        // settling at 11 rows and then at 12 means the records come in two loads.
        JsonObject cup = server.find("orders", "id", "1");
        copies(server, "orders", cup, 9);
        cup.addProperty("prodPicPath", "");
        server.reply("/images/bag.png", 200, "png");
        ExchangeRecordActivity activity = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.lv_records);
        ListView list = pull.getRefreshableView();
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 11));
        // Row 1 gets a fresh view that loads its picture; reusing that view for row 2 must show
        // the default picture again.
        View row = list.getAdapter().getView(1, null, list);
        ImageView picture = row.findViewById(R.id.iv_gift);
        assertTrue(TestHost.settle(() -> !showsDefault(picture)));
        list.getAdapter().getView(2, row, list);
        assertTrue(TestHost.settle(() -> showsDefault(picture)));

        pullUpThroughAFailure(server, pull, "/openapi/v2/app/general/myProductOrder");
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 12));

        TabLayout tabs = activity.findViewById(R.id.tl_record_category);
        selectTab(tabs, 1);
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 2));
        selectTab(tabs, 0);
        // The list must be at its top before a pull-down refresh can start.
        assertTrue(TestHost.settle(() -> !list.canScrollVertically(-1)));
        // The refresh for tab 0 starts and tab 1 is selected before its answer arrives; that late
        // answer must neither replace tab 1's rows nor leave the latest dialog showing.
        TestHost.pull(pull, true);
        selectTab(tabs, 1);
        assertTrue(TestHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 1).contains("竹制牙刷"));
    }

    @Test
    public void showsMyPointsWithTheInAndOutHistory() throws IOException {
        logIn("zhangsan", "123456");
        MyPointsActivity activity = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_points)).getRefreshableView();
        // The list and the totals load separately, so both are awaited before reading.
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 4 && text(activity, R.id.tv_available_points).length() > 0));
        assertEquals("累计积分: 1300分", text(activity, R.id.tv_cumulative_integral));
        assertEquals("可用积分: 800分", text(activity, R.id.tv_available_points));
        assertEquals("消纳积分: 500分", text(activity, R.id.tv_consumptive_integral));
        assertTrue(text(activity, R.id.tv_consumptive_rank).startsWith("全市排名: 1名"));
        // Tab 0 lists points earned with a plus sign; tab 1 lists points spent with a minus sign.
        assertTrue(row(list, 1).contains("+300"));

        selectTab(activity.findViewById(R.id.tl_points_category), 1);
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 4 && row(list, 1).contains("-100")));
        assertTrue(row(list, 2).contains("-300"));
    }

    @Test
    public void myPointsLoadAFailedPageNextTime() throws IOException {
        logIn("zhangsan", "123456");
        // Fourteen copies of the first record; the expected counts of 17 and then 18 mean they
        // come in two loads.
        copies(server, "pointRecords", server.table("pointRecords").get(0).getAsJsonObject(), 14);
        MyPointsActivity activity = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.lv_points);
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 17));
        pullUpThroughAFailure(server, pull, "/openapi/v2/app/general/getPointInDetail");
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 18));
    }

    @Test
    public void bindsATypedOrScannedBarcodeAndListsTheBindings() throws IOException {
        logIn("zhangsan", "123456");
        BarcodeMatchActivity activity = Robolectric.buildActivity(BarcodeMatchActivity.class).setup().get();
        EditText barcode = activity.findViewById(R.id.et_barcode);
        activity.findViewById(R.id.fl_scan).performClick();
        // The scan click starts another activity; receiveResult hands its result back as if it had
        // finished with the code in the "result" extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "6901234567915"));
        assertEquals("6901234567915", barcode.getText().toString());
        // A successful bind finishes the screen, toasts, and stores the user's code on the barcode
        // record.
        activity.findViewById(R.id.btn_bind).performClick();
        assertTrue(TestHost.settle(activity::isFinishing));
        assertEquals("条码6901234567915绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("31010100001", server.find("barcodes", "barCode", "6901234567915").get("userCode").getAsString());

        BarcodeMatchRecordActivity records = Robolectric.buildActivity(BarcodeMatchRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_match_record)).getRefreshableView();
        // The new binding appears at row 1, ahead of the barcode already bound.
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 3));
        assertTrue(row(list, 1).contains("6901234567915"));
        assertTrue(row(list, 2).contains("6901234567892"));
    }

    @Test
    public void barcodeRecordsLoadAFailedPageNextTime() throws IOException {
        logIn("zhangsan", "123456");
        // Twenty copies of a bound barcode; counts of 21 and then 22 mean the records come in two
        // loads.
        copies(server, "barcodes", server.find("barcodes", "barCode", "6901234567892"), 20);
        BarcodeMatchRecordActivity records = Robolectric.buildActivity(BarcodeMatchRecordActivity.class).setup().get();
        PullToRefreshListView pull = records.findViewById(R.id.lv_match_record);
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 21));
        pullUpThroughAFailure(server, pull, "/openapi/v2/app/general/pasteCodeList");
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 22));
    }

    @Test
    public void refusesAnEmptyUnknownOrTakenBarcode() throws IOException {
        logIn("zhangsan", "123456");
        BarcodeMatchActivity activity = Robolectric.buildActivity(BarcodeMatchActivity.class).setup().get();
        EditText barcode = activity.findViewById(R.id.et_barcode);
        // An empty box is refused at once with a toast, read without settling.
        activity.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入条形码", ShadowToast.getTextOfLatestToast());

        String[][] cases = {{"6900000000000", "条码匹配:条码不存在，请核对后重新输入"},
                {"6901234567908", "条码匹配:该条码已被其他用户绑定"}, {"6901234567892", "条码匹配:该条码已绑定到您的账户"}};
        // Each case settles on its own exact toast, so an earlier case's toast cannot satisfy a
        // later one.
        for (String[] c : cases) {
            barcode.setText(c[0]);
            activity.findViewById(R.id.btn_bind).performClick();
            assertTrue(TestHost.settle(() -> c[1].equals(ShadowToast.getTextOfLatestToast())));
        }
        // The taken barcode still belongs to the other user's code, and no refusal finished the
        // screen.
        assertEquals("31010100002", server.find("barcodes", "barCode", "6901234567908").get("userCode").getAsString());
        assertFalse(activity.isFinishing());
    }
}
