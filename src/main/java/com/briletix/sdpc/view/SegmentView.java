/*
 * Two-part toggle made of two equal-width TextViews on a blue background, which shows through the
 * 1dp padding as a border. A click on the unselected segment calls setCurrent to recolour both
 * segments and then notifies the listener. A click on the selected segment does nothing. Calling
 * setCurrent directly changes the selection without any callback.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;

/**
 * 左右两段的切换按钮：点击未选中的一段时选中它并回调其位置（0左 1右）
 */
public class SegmentView extends LinearLayout {

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    private final TextView[] segments = new TextView[2];
    /**
     * Index of the selected segment, 0 for left and 1 for right; the constructor sets it to 0.
     */
    private int current;
    private onSegmentViewClickListener listener;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
        // Casting density to int gives a border of about 1dp, e.g. 3px at density 3; it becomes 0
        // at densities below 1.
        int border = (int) getResources().getDisplayMetrics().density;
        setPadding(border, border, border, border);
        for (int i = 0; i < segments.length; i++) {
            // Copied into a final local so each click listener captures its own index.
            final int position = i;
            TextView segment = new TextView(context);
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != current) {
                        setCurrent(position);
                        if (listener != null) {
                            listener.onSegmentViewClick(v, position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly between the two segments.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            segments[i] = segment;
        }
        setCurrent(0);
    }

    public void setLeft_str(String text) {
        segments[0].setText(text);
    }

    public void setRight_str(String text) {
        segments[1].setText(text);
    }

    /**
     * 选中某一段，不回调监听
     */
    public void setCurrent(int position) {
        current = position;
        int blue = ContextCompat.getColor(getContext(), R.color.blue);
        int white = ContextCompat.getColor(getContext(), R.color.white);
        for (int i = 0; i < segments.length; i++) {
            // The selected segment gets a blue background with white text, and the other gets the
            // reverse.
            segments[i].setSelected(i == position);
            segments[i].setBackgroundColor(i == position ? blue : white);
            segments[i].setTextColor(i == position ? white : blue);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }
}
