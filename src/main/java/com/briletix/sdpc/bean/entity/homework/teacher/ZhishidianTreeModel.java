/*
 * Models one node of a recursive tree, where each node has a level index, a display name, open and
 * selected flags, and a list of child nodes of the same type. Nodes start closed and unselected,
 * and the two-argument constructor leaves name null.
 */
package com.briletix.sdpc.bean.entity.homework.teacher;

import java.util.List;

public class ZhishidianTreeModel {
    private int index;//知识点级别
    public String name;
    /**
     * This field is public and also reached through isOpened and setOpened, so a direct write and
     * a setter call change the same value.
     */
    public boolean isOpened = false;
    public boolean isSelected = false;
    private List<ZhishidianTreeModel> subList;//自己的子项，大的装小的

    public ZhishidianTreeModel(int index, String name, List<ZhishidianTreeModel> subList) {
        this.index = index;
        this.name = name;
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up in this node's children.
        this.subList = subList;
    }

    public ZhishidianTreeModel(int index, List<ZhishidianTreeModel> subList) {
        this.index = index;
        this.subList = subList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ZhishidianTreeModel> getSubList() {
        return subList;
    }

    public void setSubList(List<ZhishidianTreeModel> subList) {
        this.subList = subList;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
