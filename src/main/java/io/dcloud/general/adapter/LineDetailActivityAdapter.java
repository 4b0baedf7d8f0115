/*
 * Lists the gifts of one activity in a RecyclerView, each row showing the gift name, its points,
 * the gift quantity and the remaining amount, with a divider hidden under the last row. Rows come
 * from the detail list given to the constructor, are inflated in onCreateViewHolder and have their
 * fields bound by ButterKnife in MyViewHolder. A click listener can be stored through
 * setOnItemClickListener.
 */
package io.dcloud.general.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dcloud.general.R;
import io.dcloud.general.bean.LineDetailBean;

import java.util.ArrayList;
import java.util.List;

public class LineDetailActivityAdapter extends RecyclerView.Adapter<LineDetailActivityAdapter.MyViewHolder> {

    private List<LineDetailBean.ActivityDetailBean> mDatas = new ArrayList<LineDetailBean.ActivityDetailBean>();

    private LayoutInflater mInflater;
    private Context mContext;

    public LineDetailActivityAdapter(Context mContext, List<LineDetailBean.ActivityDetailBean> mDatas) {
        this.mInflater = LayoutInflater.from(mContext);
        // A null list is allowed: getItemCount then returns 0, so onBindViewHolder is not reached
        // with it.
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_line_detail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Set in both branches because a reused holder may still carry the hidden state; with 3
        // items only position 2 hides the divider.
        if (position == mDatas.size() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        final LineDetailBean.ActivityDetailBean activityListBean = mDatas.get(position);

        // The three counts are ints and are turned into label text below, so a zero shows as 0
        // rather than blank.
        int goodsAmt = activityListBean.getGoodsAmt();
        String goodsName = activityListBean.getGoodsName();
        int goodsPoint = activityListBean.getGoodsPoint();
        int totalAmt = activityListBean.getTotalAmt();

        holder.mTxtTitle.setText(goodsName);
        // Appending an empty string turns the int into text; passing the int alone would make
        // setText treat it as a string resource id.
        holder.mTxtAddress.setText(goodsPoint + "");
        holder.mTxtTime.setText("礼品数量:"+" "+goodsAmt);
        holder.mTxtShengyu.setText("剩余： "+totalAmt);
    }

    /**
     * 自定义一个ViewHolder继承RecyclerView.ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTxt_title)
        TextView mTxtTitle;
        @BindView(R.id.mTxt_time)
        TextView mTxtTime;
        @BindView(R.id.mTxt_address)
        TextView mTxtAddress;
        @BindView(R.id.mTxt_point)
        TextView mTxtPoint;
        @BindView(R.id.mTxt_shengyu)
        TextView mTxtShengyu;
        @BindView(R.id.mLine)
        LinearLayout mLine;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String code);
    }
}
