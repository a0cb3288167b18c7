/*
 * Holds one article's title, content, creation date and image, and supplies the image to the
 * banner.
 */
package com.example.module.home.data.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 轮播文章
 */
public class LinkBean extends SimpleBannerInfo {

    private String ArticleTitle;
    private String ArticleContent;
    private String ArticleCreateDate;
    private String ArticleImg;

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    /**
     * The banner loads each page's picture from this value, so the page shows ArticleImg.
     */
    @Override
    public Object getXBannerUrl() {
        return ArticleImg;
    }
}
