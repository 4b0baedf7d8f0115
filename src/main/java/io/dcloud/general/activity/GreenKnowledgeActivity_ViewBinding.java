/*
 * Connects GreenKnowledgeActivity's four view fields to the views with matching ids in the given
 * root, and clears them again on unbind. Each lookup needs the view to exist with the stated type,
 * and fails with an error naming the field otherwise.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.general.R;

public class GreenKnowledgeActivity_ViewBinding<T extends GreenKnowledgeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GreenKnowledgeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.knowledgeCategories = Utils.findRequiredViewAsType(source, R.id.tl_knowledge_category, "field 'knowledgeCategories'", TabLayout.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.lv_knowledge, "field 'myListView'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.knowledgeCategories = null;
    target.myListView = null;

    this.target = null;
  }
}
