/*
 * Carries the currently selected channel ID as a string. The ID is held in one public mutable
 * field, also reachable through a getter and a setter.
 */
package com.example.module_article.bean;

public class ArticleChannelEvent {
    public String mCurrentChannelID;

    public ArticleChannelEvent(String mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }

    public String getmCurrentChannelID() {
        return mCurrentChannelID;
    }

    public void setmCurrentChannelID(String mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }
}
