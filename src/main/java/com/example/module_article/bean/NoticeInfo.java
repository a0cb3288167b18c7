/*
 * Mutable data holder for one notice. NoticeListAdapter reads its title, creation time, image and
 * content to build rows and to open WebActivity. It has no validation.
 */
package com.example.module_article.bean;

/**
 * 通知公告
 * */
public class NoticeInfo {

    private int NoticeId;
    private String NoticeTitle;
    /**
     * Passed to WebActivity as the "URL" extra when a row is tapped.
     */
    private String NoticeContent;
    private int ContentId;
    /**
     * The field and accessor names end in "date" with a lowercase d. NoticeListAdapter shows the
     * text before the first space.
     */
    private String NoticeCreatedate;
    /**
     * When null or empty, the row hides its image.
     */
    private String NoticeImg;
    private String NoticeAuthor;
    private String Attachment;
    private String Description;

    public int getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(int NoticeId) {
        this.NoticeId = NoticeId;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String NoticeTitle) {
        this.NoticeTitle = NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String NoticeContent) {
        this.NoticeContent = NoticeContent;
    }

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int ContentId) {
        this.ContentId = ContentId;
    }

    public String getNoticeCreatedate() {
        return NoticeCreatedate;
    }

    public void setNoticeCreatedate(String NoticeCreatedate) {
        this.NoticeCreatedate = NoticeCreatedate;
    }

    public String getNoticeImg() {
        return NoticeImg;
    }

    public void setNoticeImg(String NoticeImg) {
        this.NoticeImg = NoticeImg;
    }

    public String getNoticeAuthor() {
        return NoticeAuthor;
    }

    public void setNoticeAuthor(String NoticeAuthor) {
        this.NoticeAuthor = NoticeAuthor;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String Attachment) {
        this.Attachment = Attachment;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

}
