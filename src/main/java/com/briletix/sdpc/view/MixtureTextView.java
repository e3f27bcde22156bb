/*
 * Plain TextView subclass with no added behaviour, inflatable from XML through its single
 * two-argument constructor.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 班级报告中的说明段落文字
 */
public class MixtureTextView extends TextView {

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
