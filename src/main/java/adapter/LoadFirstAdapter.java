/*
 * Feeds a ListView-style widget from a list of GradeAreaModel entries, and each row shows only the
 * entry's name. Callers replace the list with setList. getCount, getItem and getView then read
 * that list directly. Row views are reused, with their TextView cached in a ViewHolder stored as
 * the view's tag.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.cache.pojo.GradeAreaModel;

import java.util.ArrayList;
import java.util.List;

import recovery.com.recoveryresident.R;

/**
 * 一级地址列表适配器
 *
 */

public class LoadFirstAdapter extends BaseAdapter {
    private Context firstContext;
    /**
     * Starts empty, so getCount returns 0 until setList supplies data.
     */
    private List<GradeAreaModel> firstList = new ArrayList<>();

    public LoadFirstAdapter(Context context) {
        this.firstContext = context;
    }

    public List<GradeAreaModel> getList() {
        return firstList;
    }

    public void setList(List<GradeAreaModel> list) {
        // Keeps the caller's list by reference, so later changes to it are what the adapter reads.
        // The widget shows them once it is told the data changed.
        this.firstList = list;
    }

    @Override
    public int getCount() {
        return firstList.size();
    }

    @Override
    public Object getItem(int position) {
        return firstList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The root is null, so layout params declared on the row's root element are not
            // applied.
            convertView = LayoutInflater.from(firstContext).inflate(R.layout.item_first_list, null, false);
            viewHolder = new ViewHolder();
            viewHolder.first_name = (TextView) convertView.findViewById(R.id.first_name);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookup is done once
            // per row view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GradeAreaModel info = firstList.get(position);
        // An empty name clears the row, so a recycled row shows no previous item's name.
        viewHolder.first_name.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView first_name;
    }
}
