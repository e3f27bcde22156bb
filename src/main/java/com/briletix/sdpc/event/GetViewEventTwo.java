/*
 * Event object that carries one TextView, set in the constructor and read back through the getter;
 * there is no setter.
 */
package com.briletix.sdpc.event;

import android.widget.TextView;

/**
 * 获取家长引导页要指向的view
 */

public class GetViewEventTwo {
    private TextView textView;

    public GetViewEventTwo(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }
}
