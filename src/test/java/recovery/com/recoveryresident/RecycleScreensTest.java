/*
 * Exercises the recycling part's smaller screens: messages and their detail, service sites with
 * location and search, points rank and trend, the data summary, the QR code and its scan push, and
 * the password and card changes. setUp calls reset on the stub server and logs in through
 * RecycleHomeTest.loggedIn, so each test starts from a logged-in HomeTabActivity. Screens are then
 * reached by a home tile, by an intent from home, or by following what a screen started, and every
 * built activity is tracked in opened for destroyAll. Tests change the server's tables or replies
 * and wait with TestHost.settle for the screens to show the result.
 */
package recovery.com.recoveryresident;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import data.net.Api;
import io.dcloud.general.TestHost;
import server.StubServer;
import ui.account.UserSetNewPwdActivity;
import ui.fixtime.FixTimeActivity;
import ui.message.MessageDetailActivity;
import ui.revalue.RevalueActivity;
import ui.revalue.RevalueListActivity;
import ui.tdcode.ScanResultActivity;
import ui.updatecard.InputOldCardActivity;
import ui.updatepwd.UpdatePwdActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import util.gps.GPSLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static recovery.com.recoveryresident.RecycleHomeTest.ACCOUNT;
import static recovery.com.recoveryresident.RecycleHomeTest.follow;

