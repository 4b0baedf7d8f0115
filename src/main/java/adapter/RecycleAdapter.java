/*
 * Shows recycling orders in a recycler list. Each row shows a fixed type label, the description,
 * creation time, order number and total points. The order status then picks a status label and
 * which one of three buttons appears: cancel for "10", evaluate for "30", view-evaluation for
 * "60". Cancel calls back into the RecycleActivity given at construction. The other two open
 * EvaluateActivity, and the evaluate button starts it for a result. The adapter's context must be
 * an Activity, because both evaluation buttons cast it.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.cache.pojo.RecycleModel;

import recovery.com.recoveryresident.R;

import ui.fixtime.EvaluateActivity;
import ui.rececly.RecycleActivity;
import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

public class RecycleAdapter extends RecyclerAdapter<RecycleModel> {

    /**
     * Receives cancel requests from the rows. It is held for the adapter's whole lifetime.
     */
    private RecycleActivity recycleActivity;

    /**
     * The context and the activity come in separately. The context is the one cast to Activity to
     * start EvaluateActivity, and the activity only handles cancelling.
     */
    public RecycleAdapter(Context context, RecycleActivity activity) {
        super(context);
        this.recycleActivity = activity;
    }

    @Override
    public BaseViewHolder<RecycleModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RecycleModelHolder(parent);
    }

    private class RecycleModelHolder extends BaseViewHolder<RecycleModel> {
        private TextView point;
        private TextView tvType;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvOrderId;
        private TextView tvStatus;
        private Button recycleEvaluate;
        private Button cancel;
        private RelativeLayout all;
        private Button evaluateLook;

        RecycleModelHolder(ViewGroup parent) {
            super(parent, R.layout.rececle_item);
        }

        @Override
        public void onInitializeView() {
            tvType = (TextView) findViewById(R.id.item_site_type);
            tvName = (TextView) findViewById(R.id.item_site_name);
            point = (TextView) findViewById(R.id.item_site_point);
            tvTime = (TextView) findViewById(R.id.item_site_time);
            tvOrderId = (TextView) findViewById(R.id.item_site_no);
            tvStatus = (TextView) findViewById(R.id.item_site_status);
            recycleEvaluate = (Button) findViewById(R.id.item_site_evaluate);
            cancel = (Button) findViewById(R.id.item_site_cancel);
            all = (RelativeLayout) findViewById(R.id.item_button_all);
            evaluateLook = (Button) findViewById(R.id.item_evaluate_look);

        }

        @Override
        public void setData(final RecycleModel data) {
            // The type label is the same constant for every row.
            tvType.setText("上门回收");
            tvName.setText("" + data.getOrderDescribe());
            tvTime.setText("" + data.getOrderCreateTime());
            // Kept final so the cancel listener captures the number from this bind. Joining with
            // "" makes a null number show as "null".
            final String orderNo = "" + data.getOrderNo();
            tvOrderId.setText(orderNo);
            point.setText("" + data.getTotalPointStr());
            // Every button and their container are hidden before the status switch. A recycled row
            // thus shows only what the current order's status turns back on.
            recycleEvaluate.setVisibility(View.GONE);
            // A new listener is set on each bind, replacing the one from the row's previous order,
            // so a tap acts on the order now shown.
            recycleEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens evaluation in edit mode; the result arrives with REQUEST_CODE_EVALUATE in
                    // the activity hosting the adapter context, which must be an Activity.
                    Intent intent = new Intent(RecycleAdapter.this.getContext(), EvaluateActivity.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    intent.putExtra("isLook", false);
                    ((Activity) RecycleAdapter.this.getContext()).startActivityForResult(intent, RecycleActivity.REQUEST_CODE_EVALUATE);
                }
            });
            cancel.setVisibility(View.GONE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling is handed to the activity with the order number captured in this
                    // bind.
                    recycleActivity.cancelOrder(orderNo);
                }
            });

            evaluateLook.setVisibility(View.GONE);
            evaluateLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the evaluation read-only, with "isLook" set to true. It uses plain
                    // startActivity, so no result comes back to the activity.
                    Intent intent = new Intent(RecycleAdapter.this.getContext(), EvaluateActivity.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    intent.putExtra("isLook", true);
                    ((Activity) RecycleAdapter.this.getContext()).startActivity(intent);
                }
            });

            // The container is shown only by the statuses that also show a button: "10", "30" and
            // "60".
            all.setVisibility(View.GONE);

            // A null status leaves every button hidden and clears the status text.
            if (data.getOrderStatus() == null) {
                tvStatus.setText("");
                return;
            }
            // A status not in the switch, such as "50", leaves the label empty and all buttons
            // hidden.
            String status = "";
            switch (data.getOrderStatus()) {
                case "10":
                    status = "已提交";
                    cancel.setVisibility(View.VISIBLE);
                    all.setVisibility(View.VISIBLE);
                    break;
                // Statuses "20" and "40" only set a label and leave every button hidden.
                case "20":
                    status = "已受理";
                    break;
                case "40":
                    status = "已取消";
                    break;
                case "30":
                    status = "待评价";
                    recycleEvaluate.setVisibility(View.VISIBLE);
                    all.setVisibility(View.VISIBLE);
                    break;
                case "60":
                    status = "已完结";
                    evaluateLook.setVisibility(View.VISIBLE);
                    all.setVisibility(View.VISIBLE);
                    break;
            }
            tvStatus.setText(status);
        }
    }
}
