/*
 * Rates an order on two star scales plus a text comment, or shows an existing evaluation
 * read-only. initData reads "orderNo" and "isLook" from the Intent. In look mode it disables the
 * inputs and loads the saved evaluation through EvaluateDetailTask into setValue. Otherwise it
 * wires rating listeners that snap stars to whole numbers and store them, and onClick validates
 * those values before executeComment submits them with OrderListCommentTask. A successful
 * submission returns RESULT_OK to the caller and closes the screen.
 */
package ui.fixtime;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import data.cache.pojo.EvaluateInfo;
import data.source.Source;

import networking.executor.UseCase;
import networking.executor.UseCaseHandler;
import networking.interactor.EvaluateDetailTask;
import networking.interactor.OrderListCommentTask;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.ActivityUtils;
import util.AndroidKit;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    private RatingBar ratOne, ratTwo;
    private EditText etComment;
    private Button btnComment, btnClose;
    /**
     * Whole-star values the user chose; 0 means nothing chosen yet. Only the rating listeners set
     * them, and setValue does not.
     */
    private int ratingOne, ratingTwo;
    private ProgressDialog progressDialog;

    private OrderListCommentTask orderListCommentTask = new OrderListCommentTask();
    private EvaluateDetailTask evaluateDetailTask = new EvaluateDetailTask();

    /**
     * account is overwritten from the user repository in initView.
     */
    private String orderNo, account = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinjia);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.app_evaluate_title2));
        ratOne = (RatingBar) findViewById(R.id.rb_one);
        ratTwo = (RatingBar) findViewById(R.id.rb_two);
        etComment = (EditText) findViewById(R.id.et_content);
        btnComment = (Button) findViewById(R.id.btn_comment);
        btnClose = (Button) findViewById(R.id.evaluate_close);
        // Uses the current user without a null check, so a user must be logged in.
        account = Source.userRepository.getUser().getAccount();
    }

    private void initData() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        boolean isLook = intent.getBooleanExtra("isLook", false);
        // Depending on the mode, only one of the two buttons is made visible and given a click
        // listener.
        if (isLook) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(this);
            etComment.setEnabled(false);
            ratOne.setEnabled(false);
            ratTwo.setEnabled(false);
            getComment();
        } else {
            btnComment.setVisibility(View.VISIBLE);
            btnComment.setOnClickListener(this);
            ratOne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        // Rounds half up to a whole star, for example 3.5 becomes 4 and 2.4
                        // becomes 2. Setting the rating back in code reports fromUser as false, so
                        // this branch does not run again for it.
                        int star = (int) (rating + 0.5F);
                        ratingBar.setRating(star);
                        ratingOne = star;
                    }
                }
            });

            ratTwo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        int star = (int) (rating + 0.5F);
                        ratingBar.setRating(star);
                        ratingTwo = star;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment) {
            // The ints become strings; "0" is the value a scale the user never touched produces.
            String attitude = String.valueOf(ratingOne);
            String ontime = String.valueOf(ratingTwo);
            String content = etComment.getText().toString().trim();
            if (attitude.equals("0")) {
                AndroidKit.shortToast(this, getString(R.string.app_evaluate_attitude_choose));
                return;
            } else if (ontime.equals("0")) {
                AndroidKit.shortToast(this, getString(R.string.app_evaluate_time_choose));
                return;
            } else if (TextUtils.isEmpty(content)) {
                content = getString(R.string.app_evaluate_attitude_good);
            }
            if (v.getId() == R.id.btn_comment) {
                Log.i("EvaluateActivity", orderNo + "#" + attitude + "#" + ontime + "#" + content);
                executeComment(orderNo, attitude, ontime, content);
            }
        } else if (v.getId() == R.id.evaluate_close) {
            finish();
        }
    }

    private void getComment() {
        // The dialog is dismissed in both callbacks; if no evaluation comes back, the fields keep
        // their defaults.
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_loading));

        UseCaseHandler.getInstance().execute(evaluateDetailTask, new EvaluateDetailTask.Request(orderNo,account),
                new UseCase.UseCaseCallback<EvaluateDetailTask.Response>() {
                    @Override
                    public void onSuccess(EvaluateDetailTask.Response response) {
                        progressDialog.dismiss();
                        EvaluateInfo info = response.getEvaluateInfo();
                        if (info != null) {
                            setValue(info);
                        }
                    }

                    @Override
                    public void onError(String errInfo, String errId) {
                        progressDialog.dismiss();
                        AndroidKit.shortToast(EvaluateActivity.this, errInfo);
                    }
                });
    }

    private void setValue(EvaluateInfo info) {
        // Star counts arrive as strings. An empty value gives 0, and anything else is parsed as a
        // float, so non-numeric text throws NumberFormatException.
        ratOne.setRating(TextUtils.isEmpty(info.getAttitudeStarNum()) ? 0 : Float.parseFloat(info.getAttitudeStarNum()));
        ratTwo.setRating(TextUtils.isEmpty(info.getOntimeStarNum()) ? 0 : Float.parseFloat(info.getOntimeStarNum()));
        etComment.setText(TextUtils.isEmpty(info.getContent()) ? "" : info.getContent());
    }

    private void executeComment(String orderNo, String attitude, String ontime, String content) {
        progressDialog = ActivityUtils.loading(this, progressDialog, getString(R.string.progress_wait), getString(R.string.progress_evaluating));
        UseCaseHandler.getInstance().execute(orderListCommentTask, new OrderListCommentTask.Request(orderNo, account, attitude, ontime, content),
                new UseCase.UseCaseCallback<OrderListCommentTask.Response>() {
                    @Override
                    public void onSuccess(OrderListCommentTask.Response response) {
                        progressDialog.dismiss();
                        // RESULT_OK tells the launching activity that a comment was submitted.
                        EvaluateActivity.this.setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errInfo, String errId) {
                        // On error the screen stays open with the input intact, so the user can
                        // submit again.
                        progressDialog.dismiss();
                        AndroidKit.shortToast(EvaluateActivity.this,errInfo);
                    }
                });
    }
}
