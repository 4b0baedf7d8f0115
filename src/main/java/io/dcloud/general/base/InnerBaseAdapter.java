/*
 * Serves the count, items and ids from one list held by reference, and leaves getView to
 * subclasses.
 */
package io.dcloud.general.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基于 List 的 BaseAdapter。列表按引用保存，调用方改动列表后调 notifyDataSetChanged 即可刷新。
 */
public abstract class InnerBaseAdapter<T> extends BaseAdapter {

    private List<T> mData;

    /**
     * @param isNotify 是否立即刷新
     */
    public void setData(List<T> data, boolean isNotify) {
        mData = data;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public T getData(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing shows before setData; getData with no list
        // throws instead.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when earlier items are added or removed.
        return position;
    }
}
