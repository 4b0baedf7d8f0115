/*
 * Runs the order screens under Robolectric against the shared StubServer: on-site order lists,
 * details, cancelling, evaluating, publishing with photos, and the fixed-time order list. Each
 * test resets the stub and logs in through Screens.logIn, then either builds a screen directly or
 * reaches it through a list. The stub's residentOrders rows are read with find and, in one test,
 * changed behind the app's back, so assertions compare what the screens show with the status the
 * server holds. Permission prompts and calls are caught as intents started on the activity's
 * shadow, and the publishing test writes a real image file for the gallery screen to list.
 */
package ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.TimeZone;

import io.dcloud.general.TestHost;
import recovery.com.recoveryresident.R;
import server.StubServer;
import ui.fixtime.EvaluateActivity;
import ui.fixtime.FixTimeActivity;
import ui.fixtime.FixTimeDetailActivity;
import ui.fixtime.ImageLookActivity;
import ui.onsiterecycling.OnSiteRecycleActivity;
import ui.onsiterecycling.RecycleResultActivity;
import ui.onsiterecycling.ResourcesChooseActivity;
import ui.rececly.RecycleActivity;
import ui.rececly.RecycleCompanyActivity;
import ui.rececly.RecycleDetailActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.dialog;
import static ui.Screens.find;
import static ui.Screens.follow;
import static ui.Screens.loaded;
import static ui.Screens.pick;
import static ui.Screens.rate;
import static ui.Screens.returnResult;
import static ui.Screens.root;
import static ui.Screens.shows;
import static ui.Screens.row;
import static ui.Screens.rows;
import static ui.Screens.tap;
import static ui.Screens.texts;

