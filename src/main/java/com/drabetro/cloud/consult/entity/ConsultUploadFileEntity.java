/*
 * Serializable question carried through the consult steps and screens: the target account id
 * (groupId), the title, the content and the files string sent with it.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A question being asked: the department or account it goes to, its title, text and pictures.
 */
public class ConsultUploadFileEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both submit screens pass this as the account argument of sendPOA.
     */
    private String groupId;
    private String title;
    private String content;
    private String files;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
