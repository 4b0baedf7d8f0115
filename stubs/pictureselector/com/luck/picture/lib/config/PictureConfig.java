// Small replacement written for this project for the luck PictureSelector library's PictureConfig, with only the members the app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
