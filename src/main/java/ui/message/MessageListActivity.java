/*
 * Shows the current account's messages as a paged list with pull-to-refresh and load-more, and
 * opens a message's detail screen on tap. On creation, if the unread flag in paramsRepository is
 * set, it sends a notice over the web socket, clears the flag and asks the home tab's handler to
 * hide its red dot. Loading follows one path: getMessageData records isRefresh, sends the account
 * and page, and getMessageSuccess replaces or appends rows and advances page. Only the reply to
 * the most recent request is applied, since each callback checks its task against messageListTask.
 */
package ui.message;

import adapter.MessageAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import data.Config;
import data.cache.pojo.MessageInfo;
import data.source.Source;

import java.util.List;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.MessageListTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.HomeTabActivity;
import recovery.com.recoveryresident.R;

import socket.WebSocketManager;

import ui.widget.refreshrecyclerview.RefreshRecyclerView;
import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

import util.ActivityUtils;
import util.AndroidKit;

public class MessageListActivity extends BaseActivity {
    private MessageAdapter mAdapter;
    private RefreshRecyclerView mRecyclerView;
    private int page = 1; //当前页码
    private int PAGE_SIZE = 10; //每页请求的个数
    /**
     * Starts true and is never set true again here, so only the very first load shows the dialog.
     */
    private boolean isFirstRequest = true;  //第一次请求加载框
    private ProgressDialog progressDialog;  //加载框
    private MessageListTask messageListTask = new MessageListTask();
    private View empty_view;
    private TextView no_data_tips;

    /**
     * Written by getMessageData and read by getMessageSuccess to choose between replacing and
     * appending rows.
     */
    private boolean isRefresh = false;

    /**
     * Read once in init and reused for every page request.
     */
    private String account = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        init();

        // websocket相关逻辑
        setMessageRed();
    }


    private void setMessageRed(){
        // The flag is cleared right after the notice is sent, so reopening this screen does not
        // send it again.
        if(Source.paramsRepository.isMessageRed()){
            // 发送指令
            WebSocketManager.sendMessage(Config.MESSAGE_NOTICE);
            // 设置当前状态为已读
            Source.paramsRepository.setMessageRed(false);
            // 进入该界面，关闭红点显示
            if(null != HomeTabActivity.getInstance()){
                HomeTabActivity.getInstance().getHandler().sendEmptyMessage(2);
            }
        }
    }

    private void init() {
        setTitle(getString(R.string.message_list_title));
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        no_data_tips = (TextView) findViewById(R.id.no_data_tips);
        no_data_tips.setText(R.string.no_message_tips);

        account = Source.userRepository.getUser().getAccount();

        mAdapter = new MessageAdapter(this);
        mRecyclerView.setItemSpace(0, 0, 0, 10);
        mRecyclerView.setSwipeRefreshColors(ContextCompat.getColor(this, R.color.bg_color_gray3));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                //下拉刷新时，执行的动作
                page = 1;
                getMessageData(true, account, page);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                //加载更多时执行的动作
                getMessageData(false, account, page);
            }
        });
        mRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                //消息列表项的点击事件
                MessageInfo info = (MessageInfo)data;
                // The cast expects every adapter item to be a MessageInfo; the row is marked read
                // locally and the list redrawn before the detail opens.
                info.setReading(true);
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                // MessageDetailActivity reads the extra under this same key.
                intent.putExtra("titleId", info.getTitleId());
                startActivity(intent);
            }
        });

        // Initial load of page 1, with the loading dialog.
        getMessageData(true, account, page);
    }

    /**
     * 获取消息列表
     */
    private void getMessageData(final boolean isRefresh, String account, int page) {
        this.isRefresh = isRefresh;
        //第一次加载数据时显示加载框
        if (isFirstRequest) {
            isFirstRequest = false;
            progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        }
        // A task of its own per request; only the latest request's reply is shown, so a pull to
        // refresh drops the reply of a load-more still on its way.
        final MessageListTask task = messageListTask = new MessageListTask();
        UseCaseHandler.getInstance().execute(task, new MessageListTask.Request(account, page), new UseCase.UseCaseCallback<MessageListTask.Response>() {
            @Override
            public void onSuccess(MessageListTask.Response response) {
                if (task != messageListTask) {
                    return;
                }
                getMessageSuccess(response.getList());
            }

            @Override
            public void onError(String msg, String code) {
                if (task != messageListTask) {
                    return;
                }
                // An error leaves page unchanged, so the next load-more asks for the same page
                // again.
                mRecyclerView.dismissSwipeRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AndroidKit.shortToast(MessageListActivity.this, msg);
            }
        });
    }


    /**
     * 查询消息列表成功后
     * @param list
     */
    private void getMessageSuccess(List<MessageInfo> list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so onDestroy and the error path do not dismiss it a second time.
            progressDialog = null;
        }
        mRecyclerView.dismissSwipeRefresh();
        // Advanced before any check: an empty first page still leaves page at 2.
        page++;
        if (isRefresh) {
            mAdapter.clear();
            if (list != null) {
                mAdapter.addAll(list);
            }
            mRecyclerView.getRecyclerView().scrollToPosition(0);
            // An empty refresh shows the empty view and returns before showNoMore is reached.
            if (list == null || list.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            if (list != null) {
                mAdapter.addAll(list);
            }
        }

        // Fewer than PAGE_SIZE rows marks the last page: 4 rows shows no-more, while exactly 10
        // keeps load-more on until a later short or empty reply.
        if (list == null || list.size() < PAGE_SIZE) {
            mRecyclerView.showNoMore();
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
