/*
 * One popular search term, holding only its text.
 */
package com.example.module_article.bean;

/**
 * 热门搜索词
 */
public class HotSearchHistory {

    private String Content;

    public String getContent() {
        return Content;
    }
}
