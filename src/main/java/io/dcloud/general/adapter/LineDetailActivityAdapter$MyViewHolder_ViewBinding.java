/*
 * Connects the six views of one activity-detail row to the fields of a
 * LineDetailActivityAdapter.MyViewHolder. The constructor finds each view by id in the row view,
 * requiring it to exist with the stated type, and unbind clears every field and the stored target,
 * throwing IllegalStateException if it runs a second time.
 */
package io.dcloud.general.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class LineDetailActivityAdapter$MyViewHolder_ViewBinding<T extends LineDetailActivityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LineDetailActivityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row or the view is of a different class,
    // naming the quoted field in the message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.mTxt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.mTxt_address, "field 'mTxtAddress'", TextView.class);
    target.mTxtPoint = Utils.findRequiredViewAsType(source, R.id.mTxt_point, "field 'mTxtPoint'", TextView.class);
    target.mTxtShengyu = Utils.findRequiredViewAsType(source, R.id.mTxt_shengyu, "field 'mTxtShengyu'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.mLine, "field 'mLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mTxtTime = null;
    target.mTxtAddress = null;
    target.mTxtPoint = null;
    target.mTxtShengyu = null;
    target.mLine = null;

    this.target = null;
  }
}
