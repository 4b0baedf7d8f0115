/*
 * Shows resource types as a single-select row list in a RecyclerView. tagPosition marks the
 * selected row, which gets a visible marker and darker text, while other rows hide the marker and
 * use lighter text. Row taps are only reported to the listener. The adapter never changes
 * tagPosition itself, so a new selection takes setTagPosition followed by a rebind.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.ResourcesType;

import java.util.List;

import recovery.com.recoveryresident.R;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ResourcesType> list;
    /**
     * Defaults to the first row. A value outside the list's range highlights no row.
     */
    public int tagPosition = 0;
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public ResourcesAdapter(Context context, List<ResourcesType> list) {
        this.context = context;
        this.list = list;
    }

    public int getTagPosition() {
        return tagPosition;
    }

    /**
     * Only stores the value. Rows show it the next time they are bound.
     */
    public void setTagPosition(int tagPosition) {
        this.tagPosition = tagPosition;
    }

    public List<ResourcesType> getList() {
        return list;
    }

    public void setList(List<ResourcesType> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resources, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the item the row shows
                // now. The listener must already be set.
                recycleViewItemClickListener.recycleViewItemClickListener(viewHolder.getPosition(), view, viewHolder);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).text.setText(list.get(position).getResourceName());
        // Both branches set the marker and the colour, so a recycled row is reset. INVISIBLE keeps
        // the marker's space, so text does not shift. For example, with tagPosition 2 only row 2
        // is highlighted, and rows 0, 1 and 3 are plain.
        if (tagPosition == position) {
            ((MyViewHolder) holder).img.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).text.setTextColor(context.getResources().getColor(R.color.text_color_black1));
        } else {
            ((MyViewHolder) holder).img.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).text.setTextColor(context.getResources().getColor(R.color.text_color_black2));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        /**
         * The marker is a TextView that is only switched between visible and invisible.
         */
        private TextView img;

        public MyViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.item_resources_text);
            img = (TextView) view.findViewById(R.id.item_resources_bottom);

        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int pos, View v, RecyclerView.ViewHolder vh);
    }
}
