/*
 * Mutable data holder for one article. ArticleListAdapter and InfoItemAdapter read its title,
 * image, creation time, content and click count to build rows and to open WebActivity. It has no
 * validation.
 */
package com.example.module_article.bean;

/**
 * 资讯对象
 * */
public class ArticleInfo {

    /**
     * The int fields read 0 when never set.
     */
    private int ArticleId;
    private String ArticleTitle;
    /**
     * Passed to WebActivity as the "URL" extra when a row is tapped.
     */
    private String ArticleContent;
    private int ArticleChannel;
    /**
     * The adapters expect the form "yyyy-MM-dd HH:mm:ss". ArticleListAdapter shows the text before
     * the first space, and InfoItemAdapter parses the full value.
     */
    private String ArticleCreateDate;
    /**
     * When null or empty, ArticleListAdapter hides the image, while InfoItemAdapter shows the
     * default picture.
     */
    private String ArticleImg;
    private String ArticleAuthor;
    private String Description;
    private String Rcount;
    /**
     * Kept as a string and forwarded unchanged as the "ClickCount" extra.
     */
    private String ClickCount;
    private String Tag;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String ClickCount) {
        this.ClickCount = ClickCount;
    }

    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String Rcount) {
        this.Rcount = Rcount;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getArticleAuthor() {
        return ArticleAuthor;
    }

    public void setArticleAuthor(String ArticleAuthor) {
        this.ArticleAuthor = ArticleAuthor;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String ArticleImg) {
        this.ArticleImg = ArticleImg;
    }
    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public void setArticleCreateDate(String ArticleCreateDate) {
        this.ArticleCreateDate = ArticleCreateDate;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String ArticleContent) {
        this.ArticleContent = ArticleContent;
    }

    public int getArticleChannel() {
        return ArticleChannel;
    }

    public void setArticleChannel(int ArticleChannel) {
        this.ArticleChannel = ArticleChannel;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

}
