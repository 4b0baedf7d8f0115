/*
 * Connects an AddressFullActivity to the views in its layout through ButterKnife. The constructor
 * finds each view by id, casts it to its field's type and stores it on the target. Seven of those
 * views also get a debounced click listener that forwards to target.onViewClicked. The
 * view2131296… fields keep those seven views so unbind can detach their listeners. unbind clears
 * every field on the target, then drops the target itself, and can run only once.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.general.R;

public class AddressFullActivity_ViewBinding<T extends AddressFullActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Keeps the mBtnQu view so unbind can remove its click listener; each of the other six view
   * fields below does the same for one clickable view.
   */
  private View view2131296731;

  private View view2131296733;

  private View view2131296730;

  private View view2131296735;

  private View view2131296647;

  private View view2131296736;

  private View view2131296734;

  @UiThread
  public AddressFullActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it, store it and
    // attach its listener.
    View view;
    // Plain text and image views like these are bound without listeners; only the four
    // LinearLayout rows for qu, street, juwei and xiaoqu, the address row, the back arrow and the
    // submit button get click handlers.
    target.mTxtQu = Utils.findRequiredViewAsType(source, R.id.mTxt_qu, "field 'mTxtQu'", TextView.class);
    target.mTxtQu2 = Utils.findRequiredViewAsType(source, R.id.mTxt_qu2, "field 'mTxtQu2'", TextView.class);
    target.mImgSeletPro = Utils.findRequiredViewAsType(source, R.id.mImg_seletPro, "field 'mImgSeletPro'", ImageView.class);
    // Found as a plain View first because the same object is used three times: cast into the
    // target's field, kept in view2131296731, and given the click listener.
    view = Utils.findRequiredView(source, R.id.mBtn_qu, "field 'mBtnQu' and method 'onViewClicked'");
    target.mBtnQu = Utils.castView(view, R.id.mBtn_qu, "field 'mBtnQu'", LinearLayout.class);
    view2131296731 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onViewClicked once. It passes the clicked view, so all
    // seven buttons can share one handler that tells them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtStreet = Utils.findRequiredViewAsType(source, R.id.mTxt_street, "field 'mTxtStreet'", TextView.class);
    target.mTxtStreet2 = Utils.findRequiredViewAsType(source, R.id.mTxt_street2, "field 'mTxtStreet2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_street, "field 'mBtnStreet' and method 'onViewClicked'");
    target.mBtnStreet = Utils.castView(view, R.id.mBtn_street, "field 'mBtnStreet'", LinearLayout.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtJuwei = Utils.findRequiredViewAsType(source, R.id.mTxt_juwei, "field 'mTxtJuwei'", TextView.class);
    target.mTxtJuwei2 = Utils.findRequiredViewAsType(source, R.id.mTxt_juwei2, "field 'mTxtJuwei2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_juwei, "field 'mBtnJuwei' and method 'onViewClicked'");
    target.mBtnJuwei = Utils.castView(view, R.id.mBtn_juwei, "field 'mBtnJuwei'", LinearLayout.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtXiaoqu = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoqu, "field 'mTxtXiaoqu'", TextView.class);
    target.mTxtXiaoqu2 = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoqu2, "field 'mTxtXiaoqu2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_xiaoqu, "field 'mBtnXiaoqu' and method 'onViewClicked'");
    target.mBtnXiaoqu = Utils.castView(view, R.id.mBtn_xiaoqu, "field 'mBtnXiaoqu'", LinearLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdBuildNumber = Utils.findRequiredViewAsType(source, R.id.mEd_buildNumber, "field 'mEdBuildNumber'", EditText.class);
    target.mEdGateNumber = Utils.findRequiredViewAsType(source, R.id.mEd_gateNumber, "field 'mEdGateNumber'", EditText.class);
    // The back arrow is bound as an ImageView but goes to the same onViewClicked handler as the
    // row and submit buttons.
    view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
    target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    target.mTxtXiaoquAddress = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoquAddress, "field 'mTxtXiaoquAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtn_xiaoquAddress, "field 'mBtnXiaoquAddress' and method 'onViewClicked'");
    target.mBtnXiaoquAddress = Utils.castView(view, R.id.mBtn_xiaoquAddress, "field 'mBtnXiaoquAddress'", LinearLayout.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button's field is typed TextView, so the cast checks for TextView rather than
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.mBtn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.mBtn_submit, "field 'mBtnSubmit'", TextView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtXiaoquAddress2 = Utils.findRequiredViewAsType(source, R.id.mTxt_xiaoquAddress2, "field 'mTxtXiaoquAddress2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing below act on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields drops the activity's references to the old layout, and any later
    // use of them fails with a NullPointerException.
    target.mTxtQu = null;
    target.mTxtQu2 = null;
    target.mImgSeletPro = null;
    target.mBtnQu = null;
    target.mTxtStreet = null;
    target.mTxtStreet2 = null;
    target.mBtnStreet = null;
    target.mTxtJuwei = null;
    target.mTxtJuwei2 = null;
    target.mBtnJuwei = null;
    target.mTxtXiaoqu = null;
    target.mTxtXiaoqu2 = null;
    target.mBtnXiaoqu = null;
    target.mEdBuildNumber = null;
    target.mEdGateNumber = null;
    target.ivActBack = null;
    target.tvActName = null;
    target.mTxtXiaoquAddress = null;
    target.mBtnXiaoquAddress = null;
    target.mBtnSubmit = null;
    target.mTxtXiaoquAddress2 = null;

    // Removing the listener first breaks the view's hold on the anonymous listener, which in turn
    // holds target; then the stored view itself is dropped.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;

    // Cleared last, which makes the check at the top of unbind fail on any later call.
    this.target = null;
  }
}
