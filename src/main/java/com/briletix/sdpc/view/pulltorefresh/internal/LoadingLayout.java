/*
 * Horizontal header with a spinner beside a label and an optional subtitle, with 60 dp of content
 * height. setVisibleHeight exposes part of the header with a negative top padding, or stretches it
 * past full height with bottom padding. getVisibleHeight recovers the same number from the
 * paddings. pulling and refreshing switch the spinner and the label text, using three label
 * strings that the setters can replace.
 */
package com.briletix.sdpc.view.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletix.sdpc.view.pulltorefresh.ILoadingLayout;

/**
 * 下拉刷新的头部：进度圈、状态文字和最后更新时间。
 * 露出的高度由 setVisibleHeight 控制（用负的上边距把内容藏起来）。
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final int contentHeight;
    private final ProgressBar progressBar;
    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private CharSequence refreshingLabel = "正在刷新...";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // E.g. 120 px at density 2.0.
        contentHeight = (int) (60 * density);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        int size = (int) (24 * density);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = (int) (10 * density);
        addView(progressBar, barParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subLabel = new TextView(context);
        subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        // The text column keeps the full content height, so collapsing through padding never
        // shrinks the text itself.
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, contentHeight));

        // Starts hidden, and the label stays empty until the first pulling or refreshing call.
        setVisibleHeight(0);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 露出 height 像素高的头部（0 为隐藏）
     */
    public void setVisibleHeight(int height) {
        // With a 120 px content height: h = 50 gives top -70 and bottom 0; h = 180 gives top 0 and
        // bottom 60; h = 0 gives top -120, fully hidden.
        setPadding(0, Math.min(height, contentHeight) - contentHeight, 0, Math.max(0, height - contentHeight));
    }

    public int getVisibleHeight() {
        // The inverse of setVisibleHeight: top padding plus content height plus bottom padding
        // returns the h last passed in, e.g. -70 + 120 + 0 = 50.
        return getPaddingTop() + contentHeight + getPaddingBottom();
    }

    /**
     * 下拉中：拉够高度时提示松开刷新
     */
    public void pulling(boolean readyToRefresh) {
        progressBar.setVisibility(View.GONE);
        label.setText(readyToRefresh ? releaseLabel : pullLabel);
    }

    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // The label setters do not change the text already shown; new strings apply on the next
        // pulling or refreshing call.
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subLabel.setText(label);
        // Null or empty text hides the subtitle line.
        subLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        label.setTypeface(tf);
        subLabel.setTypeface(tf);
    }
}
