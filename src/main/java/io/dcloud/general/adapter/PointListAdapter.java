/*
 * Lists point transactions, one row per record, showing the transaction date and the point amount.
 * The type given to the constructor picks one amount style for the whole list: 0 shows the amount
 * green with a leading plus sign, and 1 shows it red as the value stands. Rows are recycled
 * through a ViewHolder kept as the row's tag.
 */
package io.dcloud.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.general.R;
import io.dcloud.general.base.InnerBaseAdapter;
import io.dcloud.general.bean.PointInOutBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PointListAdapter extends InnerBaseAdapter<PointInOutBean.PointInOutDetailBean> {

    private Context mContext;
    private Integer type;

    public PointListAdapter(final Context context,
                            List<PointInOutBean.PointInOutDetailBean> data, Integer type) {
        super();
        this.mContext = context;
        this.type = type;
        setData(data,false);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_listview, null);
            // The ids come from a news row layout. Here the title view holds the date and the date
            // view holds the point amount.
            vh.tvDate = (TextView) convertView.findViewById(R.id.tv_news_title);
            vh.tvOperatePoint = (TextView) convertView.findViewById(R.id.tv_news_date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PointInOutBean.PointInOutDetailBean bean = getData(position);
        // The transaction time goes to Date as milliseconds since the epoch. A new formatter is
        // built on each bind and uses the device's default time zone; for example, 0 becomes
        // 1970-01-01 in UTC.
        Date date = new Date(bean.getTranTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String regDate = simpleDateFormat.format(date);
        vh.tvDate.setText(regDate);

        // type is an Integer, so the comparison unboxes it and it must not be null. Html.fromHtml
        // turns the font tag into a colored span: an amount of 20 with type 0 renders as a green
        // +20.
        if (type == 0) {
            String strGreenColor = "<font color='#89C427'>+"+bean.getOperatePoint().toString()+"</font>";

            Spanned spanned = Html.fromHtml(strGreenColor);
            vh.tvOperatePoint.setText(spanned);
        } else if (type == 1) {
            String strRedColor = "<font color='#FF0000'>"+bean.getOperatePoint().toString()+"</font>";

            Spanned spanned = Html.fromHtml(strRedColor);
            vh.tvOperatePoint.setText(spanned);

        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvDate, tvOperatePoint;
    }

}
