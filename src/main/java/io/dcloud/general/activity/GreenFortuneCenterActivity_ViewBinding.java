/*
 * Butter Knife binding that fills GreenFortuneCenterActivity's four view fields from a source view
 * and routes taps on R.id.tv_logout to onViewClicked; unbind reverses both.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.general.R;
import io.dcloud.general.custom.MyGridView;

public class GreenFortuneCenterActivity_ViewBinding<T extends GreenFortuneCenterActivity> implements Unbinder {
  protected T target;

  private View tvLogoutView;

  @UiThread
  public GreenFortuneCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is absent or has another type, naming the field in the
    // message.
    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_gf_center_menu, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap opens
    // one deactivation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.mGridView = null;
    target.tvLogout = null;

    // Removing the listener drops the anonymous listener's reference to target.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;

    this.target = null;
  }
}
