/*
 * Declares the cache of app-wide parameters: flags for the new-message and price-change badges,
 * coordinates kept as strings, and hooks to register and unregister live activities.
 */
package networking.repository;

import android.app.Activity;

/**
 * 参数的缓存
 *
 */

public interface ParamsRepository extends Repository {
    // 是否有新的消息
    boolean isMessageRed();
    void setMessageRed(boolean value);

    // 是否有改价消息
    boolean isRevalueRed();
    void setRevalueRed(boolean value);

    // 经纬度相关
    String getLatitude();
    void setLatitude(String latitude);

    String getLongitude();
    void setLongitude(String longitude);

    // Activity 管理
    void addActivity(Activity activity);
    void removeActivity(Activity activity);

    @Override
    void onDestroy();
}
