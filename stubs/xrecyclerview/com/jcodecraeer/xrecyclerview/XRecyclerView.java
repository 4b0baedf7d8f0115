// Small replacement written for this project for the jcodecraeer XRecyclerView library, with only the members the app calls: a RecyclerView where a pull down at the top calls onRefresh and a scroll to the end calls onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final int mThreshold;
    private LoadingListener mListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private float mDownY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** The stand-in draws no spinners, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The stand-in draws no spinners, so the style is not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Ends a refresh; the next pull may start another. */
    public void refreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && mListener != null
                && ev.getY() - mDownY > mThreshold && !canScrollVertically(-1)) {
            mRefreshing = true;
            mListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingMoreEnabled && mListener != null && !canScrollVertically(1)) {
            mListener.onLoadMore();
        }
    }
}
