/*
 * Stores itself in a static field in onCreate, then initialises SPTool with the "app_config"
 * preferences and ARouter, in that order. Anything that needs getIns or SPTool must run after this
 * onCreate.
 */
package com.example.module.common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.utils.SPTool;

/**
 * The process-wide Application; getIns() is the app's global Context source. The app's own
 * Application class extends this one and calls super.onCreate() first.
 */
public class BaseApplication extends Application {
    private static BaseApplication ins;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        SPTool.init(this, "app_config");
        ARouter.init(this);
    }
}
