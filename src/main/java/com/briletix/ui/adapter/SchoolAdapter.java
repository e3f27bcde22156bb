/*
 * Binds SchoolResponse rows into school_item rows for the school list screen, recycling views
 * through a ViewHolder in the tag. Each row is styled by its schoolType, which sets the tag image,
 * the colour of line_2, and which of two action views is shown and clickable. It is also styled by
 * its current flag, which sets the label text, its colour and the selection icon. Both action
 * views start another activity with the row's school id, name and type. They cast the adapter's
 * context to SchoolListActivity, so the adapter must be built with that activity.
 */
package com.briletix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.bean.http.SchoolResponse;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.MyCodeActivity;
import com.briletix.ui.activity.SchoolListActivity;
import com.briletix.ui.activity.StudentInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

	/**
	 * Used for colour lookups and for starting activities. It must be a SchoolListActivity for the
	 * click handlers' casts to succeed.
	 */
	private Context context;
	
	private List<SchoolResponse> list = new ArrayList<SchoolResponse>();
	private LayoutInflater inflater;
	public SchoolAdapter(Context context, List<SchoolResponse> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.school_item, null);
			holder.line_2 = convertView.findViewById(R.id.line_2);
			holder.tagImg = (ImageView) convertView.findViewById(R.id.tagImg);
			holder.schoolName = (TextView) convertView
					.findViewById(R.id.schoolName);
			holder.uniqueCode = (TextView) convertView
					.findViewById(R.id.uniqueCode);
			holder.default_ll = (LinearLayout) convertView
					.findViewById(R.id.default_ll);
			holder.default_iv = (ImageView) convertView
					.findViewById(R.id.default_iv);
			holder.default_tv = (TextView) convertView
					.findViewById(R.id.default_tv);
			holder.rightMore_iv = (ImageView) convertView
					.findViewById(R.id.rightMore_iv);
			holder.bindingCode = (TextView) convertView.findViewById(R.id.bindingCode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type "1" shows bindingCode and hides rightMore_iv. Types "2" and "3" do the reverse and
		// differ only in tag image and line colour.
		if (list.get(position).getSchoolType().equals("1")) {
			holder.tagImg.setImageResource(R.mipmap.school_property_1);
			holder.line_2.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
			holder.rightMore_iv.setVisibility(View.INVISIBLE);
			holder.bindingCode.setVisibility(View.VISIBLE);
			// Clickability is switched together with visibility, so only the action that is shown
			// responds.
			holder.rightMore_iv.setClickable(false);
			holder.bindingCode.setClickable(true);
		} else if (list.get(position).getSchoolType().equals("2")) {
			holder.tagImg.setImageResource(R.mipmap.school_property_2);
			holder.line_2.setBackgroundColor(context.getResources().getColor(
					R.color.yellow_line));
			holder.rightMore_iv.setVisibility(View.VISIBLE);
			holder.bindingCode.setVisibility(View.INVISIBLE);
			holder.rightMore_iv.setClickable(true);
			holder.bindingCode.setClickable(false);
		} else if (list.get(position).getSchoolType().equals("3")) {
			holder.tagImg.setImageResource(R.mipmap.school_property_3);
			holder.line_2.setBackgroundColor(context.getResources().getColor(
					R.color.red_line));
			holder.rightMore_iv.setVisibility(View.VISIBLE);
			holder.bindingCode.setVisibility(View.INVISIBLE);
			holder.rightMore_iv.setClickable(true);
			holder.bindingCode.setClickable(false);
		}
		
		// current "1" shows the current-school label in blue with the selected icon. "0" shows the
		// set-as-current prompt in gray with the unselected icon.
		if(list.get(position).getCurrent().equals("1")){
			holder.default_tv.setText("当前学校");
			holder.default_tv.setTextColor(context.getResources().getColor(R.color.blue));
			holder.default_iv.setImageResource(R.mipmap.selected);
		} else if(list.get(position).getCurrent().equals("0")){
			holder.default_tv.setText("设为当前");
			holder.default_tv.setTextColor(context.getResources().getColor(R.color.gray_999));
			holder.default_iv.setImageResource(R.mipmap.unselected);
		}

		// Both listeners are replaced on every bind, so a recycled view opens the row it now
		// shows, not the row it was first created for. They read the list at click time, so the
		// list must still hold that position when the user taps.
		holder.bindingCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The target screen receives schoolId, schoolName, and the school type under
				// "from". The cast throws ClassCastException on click unless context is a
				// SchoolListActivity.
				Intent intent = new Intent(context, MyCodeActivity.class);
				intent.putExtra("schoolId", list.get(position).getSchoolId());
				intent.putExtra("schoolName", list.get(position).getSchoolName());
				intent.putExtra("from", list.get(position).getSchoolType());
				((SchoolListActivity)context).startActivity(intent);
				((SchoolListActivity)context).overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
			}
		});

		holder.rightMore_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Sends the same three extras as the binding-code action, with the same slide
				// transition, but to StudentInfoActivity.
				Intent intent = new Intent(context, StudentInfoActivity.class);
				intent.putExtra("schoolId", list.get(position).getSchoolId());
				intent.putExtra("schoolName", list.get(position).getSchoolName());
				intent.putExtra("from", list.get(position).getSchoolType());
				((SchoolListActivity)context).startActivity(intent);
				((SchoolListActivity)context).overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
			}
		});

		holder.schoolName.setText(list.get(position).getSchoolName());
		// The unique-code field shows the school id.
		holder.uniqueCode.setText(list.get(position).getSchoolId());

		return convertView;
	}

	class ViewHolder {
		View line_2;
		ImageView tagImg;
		TextView schoolName, uniqueCode ,bindingCode;

		LinearLayout default_ll;
		ImageView default_iv;
		TextView default_tv;

		ImageView rightMore_iv;
	}
}
