/*
 * Gives radar-chart screens one shared 12-slot array; every slot is null until a subclass fills
 * it.
 */
package com.example.module_video.activity;

import com.example.module.common.base.BaseActivity;

/**
 * Base of the radar chart screens: mParties holds the full name of each radar axis, by index.
 */
public abstract class ChartBase extends BaseActivity {

    protected String[] mParties = new String[12];
}
