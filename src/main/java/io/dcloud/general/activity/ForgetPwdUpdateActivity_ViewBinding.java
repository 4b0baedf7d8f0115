/*
 * Binds ForgetPwdUpdateActivity's seven annotated view fields to the layout by id when
 * constructed, and clears them all in unbind. Each lookup throws if its id is absent or its view
 * has another type. unbind throws IllegalStateException when called again after the target was
 * cleared.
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

public class ForgetPwdUpdateActivity_ViewBinding<T extends ForgetPwdUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPwdUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.tv_password_update, "field 'update'", TextView.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'inputPassword'", EditText.class);
    target.clearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'clearPassword'", ImageView.class);
    target.inputEnsure = Utils.findRequiredViewAsType(source, R.id.et_input_ensure, "field 'inputEnsure'", EditText.class);
    target.clearEnsure = Utils.findRequiredViewAsType(source, R.id.iv_clear_ensure, "field 'clearEnsure'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.update = null;
    target.inputPassword = null;
    target.clearPassword = null;
    target.inputEnsure = null;
    target.clearEnsure = null;

    // Dropping the target reference marks the binding as used, which the null check at the start
    // of unbind relies on to reject a repeat call.
    this.target = null;
  }
}
