/*
 * Connects BarcodeMatchActivity's seven view fields to views found by id under the given source
 * view, and later releases them. Each lookup is required and typed: the quoted field name
 * identifies the field if the view is missing or of the wrong class. unbind nulls every field and
 * the stored target, so it can succeed only once per binding.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class BarcodeMatchActivity_ViewBinding<T extends BarcodeMatchActivity> implements Unbinder {
  /**
   * Held from construction until unbind, which nulls it; a null value here marks the binding as
   * already released.
   */
  protected T target;

  @UiThread
  public BarcodeMatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.matchRecord = Utils.findRequiredViewAsType(source, R.id.iv_match_record, "field 'matchRecord'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.fl_scan, "field 'scan'", FrameLayout.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'barcode'", EditText.class);
    target.bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'bind'", Button.class);
    target.clearBarcode = Utils.findRequiredViewAsType(source, R.id.iv_clear_barcode, "field 'clearBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call hits this check and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.matchRecord = null;
    target.actName = null;
    target.scan = null;
    target.barcode = null;
    target.bind = null;
    target.clearBarcode = null;

    this.target = null;
  }
}
