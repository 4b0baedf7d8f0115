// Horizontal row of status filters; the row at tagPosition is marked as chosen.
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import entity.KeyValue;

import java.util.List;

import recovery.com.recoveryresident.R;

/**
 * 状态选择适配器：key 是显示的文字，value 是请求用的状态值
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Callers reach the list through getList to map a clicked position to its value.
     */
    private List<KeyValue> list;
    /**
     * An instance field, unlike ResourcesLeftAdapter's static one. The default of 0 marks the
     * first status as chosen.
     */
    public int tagPosition = 0;
    /**
     * Receives every row click. It must be set before rows can be tapped, because the click
     * handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public StatusAdapter(Context context, List<KeyValue> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index. Call notifyDataSetChanged so the rows rebind.
     */
    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    /**
     * Returns the adapter's own list, so any change made to it changes the rows.
     */
    public List<KeyValue> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false);
        final StatusViewHolder statusViewHolder = new StatusViewHolder(view);
        // Attached once per holder; the position is read from the holder when the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewItemClickListener.recycleViewItemClickListener(statusViewHolder.getPosition(), view, statusViewHolder);
            }
        });
        return statusViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusHolder = (StatusViewHolder) holder;
        statusHolder.text.setText(list.get(position).getKey());
        // Both branches are needed because holders are recycled. Example: with tagPosition 1 of
        // three statuses, only row 1 shows the underline and green text.
        if (tagPosition == position) {
            // INVISIBLE rather than GONE keeps every row the same height.
            statusHolder.bottom.setVisibility(View.VISIBLE);
            statusHolder.text.setTextColor(context.getResources().getColor(R.color.title_green));
        } else {
            statusHolder.bottom.setVisibility(View.INVISIBLE);
            statusHolder.text.setTextColor(context.getResources().getColor(R.color.text_color_black2));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the label and the underline view of one status.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private View bottom;

        public StatusViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.item_status_text);
            bottom = view.findViewById(R.id.item_status_bottom);
        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
