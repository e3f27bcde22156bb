/*
 * Holds one mutable title string for a preview, preset to a fixed escaped text until setTitle
 * replaces it.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

public class HomeworkPreviewModel {
    /**
     * Because of this initializer, getTitle returns non-null text unless setTitle(null) is called.
     */
    private String title = "\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72\u9898\u5e72";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
