/*
 * Fills a list-style widget from ItemEntity entries, each row showing an icon, a name and a
 * red-dot marker. The dot shows for the entry with id 0 when the params repository's revalue flag
 * is set, and for id 6 when its message flag is set. Row views are reused through a ViewHolder
 * kept in each view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import data.source.Source;

import entity.ItemEntity;

import java.util.ArrayList;

import recovery.com.recoveryresident.R;

public class MyAdapter extends BaseAdapter {

    private ArrayList<ItemEntity> arrayList = new ArrayList<ItemEntity>();
    private Context mContext;

    /**
     * Replaces the initial empty list with the caller's list by reference, so getCount and getView
     * read the caller's list.
     */
    public MyAdapter(ArrayList<ItemEntity> arrayList, Context mContext) {

        this.arrayList = arrayList;

        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {

            // The parent is passed with attachToRoot false, so the row gets layout params suited
            // to the parent while the adapter view adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pick, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.img = (ImageView) convertView.findViewById(R.id.item_id);

            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.name);

            viewHolder.redPoint = (ImageView) convertView.findViewById(R.id.item_red_point);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The entity's getItemId value is used as a drawable resource id for the icon background.
        viewHolder.img.setBackgroundResource(arrayList.get(position).getItemId());

        viewHolder.txt_name.setText(arrayList.get(position).getName());
        // setTextSize(float) takes scaled pixels, so every name is 10sp.
        viewHolder.txt_name.setTextSize(10);

        // The dot is hidden first so a recycled row drops a dot left from an earlier item. Only
        // the two checks below can show it again.
        viewHolder.redPoint.setVisibility(View.GONE);
        // Only ids 0 and 6 are each tied to one repository flag. Any other id never shows the dot.
        if (arrayList.get(position).getId() == 0) {
            if (Source.paramsRepository.isRevalueRed()) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        }
        if (arrayList.get(position).getId() == 6) {
            if (Source.paramsRepository.isMessageRed()) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public final class ViewHolder {
        private ImageView img;
        private TextView txt_name;
        private ImageView redPoint;

    }
}
