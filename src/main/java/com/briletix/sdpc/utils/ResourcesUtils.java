/*
 * Static shortcuts that read colors, drawables, dimensions and strings from resources, and set
 * HTML, spanned text, compound drawables and backgrounds on views.
 */
package com.briletix.sdpc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

/**
 * 资源读取与设置的简写
 */
public class ResourcesUtils {

    public static int getColor(Context context, int colorId) {
        // ContextCompat uses the theme-aware lookup on newer platforms and the older call
        // otherwise.
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /** 尺寸，换算成像素 */
    public static int getDimen(Context context, int dimenId) {
        // Rounds the dimension to whole pixels; getDimensionPixelSize keeps any nonzero size at
        // least 1 pixel.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** 有参数时按 String.format 填入 */
    public static String getString(Context context, int stringId, Object... formatArgs) {
        // With no varargs the plain getString is used, so a literal "%" in the resource isn't
        // parsed as a format specifier.
        return formatArgs.length == 0 ? context.getString(stringId) : context.getString(stringId, formatArgs);
    }

    public static void setHtml(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    public static void setText(TextView textView, SpannableStringBuilder builder) {
        textView.setText(builder);
    }

    /** 四周的图标，0 表示不要 */
    public static void setDrawable(TextView textView, int left, int top, int right, int bottom) {
        // Takes resource ids, not Drawable objects, and each one is drawn at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void setBackground(View view, int drawableId) {
        view.setBackgroundResource(drawableId);
    }
}
