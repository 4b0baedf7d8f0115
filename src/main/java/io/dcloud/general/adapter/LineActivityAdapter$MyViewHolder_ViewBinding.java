/*
 * Wires the views of one activity-list row into a LineActivityAdapter.MyViewHolder and later
 * releases them. The constructor looks up five views by id in the row view and stores each in the
 * matching holder field; unbind sets them all to null and drops the target, so it can succeed only
 * once per binding.
 */
package io.dcloud.general.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class LineActivityAdapter$MyViewHolder_ViewBinding<T extends LineActivityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LineActivityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class; the quoted field name is used in that error message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.mTxt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.mTxt_address, "field 'mTxtAddress'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.mImg_back, "field 'mImgBack'", ImageView.class);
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
    target.mImgBack = null;
    target.mLine = null;

    this.target = null;
  }
}
