/*
 * Carries a page type and a current position, set by the constructor and changeable through
 * setters. NextQuestionEvent takes the same two values, but in reverse argument order.
 */
package com.briletix.sdpc.event;

//返回练习题列表时，需要刷新列表
public class ExerciseListRefreshEvent {
    private int pageType;
    private int currPosition;

    public ExerciseListRefreshEvent(int pageType, int currPosition) {
        this.pageType = pageType;
        this.currPosition = currPosition;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }
}
