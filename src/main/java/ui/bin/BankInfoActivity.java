/*
 * Shows a searchable bank list and returns the tapped bank's name to the caller. Each text change,
 * search tap, initial load and pull-to-refresh goes through refreshList, which calls getData with
 * the trimmed input as the query. getListSuccess then replaces the adapter contents. A tapped
 * item's name is added as the "bankName" extra to the launching intent, returned with RESULT_OK,
 * and the screen finishes. The load-more action does nothing, and a non-empty refresh shows the
 * no-more footer.
 */
package ui.bin;

import adapter.BankInfoAdapter;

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

import data.cache.pojo.BankInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.BankInfoTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * 银行信息查询
 */

public class BankInfoActivity extends BaseActivity{
    private RefreshRecyclerView mRecyclerView;
    private BankInfoAdapter adapter;
    private View empty_view;
    private TextView no_data_tips;
    /**
     * Set by getData and read by getListSuccess to choose between replacing the list and appending
     * to it.
     */
    private boolean isRefresh;
    private ProgressDialog progressDialog;
    private int count = 2;

    private EditText input;
    private ImageView delete;
    private ImageView search;

    private String searchStr = "";
    private String account = "";

    /**
     * Reset to 1 by refreshList and increased by one on each successful response.
     */
    private int page = 1;
    private int PAGE_SIZE = 10;
    /**
     * Decides whether getData shows a blocking progress dialog. It is cleared as soon as one is
     * shown, so at most one dialog opens per request.
     */
    private boolean isFirstRequest = true;
    private BankInfoTask bankInfoTask = new BankInfoTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        init();
    }

    private void init(){
        setTitle(getString(R.string.bank_title));
        account = Source.userRepository.getUser().getAccount();

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.bink_no);

        input = findViewById(R.id.bank_input);
        delete = findViewById(R.id.bank_delete);
        search = findViewById(R.id.bank_search);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete button shows only for non-blank input. Every edit sends a new query
                // with a progress dialog, so typing sends one request per change.
                if ("".equals(editable.toString().trim())){
                    delete.setVisibility(View.GONE);
                }else{
                    delete.setVisibility(View.VISIBLE);
                }
                refreshList(true);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList(true);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs afterTextChanged, which hides this button and reloads the
                // unfiltered list.
                input.setText("");
            }
        });



        adapter = new BankInfoAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 0);
        mRecyclerView.setSwipeRefreshColors( ContextCompat.getColor(this, R.color.bg_color_gray3) );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) );
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Passes false so pull-to-refresh uses only the swipe indicator. Both the success
                // and error paths dismiss it.
                refreshList(false);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {

            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                BankInfo info = (BankInfo) o;
                // Reuses the launching intent as result data, so its extras come back along with
                // "bankName".
                Intent bankIntent = getIntent().putExtra("bankName", info.getBankName());
                setResult(Activity.RESULT_OK,bankIntent);
                finish();
            }
        });
        refreshList(true);
    }

    /**
     * Snapshots the query and the refresh flag before the async call. The callbacks read isRefresh
     * later, so a newer call can overwrite it before an older response arrives.
     */
    public void getData(boolean refresh) {
        searchStr = input.getText().toString().trim();
        isRefresh = refresh;
        if (isFirstRequest){
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }

        UseCaseHandler.getInstance().execute(bankInfoTask,new BankInfoTask.Request(account, searchStr),
                new UseCase.UseCaseCallback<BankInfoTask.Response>() {
            @Override
            public void onSuccess(BankInfoTask.Response response) {
                getListSuccess(response.getList());
            }

            @Override
            public void onError(String message, String code) {
                mRecyclerView.dismissSwipeRefresh();
                // Nulling the dialog after dismissing it marks that none is showing for the next
                // check.
                if (progressDialog != null){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(BankInfoActivity.this, message);
            }
        });
    }

    private void getListSuccess(List<BankInfo> data){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        page++;
        if (isRefresh) {
            adapter.clear();
            if (data != null) {
                adapter.addAll(data);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);

            // An empty or null result shows the empty view and returns before the no-more footer
            // is set.
            if (data == null || data.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }

            mRecyclerView.showNoMore();

        } else {
            if (data != null) {
                adapter.addAll(data);
            }
        }
    }

    private void refreshList(boolean isFirst){
        // true shows a progress dialog (initial load, typing, search) and false does not
        // (pull-to-refresh). The list is always replaced either way.
        isFirstRequest = isFirst;
        page = 1;
        getData(true);
    }
}
