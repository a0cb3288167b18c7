/*
 * Carries one notice: id, title, image, content, author, description, creation date, a related
 * content id and an attachment value. Getters and setters store these values unchanged. The date
 * and attachment are plain strings that are never parsed here, and both ints read 0 until set.
 */
package com.example.module.home.data.bean;

public class NoticeInfo {

    private int NoticeId;
    private String NoticeTitle;
    private String NoticeImg;
    private String NoticeContent;
    private String NoticeAuthor;
    private String Description;
    private String NoticeCreatedate;
    /**
     * Kept apart from NoticeId. This class does not link the two, so callers must not assume they
     * match.
     */
    private int ContentId;
    /**
     * A single string with no format imposed and no checking done here.
     */
    private String Attachment;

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
