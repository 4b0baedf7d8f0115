// Left list of the resource chooser: the companies, the chosen one marked, a red point on those with chosen resources.
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.CompanyInfo;

import java.util.List;

import recovery.com.recoveryresident.R;

/**
 * 回收公司列表适配器
 */
public class ResourcesLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Companies in display order. redPointFlag is only read here, to show each row's dot; this
     * adapter never changes it.
     */
    private List<CompanyInfo> list;
    /**
     * Static, like ResourcesCheckAdapter's: the chooser resets it when it opens.
     */
    public static int tagPosition = 0;
    /**
     * Receives every row click. It must be set before rows can be tapped, because the click
     * handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public ResourcesLeftAdapter(Context context, List<CompanyInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The chosen index is static, so every instance of this adapter shares it.
     */
    public static int getTagPosition() {
        return tagPosition;
    }

    /**
     * Only stores the index. Call notifyDataSetChanged afterwards so the rows rebind with the new
     * colours.
     */
    public static void setTagPosition(int tagPosition) {
        ResourcesLeftAdapter.tagPosition = tagPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resources_left, parent, false);
        final LeftViewHolder leftViewHolder = new LeftViewHolder(view);
        // Attached once per holder; the position is read from the holder when the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewItemClickListener.recycleViewItemClickListener(leftViewHolder.getPosition(), view, leftViewHolder);
            }
        });
        return leftViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeftViewHolder leftHolder = (LeftViewHolder) holder;
        // Adding to an empty string turns the name into a String, so a null name shows as the text
        // null.
        leftHolder.name.setText("" + list.get(position).getCompanyName());
        // INVISIBLE keeps the dot's space, so names stay aligned whether or not the dot shows.
        leftHolder.redPoint.setVisibility(list.get(position).isRedPointFlag() ? View.VISIBLE : View.INVISIBLE);
        // 选中的公司白底绿字，其余灰底
        if (tagPosition == position) {
            leftHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            leftHolder.name.setTextColor(context.getResources().getColor(R.color.title_green));
        } else {
            leftHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_gray));
            leftHolder.name.setTextColor(context.getResources().getColor(R.color.text_color_black2));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the company name and the red dot view of one row.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View redPoint;

        public LeftViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_resources_left_name);
            redPoint = view.findViewById(R.id.item_resources_left_red);
        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
