/*
 * Shows the user's messages as a list whose rows each display a title, a date and the body text
 * taken straight from one MyMsgBean.MessageInfo. getView inflates a row and stores a ViewHolder in
 * its tag only when no recycled view is passed, otherwise it reuses the tag's holder, so each row
 * view is searched for its children once.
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
import io.dcloud.general.bean.MyMsgBean;

import java.util.List;

public class MessagesListAdapter extends InnerBaseAdapter<MyMsgBean.MessageInfo> {
    private Context mContext;

    public MessagesListAdapter(Context context, List<MyMsgBean.MessageInfo> dataList) {
        mContext = context;
        this.setData(dataList, false);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_listview, null);
            holder.tvMessageTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvMessageDate = (TextView) convertView.findViewById(R.id.tv_message_date);
            holder.tvMessageContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is used without a null check, so getData must return an entry for every visible
        // position; the date is shown as the bean's own text with no formatting.
        MyMsgBean.MessageInfo bean = getData(position);
        holder.tvMessageTitle.setText(bean.getAdviceTitle());
        holder.tvMessageDate.setText(bean.getAdviceCreateDate());
        holder.tvMessageContent.setText(bean.getAdviceContent());
        return convertView;
    }


    private class ViewHolder {
        private TextView tvMessageTitle;
        private TextView tvMessageDate;
        private TextView tvMessageContent;
    }

}
