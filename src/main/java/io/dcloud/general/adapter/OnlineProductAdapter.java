/*
 * Binds product order records to list rows, showing the order code, product info, quantity,
 * picture and a received marker. getView reads the record at the given position from the data
 * handed to InnerBaseAdapter by the constructor. It reuses recycled rows through a ViewHolder
 * stored as the row's tag. Every view is set on each call, so a recycled row never keeps text, a
 * picture or a marker from an earlier record.
 */
package io.dcloud.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.general.R;
import io.dcloud.general.base.InnerBaseAdapter;
import io.dcloud.general.bean.MyOrderBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.utils.ImageLoaders;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OnlineProductAdapter extends InnerBaseAdapter<MyOrderBean.ProductOrderBean> {

    private Context mContext;

    public OnlineProductAdapter(final Context context, List<MyOrderBean.ProductOrderBean> data) {
        super();
        this.mContext = context;
        setData(data,false);

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder vh;
        // Inflation and the findViewById lookups run only for a new row. A recycled row brings its
        // holder back through getTag, so the five lookups happen once per row view.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_records_listview, null);
            vh.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            vh.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            vh.tvGiftNum = (TextView) convertView.findViewById(R.id.tv_gift_num);
            vh.ivGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            vh.ivAlreadyReceived = (ImageView) convertView.findViewById(R.id.iv_already_received);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MyOrderBean.ProductOrderBean bean = getData(position);
        // Each label is a fixed prefix joined to the record's value. The quantity is turned to
        // text with toString, so getProdNumber must not be null.
        vh.tvOrderNo.setText("订单编号: "+bean.getOrderCode());
        vh.tvGiftName.setText("礼品: "+bean.getProdInfo());
        vh.tvGiftNum.setText("数量: "+bean.getProdNumber().toString());
        // The picture is requested only when the path is non-blank, and the path is appended to a
        // fixed image base address; a blank path shows the default image.
        if (bean != null && StringUtils.isNotBlank(bean.getProdPicPath())) {
            ImageLoaders.displayImage2(vh.ivGift,Constants.HTTP_HOST_PIC+bean.getProdPicPath());
        } else {
            ImageLoaders.displayImage2(vh.ivGift, null);
        }

        // Status "02" shows the received mark and any other status hides it. Both branches set
        // visibility because a recycled row may come from one that showed the mark.
        if (bean.getOrder_status().equals("02")) {
            vh.ivAlreadyReceived.setVisibility(View.VISIBLE);
        }else {
            vh.ivAlreadyReceived.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvOrderNo, tvGiftName, tvGiftNum;
        ImageView ivGift, ivAlreadyReceived;
    }

    /**
     * Decodes a drawable resource by id into a Bitmap through the resources of the context given
     * to the constructor.
     */
    public Bitmap getBitmapFromRes(int pictureID) {
        Resources res = mContext.getResources();
        return BitmapFactory.decodeResource(res, pictureID);

    }
}
