/*
 * Binds the record screen's back icon, title and PullToRefreshListView by id and releases them
 * again. A missing or mistyped view fails inside the constructor. unbind clears all three fields
 * and the target, so calling it twice throws IllegalStateException.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.general.R;

public class BarcodeMatchRecordActivity_ViewBinding<T extends BarcodeMatchRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BarcodeMatchRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.lv_match_record, "field 'myListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.myListView = null;

    this.target = null;
  }
}
