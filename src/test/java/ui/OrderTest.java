package ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.general.TestHost;
import recovery.com.recoveryresident.R;
import server.StubServer;
import ui.rececly.RecycleActivity;
import ui.rececly.RecycleCompanyActivity;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.Screens.follow;
import static ui.Screens.returnResult;
import static ui.Screens.row;
import static ui.Screens.rows;
import static ui.Screens.texts;

/** On-site and fixed-time orders: lists by status and company, detail, cancel, evaluation, publishing. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.get();
        server.reset();
        Screens.logIn();
    }

    @Test
    public void listsOnSiteOrdersByStatusAndCompany() {
        RecycleActivity activity = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(TestHost.settle(() -> rows(list) == 5));
        assertEquals("上海绿循再生资源有限公司", ((TextView) activity.findViewById(R.id.recycle_company)).getText().toString());
        assertTrue(texts(row(list, 0)).contains("SM20250601091200001|"));
        assertTrue(texts(row(list, 0)).contains("已提交"));
        assertTrue(texts(row(list, 4)).contains("已完结"));

        RecyclerView statuses = activity.findViewById(R.id.sp_list);
        row(statuses, 3).performClick();
        assertTrue(TestHost.settle(() -> rows(list) == 1));
        assertTrue(texts(row(list, 0)).contains("待评价|易拉罐|订单编号：|SM20250520100000003|"));

        activity.findViewById(R.id.recycle_company_all).performClick();
        RecycleCompanyActivity companies = follow(activity, RecycleCompanyActivity.class);
        assertEquals("0", companies.getIntent().getStringExtra("orderType"));
        RecyclerView companyList = ((RefreshRecyclerView) companies.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(TestHost.settle(() -> rows(companyList) == 2));
        assertTrue(texts(row(companyList, 1)).contains("黄浦环保回收服务社"));
        row(companyList, 1).performClick();
        returnResult(activity, companies);
        assertEquals("黄浦环保回收服务社", ((TextView) activity.findViewById(R.id.recycle_company)).getText().toString());
        View empty = activity.findViewById(R.id.empty_view);
        assertTrue(TestHost.settle(() -> empty.getVisibility() == View.VISIBLE));

        row(statuses, 0).performClick();
        assertTrue(TestHost.settle(() -> rows(list) == 2));
        assertTrue(texts(row(list, 0)).contains("SM20250602160000006|"));
        assertTrue(texts(row(list, 1)).contains("已取消"));
    }
}
