package io.dcloud.general.utils;

/**
 * 定位回调的接口
 */
public interface LocateResultInterface {
	/**
	 * 记录失败<br>
	 * 在任何情况下都可能会调用该方法记录错误异常，需要处理。<br>
	 * Location result fail.<br>
	 * In any case may call the method record errors abnormal, need to deal with.
	 * 
	 * @param info
	 *            the info //信息
	 */
public void locateResultFail(String info);
    
}
