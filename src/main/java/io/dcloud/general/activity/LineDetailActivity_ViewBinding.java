package io.dcloud.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.general.R;

/**
 * Butter Knife binding for LineDetailActivity. The constructor finds each required view by id in
 * source, casts it, and assigns it to the target's field. It also routes clicks on the back button
 * to onViewClicked. unbind removes that listener, nulls every bound field and clears target, so a
 * second unbind throws.
 */
public class LineDetailActivity_ViewBinding<T extends LineDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back-button view so that unbind can detach its click listener after the target's
     * fields are nulled.
     */
    private View view2131296647;

    @UiThread
    public LineDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. Its error text names both
        // the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'ivActBack' and method 'onViewClicked'");
        target.ivActBack = Utils.castView(view, R.id.iv_act_back, "field 'ivActBack'", ImageView.class);
        view2131296647 = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive in quick
        // succession, so finish is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
        target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.mTxt_area, "field 'mTxtArea'", TextView.class);
        target.mLL1 = Utils.findRequiredViewAsType(source, R.id.mLL_1, "field 'mLL1'", LinearLayout.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.mTxt_time, "field 'mTxtTime'", TextView.class);
        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.mTxt_address, "field 'mTxtAddress'", TextView.class);
        target.mRvDetal = Utils.findRequiredViewAsType(source, R.id.mRv_detal, "field 'mRvDetal'", XRecyclerView.class);
        target.mTxtError = Utils.findRequiredViewAsType(source, R.id.mTxt_error, "field 'mTxtError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivActBack = null;
        target.tvActName = null;
        target.mTxtArea = null;
        target.mLL1 = null;
        target.mTxtTitle = null;
        target.mTxtTime = null;
        target.mTxtAddress = null;
        target.mRvDetal = null;
        target.mTxtError = null;

        // Detaching the listener releases the anonymous class's reference to target.
        view2131296647.setOnClickListener(null);
        view2131296647 = null;

        this.target = null;
    }
}
