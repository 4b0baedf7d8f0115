/*
 * Shows messages in a recycler list, one holder layout per row. setData writes the title and
 * activity start time, then uses the message's read state to pick the icon and the title colour.
 * The drawables and colours come from the outer adapter's context.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import data.cache.pojo.MessageInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class MessageAdapter extends RecyclerAdapter<MessageInfo> {


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MessageInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return new MessageHolder(parent);
    }

    private class MessageHolder extends BaseViewHolder<MessageInfo> {

        private TextView title;
        private TextView time;
        private ImageView img;

        MessageHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
        }

        @Override
        public void onInitializeView() {
            title = (TextView) findViewById(R.id.item_message_title);
            time = (TextView) findViewById(R.id.item_message_time);
            img = (ImageView) findViewById(R.id.item_message_img);
        }

        @Override
        public void setData(MessageInfo data) {
            // Joining with "" makes a null title or time show as the text "null" instead of being
            // passed to setText as null.
            title.setText("" + data.getTitle());
            time.setText("" + data.getActivityStartTime());
            // Both branches set the icon and the title colour. A recycled row therefore never
            // keeps the look of the message it showed before. Read messages get the read icon and
            // gray text, and unread ones get the other icon and black text.
            if (data.isReading()) {
                img.setImageDrawable(MessageAdapter.this.getContext().getResources().getDrawable(R.drawable.message_item_read));
                title.setTextColor(MessageAdapter.this.getContext().getResources().getColor(R.color.text_color_gray));
            } else {
                img.setImageDrawable(MessageAdapter.this.getContext().getResources().getDrawable(R.drawable.message_item));
                title.setTextColor(MessageAdapter.this.getContext().getResources().getColor(R.color.text_color_black1));
            }
        }
    }
}
