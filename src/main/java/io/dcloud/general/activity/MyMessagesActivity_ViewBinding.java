/*
 * Binds the message screen's back icon, title and pull-to-refresh list into a MyMessagesActivity's
 * fields. unbind clears them again so the activity stops holding those views.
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

public class MyMessagesActivity_ViewBinding<T extends MyMessagesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyMessagesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    // The view with this id in the layout must be a PullToRefreshListView, or the lookup throws.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.lv_messages, "field 'myListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind gets past this check, since it sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.myListView = null;

    this.target = null;
  }
}
