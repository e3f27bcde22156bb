/*
 * Feeds a two-level list. Groups are KnowledgeEntity items and their children come from each
 * group's getSub() list; both use one shared row layout showing a name and its evaluation text.
 * getHolder inflates a new row or reuses an existing one. Group and child views differ only in
 * left padding, so children appear indented under their group, and child rows are not selectable.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.KnowledgeEntity;
import com.briletix.sdpc.bean.entity.KnowledgeOneEntity;

import java.util.List;

/**
 * 知识点检测结果：分组是知识方向（名称 + 评价），子项是该方向下的知识点（名称 + 评价）
 */
public class SimpleExpandableListViewAdapter extends BaseExpandableListAdapter {

    private List<KnowledgeEntity> list;
    private LayoutInflater inflater;

    public SimpleExpandableListViewAdapter(List<KnowledgeEntity> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<KnowledgeOneEntity> sub = list.get(groupPosition).getSub();
        // A null sub list counts as zero children, so nothing asks getChild or getChildView for
        // that group's children. getChild itself does not check for null.
        return sub == null ? 0 : sub.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they repeat across groups; this matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = getHolder(convertView);
        KnowledgeEntity entity = list.get(groupPosition);
        holder.name_tv.setText(entity.getName());
        holder.deep_tv.setText(entity.getDeep());
        // Padding is set explicitly, overriding any padding from the layout, so a group row starts
        // flush left even if the reused view had been indented.
        holder.view.setPadding(0, 0, 0, 0);
        return holder.view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = getHolder(convertView);
        KnowledgeOneEntity entity = list.get(groupPosition).getSub().get(childPosition);
        holder.name_tv.setText(entity.getName());
        holder.deep_tv.setText(entity.getDeep());
        // 子项缩进
        holder.view.setPadding(holder.view.getResources().getDimensionPixelSize(R.dimen.dp30), 0, 0, 0);
        return holder.view;
    }

    /**
     * Used by both group and child views. It inflates the row and caches its two TextViews in a
     * holder stored as the view's tag, or returns the holder already tagged on convertView.
     */
    private ViewHolder getHolder(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.view = inflater.inflate(R.layout.knowledge_tree_item_layout, null);
            holder.name_tv = (TextView) holder.view.findViewById(R.id.name_tv);
            holder.deep_tv = (TextView) holder.view.findViewById(R.id.deep_tv);
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only; returning false means child rows are not treated as
        // selectable items.
        return false;
    }

    class ViewHolder {
        View view;
        TextView name_tv;
        TextView deep_tv;
    }
}
