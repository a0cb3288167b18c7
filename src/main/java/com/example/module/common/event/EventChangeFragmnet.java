/*
 * Event object carrying one public, mutable int channel id.
 */
package com.example.module.common.event;

/**
 * 切换模块
 */
public class EventChangeFragmnet {
    public EventChangeFragmnet(int mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }

    public int mCurrentChannelID;
}
