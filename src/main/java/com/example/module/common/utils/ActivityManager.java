/*
 * A process-wide singleton, created lazily under the class lock. It holds a stack of Activity
 * references, with the latest one pushed on top.
 */
package com.example.module.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps a stack of the activities that register themselves in onCreate.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }
}
