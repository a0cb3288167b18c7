/*
 * Holds one downloadable item of a course: where it is saved, its URL, its display names, and its
 * progress, size and state as shown in the download list. DownManager keys it in maps and in the
 * database by course name plus downName, and overwrites the progress, size strings and state as a
 * transfer moves on. It is Serializable, so it can be passed or stored as a single object.
 */
package com.example.module_video.downmanager;

import com.example.module_video.Constants;
import com.example.module_video.bean.NodeBean;

import java.io.Serializable;

/**
 * 实体类
 */

public class DownFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is a directory. DownManager adds "/" + downName + "." + extension to it to build the
     * full file path.
     */
    private String sdPath;      //文件存储地址
    private String downloadUrl;//下载地址
    private String downName;
    /**
     * currentLength and size are display strings from a size formatter, not byte counts. They
     * start as "0M" and cannot be compared numerically.
     */
    private String currentLength;
    private String size;
    private NodeBean node;
    private int Progress=0;//进度
    /**
     * These codes match the STATE_ constants in DownManager, which sets them.
     */
    private int state;// 1;下载中  2：暂停 3 :等待  4 ：完成   5：错误
    private String CourseName;
    private String NodeName;


    public DownFileInfo(){
    }
    /**
     * With a null node, the course name is used as both the file name and the node name. Files go
     * into one folder per course under Constants.downrootPath. A new item starts in state 3
     * (waiting) with zero progress, so nothing shows as running until download() is called.
     */
    public DownFileInfo(String courseName, NodeBean nodeBean, String downloadurl){
        if(nodeBean==null){
            downName=courseName;
            NodeName=courseName;
        }else{
            downName=nodeBean.getNodeId();
            NodeName=nodeBean.getNodeName();
        }
        sdPath= Constants.downrootPath+"/"+courseName;
        downloadUrl=downloadurl;
        node=nodeBean;
        currentLength="0M";
        size="0M";
        state=3;
        Progress=0;
        CourseName=courseName;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    public NodeBean getNode() {
        return node;
    }

    public void setNode(NodeBean node) {
        this.node = node;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(String currentLength) {
        this.currentLength = currentLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return "DownFileInfo{" +
                "sdPath='" + sdPath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downName='" + downName + '\'' +
                ", currentLength='" + currentLength + '\'' +
                ", size='" + size + '\'' +
                ", node=" + node +
                ", Progress=" + Progress +
                ", state=" + state +
                ", CourseName='" + CourseName + '\'' +
                ", NodeName='" + NodeName + '\'' +
                '}';
    }
}
