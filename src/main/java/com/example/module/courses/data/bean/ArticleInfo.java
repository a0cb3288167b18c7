/*
 * Holds one article's title, id, content, click count, creation date and image as plain strings.
 * Each field has a getter and a setter, with no validation or conversion.
 */
package com.example.module.courses.data.bean;

public class ArticleInfo {
    private String ArticleTitle;
    private String ArticleId;
    private String ArticleContent;
    /**
     * Kept as a String like every other field, so callers must parse it themselves before doing
     * arithmetic; the setter stores whatever text it receives unchanged.
     */
    private String ClickCount;
    /**
     * The date is also raw text; no format is checked or parsed anywhere in this class.
     */
    private String ArticleCreateDate;
    private String ArticleImg;

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String articleContent) {
        ArticleContent = articleContent;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String articleCreateDate) {
        ArticleCreateDate = articleCreateDate;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        ArticleImg = articleImg;
    }
}
