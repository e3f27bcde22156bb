// Stand-in for cn.carbs.android.segmentcontrolview.library.SegmentControlView (segment control
// widget library): a row of segments, the first one selected at the start; tapping another one
// selects it and tells the listener its index. The segment texts come from the layout's
// android:entries (a string array); android:textColor, if given, sets the accent colour.
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private int mSelectedIndex = 0;
    private int mColor = Color.rgb(45, 140, 240);
    private OnSegmentChangedListener mListener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textColor, android.R.attr.entries});
        mColor = a.getColor(0, mColor);
        CharSequence[] texts = a.getTextArray(1);
        a.recycle();
        if (texts == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < texts.length; i++) {
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setMaxLines(1);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (6 * density);
            segment.setPadding(pad, pad, pad, pad);
            final int index = i;
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != mSelectedIndex) {
                        mSelectedIndex = index;
                        refresh();
                        if (mListener != null) {
                            mListener.onSegmentChanged(index);
                        }
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refresh();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /** The selected segment is filled with the accent colour, the others outlined in it. */
    private void refresh() {
        float r = 4 * getResources().getDisplayMetrics().density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == mSelectedIndex;
            float left = i == 0 ? r : 0f;
            float right = i == count - 1 ? r : 0f;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            bg.setColor(selected ? mColor : Color.WHITE);
            bg.setStroke((int) Math.max(1f, r / 4f), mColor);
            segment.setBackground(bg);
            segment.setTextColor(selected ? Color.WHITE : mColor);
            segment.setSelected(selected);
        }
    }
}
