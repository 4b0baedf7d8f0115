/*
 * Shows news items as rows of a title and a publication time, inflating item_news_listview only
 * when no recycled view is passed and keeping a ViewHolder in each view's tag.
 */
package io.dcloud.general.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.general.R;
import io.dcloud.general.base.InnerBaseAdapter;
import io.dcloud.general.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends InnerBaseAdapter<NewsBean.NewsInfoBean> {
    private Context mContext;

    public NewsListAdapter(Context context, List<NewsBean.NewsInfoBean> dataList) {
        mContext = context;
        this.setData(dataList, false);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_listview, null);
            holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.tvNewsDate = (TextView) convertView.findViewById(R.id.tv_news_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsBean.NewsInfoBean bean = getData(position);
        holder.tvNewsTitle.setText(bean.getTitle());
        // getNewsTime is read as milliseconds since the epoch and formatted with a 24-hour clock
        // in the device's default time zone; e.g. 3661000 ms shows a clock time of 01:01:01 in UTC
        // but a shifted hour elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(bean.getNewsTime());
        holder.tvNewsDate.setText(sdf.format(date));
        return convertView;
    }


    private class ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsDate;
    }
}
