/*
 * Fills each school row with the school name and id, a current-school marker and one of two
 * tappable controls chosen by school type. getView reuses rows through a tag-held holder, then
 * sets colours, visibility and clickability from getSchoolType and getCurrent. A tap starts
 * MyCodeActivity or StudentInfoActivity with the school's id, name and type as extras. Both start
 * through the context cast to SchoolListActivity, so the adapter must be built with that activity
 * as its context.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.http.SchoolResponse;
import com.briletix.sdpc.module.activity.other.MyCodeActivity;
import com.briletix.sdpc.module.activity.other.SchoolListActivity;
import com.briletix.sdpc.module.activity.other.StudentInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {
	private List<SchoolResponse> list = new ArrayList<SchoolResponse>();
	private LayoutInflater inflater;
	private Context context;

	/**
	 * The list is kept as passed; the context serves both for resource colours and for starting
	 * activities from the row buttons.
	 */
	public SchoolAdapter(Context context, List<SchoolResponse> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.school_item, null);
			holder.line_2 = convertView.findViewById(R.id.line_2); // 第二条分割线
			holder.tagImg = (ImageView) convertView.findViewById(R.id.tagImg); // 学校性质图标
			holder.schoolName = (TextView) convertView.findViewById(R.id.schoolName); // 学校名
			holder.uniqueCode = (TextView) convertView.findViewById(R.id.uniqueCode); // 学校唯一编号
			holder.default_ll = (LinearLayout) convertView.findViewById(R.id.default_ll);
			holder.default_iv = (ImageView) convertView.findViewById(R.id.default_iv);
			holder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
			holder.rightMore_iv = (ImageView) convertView.findViewById(R.id.rightMore_iv);
			holder.bindingCode = (TextView) convertView.findViewById(R.id.bindingCode);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// ==============设置分割线和学校性质图标==============//
		// 学校性质
		if (list.get(position).getSchoolType().equals("1")) {
			// Type "1" gets a blue line and shows the invite-code text while hiding the arrow;
			// types "2" and "3" get yellow_line or red_line and do the reverse. Each branch sets
			// both views' visibility and clickability, so a recycled row of another type is reset.
			holder.tagImg.setImageResource(R.drawable.school_property_1);
			holder.line_2.setBackgroundColor(context.getResources().getColor(R.color.blue));

			holder.rightMore_iv.setVisibility(View.INVISIBLE);
			holder.bindingCode.setVisibility(View.VISIBLE);
			holder.rightMore_iv.setClickable(false);
			holder.bindingCode.setClickable(true);
		} else if (list.get(position).getSchoolType().equals("2")) {
			holder.tagImg.setImageResource(R.drawable.school_property_2);
			holder.line_2.setBackgroundColor(context.getResources().getColor(R.color.yellow_line));

			holder.rightMore_iv.setVisibility(View.VISIBLE);
			holder.bindingCode.setVisibility(View.INVISIBLE);
			holder.rightMore_iv.setClickable(true);
			holder.bindingCode.setClickable(false);
		} else if (list.get(position).getSchoolType().equals("3")){
			holder.tagImg.setImageResource(R.drawable.school_property_3);
			holder.line_2.setBackgroundColor(context.getResources().getColor(R.color.red_line));

			holder.rightMore_iv.setVisibility(View.VISIBLE);
			holder.bindingCode.setVisibility(View.INVISIBLE);
			holder.rightMore_iv.setClickable(true);
			holder.bindingCode.setClickable(false);
		}

		// 是否默认学校
		if (list.get(position).getCurrent().equals("1")) { // 默认
			// Current "1" labels the row "当前学校" in blue with the selected icon; "0" offers "设为当前"
			// in gray with the unselected icon.
			holder.default_tv.setText("当前学校");
			holder.default_tv.setTextColor(context.getResources().getColor(R.color.blue));
			holder.default_iv.setImageResource(R.drawable.selected);
		} else if (list.get(position).getCurrent().equals("0")) { // 不是默认
			holder.default_tv.setText("设为当前");
			holder.default_tv.setTextColor(context.getResources().getColor(R.color.gray_999));
			holder.default_iv.setImageResource(R.drawable.unselected);
		}

		// 绑定邀请码
		holder.bindingCode.setOnClickListener(new View.OnClickListener() {

			// A new listener is attached on every bind and captures this call's final position, so
			// a recycled row opens the school it now shows, not the one it was built for.
			public void onClick(View v) {
				// Sends the school id, name and type under the keys "schoolId", "schoolName" and
				// "from"; the cast below throws ClassCastException unless the context is a
				// SchoolListActivity.
				Intent intent = new Intent(context, MyCodeActivity.class);
				intent.putExtra("schoolId", list.get(position).getSchoolId());
				intent.putExtra("schoolName", list.get(position).getSchoolName());
				intent.putExtra("from", list.get(position).getSchoolType());

				((SchoolListActivity) context).startActivity(intent);
				((SchoolListActivity) context).overridePendingTransition(
						R.anim.translate_in, R.anim.translate_out);
			}
		});

		// 右边更多
		holder.rightMore_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Carries the same extras as the invite-code tap but opens StudentInfoActivity;
				// both taps then apply the translate_in and translate_out transition.
				Intent intent = new Intent(context, StudentInfoActivity.class);
				intent.putExtra("schoolId", list.get(position).getSchoolId());
				intent.putExtra("schoolName", list.get(position).getSchoolName());
				intent.putExtra("from", list.get(position).getSchoolType());

				((SchoolListActivity) context).startActivity(intent);
				((SchoolListActivity) context).overridePendingTransition(
						R.anim.translate_in, R.anim.translate_out);
			}
		});

		holder.schoolName.setText(list.get(position).getSchoolName()); // 学校
		holder.uniqueCode.setText(list.get(position).getSchoolId()); // 唯一编号

		// Runs after the type branches have set tagImg's picture, so the type icon keeps its
		// layout space but is not drawn on any row.
		holder.tagImg.setVisibility(View.INVISIBLE);// 设置学校性质图标不可见
		return convertView;
	}

	class ViewHolder {
		View line_2; // 分割线2

		ImageView tagImg; // 学校性质图标
		TextView schoolName; // 学校名
		TextView uniqueCode; // 唯一编号

		LinearLayout default_ll;
		ImageView default_iv; // 默认图标
		TextView default_tv; // default文本

		ImageView rightMore_iv; // 右边更多图标
		TextView bindingCode; // 绑定邀请码
	}
}
