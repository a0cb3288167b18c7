/*
 * Holds one broadcast's id, subject, description and cover image URL as strings. thumb is the
 * image LiveListAdapter loads as the row cover.
 */
package com.example.module.live.bean;

/**
 * One live broadcast (webinar) of GetWebInarList's Data.List.
 */
public class LiveListBean {
    private String webinar_id;
    private String subject;
    private String desc;
    private String thumb;

    public String getWebinar_id() {
        return webinar_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }
}
