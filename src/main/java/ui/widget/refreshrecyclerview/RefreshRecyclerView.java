/*
 * A pull-to-refresh list: a SwipeRefreshLayout that creates one RecyclerView, fills itself with
 * it, and forwards refresh, paging and click settings to a RecyclerAdapter. Whenever the list can
 * no longer scroll down and no refresh is running, the scroll listener calls the adapter's
 * loadMore, and the adapter decides whether a page load starts. setAdapter has to come before
 * setLoadMoreAction, setOnItemClickListener, dismissSwipeRefresh and showNoMore, because each of
 * them uses the adapter field directly. The caller ends each refresh or page load with
 * dismissSwipeRefresh, which also allows the next page.
 */
package ui.widget.refreshrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ui.widget.refreshrecyclerview.adapter.Action;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

/**
 * 下拉刷新 + 滑到底部自动加载更多的列表（SwipeRefreshLayout 包一个 RecyclerView），在布局 XML 里使用
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private RecyclerAdapter<?> adapter;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 滑动或布局变化后已到底部（不能再往上滑）时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the content is
                // shorter than the view. Checking isRefreshing keeps a page load from starting
                // while a pull-to-refresh is still running.
                if (adapter != null && !isRefreshing() && !rv.canScrollVertically(1)) {
                    adapter.loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * 每行四周的间距，单位 dp
     */
    public void setItemSpace(int left, int top, int right, int bottom) {
        final float density = getResources().getDisplayMetrics().density;
        // dp are converted to pixels and truncated: at density 2.75, 5 dp becomes 13 px, not 14.
        final Rect space = new Rect((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        // Each call adds one more decoration, and RecyclerView adds up the offsets of all
        // decorations, so calling this twice doubles the space.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space);
            }
        });
    }

    public void setSwipeRefreshColors(int... colors) {
        setColorSchemeColors(colors);
    }

    public void setRefreshAction(final Action action) {
        // The method reference adapts Action to OnRefreshListener, so onAction runs on every pull.
        setOnRefreshListener(action::onAction);
    }

    public void setLoadMoreAction(Action action) {
        adapter.setLoadMoreAction(action);
    }

    public void setOnItemClickListener(RecyclerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 收起下拉刷新的圈，加载（成功或失败）结束后调用，之后可再次加载更多
     */
    public void dismissSwipeRefresh() {
        setRefreshing(false);
        adapter.loadMoreFinished();
    }

    public void showNoMore() {
        adapter.showNoMore();
    }
}
