package util.baidu;

import android.content.Context;

/**
 * 百度定位服务的替身：百度定位 SDK 是设备上的服务，这里用不了，只留 ui.App 调用的构造方法，不做定位
 */
public class LocationService {

    public LocationService(Context context) {
    }
}
