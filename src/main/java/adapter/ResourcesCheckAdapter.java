/*
 * Shows publish orders in a RecyclerView. Each row gives the receiving company, the names of all
 * resources in the order's detail list joined by spaces, and the total weight. Row taps go to a
 * single listener with the current position, the row view and the holder. A selected position is
 * kept in a static field shared by every instance and reached through static accessors.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.PublishOrderInfo;
import data.cache.pojo.PublishOrderResourcesInfo;

import java.util.List;

import recovery.com.recoveryresident.R;

public class ResourcesCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PublishOrderInfo> list;
    /**
     * Static, so every instance sees the same value, and it persists after a new adapter is
     * created.
     */
    public static int tagPosition = 0;
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public ResourcesCheckAdapter(Context context, List<PublishOrderInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The accessors are static, so callers can reach the position without an adapter instance.
     */
    public static int getTagPosition() {
        return tagPosition;
    }

    public static void setTagPosition(int tagPosition) {
        ResourcesCheckAdapter.tagPosition = tagPosition;
    }

    public List<PublishOrderInfo> getList() {
        return list;
    }

    public void setList(List<PublishOrderInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // and RecyclerView attaches it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resources_checked, parent, false);
        final MyCheckViewHolder checkViewHolder = new MyCheckViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, and the listener must already be set.
                recycleViewItemClickListener.recycleViewItemClickListener(checkViewHolder.getPosition(), view, checkViewHolder);
            }
        });
        return checkViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyCheckViewHolder) holder).company.setText("" + list.get(position).getReceiveCompanyName());
        // Each name is added with a leading space, so names "paper" and "glass" give " paper
        // glass". An empty detail list gives empty text. The detail list must not be null, because
        // the for-each loop reads it.
        String name = "";
        for (PublishOrderResourcesInfo mInfo : list.get(position).getDetailList()) {
            name = name + " " + mInfo.getResourceName();
        }
        ((MyCheckViewHolder) holder).catalogs.setText(name);
        ((MyCheckViewHolder) holder).weight.setText("" + list.get(position).getTotalWeight());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyCheckViewHolder extends RecyclerView.ViewHolder {
        private TextView company, catalogs, weight;

        public MyCheckViewHolder(View view) {
            super(view);
            company = (TextView) view.findViewById(R.id.site_company);
            catalogs = (TextView) view.findViewById(R.id.site_catalogs);
            weight = (TextView) view.findViewById(R.id.site_weight);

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
