/*
 * Fills a grid of gift products, each cell showing the product picture, name, points price and
 * remaining stock from one ProductBean.ProDetailContentBean. getView recycles cell views through a
 * ViewHolder kept in the view's tag, builds the picture URL from the picture host constant plus
 * the product's picture name, and skips the text fields when the item is null. getBitmapFromRes
 * decodes a drawable resource through the constructor's context and is not called by getView.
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
import io.dcloud.general.bean.ProductBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.utils.ImageLoaders;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GiftGVAdapter extends InnerBaseAdapter<ProductBean.ProDetailContentBean> {
    private Context mContext;

    public GiftGVAdapter(Context context, List<ProductBean.ProDetailContentBean> dataList) {
        mContext = context;
        this.setData(dataList, false);
    }

    /**
     * Decodes the resource into a new Bitmap on every call; nothing is cached here.
     */
    public Bitmap getBitmapFromRes(int resId) {
        Resources res = mContext.getResources();
        return BitmapFactory.decodeResource(res, resId);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // A null parent means the XML root's layout parameters are not resolved against the
            // grid; the lint warning for this is suppressed on the method.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gifts, null);
            holder.tvGiftName = (TextView) convertView.findViewById(R.id.name);
            holder.tvGiftPrice = (TextView) convertView.findViewById(R.id.price);
            holder.tvGiftNumber = (TextView) convertView.findViewById(R.id.remaining_number);
            holder.ivGiftImg = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductBean.ProDetailContentBean bean = getData(position);

        // A blank picture name loads nothing: a recycled row shows the default image, not the
        // previous item's.
        if (null != bean && StringUtils.isNotBlank(bean.getProdPic())) {
            // The URL is the fixed picture host followed by the stored picture name, so the name
            // must be a path relative to that host.
            String url = Constants.HTTP_HOST_PIC + bean.getProdPic();
            ImageLoaders.displayImage2(holder.ivGiftImg, url);
        } else {
            ImageLoaders.displayImage2(holder.ivGiftImg, null);
        }

        // With a null item the three text views keep whatever a recycled cell last showed; only
        // the image is reset.
        if (null != bean) {
            holder.tvGiftName.setText(bean.getProdName());
            holder.tvGiftPrice.setText(bean.getProdPoints());
            // The stock amount is appended after a fixed label prefix, so a stock of 0 is still
            // displayed rather than hidden.
            holder.tvGiftNumber.setText("剩余: " + bean.getProd_stock_amt());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvGiftName;
        private TextView tvGiftPrice;
        private TextView tvGiftNumber;
        private ImageView ivGiftImg;
    }
}
