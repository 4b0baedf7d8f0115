/*
 * Holds app-wide settings in memory: a message red-dot flag, a points red-dot flag, latitude and
 * longitude as strings, and a static list of open Activities. addActivity and removeActivity keep
 * that list free of duplicates. onDestroy finishes every Activity still in it. Nothing here is
 * written to storage, so the values last only as long as the process.
 */
package data.repository;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import networking.repository.ParamsRepository;

/**
 * 参数配置
 */
public class ParamsRepositoryImpl implements ParamsRepository {

    private boolean isMessageRed; //  消息提示
    private boolean isRevalueRed; // 积分

    private String latitude; // 纬度
    private String longitude; // 经度

    /**
     * Static, so every instance shares one list; setActivitys replaces the whole list.
     */
    private static List<Activity> activitys = new ArrayList<Activity>(); // 用来装载全部的Activity

    public ParamsRepositoryImpl() {
    }

    @Override
    public boolean isMessageRed() {
        return this.isMessageRed;
    }

    @Override
    public void setMessageRed(boolean isMessageRed) {
        this.isMessageRed = isMessageRed;
    }

    @Override
    public boolean isRevalueRed() {
        return this.isRevalueRed;
    }

    @Override
    public void setRevalueRed(boolean isRevalueRed) {
        this.isRevalueRed = isRevalueRed;
    }

    @Override
    public String getLatitude() {
        return this.latitude;
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getLongitude() {
        return this.longitude;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are seen by
     * addActivity, removeActivity and onDestroy.
     */
    public static List<Activity> getActivitys() {
        return activitys;
    }

    public static void setActivitys(List<Activity> activitys) {
        ParamsRepositoryImpl.activitys = activitys;
    }

    @Override
    public void addActivity(Activity activity) {
        // contains compares with equals, so registering the same Activity twice still stores it
        // once.
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDestroy() {
        // Calls finish on each tracked Activity but leaves it in the list; entries leave only
        // through removeActivity or setActivitys.
        for (Activity activity : activitys) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void removeActivity(Activity activity) {
        // The contains check makes removing an Activity that was never added a no-op.
        if (activitys.contains(activity)) {
            activitys.remove(activity);
        }
    }
}
