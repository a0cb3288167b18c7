/*
 * Holds one chapter read from the course config; all fields are read-only once filled.
 */
package com.example.module_video.bean;

/**
 * One chapter of a JYScorm course's config file: id, name, start time in seconds and the question
 * asked at its end.
 */
public class PPtNodeBean {
    private String id;
    private String name;
    private double time;
    private QuestionBean question;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxes the primitive time, so the result is never null; when unfilled it is 0.0.
     */
    public Double getTime() {
        return time;
    }

    public QuestionBean getQuestion() {
        return question;
    }
}
