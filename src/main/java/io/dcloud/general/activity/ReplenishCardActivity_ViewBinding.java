/*
 * Wires the five views of a ReplenishCardActivity layout into the activity's fields and later
 * clears them. The constructor looks up each view by id under the source view and casts it to the
 * field's widget type. Unbind nulls every field and then its own target, so it can run only once.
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
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class ReplenishCardActivity_ViewBinding<T extends ReplenishCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReplenishCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.clearID = Utils.findRequiredViewAsType(source, R.id.iv_clear_id, "field 'clearID'", ImageView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'idNumber'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'verify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.clearID = null;
    target.idNumber = null;
    target.verify = null;

    this.target = null;
  }
}
