/*
 * Static registry shared by every caller in the process.
 */
package io.dcloud.general.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，以便一次全部关闭。
 */
public class ActivityController {

    /**
     * Holds strong references until they are removed; adding the same activity twice keeps it
     * twice.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity
     */
    public static void finishAll() {
        // Loops over a copy, so a removeActivity call during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
