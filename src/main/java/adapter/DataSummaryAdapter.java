/*
 * Plain RecyclerView adapter that lists resource names with their quantities from a list held by
 * reference. Unlike the other adapters here, it inflates and binds rows itself. Taps on a row go
 * to a listener that the caller installs.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.ResourceModel;

import java.util.List;

import recovery.com.recoveryresident.R;

public class DataSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ResourceModel> list;
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public List<ResourceModel> getList() {
        return list;
    }

    /**
     * Swaps only the reference; nothing here notifies the view, so the caller has to request a
     * refresh for the new list to show.
     */
    public void setList(List<ResourceModel> list) {
        this.list = list;
    }

    public DataSummaryAdapter(Context context, List<ResourceModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_summary, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Attached once per created view, not per bind, and reads the holder's position at click
        // time so it matches whatever item the reused view currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener must be set through setRecycleViewItemClickListener before any row
                // is tapped.
                recycleViewItemClickListener.recycleViewItemClickListener(viewHolder.getPosition(), itemView, viewHolder);
            }
        });
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only MyViewHolder.
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.name.setText("" + list.get(position).getResourceName());
        myHolder.weight.setText(""+ list.get(position).getResourceQuantity());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView weight;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created, not on every bind.
            name = (TextView) itemView.findViewById(R.id.summary_item_name);
            weight = (TextView) itemView.findViewById(R.id.summary_item_weight);


        }
    }

    /**
     * item的监听（自己建的监听）
     */
    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }
}
