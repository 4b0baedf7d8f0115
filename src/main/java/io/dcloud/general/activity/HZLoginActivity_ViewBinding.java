/*
 * Binds HZLoginActivity's five view fields by id and sends clicks on four of them to
 * onViewClicked, keeping those four views so unbind can remove their listeners. The title view is
 * only looked up and gets no click listener. unbind clears the fields, detaches each listener and
 * drops the kept views, and a second call throws because target is already null.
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

public class HZLoginActivity_ViewBinding<T extends HZLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept references to the clickable views; unbind needs them to clear the listeners after the
   * activity's fields are set to null.
   */
  private View view2131296743;

  private View view2131296756;

  private View view2131296763;

  private View view2131296764;

  @UiThread
  public HZLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once so it can be cast into the field and also given the listener; the
    // lookup fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.mImg_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.mImg_back, "field 'mImgBack'", ImageView.class);
    view2131296743 = view;
    // DebouncingOnClickListener ignores repeated clicks until its reset runs on the next
    // main-thread pass, so a quick double tap calls onViewClicked only once; the handler then
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTxt_desc, "field 'mTxtDesc' and method 'onViewClicked'");
    target.mTxtDesc = Utils.castView(view, R.id.mTxt_desc, "field 'mTxtDesc'", TextView.class);
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxt_poginPc, "field 'mTxtPoginPc' and method 'onViewClicked'");
    target.mTxtPoginPc = Utils.castView(view, R.id.mTxt_poginPc, "field 'mTxtPoginPc'", TextView.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxt_poginPcCancel, "field 'mTxtPoginPcCancel' and method 'onViewClicked'");
    target.mTxtPoginPcCancel = Utils.castView(view, R.id.mTxt_poginPcCancel, "field 'mTxtPoginPcCancel'", TextView.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBack = null;
    target.tvAddressTitle = null;
    target.mTxtDesc = null;
    target.mTxtPoginPc = null;
    target.mTxtPoginPcCancel = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the cleared target.
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;

    this.target = null;
  }
}