/** On-site and fixed-time orders: lists by status and company, detail, cancel, evaluation, publishing. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Reset in setUp, so orders that one test cancels, evaluates or publishes start from the
     * seeded rows in the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
        Screens.logIn();
    }

    @Test
    public void listsOnSiteOrdersByStatusAndCompany() {
        RecycleActivity activity = orders();
        RecyclerView list = list(activity);
        assertEquals("上海绿循再生资源有限公司", ((TextView) activity.findViewById(R.id.recycle_company)).getText().toString());
        // Row 0 shows a submitted order with its 取消订单 action; row 4 a finished one with the points
        // it earned and 查看评价.
        shows(row(list, 0), "上门回收", "已提交", "废报纸、塑料瓶", "SM20250601091200001", "2025-06-01 09:12:00", "待结算", "取消订单");
        shows(row(list, 4), "已完结", "SM20250510083000004", "60积分", "查看评价");

        RecyclerView statuses = activity.findViewById(R.id.sp_list);
        // Row 3 of the status strip narrows the list to the single order awaiting evaluation.
        row(statuses, 3).performClick();
        assertTrue(TestHost.settle(() -> rows(list) == 1));
        shows(row(list, 0), "待评价", "SM20250520100000003", "24积分", "评价");

        activity.findViewById(R.id.recycle_company_all).performClick();
        RecycleCompanyActivity companies = follow(activity, RecycleCompanyActivity.class);
        // The company chooser is told orderType 0 when opened from the on-site list.
        assertEquals("0", companies.getIntent().getStringExtra("orderType"));
        RecyclerView companyList = list(companies);
        assertTrue(TestHost.settle(() -> rows(companyList) == 2));
        shows(row(companyList, 1), "黄浦环保回收服务社", "李明", "13900000012");
        row(companyList, 1).performClick();
        returnResult(activity, companies);
        assertEquals("黄浦环保回收服务社", ((TextView) activity.findViewById(R.id.recycle_company)).getText().toString());
        View empty = activity.findViewById(R.id.empty_view);
        // The second company has no orders under the current status filter, so the empty view is
        // shown.
        assertTrue(TestHost.settle(() -> empty.getVisibility() == View.VISIBLE));

        // Going back to row 0 of the status strip shows both of that company's orders, one
        // submitted and one cancelled.
        row(statuses, 0).performClick();
        assertTrue(TestHost.settle(() -> rows(list) == 2));
        shows(row(list, 0), "SM20250602160000006", "已提交");
        shows(row(list, 1), "SM20250505120000005", "已取消");
    }

    private RecycleActivity orders() {
        RecycleActivity activity = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        // The seeded user's unfiltered on-site list for the default company holds five orders;
        // every test that opens the list starts from these five.
        assertTrue(TestHost.settle(() -> rows(list(activity)) == 5));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return ((RefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /**
     * Reads an order's status straight from the stub, so a test checks the server side rather than
     * the screen.
     */
    private String status(String orderNo) {
        return server.find("residentOrders", "orderNo", orderNo).get("orderStatus").getAsString();
    }

    @Test
    public void cancelsASubmittedOrderButNotOneAlreadyCollected() {
        RecycleActivity activity = orders();
        RecyclerView list = list(activity);
        // the collector finishes the first order while the list still shows it as submitted
        server.find("residentOrders", "orderNo", "SM20250601091200001").addProperty("orderStatus", "30");
        // The list still shows this order as submitted, so the cancel is attempted on stale state
        // and the refusal has to come from the server.
        tap(row(list, 0), "取消订单");
        tap(root(dialog()), "确定");
        assertTrue(TestHost.settle(() -> "订单已完成，不能取消".equals(ShadowToast.getTextOfLatestToast())));
        // The refused cancel left the stub's status at 30.
        assertEquals("30", status("SM20250601091200001"));

        // Row 1 is a submitted order whose detail offers cancelling from the title bar once it has
        // loaded.
        row(list, 1).performClick();
        RecycleDetailActivity detail = follow(activity, RecycleDetailActivity.class);
        TextView action = detail.findViewById(R.id.title_right);
        assertTrue(TestHost.settle(() -> "取消订单".equals(action.getText().toString())));
        action.performClick();
        tap(root(dialog()), "确定");
        assertTrue(TestHost.settle(detail::isFinishing));
        // Cancelling from the detail sets that order to 40 on the stub and closes the detail.
        assertEquals("40", status("SM20250530190000008"));
        returnResult(activity, detail);
        // The list shows the toast when the detail's result comes back, then reloads.
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(TestHost.settle(() -> texts(row(list, 1)).contains("已取消")));
        // After reloading, row 0 shows 待评价, the label the status filter showed above, for the
        // status 30 set at the start.
        shows(row(list, 0), "待评价");
    }

    @Test
    public void showsAnOrdersDetailAndCallsTheCollector() {
        RecycleActivity activity = orders();
        row(list(activity), 2).performClick();
        RecycleDetailActivity detail = follow(activity, RecycleDetailActivity.class);
        TextView status = detail.findViewById(R.id.recycle_order_status);
        // The detail fills in after its request returns; the status text is the sign that it has.
        assertTrue(TestHost.settle(() -> "已受理".equals(status.getText().toString())));
        shows(root(detail), "SM20250528140500002", "2025-05-29 15:00~16:00", "陈师傅", "13900000021", "张三", "13800000001",
                "上海市上海市黄浦区南京东路街道贵州居委会贵州小区贵州路101弄3号602室", "有电梯", "纸板箱", "预估总重量：10.0公斤");
        // With CALL_PHONE granted beforehand, 拨打 starts the call at once instead of a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(root(detail), "拨打");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the collector's, not the resident's shown on the same screen.
        assertEquals("tel:13900000021", call.getDataString());
    }

    @Test
    public void evaluatesACollectedOrderAndShowsTheEvaluation() {
        RecycleActivity activity = orders();
        RecyclerView list = list(activity);
        tap(row(list, 3), "评价");
        EvaluateActivity evaluate = follow(activity, EvaluateActivity.class);
        // rb_one gets 4 stars; rb_two is left unset, so the first submit fails on it.
        rate(evaluate.findViewById(R.id.rb_one), 4);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("师傅准时 & 称重公道");
        tap(root(evaluate), "提交评价");
        // The missing rating is reported by toast and the screen stays open.
        assertEquals("请为准时程度评分", ShadowToast.getTextOfLatestToast());
        rate(evaluate.findViewById(R.id.rb_two), 5);
        tap(root(evaluate), "提交评价");
        assertTrue(TestHost.settle(evaluate::isFinishing));
        JsonObject order = server.find("residentOrders", "orderNo", "SM20250520100000003");
        // A stored evaluation moves the order to status 60 and keeps the comment, ampersand
        // included, under evaluation.content.
        assertEquals("60", order.get("orderStatus").getAsString());
        assertEquals("师傅准时 & 称重公道", order.getAsJsonObject("evaluation").get("content").getAsString());

        returnResult(activity, evaluate);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The reloaded row 3 shows 已完结 and its action changes to 查看评价.
        assertTrue(TestHost.settle(() -> texts(row(list, 3)).contains("已完结")));
        tap(row(list, 3), "查看评价");
        EvaluateActivity look = follow(activity, EvaluateActivity.class);
        EditText comment = look.findViewById(R.id.et_content);
        // The view screen fills in asynchronously; a non-empty comment shows the evaluation has
        // arrived.
        assertTrue(TestHost.settle(() -> comment.getText().length() > 0));
        assertEquals("师傅准时 & 称重公道", comment.getText().toString());
        assertEquals(4f, ((RatingBar) look.findViewById(R.id.rb_one)).getRating(), 0f);
        assertEquals(5f, ((RatingBar) look.findViewById(R.id.rb_two)).getRating(), 0f);
        // In view mode both ratings come from the stored evaluation and the comment can't be
        // edited.
        assertFalse(comment.isEnabled());
    }

    @Test
    public void listsFixedTimeOrdersAndShowsOnesDetail() {
        FixTimeActivity activity = Robolectric.buildActivity(FixTimeActivity.class).setup().get();
        RecyclerView list = list(activity);
        // The fixed-time list for the default company holds two orders.
        assertTrue(TestHost.settle(() -> rows(list) == 2));
        assertEquals("上海绿循再生资源有限公司", ((TextView) activity.findViewById(R.id.fix_company)).getText().toString());
        shows(row(list, 0), "贵州小区定时定点回收点", "18", "2025-05-25 09:30:00", "评价");

        // Row 2 of the fixed-time status strip leaves one order, which is then opened.
        row(activity.findViewById(R.id.fix_list), 2).performClick();
        assertTrue(TestHost.settle(() -> rows(list) == 1));
        row(list, 0).performClick();
        FixTimeDetailActivity detail = follow(activity, FixTimeDetailActivity.class);
        TextView status = detail.findViewById(R.id.fix_order_status);
        assertTrue(TestHost.settle(() -> "已完结".equals(status.getText().toString())));
        shows(root(detail), "DS20250518093000002", "31010100001", "刘师傅", "13900000022", "2025-05-18 09:30:00", "塑料瓶", "1.0公斤", "查看评价");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(root(detail), "拨打");
        assertEquals("tel:13900000022", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCallWaitsForThePermissionAndARefusalAsksNoMore() {
        // Both detail screens are built directly from an orderNo extra and go through the same
        // permission flow.
        FixTimeDetailActivity fixed = Robolectric.buildActivity(FixTimeDetailActivity.class,
                new Intent().putExtra("orderNo", "DS20250518093000002")).setup().get();
        callsOnlyWhenAllowed(fixed, R.id.fix_receive_phone, "tel:13900000022");
        RecycleDetailActivity onSite = Robolectric.buildActivity(RecycleDetailActivity.class,
                new Intent().putExtra("orderNo", "SM20250528140500002")).setup().get();
        callsOnlyWhenAllowed(onSite, R.id.recycle_receive_phone, "tel:13900000021");
    }

    /** The user taps 拨打 without the call permission, refuses it, taps again and allows it. */
    private static void callsOnlyWhenAllowed(Activity detail, int phoneId, String tel) {
        TextView phone = detail.findViewById(phoneId);
        // Waits until the detail has loaded the collector's phone, so 拨打 has a number to call.
        assertTrue(TestHost.settle(() -> tel.equals("tel:" + phone.getText())));
        Application app = RuntimeEnvironment.getApplication();
        // Denied first, so the tap has to ask for the permission instead of calling.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(root(detail), "拨打");
        answer(detail, PackageManager.PERMISSION_DENIED);
        // After the refusal no call intent follows the prompt.
        assertNull(shadowOf(detail).getNextStartedActivity());

        tap(root(detail), "拨打");
        // The shadow grants the permission before the granted answer is delivered, so a check of
        // the permission after the answer also passes.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(detail, PackageManager.PERMISSION_GRANTED);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(tel, started.getDataString());
    }

    /** The system's permission screen, the only screen started, answered as the user does. */
    private static void answer(Activity activity, int result) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        // No call or other screen may start alongside the prompt.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The result carries the names and results extras a permission answer holds, with one
        // CALL_PHONE entry set to the given result, and is delivered back to the requesting
        // activity.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** A 1x1 PNG. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void publishesAnOnSiteOrderWithPhotos() throws Exception {
        // Counted before publishing, so the check below measures only the rows this publish adds.
        int orders = server.table("residentOrders").size();
        OnSiteRecycleActivity activity = Robolectric.buildActivity(OnSiteRecycleActivity.class).setup().get();
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "paper.png");
        // The decoded image is written into the app's external pictures folder so the gallery
        // screen has a file to list and pick.
        Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
        TextView name = activity.findViewById(R.id.tv_userName);
        assertTrue(TestHost.settle(() -> "张三".equals(name.getText().toString())));
        // The order screen pre-fills the default address with its elevator and floor.
        shows(root(activity), "13800000001", "上海市上海市黄浦区南京东路街道贵州居委会贵州小区贵州路101弄3号602室", "有", "6");
        tap(root(activity), "发布");
        // Publishing without items is refused first, by toast.
        assertEquals("请选择回收物品", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.selectTime).performClick();
        // pick(1, 2) chooses tomorrow in the first column and the third hourly slot; with slots
        // starting at 7:00, as the late-evening test shows for index 0, index 2 is 9:00~10:00.
        pick(1, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected text is built from the test's own clock, so the check holds on any day.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 9:00~10:00";
        assertEquals(time, ((TextView) activity.findViewById(R.id.currentTime)).getText().toString());

        tap(root(activity), "添加回收物品");
        ResourcesChooseActivity chooser = follow(activity, ResourcesChooseActivity.class);
        // The chooser gets the community code of the address on the order.
        assertEquals("C31010101", chooser.getIntent().getStringExtra("communityNo"));
        RecyclerView companies = chooser.findViewById(R.id.resources_choose_left);
        RecyclerView groups = chooser.findViewById(R.id.resources_choose_right);
        assertTrue(TestHost.settle(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3));
        assertEquals(2, companies.getAdapter().getItemCount());
        tap(row(groups, 0), "废报纸  1.2元/公斤");
        ((EditText) row(groups, 0).findViewById(R.id.item_resources_right_weight)).setText("5");
        // A red mark on the first company shows that it has a chosen item.
        assertEquals(View.VISIBLE, row(companies, 0).findViewById(R.id.item_resources_left_red).getVisibility());
        // Switching company loads that company's own catalog: two groups, the second holding 旧衣物.
        row(companies, 1).performClick();
        assertTrue(TestHost.settle(() -> groups.getAdapter().getItemCount() == 2 && texts(row(groups, 1)).contains("旧衣物")));
        tap(row(groups, 1), "旧衣物  0.5元/公斤");
        ((EditText) row(groups, 1).findViewById(R.id.item_resources_right_weight)).setText("3");
        tap(root(chooser), "确定");
        returnResult(activity, chooser);
        RecyclerView chosen = activity.findViewById(R.id.order_resources);
        // Items from both companies come back, each row naming its company, item and the weight
        // entered.
        assertEquals(2, chosen.getAdapter().getItemCount());
        shows(row(chosen, 0), "上海绿循再生资源有限公司", " 废报纸", "5.0");
        shows(row(chosen, 1), "黄浦环保回收服务社", " 旧衣物", "3.0");

        activity.findViewById(R.id.site_add_photo).performClick();
        Activity gallery = follow(activity, PictureSelectorActivity.class);
        // The gallery's photos are found through its ListView; position 0 is the file written
        // above.
        ListView pictures = find(root(gallery), ListView.class);
        pictures.performItemClick(null, 0, 0);
        tap(root(gallery), "确定");
        returnResult(activity, gallery);
        RecyclerView photos = activity.findViewById(R.id.order_photos);
        assertEquals(1, photos.getAdapter().getItemCount());
        row(photos, 0).performClick();
        ImageLookActivity local = follow(activity, ImageLookActivity.class);
        // A photo not yet uploaded opens by its local path.
        assertEquals(photo.getPath(), local.getIntent().getStringExtra("imgStr"));
        assertTrue(loaded(local.findViewById(R.id.img_look)));

        tap(root(activity), "发布");
        // Publishing closes the order screen and starts the result screen carrying the new order
        // number.
        assertTrue(TestHost.settle(activity::isFinishing));
        RecycleResultActivity result = follow(activity, RecycleResultActivity.class);
        String orderNo = result.getIntent().getStringExtra("orderNo");
        JsonObject order = server.find("residentOrders", "orderNo", orderNo);
        assertEquals("10", order.get("orderStatus").getAsString());
        // The order looked up is the first company's, with the default address and the time chosen
        // above.
        assertEquals("CO001", order.get("companyNo").getAsString());
        assertEquals("A0001", order.get("addNo").getAsString());
        assertEquals(time, order.get("reservationDate").getAsString());
        assertEquals("废报纸", order.getAsJsonArray("details").get(0).getAsJsonObject().get("resourceName").getAsString());
        assertEquals(1, order.getAsJsonArray("photoImg").size());
        // One publish with items from two companies adds two rows to residentOrders.
        assertEquals(orders + 2, server.table("residentOrders").size());
        shows(root(result), "订单编号：" + orderNo);

        tap(root(result), "查看订单");
        RecycleDetailActivity detail = follow(result, RecycleDetailActivity.class);
        RecyclerView detailPhotos = detail.findViewById(R.id.recycle_photos);
        assertTrue(TestHost.settle(() -> detailPhotos.getAdapter() != null && detailPhotos.getAdapter().getItemCount() == 1));
        row(detailPhotos, 0).performClick();
        ImageLookActivity remote = follow(detail, ImageLookActivity.class);
        // Once uploaded, the photo opens from the stub's base URL joined with the path the stub
        // stored.
        assertEquals(server.url() + order.getAsJsonArray("photoImg").get(0).getAsString(), remote.getIntent().getStringExtra("imgStr"));
        assertTrue(loaded(remote.findViewById(R.id.img_look)));
    }

    @Test
    public void fromTenInTheEveningTodayHasNoTimeToPick() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where the clock now reads 22 o'clock.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // (22 - hour + 36) % 24 - 12 stays within -12..11 and is the offset that turns the UTC
        // hour into 22: at 10 UTC it gives 48 % 24 - 12 = -12, so GMT-12:00, where it is 22 the
        // day before; at 3 UTC it gives 55 % 24 - 12 = -5, GMT-05:00. The +36 keeps the operand
        // positive for every hour 0 to 23, and %+03d writes a signed two-digit hour such as -05.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (22 - hour + 36) % 24 - 12)));
        try {
            OnSiteRecycleActivity activity = Robolectric.buildActivity(OnSiteRecycleActivity.class).setup().get();
            TextView time = activity.findViewById(R.id.currentTime);
            // With no slot left today the time field starts empty.
            assertEquals("", time.getText().toString());
            activity.findViewById(R.id.selectTime).performClick();
            // The test expects a pick with no indices to leave the field empty.
            pick();
            assertEquals("", time.getText().toString());
            activity.findViewById(R.id.selectTime).performClick();
            // The first slot of tomorrow is 7:00~8:00.
            pick(1, 0);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 7:00~8:00", time.getText().toString());
        } finally {
            // Restored in finally, so later tests in the same JVM see the original zone even when
            // an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCompanyWhoseCatalogFailsToLoadKeepsItsOwnChoices() {
        OnSiteRecycleActivity activity = Robolectric.buildActivity(OnSiteRecycleActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_userName);
        assertTrue(TestHost.settle(() -> "张三".equals(name.getText().toString())));
        tap(root(activity), "添加回收物品");
        ResourcesChooseActivity chooser = follow(activity, ResourcesChooseActivity.class);
        RecyclerView companies = chooser.findViewById(R.id.resources_choose_left);
        RecyclerView groups = chooser.findViewById(R.id.resources_choose_right);
        assertTrue(TestHost.settle(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3));
        tap(row(groups, 0), "废报纸  1.2元/公斤");
        ((EditText) row(groups, 0).findViewById(R.id.item_resources_right_weight)).setText("5");
        row(companies, 1).performClick();
        assertTrue(TestHost.settle(() -> groups.getAdapter().getItemCount() == 2 && texts(row(groups, 1)).contains("旧衣物")));
        tap(row(groups, 1), "旧衣物  0.5元/公斤");
        ((EditText) row(groups, 1).findViewById(R.id.item_resources_right_weight)).setText("3");

        // From now on the stub answers a company catalog request with status 500.
        server.reply("/reclaim/api/resource/resourceCatalogCompany/getAllResourcesForCompany", 500, "error");
        // Reopening the first company starts its catalog load, which fails with a toast.
        row(companies, 0).performClick();
        assertTrue(TestHost.settle(() -> ShadowToast.shownToastCount() > 0));
        tap(root(chooser), "确定");
        returnResult(activity, chooser);
        RecyclerView chosen = activity.findViewById(R.id.order_resources);
        // Both companies' choices still come back, the first company's 5 of 废报纸 included, though
        // its catalog failed to reload.
        assertEquals(2, chosen.getAdapter().getItemCount());
        shows(row(chosen, 0), "上海绿循再生资源有限公司", " 废报纸", "5.0");
        shows(row(chosen, 1), "黄浦环保回收服务社", " 旧衣物", "3.0");
    }
}
