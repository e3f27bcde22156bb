/*
 * Caches the child views of one row by id so repeated render calls skip findViewById, and wraps
 * common setters on those views. Every helper goes through getSubView, so the first lookup of an
 * id searches the row's view tree and later lookups read the SparseArray.
 */
package com.briletix.sdpc.view.basicadapter;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BasicAdapter 每一项的控件缓存，按 id 查找子控件并提供常用的设置方法。
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * The cast is unchecked because the caller picks V, so asking for the wrong type fails with
     * ClassCastException at the caller, e.g. setText on an id that is an ImageView.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getSubView(int id) {
        View view = views.get(id);
        // An id not found in the row yields null, which is stored but still counts as a miss, so
        // each call searches the tree again.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, String text) {
        TextView textView = getSubView(id);
        textView.setText(text);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setTextColor(int id, int colorRes) {
        TextView textView = getSubView(id);
        // colorRes is a resource id, resolved to a color int through the row view's context.
        textView.setTextColor(ContextCompat.getColor(convertView.getContext(), colorRes));
    }

    public void setBackgroundImage(int id, int drawableRes) {
        getSubView(id).setBackgroundResource(drawableRes);
    }

    public void onClick(int id, View.OnClickListener listener) {
        getSubView(id).setOnClickListener(listener);
    }

    public void onLongClick(int id, View.OnLongClickListener listener) {
        getSubView(id).setOnLongClickListener(listener);
    }

    public void visible(int id) {
        getSubView(id).setVisibility(View.VISIBLE);
    }

    public void invisible(int id) {
        getSubView(id).setVisibility(View.INVISIBLE);
    }
}
