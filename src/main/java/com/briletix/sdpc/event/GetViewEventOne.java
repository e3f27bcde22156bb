/*
 * Carries a head type string, a LinearLayout and a toolbar height as an int, all set together by
 * the constructor and each replaceable through a setter.
 */
package com.briletix.sdpc.event;

import android.widget.LinearLayout;

public class GetViewEventOne {
    private String head_type;
    /**
     * This field and toolbarHeight are package-private rather than private, so code in the same
     * package can read or write them directly, bypassing the accessors.
     */
    LinearLayout linearLayout;
    int toolbarHeight;

    public GetViewEventOne(String head_type, LinearLayout linearLayout, int toolbarHeight) {
        this.head_type = head_type;
        this.linearLayout = linearLayout;
        this.toolbarHeight = toolbarHeight;
    }

    public String getHead_type() {
        return head_type;
    }

    public void setHead_type(String head_type) {
        this.head_type = head_type;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }
}
