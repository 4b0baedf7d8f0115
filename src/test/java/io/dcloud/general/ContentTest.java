/*
 * Robolectric tests that build the app's content screens (messages, articles, offline activities
 * and their gifts, the weekly show, the privacy page and TestActivity) against the shared stub
 * server and check what they show. Each test takes the server from TestHost and resets it, logs in
 * through GiftTest.logIn when the screen needs a user, and builds an activity. It then settles on
 * asynchronous loads with TestHost.settle and reads rows through GiftTest's row and texts helpers.
 * Several tests change server records or the emulated network mid-test to drive the refresh, empty
 * and no-network paths. Screens a click opens are checked by building the target activity from the
 * Intent the shadow recorded.
 */
package io.dcloud.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.dcloud.general.activity.ArticleDetailActivity;
import io.dcloud.general.activity.GreenKnowledgeActivity;
import io.dcloud.general.activity.LineActivity;
import io.dcloud.general.activity.LineDetailActivity;
import io.dcloud.general.activity.MainActivity;
import io.dcloud.general.activity.MyMessagesActivity;
import io.dcloud.general.activity.WebviewActivity;
import io.dcloud.general.activity.WeeklyShowActivity;
import io.dcloud.general.custom.MyListView;
import server.StubServer;

import static io.dcloud.general.GiftTest.logIn;
import static io.dcloud.general.GiftTest.row;
import static io.dcloud.general.GiftTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, green-knowledge articles, offline activities, the weekly show, the privacy page and TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Set in setUp from TestHost instead of being created here, so every test class works against
     * the same server instance.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        // Tests edit tables and install replies on this shared server, so each one starts from
        // reset; without it, one test's changes would reach the next.
        server.reset();
    }

    /** Answers still on their way belong to this test's screens: none is delivered into the next test. */
    @After
    public void tearDown() {
        TestHost.quiet();
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView, and
     * NullPointerException if the layout has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersMessages() throws IOException {
        logIn("zhangsan", "123456");
        MyMessagesActivity activity = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_messages)).getRefreshableView();
        // The messages screen loads asynchronously, so the count is settled on before any row is
        // read; rows are read from position 1 here, and the expected text ends in '|' because
        // texts closes every piece with one.
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 4));
        assertEquals("礼品兑换成功|2025-12-10 14:20:00|您兑换的环保购物袋已备货，请到南京东路街道服务点领取。|", row(list, 1));
        assertTrue(row(list, 3).contains("线下活动通知"));
    }

    @Test
    public void messagesLoadAFailedPageNextTime() throws IOException {
        logIn("zhangsan", "123456");
        // Eight deep copies of the first message enlarge the table: the first load settles at 11
        // adapter rows, and the pull-up after a failed one must bring the count to 12.
        GiftTest.copies(server, "messages", server.table("messages").get(0).getAsJsonObject(), 8);
        MyMessagesActivity activity = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.lv_messages);
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 11));
        GiftTest.pullUpThroughAFailure(server, pull, "/openapi/v2/app/general/myMessage");
        assertTrue(TestHost.settle(() -> pull.getRefreshableView().getAdapter().getCount() == 12));
    }

    @Test
    public void listsArticlesByTypeAndOpensOne() {
        GreenKnowledgeActivity activity = Robolectric.buildActivity(GreenKnowledgeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_knowledge)).getRefreshableView();
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 3));
        assertTrue(row(list, 1).contains("上海市生活垃圾管理条例"));
        GiftTest.selectTab(activity.findViewById(R.id.tl_knowledge_category), 1);
        // Each tab selection reloads the list, and the condition checks a title as well as the
        // count, so the previous list of the same size cannot satisfy it.
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 3 && row(list, 1).contains("四分类标准图解")));
        GiftTest.selectTab(activity.findViewById(R.id.tl_knowledge_category), 2);
        assertTrue(TestHost.settle(() -> list.getAdapter().getCount() == 2 && row(list, 1).contains("废玻璃的再生之路")));

        // Position 1 is passed as both position and id; the click must start the detail screen
        // with the article id as a String extra, here "9".
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("9", intent.getStringExtra("id"));
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> text(detail, R.id.tv_news_detail_title).length() > 0));
        assertEquals("废玻璃的再生之路", text(detail, R.id.tv_news_detail_title));
        assertEquals("2025-06-10 09:00:00", text(detail, R.id.tv_news_detail_date));
        assertEquals("来源：上海市再生资源回收利用行业协会", text(detail, R.id.tv_news_detail_source));
        WebView content = detail.findViewById(R.id.wv_news_detail_content);
        // The body goes through loadDataWithBaseURL, which the WebView shadow records, so a
        // fragment of that HTML is checked.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("废玻璃经分拣"));
    }

    @Test
    public void opensAnArticleFromTheHomeScreensNewsAndNamesAMissingOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyListView news = home.findViewById(R.id.lv_news);
        // The home news list is a MyListView, and its first article is read at position 0.
        assertTrue(TestHost.settle(() -> news.getAdapter().getCount() == 3));
        news.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertTrue(TestHost.settle(() -> "社区回收日活动回顾".equals(text(detail, R.id.tv_news_detail_title))));
        assertEquals("来源：黄浦区南京东路街道", text(detail, R.id.tv_news_detail_source));

        // An id the server has no article for: only the toast raised by the failed lookup is
        // checked, and the built activity is not kept.
        Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("id", "99")).setup();
        assertTrue(TestHost.settle(() -> "查看绿色宝典:文章不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void listsActivitiesByStatusAndShowsAnActivitysGifts() throws IOException {
        logIn("zhangsan", "123456");
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRv);
        // Both the adapter count and the laid-out children are awaited, because RecyclerView rows
        // exist as children only after layout and texts reads children.
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("黄浦区", text(activity, R.id.mTxt_userDis));
        assertTrue(TestHost.settle(() -> list.getChildCount() == 2));
        assertEquals("全市绿色账户积分兑换周|活动时间：2025-12-15 至 2026-12-21|创建人单位：上海市绿化和市容管理局|",
                texts(list.getChildAt(0)));

        // rb2 switches the status filter; count, children and text are checked together so the old
        // two-row list cannot pass.
        activity.findViewById(R.id.rb2).performClick();
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && texts(list.getChildAt(0)).contains("黄浦区废旧电池集中回收")));
        activity.findViewById(R.id.rb1).performClick();
        assertTrue(TestHost.settle(() -> list.getChildCount() == 2));

        // Child 1 is the second laid-out row; its click must carry the activityCode extra that the
        // detail screen loads its gifts with.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("HD20251201", intent.getStringExtra("activityCode"));
        LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class, intent).setup().get();
        RecyclerView gifts = detail.findViewById(R.id.mRv_detal);
        assertTrue(TestHost.settle(() -> gifts.getChildCount() == 2));
        assertEquals("南京东路街道旧衣回收日", text(detail, R.id.mTxt_title));
        // Label and value sit in separate TextViews, so the points value appears as its own piece
        // after its label.
        assertEquals("环保购物袋|礼品数量: 100|所需积分：|80|剩余： 64|", texts(gifts.getChildAt(0)));
    }

    /** Sets the network that the activity sees; null for none. */
    private static void network(Activity activity, NetworkInfo network) {
        // Goes through Robolectric's shadow of the activity's ConnectivityManager, so the app's
        // own getActiveNetworkInfo call returns this value.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void aPullWithoutANetworkEndsSoTheNextPullReloads() throws IOException {
        logIn("zhangsan", "123456");
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRv);
        assertTrue(TestHost.settle(() -> list.getChildCount() == 2));
        // The current network is kept so it can be put back unchanged after the no-network pull.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(activity, null);
        // With no network the refresh is refused right away with a toast, which is read without
        // settling.
        TestHost.pull(list, true);
        assertEquals("当前没有可以使用的网络，请设置网络！", ShadowToast.getTextOfLatestToast());
        network(activity, network);
        // Setting this activity to status 03 changes the server's answer, so a reload that reaches
        // the server shows 1 row instead of 2; if the refused pull had not ended, this second pull
        // would not reload.
        server.find("activities", "code", "HD20251215").addProperty("status", "03");
        TestHost.pull(list, true);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));

        list.getChildAt(0).performClick();
        LineDetailActivity detail = Robolectric.buildActivity(LineDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView gifts = detail.findViewById(R.id.mRv_detal);
        assertTrue(TestHost.settle(() -> gifts.getChildCount() == 2));
        network(detail, null);
        TestHost.pull(gifts, true);
        // Without a network the gift list is emptied to 0 children; after the network is restored,
        // the same pull reloads both gifts.
        assertTrue(TestHost.settle(() -> gifts.getChildCount() == 0));
        network(detail, network);
        TestHost.pull(gifts, true);
        assertTrue(TestHost.settle(() -> gifts.getChildCount() == 2));
    }

    @Test
    public void anOngoingListThatEmptiesStaysEmptyAfterSwitchingTabs() throws IOException {
        logIn("zhangsan", "123456");
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRv);
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));

        // With both listed activities set to 03, the current filter gets nothing back, which must
        // show the empty-state view.
        server.find("activities", "code", "HD20251201").addProperty("status", "03");
        server.find("activities", "code", "HD20251215").addProperty("status", "03");
        TestHost.pull(list, true);
        View empty = activity.findViewById(R.id.mTxt_error);
        assertTrue(TestHost.settle(() -> empty.getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.rb2).performClick();
        // The rb2 filter has one record and hides the empty view; going back to rb1 must show the
        // empty state again with 0 items, not the rows from before the refresh.
        assertTrue(TestHost.settle(() -> list.getAdapter().getItemCount() == 1 && empty.getVisibility() == View.GONE));
        activity.findViewById(R.id.rb1).performClick();
        assertTrue(TestHost.settle(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void weeklyShowOpensFromTheHomePopupAndThePrivacyPageShowsTheHostsPage() throws IOException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The interaction menu button opens a PopupWindow, not an activity; the application shadow
        // keeps the latest popup.
        home.findViewById(R.id.rb_menu_interaction).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's views are reached through its root view; the click records the next started
        // activity on the home screen.
        popup.getContentView().getRootView().findViewById(R.id.tv_weekly_show).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity weekly = Robolectric.buildActivity(WeeklyShowActivity.class, intent).setup().get();
        assertEquals("每周一晒", text(weekly, R.id.tv_act_name));

        Activity privacy = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page URL is built from the server's base URL, so the base is cut off and the path is
        // fetched with a null form, which makes GiftTest.post send a GET.
        assertEquals(server.url() + "/static/apps/privacy.html", url);
        assertTrue(GiftTest.post(url.substring(server.url().length()), null).contains("<h2>绿色账户隐私政策</h2>"));
        privacy.findViewById(R.id.iv_act_back).performClick();
        // The back icon must finish the activity.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void testActivityOpensOnItsLayout() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the type of the first child in the content frame is checked.
        assertTrue(content.getChildAt(0) instanceof android.widget.FrameLayout);
    }
}
