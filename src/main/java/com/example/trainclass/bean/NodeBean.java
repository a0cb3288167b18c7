package com.example.trainclass.bean;

import java.io.Serializable;

/**
 * One node (chapter) of a course in CourseInfo.NodeList.
 */
public class NodeBean implements Serializable {
}
