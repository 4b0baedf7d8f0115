// Part of the small replacement written for this project for the luck PictureSelector library: the gallery and camera are a device, so this lists the images in the app's pictures folder to tick, and 确定 returns them (compressed when asked) for PictureSelector.obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MINIMUM_COMPRESS_SIZE = "minimumCompressSize";
    static final String EXTRA_RESULT = "selectList";

    private final List<File> images = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        final int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Arrays.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            if (file.getName().matches("(?i).+\\.(jpe?g|png|gif|bmp|webp)")) {
                images.add(file);
                names.add(file.getName());
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < images.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(new LocalMedia(images.get(i).getPath(), compress(images.get(i))));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, chosen));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(sure);
        setContentView(layout);
    }

    /** Pictures above the minimum size (KB) are written again as JPEG into the compress folder; smaller ones are returned as they are. */
    private String compress(File image) {
        if (!getIntent().getBooleanExtra(EXTRA_COMPRESS, false)
                || image.length() <= getIntent().getIntExtra(EXTRA_MINIMUM_COMPRESS_SIZE, 100) * 1024L) {
            return image.getPath();
        }
        File out = new File(PictureFileUtils.getCompressDir(this), System.currentTimeMillis() + "_" + image.getName() + ".jpg");
        try (FileInputStream in = new FileInputStream(image); FileOutputStream stream = new FileOutputStream(out)) {
            // Keeps the picture's full width and height and uses a fixed quality of 60, whereas
            // the library compresses through Luban, which also scales large pictures down.
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } catch (IOException e) {
            return image.getPath();
        }
        return out.getPath();
    }
}
