/*
 * Loads network images into ImageViews with Picasso, using each view's own context. The request
 * runs asynchronously, and on success the loaded image replaces the view's drawable. The two
 * methods differ only in what the view shows while loading and after a failure.
 */
package io.dcloud.general.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.dcloud.general.constant.Constants;

/**
 * 用 Picasso 加载网络图片。
 */
public class ImageLoaders {

    /**
     * 加载礼品、轮播等图片，加载中和失败时显示默认图
     */
    public static void displayImage2(ImageView view, String url) {
        Picasso.with(view.getContext()).load(url).placeholder(Constants.DEFAULT_IMG)
                .error(Constants.DEFAULT_IMG).into(view);
    }

    /**
     * 加载头像，加载中和失败时保留布局里原有的默认头像
     */
    public static void displayImage3(ImageView view, String url) {
        Picasso.with(view.getContext()).load(url).noPlaceholder().into(view);
    }
}
