// Shows the logged-in user's QR code (the account) for a collector to scan; the push socket then opens the scan result.
package ui.tdcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import data.source.Source;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

import util.AndroidKit;

/**
 * 我的二维码：回收员扫码后，WebSocketManager 通过 handler 通知打开扫码结果页
 */
public class TwoDimenCodeActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so the socket only notifies a showing screen.
     */
    private static TwoDimenCodeActivity instance = null;

    // what: 0 回收员扫码完成，打开扫码结果页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = new Intent(TwoDimenCodeActivity.this, ScanResultActivity.class);
                intent.putExtra("isBackHome", true);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimen_code);
        setTitle("我的二维码");
        String account = Source.userRepository.getUser().getAccount();
        ((TextView) findViewById(R.id.code_account)).setText(account);
        // The code is two thirds of the screen wide.
        int size = AndroidKit.getDisplayWidth(this) * 2 / 3;
        try {
            ((ImageView) findViewById(R.id.code_img)).setImageBitmap(createCode(account, size));
        } catch (WriterException e) {
            Log.e("TwoDimenCodeActivity", e.getMessage());
        }
        instance = this;
    }

    /**
     * Draws content as a black on white QR code of size x size pixels.
     */
    private Bitmap createCode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public static TwoDimenCodeActivity getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
