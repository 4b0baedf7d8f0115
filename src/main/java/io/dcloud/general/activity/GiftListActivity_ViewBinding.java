/*
 * Fills GiftListActivity's annotated view fields. The constructor looks up each view by id under
 * the given root view and stores it, cast to the field's type, in the target. unbind sets those
 * fields to null and drops the target.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import io.dcloud.general.R;

public class GiftListActivity_ViewBinding<T extends GiftListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GiftListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_gift_back, "field 'actBack'", ImageView.class);
    target.giftCategories = Utils.findRequiredViewAsType(source, R.id.tl_gift_category, "field 'giftCategories'", TabLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_gifts, "field 'mGridView'", PullToRefreshGridView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.toSearch = Utils.findRequiredViewAsType(source, R.id.tv_to_search, "field 'toSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.giftCategories = null;
    target.mGridView = null;
    target.etSearchContent = null;
    target.toSearch = null;

    // Clearing target here is what makes a repeated unbind throw instead of silently running
    // again.
    this.target = null;
  }
}
