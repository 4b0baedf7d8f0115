/*
 * Shows the resources of one order in a RecyclerView. Every row shows the resource name. Rows also
 * show quantity and unit when the order status given at construction is "30" or "60". A tap on a
 * row goes to the single listener set through setRecycleViewItemClickListener, along with the
 * holder's position, the row view and the holder.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.ResourcesDetailInfo;

import java.util.List;

import recovery.com.recoveryresident.R;

public class OrderResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ResourcesDetailInfo> list;
    private String orderStatus;
    /**
     * Static, so a single value is shared by all instances of this adapter.
     */
    public static int tagPosition = 0;
    /**
     * Must be set before the first row tap, because the click handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public OrderResourcesAdapter(Context context, List<ResourcesDetailInfo> list, String orderStatus) {
        this.context = context;
        this.list = list;
        this.orderStatus = orderStatus;
    }

    public List<ResourcesDetailInfo> getList() {
        return list;
    }

    public void setList(List<ResourcesDetailInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // and RecyclerView attaches it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_resources, parent, false);
        final MyResourcesViewHolder resourcesViewHolder = new MyResourcesViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is made, so one
                // listener per created row stays right after the row is rebound.
                recycleViewItemClickListener.recycleViewItemClickListener(resourcesViewHolder.getPosition(), view, resourcesViewHolder);
            }
        });
        return resourcesViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The status is fixed for the adapter's lifetime. For example, quantity 5 with unit "kg"
        // shows "5kg". For any other status the quantity view is not written.
        if ("30".equals(orderStatus) || "60".equals(orderStatus)) {
            ((MyResourcesViewHolder) holder).quality.setText(list.get(position).getResourceQuantity() + list.get(position).getResourceUnit());
        }
        ((MyResourcesViewHolder) holder).name.setText("" + list.get(position).getResourceName());
    }

    @Override
    public int getItemCount() {
        // The list passed in or set later must not be null, since its size is read here.
        return list.size();
    }

    public class MyResourcesViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView quality;

        public MyResourcesViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.order_resources_name);
            quality = (TextView) view.findViewById(R.id.order_resources_quality);

        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int pos, View v, RecyclerView.ViewHolder vh);
    }
}
