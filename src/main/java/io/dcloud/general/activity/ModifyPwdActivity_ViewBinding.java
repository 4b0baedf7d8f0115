/*
 * Wires the password screen's views into a ModifyPwdActivity's fields and later releases them. The
 * constructor looks up each of the nine views by id under the given root view and stores it in the
 * matching field. unbind then sets all nine fields to null and drops its own reference to the
 * activity.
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

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(T target, View source) {
    // The reference is kept so unbind can reach the same fields later, and it also records whether
    // the bindings are still live.
    this.target = target;

    // Each lookup throws if the id is not found under source or if the view is not of the named
    // class, and the quoted text names the field in that error.
    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.tv_pwd_update, "field 'update'", TextView.class);
    target.clearOldPwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_old, "field 'clearOldPwd'", ImageView.class);
    target.clearNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_new, "field 'clearNewPwd'", ImageView.class);
    target.clearEnsurePwd = Utils.findRequiredViewAsType(source, R.id.iv_clear_ensure, "field 'clearEnsurePwd'", ImageView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.et_input_old, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.et_input_new, "field 'newPwd'", EditText.class);
    target.ensurePwd = Utils.findRequiredViewAsType(source, R.id.et_input_ensure, "field 'ensurePwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call clears the reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.update = null;
    target.clearOldPwd = null;
    target.clearNewPwd = null;
    target.clearEnsurePwd = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.ensurePwd = null;

    this.target = null;
  }
}
