// Row of an order's photos, loaded from their URLs.
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import recovery.com.recoveryresident.R;

/**
 * 订单图片适配器
 */
public class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to start each Picasso load in onBindViewHolder.
     */
    private Context context;
    /**
     * Each entry is passed straight to Picasso as the image address. The row count is the list's
     * size, so after changing the list the caller must call a notify method.
     */
    private List<String> list;
    /**
     * Receives every row click. Set it through setRecycleViewItemClickListener before rows can be
     * tapped, because the click handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public ImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false);
        final ImgViewHolder imgViewHolder = new ImgViewHolder(view);
        // The listener is attached once per created holder, not on each bind, so it reads the
        // holder's position at the moment of the click and does not capture one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewItemClickListener.recycleViewItemClickListener(imgViewHolder.getPosition(), view, imgViewHolder);
            }
        });
        return imgViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picasso loads into the recycled ImageView; a new load for the same view replaces the one
        // still pending for that view.
        Picasso.with(context).load(list.get(position)).into(((ImgViewHolder) holder).img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the single image view that is looked up by id in item_img.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ImgViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_img);
        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
