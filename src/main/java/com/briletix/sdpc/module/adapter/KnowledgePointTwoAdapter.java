/*
 * Feeds an ExpandableListView from a list of entities, with each entity as a group row and the
 * entries of its getSub() list as child rows. Both row kinds recycle views through a holder stored
 * in the view's tag. Group rows pick an expand icon from the group's child count and expanded
 * state. Tapping the iv_2 image on any row opens ExerciseListActivity with the constructor's
 * subject, gread and from values plus that row's entity id.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.KnowledgeOneEntity;
import com.briletix.sdpc.module.activity.other.ExerciseListActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;

import java.util.List;

public class KnowledgePointTwoAdapter extends BaseExpandableListAdapter {

    /**
     * Read on every call rather than cached, and the click listeners read it again at click time,
     * so positions refer to its contents when the tap happens.
     */
    private List<KnowledgeOneEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private String subject = "";
    private String gread = "";
    /**
     * The constructor assigns all three fields, so these defaults are replaced by whatever is
     * passed in, null included.
     */
    private String from = "1";

    public KnowledgePointTwoAdapter(List<KnowledgeOneEntity> list, Context context, String subject, String gread, String from) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subject = subject;
        this.gread = gread;
        this.from = from;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects getSub() to return a list for every group; a null sub list would throw here and
        // in getGroupView.
        return list.get(groupPosition).getSub().size();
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
        // Child ids restart at 0 in each group, so they are not unique across groups, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.knowledge_point_item_2, null);
            holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.tv_1=(TextView)convertView.findViewById(R.id.tv_1);
            holder.iv_2=(ImageView)convertView.findViewById(R.id.iv_2);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A group with an empty sub list gets tree_expand_img_2 whatever isExpanded says; only
        // groups with children switch between the expanded and collapsed drawables.
        if (list.get(groupPosition).getSub().size()==0) {
        	holder.iv_1.setImageResource(R.drawable.tree_expand_img_2);
        }else if (isExpanded) {
        		holder.iv_1.setImageResource(R.drawable.tree_expand_img_1);
        }else {
    			holder.iv_1.setImageResource(R.drawable.tree_econpand_img_1);
    		}
        holder.tv_1.setText(list.get(groupPosition).getName());
        // A new listener is set on every bind, so a row recycled from group 0 to group 3 sends
        // group 3's id rather than the old one.
        holder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ExerciseListActivity.class);
                i.putExtra("subject", subject);
                i.putExtra("gread", gread);
                i.putExtra("from", from);
                i.putExtra("knowlegePoint", list.get(groupPosition).getId());
                // Both group and child taps send pageType 1; only the knowlegePoint id tells them
                // apart.
                i.putExtra("pageType", 1);
                context.startActivity(i);
                // Only a MainActivity context gets the slide animation; any other context keeps
                // the default transition.
                if(context instanceof MainActivity) {
                    ((MainActivity) context).overridePendingTransition(R.anim.translate_in,
                            R.anim.translate_out);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows have no expand icon, so this holder keeps only the text and the tap target.
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.knowledge_point_item_3,null);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.tv_1.setText(list.get(groupPosition).getSub().get(childPosition).getName());
        holder.iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ExerciseListActivity.class);
                i.putExtra("subject", subject);
                i.putExtra("gread", gread);
                i.putExtra("from", from);
                // Sends the child's own id, not its parent group's.
                i.putExtra("knowlegePoint", list.get(groupPosition).getSub().get(childPosition).getId());
                i.putExtra("pageType", 1);
                context.startActivity(i);
                if(context instanceof MainActivity) {
                    ((MainActivity) context).overridePendingTransition(R.anim.translate_in,
                            R.anim.translate_out);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report child clicks to its own listeners, in addition to
        // the iv_2 tap handled above.
        return true;
    }

    class ChildViewHolder {
        TextView tv_1;
        ImageView iv_2;
    }

    class ViewHolder {
        ImageView iv_1;
        TextView tv_1;
        ImageView iv_2;
    }

}
