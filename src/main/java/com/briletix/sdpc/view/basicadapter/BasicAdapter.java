/*
 * Generic list adapter that inflates one row layout per new view, keeps a ViewHolder in the view's
 * tag, and hands each row's item to the subclass's render. getView reuses convertView whenever the
 * list passes one, so render must set every control it touches, or values from an earlier row
 * remain visible.
 */
package com.briletix.sdpc.view.basicadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每一项用 layoutId 布局，子类在 render 中把数据填进 ViewHolder。
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> list;
    private int layoutId;

    public BasicAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to it; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        render(holder, getItem(position), position);
        return convertView;
    }

    /**
     * 把第 position 项数据 item 显示到 holder 的控件上
     */
    protected abstract void render(ViewHolder holder, T item, int position);
}
