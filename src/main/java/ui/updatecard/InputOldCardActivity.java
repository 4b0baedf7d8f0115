// Screen to re-bind the green card: first the old card and its password are checked, then the new card number is bound.
package ui.updatecard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.InputNewCardTask;
import networking.interactor.InputOldCardTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

/**
 * 修改绿卡：先验证旧卡，再输入新卡绑定
 */
public class InputOldCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the two step panels: a successful old-card check hides oldAll and shows newAll.
     */
    private LinearLayout oldAll;
    private LinearLayout newAll;
    private EditText oldCard;
    private EditText oldPwd;
    private EditText newCard;
    /**
     * One dialog field serves both requests; each submit passes the previous instance to
     * ActivityUtils.loading, and both callbacks of each request dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * 验证通过的旧卡号，绑定新卡时一起提交
     */
    private String oldCardNo;
    /**
     * The tasks are created once per screen; each execute replaces a task's stored request values
     * and callback, so a repeated tap reuses the same task.
     */
    private InputOldCardTask inputOldCardTask = new InputOldCardTask();
    private InputNewCardTask inputNewCardTask = new InputNewCardTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_old_card);
        setTitle("修改绿卡");
        oldAll = (LinearLayout) findViewById(R.id.card_old_all);
        newAll = (LinearLayout) findViewById(R.id.card_new_all);
        oldCard = (EditText) findViewById(R.id.card_old_no);
        oldPwd = (EditText) findViewById(R.id.card_old_pwd);
        newCard = (EditText) findViewById(R.id.card_new_no);
        ((Button) findViewById(R.id.card_old_next)).setOnClickListener(this);
        ((Button) findViewById(R.id.card_new_sure)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The next button runs the old-card check, and the sure button runs the new-card binding.
        if (v.getId() == R.id.card_old_next) {
            checkOldCard();
        } else if (v.getId() == R.id.card_new_sure) {
            bindNewCard();
        }
    }

    private void checkOldCard() {
        // Input is trimmed, so a value of only spaces counts as empty; the variable is final
        // because the success callback stores it.
        final String cardNo = oldCard.getText().toString().trim();
        String pwd = oldPwd.getText().toString().trim();
        // The card number is checked before the password; the first empty one shows a toast and
        // returns before any dialog or request.
        if (TextUtils.isEmpty(cardNo)) {
            AndroidKit.shortToast(this, "请输入原绿卡卡号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            AndroidKit.shortToast(this, "请输入密码");
            return;
        }
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_submitting));
        UseCaseHandler.getInstance().execute(inputOldCardTask, new InputOldCardTask.Request(cardNo, pwd),
                new UseCase.UseCaseCallback<InputOldCardTask.Response>() {
                    @Override
                    public void onSuccess(InputOldCardTask.Response response) {
                        progressDialog.dismiss();
                        // Saved from the value that passed the check, so later edits to the old
                        // card field do not change what bindNewCard sends.
                        oldCardNo = cardNo;
                        oldAll.setVisibility(View.GONE);
                        newAll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        // Only the message is shown; the panels stay on the old-card step so the
                        // user can try again.
                        AndroidKit.shortToast(InputOldCardActivity.this, message);
                    }
                });
    }

    private void bindNewCard() {
        String cardNo = newCard.getText().toString().trim();
        // Only emptiness is checked for the new number before it is submitted.
        if (TextUtils.isEmpty(cardNo)) {
            AndroidKit.shortToast(this, "请输入新绿卡卡号");
            return;
        }
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_submitting));
        // oldCardNo is set only by the success callback of checkOldCard; until then it is null.
        UseCaseHandler.getInstance().execute(inputNewCardTask, new InputNewCardTask.Request(oldCardNo, cardNo),
                new UseCase.UseCaseCallback<InputNewCardTask.Response>() {
                    @Override
                    public void onSuccess(InputNewCardTask.Response response) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(InputOldCardActivity.this, "绿卡修改成功");
                        // The screen closes only on success; after an error it stays on the
                        // new-card step for another try.
                        finish();
                    }

                    @Override
                    public void onError(String message, String code) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(InputOldCardActivity.this, message);
                    }
                });
    }
}
