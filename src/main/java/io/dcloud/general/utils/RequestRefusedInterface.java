package io.dcloud.general.utils;

import android.content.Context;

/**
 * 联网请求被拒绝的接口
 */
public interface RequestRefusedInterface {
	/**
     * 如果子线程发来的消息为请求被拒绝的话,则进行提示<br>
     * 在任何情况下都可能会调用该方法记录错误异常，需要处理。<br>
     * If the sub thread message from the request is rejected, then prompts<br>
     * in any case may call the abnormal error method record, need to deal with.
     * 
     * @param response the info //信息
     */
public void requestRefused(String response, Context context);
    
}