/** The recycling part's smaller screens, reached from the logged-in home as the user does, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecycleScreensTest {
    private StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The logged-in home, built fresh in setUp; tiles and intents start from it.
     */
    private HomeTabActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
        home = RecycleHomeTest.loggedIn(opened, server);
    }

    @After
    public void tearDown() {
        RecycleHomeTest.destroyAll(opened);
    }

    private <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        return RecycleHomeTest.open(opened, new Intent(home, screen));
    }

    /** The screen a home tile opens. */
    private <T extends Activity> T tile(int grid, int position) throws ClassNotFoundException {
        ((GridView) home.findViewById(grid)).performItemClick(null, position, position);
        // The tile's click starts an activity from home, which follow builds. Positions follow the
        // grids' order in RecycleHomeTest: home_order 0 is the site list, 1 the QR code and 6 the
        // data summary, and home_personal 0 is the message list.
        return follow(opened, home);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list row (the row must be laid out). */
    private static String text(RecyclerView list, int position, int id) {
        // A row outside the laid-out range has no holder, so this returns null, which lets settle
        // wait for a row to appear.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        // RefreshRecyclerView wraps the RecyclerView that holds the rows.
        return ((RefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    private static boolean toast(String text) {
        // Only the latest toast counts. With no toast the latest text is null and the check is
        // false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * setText runs the field's text watchers as typing would, which the site search tests rely on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void messagesPageOnAndADetailShowsItsHtmlAndCountsAsRead() throws Exception {
        Activity messages = tile(R.id.home_personal, 0);
        RecyclerView list = list(messages);
        // Ten a page plus the footer row; the collectors' message is not among them.
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 11 && text(list, 0, R.id.item_message_title) != null));
        assertEquals("年度环保之星评选", text(list, 0, R.id.item_message_title));
        assertEquals("2026-12-10 09:00", text(list, 0, R.id.item_message_time));
        // Scrolling far past the end loads the second page; the 13 rows are 12 messages plus the
        // footer. A second scroll finds no third page, and the footer at position 12 shows the
        // no-more text.
        list.scrollBy(0, 100000);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 13));
        list.scrollBy(0, 100000);
        assertTrue(TestHost.settle(() -> "没有更多了".equals(((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString())));
        assertEquals("十一月回收日安排", text(list, 11, R.id.item_message_title));

        // Scrolls back to the top so row 0 is laid out again before its click.
        list.scrollToPosition(0);
        assertTrue(TestHost.settle(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list only starts the detail. The detail is built from that intent so its title and
        // content can be read, and the content is compared trimmed.
        Intent toDetail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = RecycleHomeTest.open(opened, toDetail);
        assertTrue(TestHost.settle(() -> text(detail, R.id.message_detail_content).length() > 0));
        assertEquals("年度环保之星评选", text(detail, R.id.message_detail_title));
        assertEquals("年度回收量前十名的居民将获环保之星称号。", text(detail, R.id.message_detail_content).trim());

        // Opened later, the list shows that message as read, from the server.
        RecyclerView again = list(tile(R.id.home_personal, 0));
        assertTrue(TestHost.settle(() -> text(again, 1, R.id.item_message_title) != null));
        // Row 0 was read through the detail, so on reopening its title is drawn in the gray text
        // colour and row 1's is not.
        int gray = home.getResources().getColor(R.color.text_color_gray);
        assertEquals(gray, ((TextView) again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_message_title)).getCurrentTextColor());
        assertFalse(gray == ((TextView) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_message_title)).getCurrentTextColor());
    }

    @Test
    public void aMessageLeftBeforeItsDetailArrivesLeavesNoLoadingDialog() throws Exception {
        Activity detail;
        Dialog loading;
        // The server's requests wait on its lock, so the reply comes only after the user has left.
        synchronized (server) {
            detail = RecycleHomeTest.open(opened, new Intent(home, MessageDetailActivity.class).putExtra("titleId", "M001"));
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Removed from opened before it is destroyed, so tearDown doesn't destroy this
            // controller a second time. The destroy happens while the lock is still held, before
            // any reply.
            opened.remove(opened.size() - 1).pause().stop().destroy();
        }
        assertFalse(loading.isShowing());
        // The late reply still comes, and finds the dialog gone.
        assertTrue(TestHost.settle(() -> text(detail, R.id.message_detail_title).length() > 0));
    }

    @Test
    public void aMessageDetailWithoutDataIsReported() throws Exception {
        // The answer succeeds but carries no data. The loading dialog must close, and at least one
        // more toast than before opening must appear. Counting from toasts ignores the toasts
        // shown during setUp.
        server.reply("/reclaim" + Api.MESSAGE_DETAIL, 200, "{\"result\":true,\"data\":null}");
        int toasts = ShadowToast.shownToastCount();
        RecycleHomeTest.open(opened, new Intent(home, MessageDetailActivity.class).putExtra("titleId", "M001"));
        assertTrue(TestHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void serviceSitesComeNearestFirstAndFollowTheSearch() throws Exception {
        Activity sites = tile(R.id.home_order, 0);
        RecyclerView list = list(sites);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 6 && text(list, 0, R.id.tv_names) != null));

        // Delivers a fix at fixed coordinates through the shadow LocationManager. The list
        // re-sorts nearest first, showing the nearest distance in metres and the next in
        // kilometres with one decimal.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.1885);
        here.setLongitude(121.4375);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        assertTrue(TestHost.settle(() -> "漕溪北路回收服务站".equals(text(list, 0, R.id.tv_names))));
        assertEquals("73米", text(list, 0, R.id.tv_distances));
        assertEquals("田林社区回收点", text(list, 1, R.id.tv_names));
        assertEquals("2.6公里", text(list, 1, R.id.tv_distances));
        assertEquals("周一至周五 8:30-17:30", text(list, 0, R.id.tv_times));
        assertEquals("上海市徐汇区漕溪北路88号", text(list, 0, R.id.tv_address));

        // Each typed text queries the list again. One search leaves 3 rows, another matches
        // nothing and shows the empty view with its tip, and the clear button brings back all 6.
        type(sites, R.id.info_input, "黄浦");
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 3 && "南京东路回收服务站".equals(text(list, 0, R.id.tv_names))));
        assertEquals("外滩社区回收点", text(list, 1, R.id.tv_names));
        type(sites, R.id.info_input, "浦东");
        assertTrue(TestHost.settle(() -> sites.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertEquals("暂无服务网点", text(sites, R.id.no_data_tips));
        sites.findViewById(R.id.info_delete).performClick();
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 6));
    }

    @Test
    public void quickTypingInTheSiteSearchLeavesItsSecondPageToLoadMore() throws Exception {
        // Adds fifteen more sites, each matching the search typed below, so the search result
        // spans two pages.
        for (int i = 1; i <= 15; i++) {
            JsonObject site = new JsonObject();
            site.addProperty("branchName", "闵行回收点" + i);
            site.addProperty("branchAddress", "上海市闵行区莘庄路" + i + "号");
            site.addProperty("workDateDesc", "周一至周日 9:00-17:00");
            server.table("serviceSites").add(site);
        }
        Activity sites = tile(R.id.home_order, 0);
        RecyclerView list = list(sites);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 11 && text(list, 0, R.id.tv_names) != null));
        // Two searches run back to back, the second typed before the first's answer is waited for.
        // The list must end on the second search's first page, 10 rows plus the footer, and still
        // load its next page: the 16 rows are all 15 matches plus the footer.
        type(sites, R.id.info_input, "闵");
        type(sites, R.id.info_input, "闵行");
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 11 && "闵行回收点1".equals(text(list, 0, R.id.tv_names))));
        list.scrollBy(0, 100000);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 16));
    }

    @Test
    public void serviceSitesLeftAskNothingMoreOnALocationUpdate() throws Exception {
        Activity sites = tile(R.id.home_order, 0);
        assertTrue(TestHost.settle(() -> list(sites).getAdapter().getItemCount() == 6));
        // The site screen is destroyed and the station request is made to fail, so any toast after
        // the location update would come from a screen that is gone.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        server.reply("/reclaim" + Api.FW_STATION_URL, 500, "down");
        int toasts = ShadowToast.shownToastCount();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.1885);
        here.setLongitude(121.4375);
        // What the system delivers to the location listener the screen started.
        GPSLocation.getInstance(RuntimeEnvironment.getApplication()).onLocationChanged(here);
        // With assertFalse, settle runs its full ten seconds without seeing a new toast, so this
        // test takes at least that long.
        assertFalse(TestHost.settle(() -> ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void pointsRankAndTrendComeFromTheRecords() throws Exception {
        Activity rank = open(RevalueActivity.class);
        // The seeded records give a points value of 75 and rank 2.
        assertTrue(TestHost.settle(() -> "75".equals(text(rank, R.id.tv_value))));
        assertEquals("2", text(rank, R.id.tv_no));

        rank.findViewById(R.id.revalue_to_list).performClick();
        Intent toTrend = shadowOf(rank).getNextStartedActivity();
        assertEquals(RevalueListActivity.class.getName(), toTrend.getComponent().getClassName());
        Activity trend = RecycleHomeTest.open(opened, toTrend);
        RecyclerView list = list(trend);
        // Waiting on row 3's value makes sure the rows are laid out, not only counted.
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 5 && text(list, 3, R.id.item_revalue_value) != null));
        assertEquals("上门回收旧家电", text(list, 0, R.id.item_revalue_content));
        assertEquals("城美回收公司", text(list, 0, R.id.item_revalue_company));
        assertEquals("2026-12-12 16:30:00", text(list, 0, R.id.item_revalue_time));
        assertEquals("30分", text(list, 0, R.id.item_revalue_value));
        assertEquals("15分", text(list, 3, R.id.item_revalue_value));

        // Copies an existing record, so the original stays as it was, and gives the copy 50 points
        // at a later time. On a newly opened screen the total becomes 75 + 50 = 125 and the rank
        // moves from 2 to 1.
        JsonObject gained = server.find("revalueRecords", "transStr", "上门回收旧家电").deepCopy();
        gained.addProperty("transValue", "50");
        gained.addProperty("transTimes", "2026-12-15 10:00:00");
        server.table("revalueRecords").add(gained);
        Activity later = open(RevalueActivity.class);
        assertTrue(TestHost.settle(() -> "125".equals(text(later, R.id.tv_value))));
        assertEquals("1", text(later, R.id.tv_no));
    }

    @Test
    public void aRankWithoutDataIsReported() throws Exception {
        server.reply("/reclaim" + Api.REVALUE_URL, 200, "{\"result\":true,\"data\":null}");
        int toasts = ShadowToast.shownToastCount();
        open(RevalueActivity.class);
        assertTrue(TestHost.settle(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void dataSummarySumsByOrderTypeAndPeriod() throws Exception {
        Activity summary = tile(R.id.home_order, 6);
        // Today by default: the seed has nothing recycled today.
        assertTrue(TestHost.settle(() -> summary.findViewById(R.id.summary_weight_error).getVisibility() == View.VISIBLE));
        assertEquals("暂无回收数据", text(summary, R.id.summary_weight_error));

        // The switch toggles between the whole period and today, and its label follows. The whole
        // period gives 3 resource rows totalling 25kg.
        summary.findViewById(R.id.time_choose_switch).performClick();
        assertEquals("全部", text(summary, R.id.time_choose_switch));
        RecyclerView rows = summary.findViewById(R.id.recycler_view);
        assertTrue(TestHost.settle(() -> rows.getAdapter().getItemCount() == 3 && text(rows, 2, R.id.summary_item_name) != null));
        assertEquals("废纸", text(rows, 0, R.id.summary_item_name));
        assertEquals("17.5kg", text(rows, 0, R.id.summary_item_weight));
        assertEquals("旧衣物", text(rows, 2, R.id.summary_item_name));
        assertEquals("25kg", text(summary, R.id.summary_weight_total));

        RecyclerView types = summary.findViewById(R.id.summary_status);
        assertEquals("上门回收", text(types, 1, R.id.item_status_text));
        // Choosing the second order type narrows the list to 2 rows: a 12.5kg row and the 塑料瓶 row,
        // totalling 15.7kg. So 塑料瓶 weighs 15.7 - 12.5 = 3.2kg.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(TestHost.settle(() -> rows.getAdapter().getItemCount() == 2 && "塑料瓶".equals(text(rows, 1, R.id.summary_item_name))));
        assertEquals("12.5kg", text(rows, 0, R.id.summary_item_weight));
        assertEquals("15.7kg", text(summary, R.id.summary_weight_total));

        // Moves that record's order time to today and switches back to today while the chosen type
        // stays selected. Only that record remains, so the total is its 3.2kg.
        server.find("recycledResources", "resourceName", "塑料瓶").addProperty("orderTime", LocalDate.now() + " 08:00:00");
        summary.findViewById(R.id.time_choose_switch).performClick();
        assertEquals("今日", text(summary, R.id.time_choose_switch));
        assertTrue(TestHost.settle(() -> rows.getAdapter().getItemCount() == 1 && "塑料瓶".equals(text(rows, 0, R.id.summary_item_name))));
        assertEquals("3.2kg", text(summary, R.id.summary_weight_total));
        // Position 3 of the type list has nothing today, so the error text shows and the total
        // panel is GONE.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(TestHost.settle(() -> summary.findViewById(R.id.summary_weight_error).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, summary.findViewById(R.id.summary_total_all).getVisibility());
    }

    @Test
    public void qrCodeCarriesTheAccountAndAScanOpensTheResult() throws Exception {
        Activity code = tile(R.id.home_order, 1);
        assertEquals(ACCOUNT, text(code, R.id.code_account));
        // The shown bitmap's pixels are decoded with ZXing's QR reader, and the text they carry
        // must be the account itself.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals(ACCOUNT, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // A collector scans it: the server pushes, and the code screen opens the result.
        server.pushSocket.push(ACCOUNT, "fixedRecycleOrders");
        assertTrue(TestHost.settle(() -> shadowOf(code).peekNextStartedActivity() != null));
        Intent toResult = shadowOf(code).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), toResult.getComponent().getClassName());
        // Here the default given is false, so the extra must be present and true, unlike the false
        // the home gets for the same push.
        assertTrue(toResult.getBooleanExtra("isBackHome", false));
        Activity result = RecycleHomeTest.open(opened, toResult);
        // Clicking the result's order button must start FixTimeActivity and finish both the result
        // screen and the code screen.
        RecycleHomeTest.click(result.getWindow().getDecorView(), "查看订单");
        assertEquals(FixTimeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        assertTrue(code.isFinishing());
    }

    @Test
    public void passwordChangesAndTheCardRebinds() throws Exception {
        Activity pwd = open(UpdatePwdActivity.class);
        type(pwd, R.id.update_pwd_old, "123456");
        type(pwd, R.id.update_pwd_new, "abc12345");
        type(pwd, R.id.update_pwd_again, "abc12345");
        pwd.findViewById(R.id.update_pwd_sure).performClick();
        assertTrue(TestHost.settle(() -> toast("密码修改成功")));
        assertTrue(pwd.isFinishing());
        // The server's user record must hold the new password. The card step below then accepts
        // that new password together with the old card number, and the new card ends up bound to
        // ACCOUNT.
        assertEquals("abc12345", server.find("users", "telephone", ACCOUNT).get("password").getAsString());

        Activity card = open(InputOldCardActivity.class);
        type(card, R.id.card_old_no, "31010100001");
        type(card, R.id.card_old_pwd, "abc12345");
        card.findViewById(R.id.card_old_next).performClick();
        assertTrue(TestHost.settle(() -> card.findViewById(R.id.card_new_all).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, card.findViewById(R.id.card_old_all).getVisibility());
        type(card, R.id.card_new_no, "31010100009");
        card.findViewById(R.id.card_new_sure).performClick();
        assertTrue(TestHost.settle(() -> toast("绿卡修改成功")));
        assertTrue(card.isFinishing());
        assertEquals(ACCOUNT, server.find("users", "greenCardNo", "31010100009").get("telephone").getAsString());
    }

    @Test
    public void wrongOldPasswordOrCardAndATakenCardAreRefused() throws Exception {
        Activity pwd = open(UpdatePwdActivity.class);
        type(pwd, R.id.update_pwd_old, "111111");
        type(pwd, R.id.update_pwd_new, "abc12345");
        type(pwd, R.id.update_pwd_again, "abc12345");
        pwd.findViewById(R.id.update_pwd_sure).performClick();
        // The first refusal is waited for with settle. The mismatched confirmation is asserted
        // right after the click, so that check must happen on the click itself, and the stored
        // password stays 123456.
        assertTrue(TestHost.settle(() -> toast("原密码错误")));
        type(pwd, R.id.update_pwd_old, "123456");
        type(pwd, R.id.update_pwd_again, "abc1234");
        pwd.findViewById(R.id.update_pwd_sure).performClick();
        assertTrue(toast("两次输入的新密码不一致"));
        assertFalse(pwd.isFinishing());
        assertEquals("123456", server.find("users", "telephone", ACCOUNT).get("password").getAsString());

        Activity card = open(InputOldCardActivity.class);
        type(card, R.id.card_old_no, "31010100001");
        type(card, R.id.card_old_pwd, "654321");
        card.findViewById(R.id.card_old_next).performClick();
        // A wrong card password keeps the new-card panel hidden; the right one opens it. A card
        // number already bound to another account is then refused, leaving ACCOUNT on its old
        // card.
        assertTrue(TestHost.settle(() -> toast("原绿卡卡号或密码错误")));
        assertEquals(View.GONE, card.findViewById(R.id.card_new_all).getVisibility());
        type(card, R.id.card_old_pwd, "123456");
        card.findViewById(R.id.card_old_next).performClick();
        assertTrue(TestHost.settle(() -> card.findViewById(R.id.card_new_all).getVisibility() == View.VISIBLE));
        type(card, R.id.card_new_no, "31010100002");
        card.findViewById(R.id.card_new_sure).performClick();
        assertTrue(TestHost.settle(() -> toast("该绿卡已被其他账号绑定")));
        assertFalse(card.isFinishing());
        assertEquals("31010100001", server.find("users", "telephone", ACCOUNT).get("greenCardNo").getAsString());
    }

    @Test
    public void setNewPasswordScreenOpens() throws Exception {
        UserSetNewPwdActivity screen = open(UserSetNewPwdActivity.class);
        // The title is read from the action bar's custom view, which must be a TextView.
        assertEquals("设置新密码", ((TextView) screen.getSupportActionBar().getCustomView()).getText().toString());
    }
}
