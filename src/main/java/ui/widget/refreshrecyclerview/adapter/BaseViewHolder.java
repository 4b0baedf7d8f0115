/*
 * A row holder that inflates its layout from an id against the parent without attaching it.
 * Subclasses look up their views once in onInitializeView and bind each item in setData.
 */
package ui.widget.refreshrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行：由布局 id 生成，onInitializeView 里找控件（创建后调用一次），setData 填充数据
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void onInitializeView();

    public abstract void setData(T data);

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
