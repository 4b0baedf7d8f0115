/*
 * Shows a RecyclerView list of activities, each row holding a title, an area line, a date range
 * and a divider that is hidden under the last row. Row views are inflated in onCreateViewHolder
 * and their fields bound through ButterKnife in MyViewHolder. Tapping a row calls the listener set
 * by setOnItemClickListener with the position, the activity's code and the item itself; with no
 * listener set, taps do nothing.
 */
package io.dcloud.general.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dcloud.general.R;
import io.dcloud.general.bean.LineActivityBean;

import java.util.ArrayList;
import java.util.List;

public class LineActivityAdapter extends RecyclerView.Adapter<LineActivityAdapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount then
     * reports 0, so no row is bound.
     */
    private List<LineActivityBean.ActivityListBean> mDatas = new ArrayList<LineActivityBean.ActivityListBean>();

    private LayoutInflater mInflater;
    private Context mContext;

    public LineActivityAdapter(Context mContext, List<LineActivityBean.ActivityListBean> mDatas) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_line, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {



        // Visibility is set in both branches because holders are reused; with 5 items only
        // position 4 hides the divider.
        if (position == mDatas.size() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        final LineActivityBean.ActivityListBean activityListBean = mDatas.get(position);

        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks; the position passed is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position, activityListBean.getCode(),
                            activityListBean);
                }
            }
        });

        //截取时间的年月日

        String beginDate = activityListBean.getBeginDate().substring(0, 10);
        // Both dates are cut to their first ten characters, so a yyyy-MM-dd HH:mm:ss value keeps
        // only yyyy-MM-dd; a date shorter than ten characters or null throws here.
        String endDate = activityListBean.getEndDate().substring(0, 10);

        holder.mTxtTitle.setText(activityListBean.getName());
        holder.mTxtAddress.setText("创建人单位：" + activityListBean.getActivityArea());
        holder.mTxtTime.setText("活动时间：" + beginDate + " 至 " + endDate);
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
        @BindView(R.id.mImg_back)
        ImageView mImgBack;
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
        public void onItemClick(int position, String code, LineActivityBean.ActivityListBean activityListBean);
    }
}
