// Row of the photos picked for an on-site order; each can be removed, which brings back the add button.
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import data.cache.pojo.PhotoInfo;

import java.io.File;
import java.util.List;

import recovery.com.recoveryresident.R;

/**
 * 上门回收已选图片适配器
 */
public class ResourcesImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The chosen photos; only compressPath is shown. The delete button removes items from this
     * same list object, so the caller's list shrinks with it.
     */
    private List<PhotoInfo> list;
    /**
     * 添加图片按钮，删除一张图片后重新显示
     */
    private ImageView addPhoto;
    /**
     * Receives every row click. It must be set before rows can be tapped, because the click
     * handler calls it directly.
     */
    public OnRecycleViewItemClickListener recycleViewItemClickListener;

    public ResourcesImgAdapter(Context context, List<PhotoInfo> list, ImageView addPhoto) {
        this.context = context;
        this.list = list;
        this.addPhoto = addPhoto;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resources_img, parent, false);
        final PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        // Attached once per holder; the position is read from the holder when the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewItemClickListener.recycleViewItemClickListener(photoViewHolder.getPosition(), view, photoViewHolder);
            }
        });
        // Delete removes the item at the holder's current position, then redraws every row so the
        // remaining rows get their new positions, then shows the add button again whatever the
        // count left. Example: three photos, delete the second, the list holds two and rows 0 and
        // 1 rebind.
        photoViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(photoViewHolder.getPosition());
                notifyDataSetChanged();
                addPhoto.setVisibility(View.VISIBLE);
            }
        });
        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loads the local compressed file, not the original path.
        Picasso.with(context).load(new File(list.get(position).getCompressPath())).into(((PhotoViewHolder) holder).img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView delete;

        public PhotoViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_resources_img);
            delete = (TextView) view.findViewById(R.id.item_resources_img_delete);
        }
    }

    public void setRecycleViewItemClickListener(OnRecycleViewItemClickListener recycleViewItemClickListener) {
        this.recycleViewItemClickListener = recycleViewItemClickListener;
    }

    public interface OnRecycleViewItemClickListener {
        void recycleViewItemClickListener(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
