/*
 * Binds scheduled recycling orders into rows with receiver name, points and creation time, plus an
 * evaluation area whose buttons depend on order status. Every bind first hides the area and both
 * buttons, then shows one button for status "60" or "30". Because of that order, reused rows never
 * keep another order's buttons. Both buttons open the evaluation screen with the order number: one
 * for a result, the other with the isLook flag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.cache.pojo.RecycleModel;

import recovery.com.recoveryresident.R;

import ui.fixtime.EvaluateActivity;
import ui.fixtime.FixTimeActivity;
import ui.widget.refreshrecyclerview.adapter.BaseViewHolder;
import ui.widget.refreshrecyclerview.adapter.RecyclerAdapter;

/**
 * 定时列表
 * */
public class FixTimeAdapter extends RecyclerAdapter<RecycleModel>{
    private FixTimeActivity fixTimeActivity;
    public FixTimeAdapter(Context _context,FixTimeActivity activity) {
        super(_context);
        fixTimeActivity=activity;
    }

    @Override
    public BaseViewHolder<RecycleModel> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RecycleModelHolder(parent);
    }

    private class RecycleModelHolder extends BaseViewHolder<RecycleModel> {
       private TextView scanName;
       private TextView point;
       private TextView time;
       private Button evaluate;
        private Button evaluateLook;
        private RelativeLayout evaluateInfo;
        public RecycleModelHolder(ViewGroup parent) {
            super(parent, R.layout.item_fixtime);
        }
        @Override
        public void setData(final RecycleModel recycleModel) {
            scanName.setText(""+recycleModel.getOrderReceiveName());
            // Null or empty actual points display as "0"; any other value is shown as is.
            point.setText(TextUtils.isEmpty(recycleModel.getActualPoint())? "0" : ""+recycleModel.getActualPoint());
            time.setText(""+recycleModel.getOrderCreateTime());
            // Opens the evaluation form for this order; its request code lets the host screen
            // refresh after evaluating.
            evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() is cast to Activity below, so these rows must be created with
                    // an Activity context.
                    Intent intent=new Intent(getContext(), EvaluateActivity.class);
                    intent.putExtra("orderNo",recycleModel.getOrderNo());
                    ((Activity)getContext()).startActivityForResult(intent,FixTimeActivity.REQUEST_CODE);

                }
            });
            // Reset before the status check because holders are reused; the early return below
            // relies on this leaving everything hidden.
            evaluate.setVisibility(View.GONE);
            evaluateLook.setVisibility(View.GONE);
            evaluateLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(), EvaluateActivity.class);
                    intent.putExtra("orderNo",recycleModel.getOrderNo());
                    // isLook marks this launch as viewing an existing evaluation, and it is
                    // started without waiting for a result.
                    intent.putExtra("isLook",true);
                    ((Activity)getContext()).startActivity(intent);

                }
            });
            evaluateInfo.setVisibility(View.GONE);
            // A switch on a null String throws NullPointerException, so a missing status stops
            // here with the evaluation area hidden.
            if(recycleModel.getOrderStatus() == null) {
                return;
            }

            //"60"显示查看评价，"30"显示评价按钮
            switch (recycleModel.getOrderStatus()) {

                // Each case shows the surrounding area with exactly one button; any other status
                // reaches default and stays fully hidden from the reset above.
                case "60":evaluateInfo.setVisibility(View.VISIBLE);
                    evaluateLook.setVisibility(View.VISIBLE);
                    break;
                case "30": evaluateInfo.setVisibility(View.VISIBLE);
                    evaluate.setVisibility(View.VISIBLE);
                    break;

                default:break;

            }
        }

        @Override
        public void onInitializeView() {
            // Finds every view that setData touches, once per holder.
            scanName=(TextView)findViewById(R.id.item_fix_name);
            point=(TextView)findViewById(R.id.item_fix_point);
            time=(TextView)findViewById(R.id.item_fix_time);
            evaluate=(Button)findViewById(R.id.item_fix_evaluate);
               evaluateLook=(Button)findViewById(R.id.fix_evaluate_look);
            evaluateInfo=(RelativeLayout) findViewById(R.id.item_evaluate_info);
        }
    }
}
