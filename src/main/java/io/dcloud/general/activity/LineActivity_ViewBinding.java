/*
 * Connects LineActivity's nine view fields to the inflated layout and sends taps on the back image
 * and both radio buttons to onViewClicked. Each required lookup fails with the quoted field
 * description when its id is missing, so the layout must contain every id used here. unbind nulls
 * each field and detaches the three click listeners. Afterwards the activity's view fields are
 * null, and a second unbind throws.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.general.R;

public class LineActivity_ViewBinding<T extends LineActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can still reach them after the
   * activity's own fields are cleared.
   */
  private View view2131296647;

  private View view2131296864;

  private View view2131296865;

  @UiThread
  public LineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
    target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
    view2131296647 = view;
    // Taps pass through the debouncing listener, which drops rapid repeats, before onViewClicked
    // sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    target.mTxt_userDis = Utils.findRequiredViewAsType(source, R.id.mTxt_userDis, "field 'mTxt_userDis'", TextView.class);
    target.mTxtError = Utils.findRequiredViewAsType(source, R.id.mTxt_error, "field 'mTxtError'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // The radio buttons get click listeners, not a checked-change listener, so onViewClicked runs
    // on every tap. That includes a tap on the tab already chosen, which refills or refetches that
    // tab.
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRg and mRv get no listeners here; LineActivity wires the recycler view itself in initRv.
    target.mRg = Utils.findRequiredViewAsType(source, R.id.mRg, "field 'mRg'", RadioGroup.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActBack = null;
    target.tvActName = null;
    target.mTxt_userDis = null;
    target.mTxtError = null;
    target.llHead = null;
    target.rb1 = null;
    target.rb2 = null;
    target.mRg = null;
    target.mRv = null;

    // The listeners are removed so the views no longer point back at the activity.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;

    this.target = null;
  }
}
