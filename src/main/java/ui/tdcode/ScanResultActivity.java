// Tells the user that a collector has recorded a fixed-time recycling for them, and leads to those orders.
package ui.tdcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import ui.fixtime.FixTimeActivity;

/**
 * 扫码结果页：isBackHome 为 true（从二维码页打开）时离开本页会一并关闭二维码页
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Non-null while the page exists, so the socket and the home tab do not open a second one.
     */
    private static ScanResultActivity instance = null;
    private boolean isBackHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        setTitle("扫码结果");
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        ((Button) findViewById(R.id.scan_result_look)).setOnClickListener(this);
        ((Button) findViewById(R.id.scan_result_back)).setOnClickListener(this);
        instance = this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_result_look) {
            startActivity(new Intent(this, FixTimeActivity.class));
            back();
        } else if (v.getId() == R.id.scan_result_back) {
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Opened from the QR page, leaving closes that page too, so the user lands on the home tab.
     */
    private void back() {
        if (isBackHome && TwoDimenCodeActivity.getInstance() != null) {
            TwoDimenCodeActivity.getInstance().finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public static ScanResultActivity getInstance() {
        return instance;
    }
}
