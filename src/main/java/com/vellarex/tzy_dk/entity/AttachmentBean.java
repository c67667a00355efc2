/*
 * Holds an uploaded file's id and address; only filePath can be changed after the bean is built.
 */
package com.vellarex.tzy_dk.entity;

import java.io.Serializable;

/**
 * An uploaded file (attachment/uploadWithoutRecord, the user's photo album). Serializable
 * because the album preview receives a list of them as an Intent extra.
 */
public class AttachmentBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized extras readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 附件 id, sent as upId when a photo is deleted
     */
    private int id;
    /**
     * 文件访问地址
     */
    private String filePath;

    public AttachmentBean() {
    }

    public int getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
