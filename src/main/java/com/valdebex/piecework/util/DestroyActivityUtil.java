/*
 * Keeps one static map from a name to an Activity, so that one screen can finish another screen
 * registered under that name.
 */
package com.valdebex.piecework.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称记下页面，其它页面完成后可关闭它
 */
public class DestroyActivityUtil {

    private static Map<String, Activity> destoryMap = new HashMap<>();

    public static void addDestoryActivityToMap(Activity activity, String activityName) {
        // Registering a second activity under the same name replaces the first one, which then can
        // no longer be finished through this map.
        destoryMap.put(activityName, activity);
    }

    public static void destoryActivity(String activityName) {
        // The entry is removed before finish is called, so a repeated call or an unknown name does
        // nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }
}
