/*
 * Connects MyPointsActivity's view fields to the views in its layout. The constructor looks up
 * each id under the source view, checks its type and stores it in the matching field, and unbind
 * clears those fields again. The description strings name the field in the error raised when a
 * view is missing or has another type.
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

public class MyPointsActivity_ViewBinding<T extends MyPointsActivity> implements Unbinder {
  /**
   * Kept until unbind so that unbind knows whose fields to clear.
   */
  protected T target;

  @UiThread
  public MyPointsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'headImg'", ImageView.class);
    target.pointsCategories = Utils.findRequiredViewAsType(source, R.id.tl_points_category, "field 'pointsCategories'", TabLayout.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.lv_points, "field 'myListView'", PullToRefreshListView.class);
    target.cumulativeIntegral = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_integral, "field 'cumulativeIntegral'", TextView.class);
    target.availablePoints = Utils.findRequiredViewAsType(source, R.id.tv_available_points, "field 'availablePoints'", TextView.class);
    target.tvConsumptive_rank = Utils.findRequiredViewAsType(source, R.id.tv_consumptive_rank, "field 'tvConsumptive_rank'", TextView.class);
    target.consumptiveIntegral = Utils.findRequiredViewAsType(source, R.id.tv_consumptive_integral, "field 'consumptiveIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBack = null;
    target.actName = null;
    target.headImg = null;
    target.pointsCategories = null;
    target.myListView = null;
    target.cumulativeIntegral = null;
    target.availablePoints = null;
    target.tvConsumptive_rank = null;
    target.consumptiveIntegral = null;

    // Clearing target drops the reference to the activity and marks the bindings as already
    // released.
    this.target = null;
  }
}
