/*
 * Shows a paged, searchable list of FwModel items fetched with InfoOfFWTask near the device's
 * position. Location changes, typing in the search box, the search button and pull-to-refresh all
 * go through refreshList, which restarts at page 1, while load-more asks for the stored page.
 * getData sends the coordinates, page and trimmed search text, and getListSuccess replaces or
 * appends adapter content and advances page. The fields page, isRefresh and infoOfFWTask are
 * shared between the request and its callback, and only the reply to the latest request is
 * applied.
 */
package ui.info;

import adapter.FWAdapter;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import data.cache.pojo.FwModel;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.InfoOfFWTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;
import util.gps.GPSLocation;
import util.gps.LocationChangeListener;

public class InfoActivity extends BaseActivity {
    private FWAdapter adapter;
    private RefreshRecyclerView mRecyclerView;

    private int count = 2;
    private EditText input;
    private ImageView delete;
    private ImageView search;
    /**
     * Overwritten from the input box on every getData call, so it holds the trimmed text of the
     * last request sent.
     */
    private String searchStr = "";
    /**
     * Next page to ask for: refreshList sets it to 1 and each applied reply adds one, e.g. a
     * refresh loads page 1 and leaves 2 for load-more.
     */
    private int page = 1; //当前页码
    private int PAGE_SIZE = 10; //每页请求的个数
    /**
     * refreshList(true) sets this and getData clears it once the dialog is up, so location
     * reloads, pull-to-refresh and load-more run without the dialog.
     */
    private boolean isFirstRequest = true;  //第一次请求加载框
    private ProgressDialog progressDialog;  //加载框
    /**
     * Replaced by each getData call; callbacks compare their own task with it to tell whether
     * their reply is still the latest.
     */
    private InfoOfFWTask infoOfFWTask = new InfoOfFWTask();
    private View empty_view;
    private TextView no_data_tips;

    /**
     * Written by getData and read by getListSuccess to choose between replacing and appending the
     * list.
     */
    private boolean isRefresh = false;

    /**
     * Both stay null until the first onChange, so a request sent before any fix passes null
     * coordinates.
     */
    private String latitude;
    private String longitude;

    /**
     * Each fix stores the coordinates as text and reloads page 1 without the dialog; anything
     * thrown inside is logged and not rethrown.
     */
    private LocationChangeListener locationChangeListener = new LocationChangeListener() {
        @Override
        public void onChange(Location location) {
            try {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                refreshList(false);
            } catch (Exception e){
                Log.e("InfoActivity", e.getMessage());
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        init();
    }

    private void init() {
        setTitle(getString(R.string.service_site_title));

        // Uses the network provider rather than GPS.
        startListener(false);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.service_site_no);


        input = (EditText) findViewById(R.id.info_input);
        delete = (ImageView) findViewById(R.id.info_delete);
        search = (ImageView) findViewById(R.id.info_search);

        // Each edit, including the clearing done by the delete icon, restarts the list at page 1
        // with the dialog shown; the icon is visible only while the trimmed text is non-empty.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if("".equals(s.toString().trim())){
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
                refreshList(true);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList(true);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which hides this icon and
                // reloads.
                input.setText("");
            }
        });


        adapter = new FWAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                //下拉刷新时，执行的动作
                refreshList(false);
            }
        });
        // isRefresh false makes getListSuccess append, and the current page value is the one
        // refreshList or the last reply left.
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                //加载更多时执行的动作
                getData(false, page);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
            }
        });

        // First load, with the loading dialog.
        refreshList(true);
    }


    /**
     * Removing every listener first leaves exactly this activity's listener on the shared
     * singleton; isNeedGPS picks GPS over the network provider before updates start.
     */
    private void startListener(boolean isNeedGPS){
        //先移除之前的监听
        GPSLocation.getInstance(this).removeAllChangeListener();
        //增加监听
        GPSLocation.getInstance(this).addChangeListener(locationChangeListener);
        //开启监听
        if(isNeedGPS){
            GPSLocation.getInstance(this).useGPS();
        } else {
            GPSLocation.getInstance(this).useNetWork();
        }
        GPSLocation.getInstance(this).startListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The location singleton outlives this screen: drop its listener and stop its updates.
        GPSLocation.getInstance(this).removeAllChangeListener();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(GPSLocation.getInstance(this));
    }

    /**
     * 获取机构列表
     */
    public void getData(final boolean isRefresh, int page) {
        // Read at send time, so a load-more carries whatever is typed now, even if it differs from
        // the text behind the earlier pages.
        searchStr = input.getText().toString().trim();
        this.isRefresh = isRefresh;
        //第一次加载数据时显示加载框
        if (isFirstRequest) {
            // Cleared at once so later calls reuse no flag and do not stack a second dialog.
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }
        // A task of its own per request; only the latest request's reply is shown, so page and
        // isRefresh are still its own.
        final InfoOfFWTask task = infoOfFWTask = new InfoOfFWTask();
        // The page goes as text, e.g. page 3 becomes "3".
        UseCaseHandler.getInstance().execute(task, new InfoOfFWTask.Request(latitude, longitude, "" + page, searchStr), new UseCase.UseCaseCallback<InfoOfFWTask.Response>() {
            @Override
            public void onSuccess(InfoOfFWTask.Response response) {
                if (task != infoOfFWTask) {
                    return;
                }
                getListSuccess(response.getList());
            }

            @Override
            public void onError(String msg, String code) {
                if (task != infoOfFWTask) {
                    return;
                }
                // An error leaves page unchanged, so the next load-more retries the same page.
                mRecyclerView.dismissSwipeRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(InfoActivity.this, msg);
            }
        });
    }


    /**
     * 获取机构数据成功时调用
     * @param list 服务列表
     */
    private void getListSuccess(List<FwModel> list) {
        // Nulled after dismissing so onDestroy and the error path skip a dialog already closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // Advanced before any check, even for an empty reply: an empty refresh still leaves page
        // at 2.
        page++;
        // A refresh clears old rows and scrolls to the top; with nothing returned it shows the
        // empty view and returns before showNoMore.
        if (isRefresh) {
            adapter.clear();
            if (list != null) {
                adapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            if (list == null || list.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            if (list != null) {
                adapter.addAll(list);
            }
        }

        // A short page marks the end: 7 rows with PAGE_SIZE 10 shows no-more, while exactly 10
        // keeps load-more on and the next, possibly empty, reply ends it.
        if (list == null || list.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
        }
    }

    /**
     * 刷新列表
     * @param isFirstRequest 是否显示加载框,搜索时显示加载框
     */
    private void refreshList(boolean isFirstRequest) {
        // The parameter shadows the field; its value decides whether getData shows the dialog, and
        // every call resets to page 1 in replace mode.
        this.isFirstRequest = isFirstRequest;
        page = 1;
        getData(true, page);
    }
}
