// Screen to change the logged-in user's password with the old one.
package ui.updatepwd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.UpdatePwdByOldTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPwd;
    private EditText newPwd;
    /**
     * Confirmation entry; submit only compares it with newPwd and sends just the new value.
     */
    private EditText newPwdAgain;
    private ProgressDialog progressDialog;
    /**
     * Created once per screen; every submit reuses it, replacing its stored request and callback.
     */
    private UpdatePwdByOldTask updatePwdByOldTask = new UpdatePwdByOldTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        setTitle("修改密码");
        oldPwd = (EditText) findViewById(R.id.update_pwd_old);
        newPwd = (EditText) findViewById(R.id.update_pwd_new);
        newPwdAgain = (EditText) findViewById(R.id.update_pwd_again);
        ((Button) findViewById(R.id.update_pwd_sure)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_pwd_sure) {
            submit();
        }
    }

    private void submit() {
        // Both values are trimmed, so leading or trailing spaces are neither sent nor compared.
        String oldStr = oldPwd.getText().toString().trim();
        String newStr = newPwd.getText().toString().trim();
        // Checks run in order: old empty, new empty, then confirmation mismatch. The first failure
        // shows a toast and returns before any dialog or request.
        if (TextUtils.isEmpty(oldStr)) {
            AndroidKit.shortToast(this, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newStr)) {
            AndroidKit.shortToast(this, "请输入新密码");
            return;
        }
        // The comparison is on trimmed text, so "abc " and "abc" count as equal; an empty
        // confirmation fails here because newStr is already known to be non-empty.
        if (!newStr.equals(newPwdAgain.getText().toString().trim())) {
            AndroidKit.shortToast(this, "两次输入的新密码不一致");
            return;
        }
        // The loading dialog appears only after every check passes, and both callbacks dismiss it.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_submitting));
        // The login account is sent as phoneNumber; it is the only user field the app reads.
        UseCaseHandler.getInstance().execute(updatePwdByOldTask,
                new UpdatePwdByOldTask.Request(Source.userRepository.getUser().getAccount(), oldStr, newStr),
                new UseCase.UseCaseCallback<UpdatePwdByOldTask.Response>() {
                    @Override
                    public void onSuccess(UpdatePwdByOldTask.Response response) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(UpdatePwdActivity.this, "密码修改成功");
                        // The screen closes only on success; after an error the entered passwords
                        // stay for another attempt.
                        finish();
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(UpdatePwdActivity.this, message);
                    }
                });
    }
}
