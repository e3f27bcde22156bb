/*
 * Lays out text tags as rounded grey chips that flow left to right and wrap to a new line when the
 * next chip would pass the right padding edge. setTags rebuilds all child views and gives each one
 * a click listener that reports its index. onMeasure and onLayout run the same wrapping walk, one
 * to size the view and one to place the children, so any change to the wrapping rule has to be
 * made in both.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletix.sdpc.R;

import java.util.List;

/**
 * 标签云：把每个标签排成一个个小块，一行放不下就换行；点击标签回调其位置
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * 8dp in pixels, used as the gap between chips and between lines; chip padding and corner
     * radius are derived from it.
     */
    private final int spacing;
    private OnTagClickListener listener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        // Old chips are removed first, so another call replaces the tags rather than appending
        // them, and null leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // Horizontal chip padding is 1.5 times the spacing and vertical padding half of it, e.g.
        // 12px and 4px at density 1.
        int padH = spacing * 3 / 2;
        int padV = spacing / 2;
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666));
            tag.setSingleLine(true);
            tag.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(spacing * 2);
            bg.setColor(ContextCompat.getColor(getContext(), R.color.gray_e1));
            tag.setBackground(bg);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width bound there is no right edge, so every chip goes on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int right = bounded ? maxWidth - getPaddingRight() : Integer.MAX_VALUE;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip may be at most the content width wide and takes whatever height it needs.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right - getPaddingLeft()),
                    bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A chip wraps only when it is not first on its line, so a chip as wide as the row
            // stays on its own line and no empty line is left before it.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            usedWidth = Math.max(usedWidth, x);
            // The gap is added after usedWidth is recorded, so the trailing gap does not widen the
            // view.
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // E.g. two lines of 30px chips with 8px spacing and no padding give 30 + 8 + 30 = 68.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates; the walk below mirrors onMeasure, so chips
        // wrap at the same points when the laid-out width equals the measured one.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
