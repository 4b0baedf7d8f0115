// Shown after an on-site recycling order is published: the new order number and a way to its details.
package ui.onsiterecycling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.rececly.RecycleDetailActivity;

/**
 * 上门回收发布成功
 */
public class RecycleResultActivity extends BaseActivity implements View.OnClickListener {
    private String orderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_result);
        setTitle("发布成功");
        // If the extra is absent, orderNo stays null and the concatenation below shows the text
        // "null".
        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.recycle_result_no)).setText("订单编号：" + orderNo);
        ((Button) findViewById(R.id.recycle_result_look)).setOnClickListener(this);
        ((Button) findViewById(R.id.recycle_result_back)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons end this page; only the look button opens the order details first, passing
        // the same orderNo under the same key.
        if (v.getId() == R.id.recycle_result_look) {
            Intent intent = new Intent(this, RecycleDetailActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
            // Finishing here means pressing back on the details screen returns past this page.
            finish();
        } else if (v.getId() == R.id.recycle_result_back) {
            finish();
        }
    }
}
