/*
 * A GridView that measures its full content height and swallows drag gestures, so it shows all
 * rows and never scrolls by itself inside a scrolling parent.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoscrollGridView extends GridView {

    public NoscrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoscrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoscrollGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed without being passed on, while down and up still reach the
        // grid, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // 禁止gridView滑动，避免与scrollView冲突
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the value within the size bits of a MeasureSpec; with
        // AT_MOST the grid measures every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
