/*
 * Builds a two-level knowledge-point tree. Each top-level KnowledgeEntity is a group row showing
 * its name and an expand icon. The group's single child is a nested CustomExpandableListView
 * driven by KnowledgePointTwoAdapter over that entity's sub-list. The button on each group row
 * opens ExerciseListActivity for that point, passing subject, gread and from. The setters change
 * those three values for clicks and nested lists made afterwards.
 */
package com.briletix.sdpc.module.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.KnowledgeEntity;
import com.briletix.sdpc.module.activity.other.ExerciseListActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.view.CustomExpandableListView;

import java.util.List;

public class KnowledgePointOneAdapter extends BaseExpandableListAdapter {

    private List<KnowledgeEntity> list;
    private Context context;
    private LayoutInflater inflater;

    private String subject = "";
    private String gread = "";
    /**
     * Replaced by the constructor's argument; this default matters only if null is never passed.
     */
    private String from = "1";

    public KnowledgePointOneAdapter(List<KnowledgeEntity> list, Context context, String subject, String gread,String from){
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subject = subject;
        this.gread = gread;
        this.from = from;
    }

    /**
     * 获取分组总数
     * @return
     */
    @Override
    public int getGroupCount() {
        return list.size();
    }

    /**
     * 获取分组里成员数量
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the nested list that holds the whole sub-list, even
        // when that sub-list is empty.
        return 1;
    }

    /**
     * 获取分组数据
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * 获取分组里成员数据
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Index 0 is the only child position ever asked for, so this returns the first sub entry;
        // getSub needs at least one entry here.
        return list.get(groupPosition).getSub().get(childPosition);
    }

    /**
     * 获取分组ID
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    /**
     * 获取分组里成员ID
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 当前两个ID是否绑定
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 分组样式
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.knowledge_point_item_1, null);
            holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is reset on every bind so a recycled row shows its current group's state.
        if(isExpanded){
            holder.iv_1.setImageResource(R.drawable.tree_expand_img_1);
        }else{
            holder.iv_1.setImageResource(R.drawable.tree_econpand_img_1);
        }
        holder.tv_1.setText(list.get(groupPosition).getName());
        // The listener reads subject, gread and from from the adapter when clicked, so setter
        // changes apply even to rows already shown.
        holder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExerciseListActivity.class);
                intent.putExtra("subject",subject);
                intent.putExtra("gread",gread);
                intent.putExtra("from",from);
                // The extra key is spelled "knowlegePoint" as written; the receiving side must use
                // the same spelling.
                intent.putExtra("knowlegePoint",list.get(groupPosition).getId());
                intent.putExtra("pageType",1);
                context.startActivity(intent);

                // The slide animation runs only when the adapter is hosted directly in
                // MainActivity.
                if(context instanceof MainActivity)
                    ((MainActivity)context).overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }
        });
        return convertView;
    }

    /**
     * 分组成员样式
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored: a fresh nested list and adapter are built every time the child
        // is shown.
        return getGenericExpandableListView(list.get(groupPosition));
    }

    /**
     * 是否指定分组成员 消除点击事件
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The annotation silences lint for calls that need Jelly Bean or later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ExpandableListView getGenericExpandableListView(KnowledgeEntity knowledgeEntity){
        ExpandableListView.LayoutParams layoutParams = new ExpandableListView.LayoutParams(
                ExpandableListView.LayoutParams.MATCH_PARENT, ExpandableListView.LayoutParams.WRAP_CONTENT);

        CustomExpandableListView expandableListView = new CustomExpandableListView(context);

        // Removes the default group arrow and the divider lines from the nested list.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);

        // The nested adapter gets the values current at build time; since it is rebuilt each time
        // the child is shown, later setter changes reach it then.
        KnowledgePointTwoAdapter expandableListViewInfoAdapter = new KnowledgePointTwoAdapter(knowledgeEntity.getSub(),
                context, subject, gread,from);

        expandableListView.setAdapter(expandableListViewInfoAdapter);

        return expandableListView;
    }

    /**
     * None of the setters redraw the list.
     */
    public void setSubject(String subject){
        this.subject = subject;
    }

    public void setGread(String gread){
        this.gread = gread;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    class ViewHolder{
        ImageView iv_1;
        TextView tv_1;
        ImageView iv_2;
    }
}
