// Rows of the point (revalue) transactions: description, company, time and value with its unit.
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.RevalueTransInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

/**
 * 积分变动明细适配器
 */
public class RevalueListAdapter extends RecyclerAdapter<RevalueTransInfo> {

    /**
     * The context is handed to the base adapter.
     */
    public RevalueListAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same holder; viewType is not used.
     */
    @Override
    public BaseViewHolder<RevalueTransInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RevalueHolder(parent);
    }

    /**
     * The base constructor inflates item_revalue_list. findViewById here is the base holder's
     * method.
     */
    private class RevalueHolder extends BaseViewHolder<RevalueTransInfo> {

        TextView content;
        TextView company;
        TextView time;
        TextView value;

        RevalueHolder(ViewGroup parent) {
            super(parent, R.layout.item_revalue_list);
        }

        /**
         * The four views must be found here before setData runs, because setData writes to them.
         */
        @Override
        public void onInitializeView() {
            content = (TextView) findViewById(R.id.item_revalue_content);
            company = (TextView) findViewById(R.id.item_revalue_company);
            time = (TextView) findViewById(R.id.item_revalue_time);
            value = (TextView) findViewById(R.id.item_revalue_value);
        }

        @Override
        public void setData(RevalueTransInfo data) {
            // Adding to an empty string turns each value into a String; a null value shows as the
            // text null.
            content.setText("" + data.getTransStr());
            company.setText("" + data.getCompanyName());
            time.setText("" + data.getTransTimes());
            // Value and unit are joined with no separator.
            value.setText(data.getTransValue() + data.getUnit());
        }
    }
}
