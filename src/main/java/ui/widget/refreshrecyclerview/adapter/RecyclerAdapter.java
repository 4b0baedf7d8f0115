/*
 * An adapter that keeps its own item list and, once a load-more action is set and the list is not
 * empty, adds one footer row after the last item. The footer reads 没有更多了 after showNoMore and
 * 正在加载… otherwise. isLoadingMore and isNoMore gate loadMore so that each page is asked for once:
 * loadMore sets the loading flag, and addAll, clear, showNoMore or loadMoreFinished clear it. Row
 * holders come from the subclass's onCreateBaseViewHolder, and a tap passes the item at the tapped
 * position to the listener.
 */
package ui.widget.refreshrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加载更多的列表适配器：数据行由子类的 BaseViewHolder 显示，设置了加载更多时末尾多一行“正在加载…/没有更多了”
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MAX_VALUE stays clear of the type 0 that super.getItemViewType returns for every
     * data row, so data rows always reach onCreateBaseViewHolder with viewType 0.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final Context context;
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Action loadMoreAction;
    private boolean isLoadingMore;
    private boolean isNoMore;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void addAll(List<T> data) {
        mData.addAll(data);
        // A page has arrived, so the next time the list hits the bottom it may ask for another.
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 清空数据，同时恢复可加载更多
     */
    public void clear() {
        mData.clear();
        isLoadingMore = false;
        isNoMore = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setLoadMoreAction(Action loadMoreAction) {
        this.loadMoreAction = loadMoreAction;
        notifyDataSetChanged();
    }

    /**
     * 没有更多数据：底部显示“没有更多了”，不再加载
     */
    public void showNoMore() {
        isNoMore = true;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 列表滑到底部时调用：有数据、还有更多且不在加载中才执行加载更多的动作
     */
    public void loadMore() {
        // At least one item is required, as in hasFooter, so an empty list never pages.
        if (loadMoreAction != null && !mData.isEmpty() && !isNoMore && !isLoadingMore) {
            isLoadingMore = true;
            loadMoreAction.onAction();
        }
    }

    /**
     * 加载结束（包括失败），允许再次加载更多
     */
    public void loadMoreFinished() {
        isLoadingMore = false;
    }

    private boolean hasFooter() {
        return loadMoreAction != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with an action set give 11 rows, and position 10 is the footer. 0
        // items give 0 rows.
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data is the footer. Without a footer that position is
        // never asked for.
        return position == mData.size() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        final BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than when the holder is created,
            // because holders are reused for other rows. It is NO_POSITION when the data changed
            // and no layout has run since.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(mData.get(position));
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows hold the TextView built in onCreateViewHolder and data rows hold a
        // BaseViewHolder, and the two casts below rely on that.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(isNoMore ? "没有更多了" : "正在加载…");
        } else {
            ((BaseViewHolder<T>) holder).setData(mData.get(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object data);
    }
}
