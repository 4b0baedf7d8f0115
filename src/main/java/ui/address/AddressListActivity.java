/*
 * Shows the current user's saved addresses in a swipe-to-refresh list and lets the user add,
 * browse, pick or delete them. Every reload goes through refreshAddressList, which runs
 * AddressListTask on UseCaseHandler; the reply lands in getAddressSuccess, which replaces the rows
 * and toggles the empty view. Deleting asks for confirmation, runs DeleteAddressTask and then
 * reloads, and a successful return from the detail screen also reloads. One progressDialog field
 * is shared by loading and deleting, and whichever callback ends a flow dismisses it and sets it
 * to null.
 */
package ui.address;

import adapter.AddressAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import data.cache.pojo.AddressInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.AddressListTask;
import networking.interactor.DeleteAddressTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.widget.CommonDialog;
import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * Desc：地址列表
 */
public class AddressListActivity extends BaseActivity {
    /**
     * Request codes checked in onActivityResult; a RESULT_OK reply to either one reloads the list
     * and shows the saved toast.
     */
    public static final int REQUEST_CODE_ADD = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    private RefreshRecyclerView mRecyclerView;
    /**
     * Set by getAddressData and read by getAddressSuccess to choose between replacing the rows and
     * appending to them; refreshAddressList always passes true.
     */
    private boolean isRefresh;
    private AddressAdapter mAdapter;
    /**
     * Reset to 1 by refreshAddressList and incremented after each successful reply, so it reads 2
     * after the first load; the list request itself does not carry it.
     */
    private int page = 1;
    private int PAGE_SIZE = 10;
    /**
     * Only the first load shows the blocking progress dialog; later reloads rely on the list's own
     * swipe-refresh indicator.
     */
    private boolean isFirstRequest = true;
    private ProgressDialog progressDialog;

    private AddressListTask addressListTask = new AddressListTask();
    private DeleteAddressTask deleteAddressTask = new DeleteAddressTask();

    /**
     * Filled in init from the user repository, so a current user must exist before this screen
     * opens.
     */
    private String account = "";
    private View empty_view;
    private TextView no_data_tips;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        init();
    }

    private void init() {
        setTitle(getString(R.string.address_list_address));
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.address_list_no);
        account = Source.userRepository.getUser().getAccount();
        mAdapter = new AddressAdapter(this, this);
        mRecyclerView.setItemSpace(0, 0, 0, 10);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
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
                AddressInfo addressInfo = (AddressInfo) object;
                // The caller's "page" extra selects the behaviour: 1 means pick mode, where the
                // tapped address is returned as the result and the screen closes; any other value,
                // including the default 0 when the extra is absent, opens it for browsing.
                int mode = getIntent().getIntExtra("page", 0);
                if (mode==1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The result intent carries the chosen address under the "addressInfo" key.
                    bundle.putSerializable("addressInfo", addressInfo);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    lookAddress(addressInfo.getId());
                }
            }
        });
        refreshAddressList();
    }

    //删除地址
    public void deleteAddress(final String id) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.address_delete_message))
                .setTitle(getString(R.string.address_delete_title))
        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Only the positive button sends the delete request, for the id captured when the
                // dialog was built.
                requestDelete(id);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();



    }

    private void requestDelete(String id) {
        // The deleting dialog is kept in the shared progressDialog field; on success it stays open
        // and is dismissed by the reload that follows, either in getAddressSuccess or in the
        // load's onError.
        progressDialog = ActivityUtils.loading(this, progressDialog,
                getString(R.string.progress_wait), getString(R.string.progress_deleting));
        UseCaseHandler.getInstance().execute(deleteAddressTask, new DeleteAddressTask.Request(id), new UseCase.UseCaseCallback<DeleteAddressTask.Response>() {
            @Override
            public void onSuccess(DeleteAddressTask.Response response) {
                AndroidKit.shortToast(AddressListActivity.this, getString(R.string.address_delete_success));
                refreshAddressList();
            }

            @Override
            public void onError(String error, String code) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(AddressListActivity.this, error);
            }
        });
    }

    public void refreshAddressList() {
        page = 1;
        getAddressData(true, account);
    }

    private void getAddressData(boolean isRefresh, String account) {
        this.isRefresh = isRefresh;
        if(isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this,progressDialog,
                    getString(R.string.progress_wait),getString(R.string.progress_loading));
        }
        UseCaseHandler.getInstance().execute(addressListTask, new AddressListTask.Request(account), new UseCase.UseCaseCallback<AddressListTask.Response>() {
            @Override
            public void onSuccess(AddressListTask.Response response) {
                getAddressSuccess(response.getList());
            }

            @Override
            public void onError(String error, String code) {
                // Stops the swipe spinner so a failed pull-to-refresh does not stay in its loading
                // state.
                mRecyclerView.dismissSwipeRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(AddressListActivity.this, error);
            }
        });
    }

    private void getAddressSuccess(List<AddressInfo> list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        page++;
        if (isRefresh) {
            // A refresh clears the rows first so deleted or changed addresses disappear; a null
            // list is handled like an empty one.
            mAdapter.clear();
            if (list != null) {
                mAdapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            // After a non-empty refresh the empty view is hidden and the widget is told there is
            // nothing more to load; a null or empty list shows the empty view instead.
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

    public void addAddress(View view) {
        Intent intent = new Intent(this, AddressDetailActivity.class);
        // "page" 0 opens the detail screen for adding, started for a result under REQUEST_CODE_ADD
        // so a save reloads this list.
        intent.putExtra("page", 0);//添加
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    public void lookAddress(String id) {
        Intent intent = new Intent(this, AddressDetailActivity.class);
        // "page" 2 opens it for browsing the given id; it is started without a result, so nothing
        // here reloads when it closes.
        intent.putExtra("page", 2);//浏览
        intent.putExtra("id", id);//id
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD || requestCode == REQUEST_CODE_EDIT) {
                refreshAddressList();
                AndroidKit.shortToast(this, getString(R.string.address_save_success));
            }
        }
    }
}
