/*
 * Shows one image. It reads the "imgStr" and "type" extras and loads the image with Picasso: type
 * "0" treats imgStr as a local file path, and type "1" passes the string to Picasso to load as is.
 */
package ui.fixtime;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import recovery.com.recoveryresident.BaseActivity;
import recovery.com.recoveryresident.R;

/**
 * 图片预览页面
 */
public class ImageLookActivity extends BaseActivity {
    private ImageView img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_look);
        init();
    }


    private void init() {
        setTitle("预览图片");
        img = (ImageView) findViewById(R.id.img_look);
        String imgStr = getIntent().getStringExtra("imgStr");
        String type = getIntent().getStringExtra("type");
        // An empty imgStr, or a type other than "0" or "1", loads nothing and leaves the ImageView
        // as the layout defines it.
        if (!TextUtils.isEmpty(imgStr)) {
            if ("0".equals(type)) {
                File file = new File(imgStr);
                Picasso.with(this).load(file).into(img);
            } else if ("1".equals(type)) {
                Picasso.with(this).load(imgStr).into(img);
            }
        }
    }
}
