// Small replacement written for this project for the luck PictureSelector library's PictureMimeType, with only the members the app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
