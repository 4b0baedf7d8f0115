/*
 * Connects HuiZActivity's four view fields to the inflated layout and routes taps on the back
 * image and the login-PC text to onViewClicked. The constructor must run once the layout exists,
 * since each required lookup fails when its id is absent. unbind reverses every assignment and may
 * be called only once.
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

public class HuiZActivity_ViewBinding<T extends HuiZActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131296743;

  private View view2131296763;

  @UiThread
  public HuiZActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mImg_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.mImg_back, "field 'mImgBack'", ImageView.class);
    view2131296743 = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.mTxt_desc, "field 'mTxtDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTxt_poginPc, "field 'mTxtPoginPc' and method 'onViewClicked'");
    target.mTxtPoginPc = Utils.castView(view, R.id.mTxt_poginPc, "field 'mTxtPoginPc'", TextView.class);
    view2131296763 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBack = null;
    target.tvAddressTitle = null;
    target.mTxtDesc = null;
    target.mTxtPoginPc = null;

    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;

    this.target = null;
  }
}
