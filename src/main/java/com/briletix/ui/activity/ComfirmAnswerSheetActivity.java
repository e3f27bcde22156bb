/*
 * Shows an answer-sheet grid: onCreate inflates the layout and binds the annotated views, and
 * initEvents attaches an AnswerSheetAdapter over the list field. The resume and pause callbacks
 * report page start and end to Umeng analytics, and onDestroy removes HTTP tasks filed under this
 * instance's key.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.ScantronEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.AnswerSheetAdapter;
import com.briletix.ui.widget.GrapeGridview;
import com.briletix.utils.MyHttpCycleContext;

import java.util.ArrayList;
import java.util.List;

public class ComfirmAnswerSheetActivity extends BaseActivity implements MyHttpCycleContext {
	private List<ScantronEntity> list=new ArrayList<>();
	private AnswerSheetAdapter adapter;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.answer_sheet_gv)//答题卡
	GrapeGridview answer_sheet_gv;
	/**
	 * Built once per instance from hashCode(), e.g. a hash of 12345 gives "HttpTaskKey_12345", so
	 * getHttpTaskKey and onDestroy always use the same key.
	 */
	protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_comfirm_answer_sheet);
		ButterKnife.bind(this);
		// Views are bound before super.onCreate runs, so the bound fields are non-null during it;
		// initEvents dereferences answer_sheet_gv and needs the binding done first.
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initEvents() {
		adapter = new AnswerSheetAdapter(this,list,1);
		answer_sheet_gv.setAdapter(adapter);
	}
	@Override
	public String getHttpTaskKey() {
		return HTTP_TASK_KEY;
	}

	@Override
	public Context getContext() {
		return this;
	}
	/**
	 * 统计页面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ComfirmAnswerSheetActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart so the two calls pair up.
		MobclickAgent.onPageEnd("ComfirmAnswerSheetActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
	}
}
