/*
 * ProgressBar that always uses the platform horizontal style, so declaring it in XML gives a bar
 * instead of the default spinner.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 答题倒计时的横向进度条（0~100）
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
