/*
 * Binds the views of ModifyPhoneNumberActivity with ButterKnife and sends clicks on the back,
 * send-code and submit views to the activity's onViewClicked, which tells them apart by view id.
 * The three clickable views are also kept in private fields. That lets unbind remove their
 * listeners as well as null the activity's fields. A second unbind throws, because target is null
 * by then.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class ModifyPhoneNumberActivity_ViewBinding<T extends ModifyPhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the next two fields serve the same purpose.
   */
  private View ivActBackView;

  private View mBtnSendCodeView;

  private View btnSubmitView;

  @UiThread
  public ModifyPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView followed by castView, instead of one typed lookup, so the untyped view
    // stays available for the listener below.
    view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
    target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
    ivActBackView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    target.mEdTel = Utils.findRequiredViewAsType(source, R.id.mEd_tel, "field 'mEdTel'", EditText.class);
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.mEd_code, "field 'mEdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBtn_sendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, R.id.mBtn_sendCode, "field 'mBtnSendCode'", TextView.class);
    mBtnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActBack = null;
    target.tvActName = null;
    target.mEdTel = null;
    target.mEdCode = null;
    target.mBtnSendCode = null;
    target.btnSubmit = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity through target.
    ivActBackView.setOnClickListener(null);
    ivActBackView = null;
    mBtnSendCodeView.setOnClickListener(null);
    mBtnSendCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
