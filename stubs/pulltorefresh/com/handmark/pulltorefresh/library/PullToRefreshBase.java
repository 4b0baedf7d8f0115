// Small replacement written for this project for the handmark PullToRefresh library, with only the members the app calls: a vertical LinearLayout holding a label above and below the refreshable view; pulling the view past its top (or bottom) edge calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** PULL_FROM_START refreshes on a pull down at the top; BOTH also on a pull up at the bottom. */
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private String mPullLabel = "下拉刷新";
    private String mReleaseLabel = "松开即可刷新";
    private String mLastUpdatedLabel = "";
    private float mDownY;
    /** The label of the edge being pulled, or null when no pull is under way. */
    private TextView mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = newLabel(context);
        mFooter = newLabel(context);
        // The inner view takes the XML attributes (divider, numColumns ...) but not the id, which stays on this view.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(0, 20, 0, 20);
        label.setVisibility(GONE);
        return label;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** The labels are set on this view itself. */
    public PullToRefreshBase<T> getLoadingLayoutProxy() {
        return this;
    }

    public void setLastUpdatedLabel(String label) {
        mLastUpdatedLabel = label;
    }

    public void setPullLabel(String label) {
        mPullLabel = label;
    }

    public void setReleaseLabel(String label) {
        mReleaseLabel = label;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        return true;
    }

    /** Follows a vertical drag; true while it pulls an edge of the refreshable view. */
    private boolean pull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null && !mRefreshing) {
                    if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
                        mPulling = mHeader;
                    } else if (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
                        mPulling = mFooter;
                    }
                }
                if (mPulling != null) {
                    showLabel(mPulling, distance(dy) > mThreshold ? mReleaseLabel : mPullLabel);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling == null) {
                    break;
                }
                TextView pulled = mPulling;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && distance(dy) > mThreshold;
                mPulling = null;
                if (released) {
                    refresh(pulled);
                } else {
                    pulled.setVisibility(GONE);
                }
                return true;
        }
        return mPulling != null;
    }

    private float distance(float dy) {
        return mPulling == mHeader ? dy : -dy;
    }

    /** Starts the refresh of the pulled edge; onRefreshComplete ends it. */
    private void refresh(TextView pulled) {
        mRefreshing = true;
        showLabel(pulled, "正在刷新...");
        if (mListener != null) {
            if (pulled == mHeader) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private void showLabel(TextView label, String text) {
        label.setText(mLastUpdatedLabel.isEmpty() ? text : text + "\n" + mLastUpdatedLabel);
        label.setVisibility(VISIBLE);
    }
}
