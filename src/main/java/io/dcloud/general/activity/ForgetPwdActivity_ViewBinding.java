/*
 * Connects ForgetPwdActivity's annotated fields to the views in its layout. The constructor looks
 * up each id in source and assigns the typed view to the target, and unbind sets every one of
 * those fields back to null. The bindings must exist before the activity's setup code reads the
 * fields, and unbind may run only once.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'inputMobile'", EditText.class);
    target.clearMobile = Utils.findRequiredViewAsType(source, R.id.iv_clear_mobile, "field 'clearMobile'", ImageView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code_forget, "field 'getCode'", TextView.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'inputCode'", EditText.class);
    target.clearCode = Utils.findRequiredViewAsType(source, R.id.iv_clear_code, "field 'clearCode'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.tv_next_forget, "field 'next'", TextView.class);
    target.EtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'EtCaptcha'", EditText.class);
    target.IvCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'IvCaptcha'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target reference was cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.inputMobile = null;
    target.clearMobile = null;
    target.getCode = null;
    target.inputCode = null;
    target.clearCode = null;
    target.next = null;
    target.EtCaptcha = null;
    target.IvCaptcha = null;

    // Clearing the reference marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
