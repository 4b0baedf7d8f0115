/*
 * Binds WebviewActivity's back icon and web view, and sends back-icon clicks to onViewClicked. The
 * icon is kept in view2131296647 so unbind can detach its listener. The debouncing listener drops
 * rapid repeat taps.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class WebviewActivity_ViewBinding<T extends WebviewActivity> implements Unbinder {
  protected T target;

  private View view2131296647;

  @UiThread
  public WebviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
    target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
    view2131296647 = view;
    // The final target captured here is the activity this binding was built for, so clicks reach
    // that same activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActBack = null;
    target.webview = null;

    // The listener refers to the activity, so it is removed to keep the view from holding the
    // activity after unbind.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;

    this.target = null;
  }
}
