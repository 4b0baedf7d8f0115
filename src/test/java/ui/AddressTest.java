/*
 * Drives the address screens under Robolectric against the StubServer that TestHost hands out,
 * starting each test from a freshly built home screen. setUp resets the stub's data, grants the
 * permissions, opens the home screen and waits for the user to load. Tests then reach screens by
 * tapping home tiles, follow each started screen with Screens.follow and hand results back with
 * returnResult. Assertions read both the shown views and the stub's residentAddresses rows, so
 * each step checks what reached the server as well as what the user sees.
 */
package ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import data.net.Api;
import data.source.Source;
import io.dcloud.general.TestHost;
import recovery.com.recoveryresident.HomeTabActivity;
import recovery.com.recoveryresident.R;
import server.StubServer;
import ui.address.AddressDetailActivity;
import ui.address.AddressListActivity;
import ui.address.CommunityChooseActivity;
import ui.onsiterecycling.OnSiteRecycleActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Screens.dialog;
import static ui.Screens.follow;
import static ui.Screens.pick;
import static ui.Screens.returnResult;
import static ui.Screens.root;
import static ui.Screens.row;
import static ui.Screens.rows;
import static ui.Screens.shows;
import static ui.Screens.tap;
import static ui.Screens.texts;

/** The resident's addresses: list, pick one for an order, delete, add with the area picker and community search, view, edit. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Shared stub server, reset before each test so that rows one test deletes or adds do not
     * carry into the next.
     */
    private StubServer server;
    private HomeTabActivity home;

    /** Logs the recycling user in as the app does: the recycling home with the green card number, the permissions allowed. */
    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so no permission prompt is started
        // and then picked up by follow in place of the screen under test.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The home screen is built with the greenCardNo extra; setup() takes it through create,
        // start and resume.
        home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("greenCardNo", "31010100001")).setup().get();
        // The user record must be loaded before any tile is tapped; setUp fails unless settle
        // reports the repository's user as non-null.
        assertTrue(TestHost.settle(() -> Source.userRepository.getUser() != null));
    }

    /** Taps the home screen's tile with the given title and follows to the screen it opens. */
    private <T extends Activity> T tile(int grid, String title, Class<T> type) {
        GridView tiles = home.findViewById(grid);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            // The adapter builds a fresh view for each position, and the title with "|" appended
            // is looked for in that view's texts; the first matching position is clicked.
            if (texts(tiles.getAdapter().getView(i, null, tiles)).contains(title + "|")) {
                // performItemClick with a null view goes through the grid's item-click listener,
                // using the adapter's id for that position.
                tiles.performItemClick(null, i, tiles.getAdapter().getItemId(i));
                return follow(home, type);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * Opens the address list from the personal grid's tile and waits until it shows exactly count
     * rows; every test here passes 2 for the seeded user.
     */
    private AddressListActivity addresses(int count) {
        AddressListActivity activity = tile(R.id.home_personal, "地址管理", AddressListActivity.class);
        assertTrue(TestHost.settle(() -> rows(list(activity)) == count));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // The list screens wrap their RecyclerView in a RefreshRecyclerView, so rows are read from
        // the inner view.
        return ((RefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    @Test
    public void picksAnAddressForAnOrderAndDeletesOne() {
        // Starts from the on-site order screen so that the address list opens in its picking mode.
        OnSiteRecycleActivity order = tile(R.id.home_order, "上门回收", OnSiteRecycleActivity.class);
        TextView name = order.findViewById(R.id.tv_userName);
        assertTrue(TestHost.settle(() -> "张三".equals(name.getText().toString())));
        order.findViewById(R.id.tv_address_all).performClick();
        AddressListActivity pick = follow(order, AddressListActivity.class);
        // An address list opened from the order carries page 1; the default read here is 0, so a
        // missing extra fails the check.
        assertEquals(1, pick.getIntent().getIntExtra("page", 0));
        assertTrue(TestHost.settle(() -> rows(list(pick)) == 2));
        shows(row(list(pick), 1), "王芳", "13900000031", "上海市上海市徐汇区徐家汇街道汇站居委会徐家汇花园漕溪北路88号1201室", "有电梯", "12");
        // Tapping a row in picking mode ends the list with the chosen address, which returnResult
        // hands back to the order screen.
        row(list(pick), 1).performClick();
        returnResult(order, pick);
        // The order screen now shows the picked address in place of the one it loaded.
        shows(root(order), "王芳", "13900000031", "上海市上海市徐汇区徐家汇街道汇站居委会徐家汇花园漕溪北路88号1201室", "12");

        // A second list, opened from the home tile, is the managing mode, where rows can be
        // deleted and opened.
        AddressListActivity activity = addresses(2);
        RecyclerView list = list(activity);
        // Row 0 is the default address, its checkbox checked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.item_address_default)).isChecked());
        tap(row(list, 0), "删除");
        // Deleting asks for confirmation in a dialog; the delete goes to the server only after 确定.
        tap(root(dialog()), "确定");
        assertTrue(TestHost.settle(() -> rows(list) == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The stub's row with id 1 is gone, so the delete reached the server and not only the
        // list.
        assertNull(server.find("residentAddresses", "id", "1"));
        // the next address takes over as the default
        shows(row(list, 0), "王芳");
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.item_address_default)).isChecked());

        row(list, 0).performClick();
        AddressDetailActivity look = follow(activity, AddressDetailActivity.class);
        EditText street = look.findViewById(R.id.address_detail_street);
        assertTrue(TestHost.settle(() -> "漕溪北路88号1201室".equals(street.getText().toString())));
        // Opened by a plain row tap, the detail is read-only: the street field is disabled and the
        // save button hidden.
        assertFalse(street.isEnabled());
        assertEquals(View.GONE, look.findViewById(R.id.address_detail_save).getVisibility());
    }

    @Test
    public void addsAnAddressWithTheAreaPickerAndACommunitySearch() {
        AddressListActivity activity = addresses(2);
        tap(root(activity), "新增地址");
        AddressDetailActivity detail = follow(activity, AddressDetailActivity.class);
        ((EditText) detail.findViewById(R.id.address_detail_name)).setText("赵六");
        ((EditText) detail.findViewById(R.id.address_detail_phone)).setText("13700000005");
        // Saving with only a name and phone fails the first check, the province, with a toast.
        tap(root(detail), "保存");
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.address_detail_address).performClick();
        assertTrue(TestHost.settle(() -> dialog() != null));
        // pick(0, 0, 0) chooses the first entry in each of the three picker columns, which the
        // field then shows separated by spaces.
        pick(0, 0, 0);
        assertEquals("上海市 上海市 黄浦区", ((TextView) detail.findViewById(R.id.address_detail_address)).getText().toString());

        detail.findViewById(R.id.address_detail_community).performClick();
        CommunityChooseActivity communities = follow(detail, CommunityChooseActivity.class);
        RecyclerView found = list(communities);
        // The community chooser lists three communities for the picked area before any search text
        // is typed.
        assertTrue(TestHost.settle(() -> rows(found) == 3));
        ((EditText) communities.findViewById(R.id.community_choose_edit)).setText("金陵");
        // Typing into the search field narrows the list to the one matching community.
        assertTrue(TestHost.settle(() -> rows(found) == 1));
        shows(row(found, 0), "金陵新村");
        row(found, 0).performClick();
        returnResult(detail, communities);
        assertEquals("金陵新村", ((TextView) detail.findViewById(R.id.address_detail_community)).getText().toString());

        ((EditText) detail.findViewById(R.id.address_detail_street)).setText("金陵东路8号 2楼&3室");
        // This control marks the address as having no elevator; the saved row then carries
        // elevatorFlag 0 and the list shows 无电梯.
        detail.findViewById(R.id.address_detail_not).performClick();
        detail.findViewById(R.id.address_detail_floor).performClick();
        // pick(1) takes the second floor entry, shown as 2.
        pick(1);
        assertEquals("2", ((TextView) detail.findViewById(R.id.address_detail_floor)).getText().toString());
        detail.findViewById(R.id.address_detail_default).performClick();
        // The street holds a space and an ampersand, and the saved detailAddress is checked to
        // match it character for character.
        tap(root(detail), "保存");
        assertTrue(TestHost.settle(detail::isFinishing));

        JsonObject saved = server.find("residentAddresses", "userName", "赵六");
        assertEquals("金陵东路8号 2楼&3室", saved.get("detailAddress").getAsString());
        // Both codes come from the selections made above: the area from the first picker entries,
        // the community from the search result.
        assertEquals("310101", saved.get("areaNo").getAsString());
        assertEquals("C31010103", saved.get("communityNo").getAsString());
        assertEquals("0", saved.get("elevatorFlag").getAsString());
        assertEquals("1", saved.get("defaultFlag").getAsString());
        // Marking the new address as default clears defaultFlag on the old default, the row with
        // id 1.
        assertEquals("0", server.find("residentAddresses", "id", "1").get("defaultFlag").getAsString());
        returnResult(activity, detail);
        RecyclerView list = list(activity);
        assertTrue(TestHost.settle(() -> rows(list) == 3));
        // The new default address takes row 0, pushing the others down, and shows the no-elevator
        // text and floor chosen above.
        shows(row(list, 0), "赵六", "13700000005", "上海市上海市黄浦区外滩街道金陵居委会金陵新村金陵东路8号 2楼&3室", "无电梯", "2");
    }

    @Test
    public void editsAnAddress() {
        AddressListActivity activity = addresses(2);
        // The 编辑 action, unlike a plain row tap, opens the detail in editable mode with the row's
        // values loaded.
        tap(row(list(activity), 1), "编辑");
        AddressDetailActivity detail = follow(activity, AddressDetailActivity.class);
        EditText street = detail.findViewById(R.id.address_detail_street);
        assertTrue(TestHost.settle(() -> "漕溪北路88号1201室".equals(street.getText().toString())));
        shows(root(detail), "王芳", "上海市 上海市 徐汇区", "徐家汇花园", "12");
        street.setText("漕溪北路90号801室");
        tap(root(detail), "保存");
        assertTrue(TestHost.settle(detail::isFinishing));
        JsonObject saved = server.find("residentAddresses", "id", "2");
        assertEquals("漕溪北路90号801室", saved.get("detailAddress").getAsString());
        // Fields left alone keep their values: the community code stays the one already on row 2.
        assertEquals("C31010401", saved.get("communityNo").getAsString());
        // The table still has three rows, so the save updated row 2 in place rather than adding
        // one.
        assertEquals(3, server.table("residentAddresses").size());
        returnResult(activity, detail);
        // Back on the list, row 1 reloads and shows the new street.
        assertTrue(TestHost.settle(() -> texts(row(list(activity), 1)).contains("漕溪北路90号801室")));
    }

    @Test
    public void anAddressThatComesBackWithoutDataIsReported() {
        AddressListActivity activity = addresses(2);
        // From here on the stub answers the address lookup with a success flag and null data.
        server.reply("/reclaim" + Api.ADDRESS_FIND, 200, "{\"result\":true,\"data\":null}");
        // Counting toasts first lets the check below see a new one whatever earlier steps showed.
        int toasts = ShadowToast.shownToastCount();
        tap(row(list(activity), 1), "编辑");
        follow(activity, AddressDetailActivity.class);
        // The detail may leave no dialog open and must show a toast for the empty reply.
        assertTrue(TestHost.settle(() -> dialog() == null && ShadowToast.shownToastCount() > toasts));
    }
}
