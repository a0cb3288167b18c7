/*
 * Holds a question's title, its answer string and its options, each with a flag and text; there
 * are no setters.
 */
package com.example.module_video.bean;

import java.util.List;

/**
 * A chapter question: the title, the right option flags in ascending order (e.g. "AC") and the
 * options.
 */
public class QuestionBean {
    private String title;
    private String answer;
    private List<optionsBean> options;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    public List<optionsBean> getOptions() {
        return options;
    }
}
