/*
 * Connects RealNameActivity's fields to its layout and sends clicks from seven views to the
 * activity's single onViewClicked method. Each clickable view is looked up once, cast into its
 * typed field and kept in a private View field. It then gets a debouncing listener that passes the
 * clicked view on, so onViewClicked must tell the buttons apart by the view it receives. unbind
 * nulls every target field, removes the seven listeners using the kept View references, and clears
 * target, so a second call throws.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.general.R;

/**
 * T may be RealNameActivity or a subclass; onViewClicked and the bound fields must be reachable
 * from this package.
 */
public class RealNameActivity_ViewBinding<T extends RealNameActivity> implements Unbinder {
    protected T target;

    /**
     * These seven fields keep the views that received click listeners. unbind can then detach the
     * listeners without touching the target's fields, which it has already set to null.
     */
    private View mBtnSendCodeView;
    private View mBtnQuView;
    private View mBtnStreetView;
    private View mBtnJuweiView;
    private View mBtnXiaoquView;
    private View mBtnSubmitView;
    private View mIvActBackView;

    @UiThread
    public RealNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Plain fields are looked up and cast in one step; views with click handlers use the
        // two-step form below.
        target.mEdName = Utils.findRequiredViewAsType(source, R.id.mEd_name, "field 'mEdName'", EditText.class);
        target.mEdCard = Utils.findRequiredViewAsType(source, R.id.mEd_card, "field 'mEdCard'", EditText.class);
        target.mEdTel = Utils.findRequiredViewAsType(source, R.id.mEd_tel, "field 'mEdTel'", EditText.class);
        target.mEdCode = Utils.findRequiredViewAsType(source, R.id.mEd_code, "field 'mEdCode'", EditText.class);
        // The view is found first as a plain View, so the same reference can be stored, cast into
        // the typed field and given a listener.
        view = Utils.findRequiredView(source, R.id.mBtn_sendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
        target.mBtnSendCode = Utils.castView(view, R.id.mBtn_sendCode, "field 'mBtnSendCode'", TextView.class);
        mBtnSendCodeView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Area, street, committee and compound each pair a text view with a clickable row. The
        // row, not the text, carries the listener.
        target.mTxtQu = Utils.findRequiredViewAsType(source, R.id.mTxt_qu, "field 'mTxtQu'", TextView.class);
        target.mImgSeletPro = Utils.findRequiredViewAsType(source, R.id.mImg_seletPro, "field 'mImgSeletPro'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_qu, "field 'mBtnQu' and method 'onViewClicked'");
        target.mBtnQu = Utils.castView(view, R.id.mBtn_qu, "field 'mBtnQu'", LinearLayout.class);
        mBtnQuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTxtStreet = Utils.findRequiredViewAsType(source, R.id.mTxt_street, "field 'mTxtStreet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_street, "field 'mBtnStreet' and method 'onViewClicked'");
        target.mBtnStreet = Utils.castView(view, R.id.mBtn_street, "field 'mBtnStreet'", LinearLayout.class);
        mBtnStreetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTxtJuwei = Utils.findRequiredViewAsType(source, R.id.mTxt_juwei, "field 'mTxtJuwei'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_juwei, "field 'mBtnJuwei' and method 'onViewClicked'");
        target.mBtnJuwei = Utils.castView(view, R.id.mBtn_juwei, "field 'mBtnJuwei'", LinearLayout.class);
        mBtnJuweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTxtXiaoqu = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoqu, "field 'mTxtXiaoqu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_xiaoqu, "field 'mBtnXiaoqu' and method 'onViewClicked'");
        target.mBtnXiaoqu = Utils.castView(view, R.id.mBtn_xiaoqu, "field 'mBtnXiaoqu'", LinearLayout.class);
        mBtnXiaoquView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The two number inputs are plain fields with no click handling.
        target.mEdBuildNumber = Utils.findRequiredViewAsType(source, R.id.mEd_buildNumber, "field 'mEdBuildNumber'", EditText.class);
        target.mEdGateNumber = Utils.findRequiredViewAsType(source, R.id.mEd_gateNumber, "field 'mEdGateNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mBtn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.mBtn_submit, "field 'mBtnSubmit'", TextView.class);
        mBtnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These four second text views are bound as fields only, with no listeners.
        target.mTxtQu2 = Utils.findRequiredViewAsType(source, R.id.mTxt_qu2, "field 'mTxtQu2'", TextView.class);
        target.mTxtStreet2 = Utils.findRequiredViewAsType(source, R.id.mTxt_street2, "field 'mTxtStreet2'", TextView.class);
        target.mTxtJuwei2 = Utils.findRequiredViewAsType(source, R.id.mTxt_juwei2, "field 'mTxtJuwei2'", TextView.class);
        target.mTxtXiaoqu2 = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoqu2, "field 'mTxtXiaoqu2'", TextView.class);
        // The back arrow shares the same onViewClicked handler as the form buttons, unlike in
        // PersonalInfoActivity, where it has its own listener.
        view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
        target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
        mIvActBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind after the bindings are cleared throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdName = null;
        target.mEdCard = null;
        target.mEdTel = null;
        target.mEdCode = null;
        target.mBtnSendCode = null;
        target.mTxtQu = null;
        target.mImgSeletPro = null;
        target.mBtnQu = null;
        target.mTxtStreet = null;
        target.mBtnStreet = null;
        target.mTxtJuwei = null;
        target.mBtnJuwei = null;
        target.mTxtXiaoqu = null;
        target.mBtnXiaoqu = null;
        target.mEdBuildNumber = null;
        target.mEdGateNumber = null;
        target.mBtnSubmit = null;
        target.mTxtQu2 = null;
        target.mTxtStreet2 = null;
        target.mTxtJuwei2 = null;
        target.mTxtXiaoqu2 = null;
        target.ivActBack = null;
        target.tvActName = null;

        // Listeners are removed through the kept views. The target's matching fields were set to
        // null just above and can no longer reach them.
        mBtnSendCodeView.setOnClickListener(null);
        mBtnSendCodeView = null;
        mBtnQuView.setOnClickListener(null);
        mBtnQuView = null;
        mBtnStreetView.setOnClickListener(null);
        mBtnStreetView = null;
        mBtnJuweiView.setOnClickListener(null);
        mBtnJuweiView = null;
        mBtnXiaoquView.setOnClickListener(null);
        mBtnXiaoquView = null;
        mBtnSubmitView.setOnClickListener(null);
        mBtnSubmitView = null;
        mIvActBackView.setOnClickListener(null);
        mIvActBackView = null;

        // Cleared last; every view reference and listener has already been released by this point.
        this.target = null;
    }
}
