/*
 * Card replacement starts here: the user enters an ID number, which is checked only for presence
 * and length. Passing the check opens ReplenishCardUpdateActivity for a result. A clear icon
 * appears beside the field whenever it holds text. Tapping the icon empties the field, and the
 * text watcher then hides the icon again.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.constant.Constants;

/**
 * 补卡：输入并校验身份证号码
 */

public class ReplenishCardActivity extends BaseActivity {

    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;

    @BindView(R.id.et_id_number)
    EditText idNumber;
    @BindView(R.id.iv_clear_id)
    ImageView clearID;


    @BindView(R.id.btn_verify)
    Button verify;


    /**
     * Set in initContentView and used as the Intent context inside the click listener, where
     * "this" would refer to the anonymous listener.
     */
    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_replenish_card);
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText(getString(R.string.card_manage));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks look only at character count: empty input gets its own prompt, and no
                // characters are checked.
                if (idNumber.length() == 0) {
                    showToast("请输入身份证号码");
                    return;
                }
                // Only 15 or 18 characters pass; for example, 17 or 19 characters give the
                // "incorrect number" toast.
                if (!(idNumber.length() == 15 || idNumber.length() == 18)) {
                    showToast("请输入正确的身份证号码");
                    return;
                }

                // The request code must match the one checked in onActivityResult for this screen
                // to close afterwards.
                startActivityForResult(new Intent(mContext, ReplenishCardUpdateActivity.class), Constants.REQUEST_CODE_FILL_CARD);
            }
        });
        idNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear below, so the icon is shown exactly
                // when the field is non-empty.
                if (s.length() > 0) {
                    clearID.setVisibility(View.VISIBLE);
                } else {
                    clearID.setVisibility(View.GONE);
                }
            }
        });

        clearID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the editable fires afterTextChanged with length 0, which hides this
                // icon.
                idNumber.getText().clear();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when the update screen returns RESULT_OK for this request;
        // cancelling leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_FILL_CARD) {

                finish();
            }


        }
    }
}
