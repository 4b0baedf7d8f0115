/*
 * Shows a list of income records in a recycler list. The RecyclerAdapter base asks
 * onCreateBaseViewHolder for a holder for each row. The holder finds its four text views in
 * onInitializeView, and setData then fills them from one IncomeRecordInfo.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.IncomeRecordInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class IncomeRecordAdapter extends RecyclerAdapter<IncomeRecordInfo> {
    public IncomeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<IncomeRecordInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder and layout, whatever viewType is.
        return new WithdrawRecordHolder(parent);
    }

    private class WithdrawRecordHolder extends BaseViewHolder<IncomeRecordInfo> {

        TextView type;
        TextView money;
        TextView time;
        TextView company;

        WithdrawRecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_income_record);

        }

        @Override
        public void onInitializeView() {
            type = (TextView) findViewById(R.id.item_income_type);
            money = (TextView) findViewById(R.id.item_income_money);
            time = (TextView) findViewById(R.id.item_income_time);
            company = (TextView) findViewById(R.id.item_income_company);
        }

        @Override
        public void setData(IncomeRecordInfo data) {
            // Joining with "" turns any value into a String, and a null value shows as the text
            // "null".
            type.setText("" + data.getOrderType());
            time.setText("" + data.getIncomeTime());
            // The amount is followed by a fixed currency suffix, so a value of 12.5 shows as
            // "12.5元".
            money.setText(data.getIncomeValue() + "元");
            company.setText("" + data.getCompanyName());
        }
    }
}
