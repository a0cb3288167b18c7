package com.example.module.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Keeps a stack of the activities that register themselves in onCreate. It holds them weakly, so
 * a destroyed activity can still be freed.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(new WeakReference<>(activity));
    }
}
