/*
 * Only stores the given context and certificate string, in private fields set by the constructor.
 */
package io.dcloud.general.utils;

import android.content.Context;

/**
 * 应用签名校验的入口，这里只保存上下文和给定的签名指纹。
 */
public class SignCheck {

    private Context context;
    private String cer;

    public SignCheck(Context context, String cer) {
        this.context = context;
        this.cer = cer;
    }
}
