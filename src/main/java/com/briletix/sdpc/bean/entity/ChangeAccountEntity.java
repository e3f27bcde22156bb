/*
 * Plain model with getters and setters; the unannotated field names must match the JSON keys, so
 * renaming gread or subject stops them from being filled.
 */
package com.briletix.sdpc.bean.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 切换教师账号 (teacher/index/changeAccount) 返回的信息.
 * classX reads the JSON key class, imageUrl reads image_url.
 */
public class ChangeAccountEntity {

    private String gread;
    private String subject;
    /**
     * The key class is a Java keyword, so the field needs another name and the annotation maps it.
     */
    @SerializedName("class")
    private String classX;
    /**
     * Maps the snake_case key to a camelCase field.
     */
    @SerializedName("image_url")
    private String imageUrl;

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
