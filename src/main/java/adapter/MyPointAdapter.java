/*
 * Lists point transactions in a recycler list. Each row shows the channel name, the transaction
 * time and a signed point amount. The transaction type picks the sign and the text colour of the
 * amount.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.PointInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class MyPointAdapter extends RecyclerAdapter<PointInfo> {

    public MyPointAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<PointInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row.
        return new MyPointHolder(parent);
    }

    private class MyPointHolder extends BaseViewHolder<PointInfo> {

        TextView content;
        TextView num;
        TextView time;

        MyPointHolder(ViewGroup parent) {
            super(parent, R.layout.item_point);
        }

        @Override
        public void onInitializeView() {
            content = (TextView) findViewById(R.id.item_point_content);
            time = (TextView) findViewById(R.id.item_point_time);
            num = (TextView) findViewById(R.id.item_point_num);
        }

        @Override
        public void setData(PointInfo data) {
            // Joining with "" makes a null channel name or time show as the text "null".
            content.setText("" + data.getChannelsName());
            time.setText("" + data.getTransTime());

            // Type "1" is a deduction and "0" an addition; any other type shows no amount.
            if ("1".equals(data.getTransType())) {
                // For example, 20 points with type "1" shows "-20" in green, and the same with
                // type "0" shows "+20" in red.
                num.setText("-" + data.getTransPoints());
                num.setTextColor(MyPointAdapter.this.getContext().getResources().getColor(R.color.title_green));
            } else if ("0".equals(data.getTransType())) {
                num.setText("+" + data.getTransPoints());
                num.setTextColor(MyPointAdapter.this.getContext().getResources().getColor(R.color.bg_color_red));
            } else {
                // Only the text is cleared. The colour stays at whatever the view last had.
                num.setText("");
            }

        }
    }
}
