/*
 * Binds ArticleDetailActivity's six @BindView fields to views found by id in the source view, and
 * unbind clears them again. No listeners are installed here; the back arrow's click is wired by
 * the activity in setEventClick.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_date, "field 'time'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.tv_news_detail_source, "field 'source'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.wv_news_detail_content, "field 'webContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws. Otherwise all six fields are cleared so the
    // old view tree can be released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.title = null;
    target.time = null;
    target.source = null;
    target.webContent = null;

    this.target = null;
  }
}
