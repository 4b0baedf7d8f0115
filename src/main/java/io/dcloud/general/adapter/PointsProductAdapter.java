/*
 * Lists exchanged goods records in the same row layout as order records, showing the act code as
 * the order number, the goods name and the exchanged quantity. The picture view is hidden on every
 * row. Rows are recycled through a ViewHolder kept as the row's tag.
 */
package io.dcloud.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.general.R;
import io.dcloud.general.base.InnerBaseAdapter;
import io.dcloud.general.bean.MyActivityBean;

import java.util.List;

public class PointsProductAdapter extends InnerBaseAdapter<MyActivityBean.GoodsBean> {

    private Context mContext;

    public PointsProductAdapter(final Context context, List<MyActivityBean.GoodsBean> data) {
        super();
        this.mContext = context;
        setData(data,false);

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_records_listview, null);
            vh.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            vh.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            vh.tvGiftNum = (TextView) convertView.findViewById(R.id.tv_gift_num);
            vh.ivGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The picture is hidden on each bind, not only at inflation, so it stays hidden whether
        // the row is new or recycled.
        vh.ivGift.setVisibility(View.GONE);

        MyActivityBean.GoodsBean bean = getData(position);
        vh.tvOrderNo.setText("订单编号: "+bean.getActCode());
        vh.tvGiftName.setText("礼品: "+bean.getGoodsName());
        // toString is called on the quantity directly, so getExchangeQuantity must not be null.
        vh.tvGiftNum.setText("数量: "+bean.getExchangeQuantity().toString());

        return convertView;
    }

    private class ViewHolder {
        TextView tvOrderNo, tvGiftName, tvGiftNum;
        ImageView ivGift;
    }

}
