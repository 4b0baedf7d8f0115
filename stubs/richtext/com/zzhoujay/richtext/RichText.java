// Small replacement written for this project for the zzhoujay RichText library, with only the members the app calls: the HTML goes to Android's own Html.fromHtml, which shows the text and links but loads no images, so there is no image cache to set up or release.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** No images are loaded, so there is no cache directory to set. */
    public static void initCacheDir(Context context) {
    }

    /** No images are loaded, so nothing is held for the tag. */
    public static void clear(Object tag) {
    }

    /** No images are loaded, so nothing is held. */
    public static void recycle() {
    }

    /** No images are loaded, so nothing is held for the tag. */
    public RichText bind(Object tag) {
        return this;
    }

    /** Only HTML is used. */
    public RichText type(RichType type) {
        return this;
    }

    /** No images are shown, so they have no border. */
    public RichText showBorder(boolean showBorder) {
        return this;
    }

    /** No images are shown, so they have no size. */
    public RichText size(int width, int height) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
