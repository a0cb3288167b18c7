/*
 * Holds string keys for article categories and endpoint URLs for channels, articles, notices and
 * hot searches.
 */
package com.example.module_article;

public class Constants {
    public static final String CADRE_EDUCATION_NEWS = "cadreEducationNews";
    public static final String NEWS_HOT = "newsHot";
    public static final String ORDINARY = "ordinary";
    /**
     * Each URL ends with "?", so callers append query parameters straight after it.
     */
    public static final String GET_ARTICLE_CHANNEL_LIST = "http://www.app-server.example/api/mobile/GetArticleChannelInfoList?";
    public static final String GET_ARTICLE_LIST = "http://www.app-server.example/api/mobile/GetArticleInfoList?";
    public static final String GET_NOTICE_LIST = "http://www.app-server.example/api/mobile/GetNoticeInfoList?";
    public static final String GET_HOT_SEARCH_HISTORY = "http://www.app-server.example/api/appguid/GetHotSearchHistory?";

}
