/*
 * Carries a current position and a page type, with a getter and setter for each.
 */
package com.briletix.sdpc.event;

public class NextQuestionEvent {
    private int pageType;
    private int currPosition;

    /**
     * Takes the position first and the page type second, the reverse of ExerciseListRefreshEvent,
     * so swapped arguments still compile but mix up the two values.
     */
    public NextQuestionEvent(int currPosition, int pageType) {
        this.currPosition = currPosition;
        this.pageType = pageType;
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
