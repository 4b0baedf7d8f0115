/*
 * Finds the views of MainActivity's layout under a given root view with ButterKnife and stores
 * each one in a field of the activity. unbind clears those fields again. The constructor needs the
 * layout already in place, because every lookup is required and fails when its id is missing or
 * the view has another type. unbind may run only once: it drops its target, so a second call
 * throws.
 */
package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import io.dcloud.general.R;
import io.dcloud.general.custom.MyGridView;
import io.dcloud.general.custom.MyListView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity from binding until unbind and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string is what ButterKnife puts in its exception message when the id is
    // absent or the cast fails. For example, a missing R.id.ptrScrollView_home fails naming field
    // 'mPtrScrollView'.
    target.mPtrScrollView = Utils.findRequiredViewAsType(source, R.id.ptrScrollView_home, "field 'mPtrScrollView'", PullToRefreshScrollView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_banner, "field 'mPager'", ViewPager.class);
    target.llIndicators = Utils.findRequiredViewAsType(source, R.id.ll_indicators, "field 'llIndicators'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_home_gifts, "field 'mGridView'", MyGridView.class);
    target.mlvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mlvNews'", MyListView.class);
    target.rg_menu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rg_menu'", RadioGroup.class);
    target.rb_account = Utils.findRequiredViewAsType(source, R.id.rb_menu_account, "field 'rb_account'", RadioButton.class);
    target.rb_environment = Utils.findRequiredViewAsType(source, R.id.rb_menu_environment, "field 'rb_environment'", RadioButton.class);
    target.rb_interaction = Utils.findRequiredViewAsType(source, R.id.rb_menu_interaction, "field 'rb_interaction'", RadioButton.class);
    // Bound as a plain View, so this id accepts any view type.
    target.maskLayer = Utils.findRequiredView(source, R.id.mask_layer, "field 'maskLayer'");
    target.toMap = Utils.findRequiredViewAsType(source, R.id.iv_to_map, "field 'toMap'", ImageView.class);
    target.toMine = Utils.findRequiredViewAsType(source, R.id.iv_to_mine, "field 'toMine'", ImageView.class);
    target.toLogin = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'toLogin'", TextView.class);
    target.knowledgeMore = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_more, "field 'knowledgeMore'", TextView.class);
    target.giftMore = Utils.findRequiredViewAsType(source, R.id.tv_gift_more, "field 'giftMore'", TextView.class);
    target.mTxt_huishou = Utils.findRequiredViewAsType(source, R.id.mTxt_huishou, "field 'mTxt_huishou'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrScrollView = null;
    target.mPager = null;
    target.llIndicators = null;
    target.mGridView = null;
    target.mlvNews = null;
    target.rg_menu = null;
    target.rb_account = null;
    target.rb_environment = null;
    target.rb_interaction = null;
    target.maskLayer = null;
    target.toMap = null;
    target.toMine = null;
    target.toLogin = null;
    target.knowledgeMore = null;
    target.giftMore = null;
    target.mTxt_huishou = null;

    // Clearing target last makes a second unbind throw instead of passing silently.
    this.target = null;
  }
}
