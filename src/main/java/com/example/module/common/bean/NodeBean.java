package com.example.module.common.bean;

import java.io.Serializable;

/**
 * One node (chapter) of a course in CourseInfoBean.NodeList. Serializable because CourseInfoBean
 * is.
 */
public class NodeBean implements Serializable {
}
