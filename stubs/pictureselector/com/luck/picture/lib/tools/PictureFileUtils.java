// Small replacement written for this project for the luck PictureSelector library's PictureFileUtils, with only the members the app calls: the folder of compressed copies and its cleanup.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    public static File getCompressDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_compress");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        for (File file : getCompressDir(context).listFiles()) {
            file.delete();
        }
    }
}
