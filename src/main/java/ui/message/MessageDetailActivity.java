/*
 * Loads one message, chosen by the current user's account and the "titleId" intent extra, and
 * fills the title, time and HTML content views. onCreate runs init, which sets up the RichText
 * cache and starts getMessageDetail; a successful reply goes to getMessageSuccess, and onDestroy
 * clears RichText's state for this activity.
 */
package ui.message;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichType;

import data.cache.pojo.MessageInfo;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.MessageDetailTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

public class MessageDetailActivity extends BaseActivity {
    private ProgressDialog progressDialog;  //加载框
    private MessageDetailTask messageDetailTask = new MessageDetailTask();
    private TextView title;
    private TextView time;
    private TextView content;

    private String account = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        init();
    }

    private void init() {
        setTitle(getString(R.string.message_detail_title));
        title = (TextView) findViewById(R.id.message_detail_title);
        time = (TextView) findViewById(R.id.message_detail_time);
        content = (TextView) findViewById(R.id.message_detail_content);

        RichText.initCacheDir(this);

        account = Source.userRepository.getUser().getAccount();
        // getStringExtra yields null when the extra is absent, and that value goes into the
        // request unchanged.
        String titleId = getIntent().getStringExtra("titleId");

        getMessageDetail(Source.userRepository.getUser().getAccount(), titleId);
    }

    private void getMessageDetail(String account, String titleId) {
        // The dialog is shown on every call, and both callbacks below dismiss it.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));
        UseCaseHandler.getInstance().execute(messageDetailTask, new MessageDetailTask.Request(account, titleId), new UseCase.UseCaseCallback<MessageDetailTask.Response>() {
            @Override
            public void onSuccess(MessageDetailTask.Response response) {
                progressDialog.dismiss();
                getMessageSuccess(response.getMessageInfo());
            }

            @Override
            public void onError(String msg, String code) {
                progressDialog.dismiss();
                AndroidKit.shortToast(MessageDetailActivity.this, msg);
            }
        });
    }

    /**
     * 获取消息详情列表成功后，拼装页面
     * @param info
     */
    private void getMessageSuccess(MessageInfo info){
        // Concatenating "" turns each value into a String, so a null field appears as the text
        // null.
        title.setText(info.getTitle() + "");
        time.setText(info.getActivityStartTime() + "");

        // The content is rendered as HTML; binding to this activity lets RichText.clear(this) in
        // onDestroy release what it holds.
        RichText.from(info.getActivityContent() + "").bind(this).type(RichType.html).showBorder(false).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply still on its way would leave the dialog's window behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        RichText.clear(this);
    }
}
