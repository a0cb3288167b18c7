package com.example.app;

import com.example.module.common.base.BaseApplication;

/**
 * The app's Application (named in the manifest). BaseApplication.onCreate already sets up all that
 * the code needs before first use (getIns, SPTool, ARouter).
 */
public class App extends BaseApplication {
}
