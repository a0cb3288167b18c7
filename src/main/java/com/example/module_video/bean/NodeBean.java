/*
 * Describes one chapter of a course and travels as Serializable; Status is the only server field
 * that can change afterwards, via setStatus, and playingNode marks the chapter now on screen.
 */
package com.example.module_video.bean;

import java.io.Serializable;

/**
 * One node (chapter) of a course, an entry of CourseInfo.NodeList. Status "C" means completed, Time
 * is the position reached in whole seconds as text, Mp4 the media address (relative or absolute).
 * playingNode is only screen state.
 */
public class NodeBean implements Serializable {
    private String NodeId;
    private String NodeName;
    private String Status;
    private String Mp4;
    private String Time;
    /**
     * Left out of toString, so logs show only the server fields.
     */
    private boolean playingNode;

    public NodeBean() {
    }

    public NodeBean(String nodeId, String nodeName, String time, String status) {
        NodeId = nodeId;
        NodeName = nodeName;
        Time = time;
        Status = status;
    }

    /**
     * Leaves Time null, for callers that have no position to carry.
     */
    public NodeBean(String nodeId, String nodeName, String status) {
        NodeId = nodeId;
        NodeName = nodeName;
        Status = status;
    }

    public String getNodeId() {
        return NodeId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Setting "C" here marks the node completed in memory only; nothing in this class sends it
     * anywhere.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getMp4() {
        return Mp4;
    }

    public String getTime() {
        return Time;
    }

    public boolean isPlayingNode() {
        return playingNode;
    }

    public void setPlayingNode(boolean playingNode) {
        this.playingNode = playingNode;
    }

    @Override
    public String toString() {
        return "NodeBean{NodeId='" + NodeId + "', NodeName='" + NodeName + "', Status='" + Status
                + "', Mp4='" + Mp4 + "', Time='" + Time + "'}";
    }
}
