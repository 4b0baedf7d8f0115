/*
 * Connects the eleven views of the card update layout to ReplenishCardUpdateActivity's fields and
 * disconnects them on unbind. The constructor finds each view by id under source and casts it to
 * the field's widget type. The quoted description names the field in the error raised when a view
 * is absent or of another type. Unbind nulls the same fields so the activity no longer holds its
 * views, then drops the target.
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

public class ReplenishCardUpdateActivity_ViewBinding<T extends ReplenishCardUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReplenishCardUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.clearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'clearName'", ImageView.class);
    target.clearTelephone = Utils.findRequiredViewAsType(source, R.id.iv_clear_telephone, "field 'clearTelephone'", ImageView.class);
    target.clearAddress = Utils.findRequiredViewAsType(source, R.id.iv_clear_address, "field 'clearAddress'", ImageView.class);
    target.clearPostcode = Utils.findRequiredViewAsType(source, R.id.iv_clear_postcode, "field 'clearPostcode'", ImageView.class);
    target.fillName = Utils.findRequiredViewAsType(source, R.id.et_fill_card_name, "field 'fillName'", EditText.class);
    // This id has a double underscore; it must match the layout's id and the field's @BindView
    // exactly.
    target.fillTelephone = Utils.findRequiredViewAsType(source, R.id.et__fill_card_telephone, "field 'fillTelephone'", EditText.class);
    target.fillAddr = Utils.findRequiredViewAsType(source, R.id.et_fill_card_addr, "field 'fillAddr'", EditText.class);
    target.fillPostcode = Utils.findRequiredViewAsType(source, R.id.et_fill_card_postcode, "field 'fillPostcode'", EditText.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.btn_card_update, "field 'update'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.clearName = null;
    target.clearTelephone = null;
    target.clearAddress = null;
    target.clearPostcode = null;
    target.fillName = null;
    target.fillTelephone = null;
    target.fillAddr = null;
    target.fillPostcode = null;
    target.update = null;

    this.target = null;
  }
}
