/*
 * Connects GiftDetailActivity's view fields to the views under a given layout root and later
 * releases them. The constructor looks up each of the thirteen views by id, casts it to the
 * field's type and stores it on the target. unbind sets every one of those fields back to null and
 * drops the target, so it can run only once.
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

public class GiftDetailActivity_ViewBinding<T extends GiftDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GiftDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actBack = Utils.findRequiredViewAsType(source, R.id.iv_act_back, "field 'actBack'", ImageView.class);
    target.actName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'actName'", TextView.class);
    target.proImg = Utils.findRequiredViewAsType(source, R.id.iv_pro_img, "field 'proImg'", ImageView.class);
    target.proName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'proName'", TextView.class);
    target.proScore = Utils.findRequiredViewAsType(source, R.id.tv_pro_score, "field 'proScore'", TextView.class);
    target.proStock = Utils.findRequiredViewAsType(source, R.id.tv_pro_stock, "field 'proStock'", TextView.class);
    target.proDetails = Utils.findRequiredViewAsType(source, R.id.tv_pro_details, "field 'proDetails'", TextView.class);
    target.proReduce = Utils.findRequiredViewAsType(source, R.id.iv_pro_reduce, "field 'proReduce'", ImageView.class);
    target.proAdd = Utils.findRequiredViewAsType(source, R.id.iv_pro_add, "field 'proAdd'", ImageView.class);
    target.exchangeNumber = Utils.findRequiredViewAsType(source, R.id.tv_exchange_number, "field 'exchangeNumber'", TextView.class);
    target.exchangeScore = Utils.findRequiredViewAsType(source, R.id.tv_exchange_score, "field 'exchangeScore'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'exchange'", TextView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.mWeb, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after the target was cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from holding views after unbinding.
    target.actBack = null;
    target.actName = null;
    target.proImg = null;
    target.proName = null;
    target.proScore = null;
    target.proStock = null;
    target.proDetails = null;
    target.proReduce = null;
    target.proAdd = null;
    target.exchangeNumber = null;
    target.exchangeScore = null;
    target.exchange = null;
    target.mWeb = null;

    this.target = null;
  }
}
