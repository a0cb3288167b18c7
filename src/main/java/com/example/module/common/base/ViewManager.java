/*
 * Eager singleton with no state. exitApp does nothing when the Context is not an Activity, such as
 * the Application; otherwise finishAffinity ends the activity and those below it that share its
 * affinity.
 */
package com.example.module.common.base;

import android.app.Activity;
import android.content.Context;

/**
 * Closes the app: the given activity and every activity below it in its task are finished.
 */
public class ViewManager {
    private static final ViewManager instance = new ViewManager();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return instance;
    }

    public void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
