/*
 * Carries a RelativeLayout reference with an int type, both set at construction and replaceable
 * through setters. The event holds the view itself, so that view stays reachable as long as the
 * event is referenced.
 */
package com.briletix.sdpc.event;

import android.widget.RelativeLayout;

/**
 * 获取绘制checkbox的view
 */

public class GetViewEvent {
    private RelativeLayout relativeLayout;
    private int type;

    public GetViewEvent(RelativeLayout relativeLayout, int type) {
        this.relativeLayout = relativeLayout;
        this.type = type;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
