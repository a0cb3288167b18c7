package com.example.trainclass.bean;

import java.io.Serializable;

/**
 * One playback address of a course in CourseInfo.OnlineUrls.
 */
public class OnlineUrlBean implements Serializable {
}
