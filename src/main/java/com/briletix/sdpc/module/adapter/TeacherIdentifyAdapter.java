/*
 * Shows a list of class duty entries, one row per entry, with the duty text and a check image plus
 * a highlight color on the entry flagged as current. getView inflates a row only when no recycled
 * view is given and reuses the ViewHolder stored in the view's tag. The two color fields are
 * loaded from resources when first needed and reused afterwards. The list passed to the
 * constructor is held directly, so the adapter shows the caller's current contents.
 */
package com.briletix.sdpc.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ClassIdentifyListEntity;
import com.briletix.sdpc.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherIdentifyAdapter extends BaseAdapter {
    private List<ClassIdentifyListEntity> list = new ArrayList<>();
    /**
     * Both colors begin at -1. getView reloads a color from the parent's context whenever its
     * field is not positive.
     */
    private int colorSelect = -1;
    private int colorCommon = -1;

    public TeacherIdentifyAdapter(List<ClassIdentifyListEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up only when no recycled view arrives.
        // Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_class, null);
            viewHolder.name_tv = convertView.findViewById(R.id.text_subject_item_name);
            viewHolder.default_iv = convertView.findViewById(R.id.img_current_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassIdentifyListEntity entity = list.get(position);
        viewHolder.name_tv.setText(entity.getDuty());
        // Only a current value of exactly 1 marks the entry as current. Any other value, such as 0
        // or 2, shows the row as not current.
        if (entity.getCurrent() == 1) {
            viewHolder.default_iv.setVisibility(View.VISIBLE);
            if (colorSelect <= 0) {
                colorSelect = ResourcesUtils.getColor(parent.getContext(), R.color.colorSubjectNameSelected);
            }
            viewHolder.name_tv.setTextColor(colorSelect);
        } else {
            viewHolder.default_iv.setVisibility(View.GONE);
            viewHolder.name_tv.setTextColor(colorSelect);
            if (colorCommon <= 0) {
                colorCommon = ResourcesUtils.getColor(parent.getContext(), R.color.colorSubjectNameCommon);
            }
            viewHolder.name_tv.setTextColor(colorCommon);
        }
        // The first row and the middle rows share the common background, and only the last row
        // gets the bottom one. A one-item list therefore shows the common background, because the
        // position 0 check runs first.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_select_subject_common);
        } else if (position == list.size() - 1) {
            convertView.setBackgroundResource(R.drawable.bg_select_subject_bottom);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_select_subject_common);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        ImageView default_iv;
    }
}
