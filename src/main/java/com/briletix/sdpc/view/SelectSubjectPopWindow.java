/*
 * Shows a focusable popup whose ListView lists SubjectEntity rows. The constructor inflates the
 * layout and binds a SubjectAdapter to a list the popup owns. addItem appends to that same list
 * and refreshes the adapter, so rows appear in insertion order. Row clicks go to whatever listener
 * setOnItemClickListener installs.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.module.adapter.SubjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建该继承PopupWindow类，实现条目点击事件
 */
public class SelectSubjectPopWindow extends PopupWindow {
	
	private ListView child_lv;
	private List<SubjectEntity> list;
	private SubjectAdapter adapter;
	
	public SelectSubjectPopWindow(Context context) {
		setFocusable(true);//设置可以获取焦点
		setTouchable(true);//设置可以触摸
		setOutsideTouchable(true);//设置外部可触摸
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置zui高为包裹内容
		
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_child, null);
		
		setContentView(mMenuView);
		
		// A non-null background drawable is set because older Android versions need one before a
		// PopupWindow can be dismissed by an outside touch.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
		child_lv = (ListView) mMenuView.findViewById(R.id.child_lv);
		list = new ArrayList<SubjectEntity>();
		adapter = new SubjectAdapter(list);
		child_lv.setAdapter(adapter);

	}
	/**
	 * 点击弹出PopupWindow-item事件
	 * @param l
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		child_lv.setOnItemClickListener(l);
	}
	
	/**
	 * 添加一个条目
	 * @param item
	 */
	public void addItem(SubjectEntity item) {
		// Null items are dropped, so the adapter never gets a null entry to render.
		if (item == null) {
			return;
		}
		
		list.add(item);
		adapter.notifyDataSetChanged();
	}
	
}
