/*
 * Wraps the image set in XML, or a gray block when none is set, in a ClipDrawable and reveals part
 * of it according to the level passed to setmProgress.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.briletix.sdpc.R;

/**
 * 按进度从上往下显示图片（android:src，未设置时为灰色块）的一部分，进度范围 0~10000
 */
public class CustomClipLoading extends ImageView {

    private final ClipDrawable clipDrawable;

    public CustomClipLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable src = getDrawable();
        if (src == null) {
            src = new ColorDrawable(ContextCompat.getColor(context, R.color.gray_d4));
            // FIT_XY lets the color block fill the whole view, because a ColorDrawable has no
            // intrinsic size.
            setScaleType(ScaleType.FIT_XY);
        }
        // With Gravity.TOP and vertical clipping, the visible band stays anchored at the top and
        // grows downward as the level rises.
        clipDrawable = new ClipDrawable(src, Gravity.TOP, ClipDrawable.VERTICAL);
        setImageDrawable(clipDrawable);
    }

    public void setmProgress(int progress) {
        // ClipDrawable levels run from 0 to 10000, so 5000 shows the top half.
        clipDrawable.setLevel(progress);
        invalidate();
    }
}
