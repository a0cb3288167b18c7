/*
 * Describes one cell of the new-post image grid; the no-argument constructor leaves isAddBtn at 0,
 * an ordinary file cell whose fields come from the setters.
 */
package com.example.module_photowall.bean;

/**
 * An uploaded file of a new post, or (isAddBtn 1) the add-button cell of the image grid.
 */
public class Enclosure {

    /**
     * Set only through the int constructor and never by a setter, so a cell's role is fixed when
     * it is built.
     */
    private int isAddBtn;
    private String fileName;
    private String fileUrl;
    private String fileSize;
    private String fileImage;
    private String fileType;

    public Enclosure() {
    }

    public Enclosure(int isAddBtn) {
        this.isAddBtn = isAddBtn;
    }

    public int getIsAddBtn() {
        return isAddBtn;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
