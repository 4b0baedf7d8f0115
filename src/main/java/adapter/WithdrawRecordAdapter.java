// Rows of the withdrawal history: channel, account, amount, date and state.
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import data.cache.pojo.WithdrawRecordInfo;

import recovery.com.recoveryresident.R;

import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

/**
 * 提现记录适配器
 */
public class WithdrawRecordAdapter extends RecyclerAdapter<WithdrawRecordInfo> {

    /**
     * The context is handed to the base adapter.
     */
    public WithdrawRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same holder; viewType is not used.
     */
    @Override
    public BaseViewHolder<WithdrawRecordInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawRecordHolder(parent);
    }

    /**
     * The base constructor inflates item_withdraw_record.
     */
    private class WithdrawRecordHolder extends BaseViewHolder<WithdrawRecordInfo> {

        TextView way;
        TextView account;
        TextView money;
        TextView time;
        TextView state;

        WithdrawRecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_withdraw_record);
        }

        /**
         * The five views must be found here before setData writes to them.
         */
        @Override
        public void onInitializeView() {
            way = (TextView) findViewById(R.id.item_withdraw_way);
            account = (TextView) findViewById(R.id.item_withdraw_account);
            money = (TextView) findViewById(R.id.item_withdraw_money);
            time = (TextView) findViewById(R.id.item_withdraw_time);
            state = (TextView) findViewById(R.id.item_withdraw_state);
        }

        @Override
        public void setData(WithdrawRecordInfo data) {
            // Adding to an empty string turns each value into a String; a null value shows as the
            // text null.
            way.setText("" + data.getWithdrawCashWay());
            account.setText("" + data.getAccountInfo());
            // The amount is followed by the yuan sign, so 100 shows as 100元.
            money.setText(data.getWithdrawCashMoney() + "元");
            time.setText("" + data.getDateStr());
            state.setText("" + data.getState());
        }
    }
}
