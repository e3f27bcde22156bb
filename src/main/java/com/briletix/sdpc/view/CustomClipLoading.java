package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * 按进度从上往下显示图片（android:src）的一部分，进度范围 0~10000
 */
public class CustomClipLoading extends ImageView {

    private ClipDrawable clipDrawable;

    public CustomClipLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable src = getDrawable();
        if (src != null) {
            clipDrawable = new ClipDrawable(src, Gravity.TOP, ClipDrawable.VERTICAL);
            setImageDrawable(clipDrawable);
        }
    }

    public void setmProgress(int progress) {
        if (clipDrawable != null) {
            clipDrawable.setLevel(progress);
            invalidate();
        }
    }
}
