/*
 * Fills the home-page grid with products, each cell showing a picture, a name and a points value.
 * A new cell is inflated and its ViewHolder stored in the tag only when the grid passes no
 * convertView; otherwise the tag's holder is reused. Pictures come from the picture host constant
 * plus the product's picture name, and a null item leaves the text untouched. getBitmapFromRes
 * decodes a drawable resource through the constructor's context and is separate from getView.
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

public class HomeGVAdapter extends InnerBaseAdapter<ProductBean.ProDetailContentBean> {
    private Context mContext;

    public HomeGVAdapter(Context context, List<ProductBean.ProDetailContentBean> dataList) {
        mContext = context;
        this.setData(dataList, false);
    }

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
            // Passing a null parent to inflate means the XML root's layout parameters are not
            // applied against the grid; the lint warning is suppressed on the method.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_grid, null);
            holder.tvHomeName = (TextView) convertView.findViewById(R.id.name);
            holder.ivHomeImg = (ImageView) convertView.findViewById(R.id.img);
            holder.tvPoints = (TextView) convertView.findViewById(R.id.points);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductBean.ProDetailContentBean bean = getData(position);
        // Only a non-blank picture name triggers a load; otherwise a reused row shows the
        // default image.
        if (null != bean && StringUtils.isNotBlank(bean.getProdPic())) {
            // The picture name is appended to the host constant as is, so it must be a path
            // relative to that host.
            String url = Constants.HTTP_HOST_PIC + bean.getProdPic();
            ImageLoaders.displayImage2(holder.ivHomeImg, url);

        } else {
            ImageLoaders.displayImage2(holder.ivHomeImg, null);
        }

        // A null item leaves the name and points from whatever product this recycled cell showed
        // before.
        if (null != bean) {
            holder.tvHomeName.setText(bean.getProdName());
            holder.tvPoints.setText(bean.getProdPoints());
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvHomeName;
        private ImageView ivHomeImg;
        private TextView tvPoints;
    }
}
