// Small replacement written for this project for the dtr zxing CaptureActivity: the camera scanner is a device, so the code is typed into a field and 确定 returns it as the "result" extra.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        final EditText code = new EditText(this);
        code.setHint("请输入扫描到的内容");
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", code.getText().toString()));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(sure);
        setContentView(layout);
    }
}
