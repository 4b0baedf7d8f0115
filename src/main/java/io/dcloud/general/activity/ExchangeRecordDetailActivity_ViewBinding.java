/*
 * Connects the eight view fields of ExchangeRecordDetailActivity to the views with matching ids
 * under the given root view. unbind clears all of them, so the activity stops holding those views.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class ExchangeRecordDetailActivity_ViewBinding<T extends ExchangeRecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, using the quoted
    // field name in the message.
    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_prod_img, "field 'img'", ImageView.class);
    target.orderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'orderCode'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'name'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.tv_prod_points, "field 'points'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_prod_number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; after the first call target is null, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.img = null;
    target.orderCode = null;
    target.time = null;
    target.name = null;
    target.points = null;
    target.number = null;

    // Clearing the target last also releases this binding's reference to the activity.
    this.target = null;
  }
}
