/*
 * Shows a list of pasted codes, one row per item of the list given to the constructor, each row
 * holding the bar code and its creation day. getView inflates the shared item_news_listview layout
 * only when the list passes no recycled view, stores a ViewHolder in the view's tag, and later
 * reads that tag back, so each row view is searched for its children once.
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
import io.dcloud.general.bean.MatchCodeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CodeListAdapter extends InnerBaseAdapter<MatchCodeBean.PasteCodeBean> {
    private Context mContext;

    public CodeListAdapter(Context context, List<MatchCodeBean.PasteCodeBean> dataList) {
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
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_news_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MatchCodeBean.PasteCodeBean bean = getData(position);
        holder.tvCode.setText(bean.getBarCode());
        // The value from getCreateDate is read by new Date as milliseconds since the epoch and
        // only the day part is formatted in the device's default time zone; e.g. 86400000 is
        // exactly one day past the epoch, and devices in different zones can show different days
        // for the same value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(bean.getCreateDate());
        holder.tvDate.setText(sdf.format(date));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvCode;
        private TextView tvDate;
    }
}
