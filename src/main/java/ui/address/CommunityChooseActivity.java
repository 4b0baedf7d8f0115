/*
 * Lets the user pick a community within the district passed in as the "districtNo" extra,
 * returning its number and name to the caller. Opening the screen, pulling to refresh, tapping
 * search and every edit of the search field all go through refreshAddressList, which starts a
 * CommunityListTask on UseCaseHandler. Each request gets a fresh task stored in communityListTask,
 * and replies from any older task are dropped, so rapid typing shows only the newest result.
 * getCommunitySuccess replaces the rows and toggles the empty view, and tapping a row sets
 * RESULT_OK and finishes.
 */
package ui.address;

import adapter.CommunityAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import data.cache.pojo.CommunityInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.CommunityListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class CommunityChooseActivity extends BaseActivity {
    private RefreshRecyclerView mRecyclerView;
    private boolean isRefresh;
    private CommunityAdapter mAdapter;
    private int page = 1;
    private int PAGE_SIZE = 10;
    private boolean isFirstRequest = true;
    private ProgressDialog progressDialog;

    /**
     * Holds the most recently started task once a request has run; callbacks compare their own
     * task with it by identity to spot stale replies.
     */
    private CommunityListTask communityListTask = new CommunityListTask();

    private String account = "";
    /**
     * Null when the launching intent has no "districtNo" extra; it is sent as is with each
     * request.
     */
    private String districtNo;
    private View empty_view;
    private TextView no_data_tips;
    /**
     * Its text is the search filter, and any change to it triggers a new request.
     */
    private EditText communityName;
    /**
     * Clear button, shown only while the trimmed search text is non-empty.
     */
    private ImageView delete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_choose);
        init();
    }

    private void init() {
        setTitle(getString(R.string.community_choose_title));
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        communityName = (EditText) findViewById(R.id.community_choose_edit);
        no_data_tips.setText(R.string.community_choose_no);
        delete = (ImageView) findViewById(R.id.community_choose_delete);
        account = Source.userRepository.getUser().getAccount();
        districtNo = getIntent().getStringExtra("districtNo");
        mAdapter = new CommunityAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 3);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                refreshAddressList();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                CommunityInfo communityInfo = (CommunityInfo) object;
                Intent intent = new Intent();
                // The caller receives the choice as the "communityNo" and "communityName" extras
                // of the result intent.
                intent.putExtra("communityNo",communityInfo.getCommunityNo());
                intent.putExtra("communityName",communityInfo.getCommunityName());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        communityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                // Visibility uses the trimmed text, so input of only spaces hides the clear button
                // even though the request still sends those spaces.
                if("".equals(s1)) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
                // Every edit reloads, including the clearing done by doDelete, so emptying the
                // field reloads with an empty search text.
                refreshAddressList();
            }
        });
        refreshAddressList();
    }



    public void refreshAddressList() {
        page = 1;
        getAddressData(true, account, page);
    }

    public void doSearch(View view) {
        refreshAddressList();
    }
    /**
     * Setting the text fires afterTextChanged, which hides the clear button and reloads the list.
     */
    public void doDelete(View view) {
        communityName.setText("");
    }

    private void getAddressData(boolean isRefresh, String account, int pageNumber) {
        this.isRefresh = isRefresh;
        // The blocking dialog appears only for the first request; if that request is superseded,
        // the newer reply still dismisses it through getCommunitySuccess or onError.
        if(isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this,progressDialog,
                    getString(R.string.progress_wait),getString(R.string.progress_loading));
        }
        // The request uses districtNo from the launching intent and the untrimmed text of the
        // search field, read when the request starts.
        // A task of its own per request; only the latest request's reply is shown.
        final CommunityListTask task = communityListTask = new CommunityListTask();
        UseCaseHandler.getInstance().execute(task, new CommunityListTask.Request(districtNo,communityName.getText().toString()), new UseCase.UseCaseCallback<CommunityListTask.Response>() {
            @Override
            public void onSuccess(CommunityListTask.Response response) {
                // Example: typing "a" then "ab" starts two tasks; if the "a" reply arrives last,
                // its task is no longer communityListTask and it is ignored, so it cannot
                // overwrite the "ab" rows.
                if (task != communityListTask) {
                    return;
                }
                getCommunitySuccess(response.getList());
            }

            @Override
            public void onError(String error, String code) {
                if (task != communityListTask) {
                    return;
                }
                mRecyclerView.dismissSwipeRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(CommunityChooseActivity.this, error);
            }
        });
    }

    private void getCommunitySuccess(List<CommunityInfo> list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // Reset by refreshAddressList and incremented here, but requests do not carry it.
        page++;
        if (isRefresh) {
            mAdapter.clear();
            if (list != null) {
                mAdapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            // A non-empty refresh hides the empty view and tells the widget there is nothing more
            // to load; a null or empty list shows the empty view.
            if (list == null || list.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
            } else {//没有更多的数据
                empty_view.setVisibility(View.GONE);
                mRecyclerView.showNoMore();
            }
        } else {
            if (list != null) {
                mAdapter.addAll(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
