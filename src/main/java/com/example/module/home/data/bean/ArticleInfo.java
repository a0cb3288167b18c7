/*
 * Plain data holder for one article record: id, author, image, description, creation date, body,
 * channel, title, click count, Rcount and tag, each behind a getter and setter with no validation.
 * The creation date and both counts are kept as strings, so callers that sort or add them must
 * parse them first. The id and channel are ints and read 0 until set.
 */
package com.example.module.home.data.bean;

public class ArticleInfo {

    private int ArticleId;
    private String ArticleAuthor;
    private String ArticleImg;
    private String Description;
    private String ArticleCreateDate;
    private String ArticleContent;
    private int ArticleChannel;
    private String ArticleTitle;
    /**
     * Held as a String, unlike the int id and channel, so a null means it was never set and any
     * arithmetic needs an explicit parse.
     */
    private  String ClickCount;
    /**
     * Also text rather than a number; the name is used as it stands.
     */
    private String Rcount;
    private String Tag;

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
    }

    /**
     * Returns the stored string unchanged, which may be null.
     */
    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    /**
     * Returns the stored string unchanged, which may be null.
     */
    public String getRcount() {
        return Rcount;
    }

    public void setRcount(String rcount) {
        Rcount = rcount;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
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
