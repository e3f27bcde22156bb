/*
 * Teacher screen with a class-level report entry and a grid of students for the one-dimension
 * report. start() sets the title and creates the adapter over the shared students list before
 * initData fills that list. This order is required because initData calls notifyDataSetChanged on
 * the adapter field, which would still be null if initData ran first. Tapping the class entry
 * opens the class report detail, and tapping any student cell opens ScoreDetailActivity.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.Student;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一维诊断报告列表界面：班级统计报告和各学生的作答
 */
public class HomeworkOneDimentionClassReportListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grid_personal_report)
    GrapeGridview gridPersonalReport;

    private BasicAdapter adapter;
    /**
     * The adapter holds this same list, so adding to it and then notifying the adapter is what
     * updates the grid.
     */
    List<Student> students = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_one_dimention_class_report_list;
    }

    @Override
    protected void start() {
        title.setText("查看一维报告");
        initStudentAdapter();
        initData();
    }

    @OnClick(R.id.ll_classreport)
    public void onViewClicked() {
        startActivity(new Intent(activity, HomeworkOneDimensionClassReportDetailActivity.class));
    }

    public void initStudentAdapter() {
        adapter = new BasicAdapter<Student>(activity, students, R.layout.item_hongmework_report_grid) {
            @Override
            protected void render(ViewHolder holder, Student item, int position) {
                // Every cell opens the same screen, and neither the item nor its position is put
                // into the Intent.
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ScoreDetailActivity.class));
                    }
                });
            }
        };
        gridPersonalReport.setAdapter(adapter);
    }

    /**
     * Appends eight default-constructed Student objects, so the grid shows eight cells. Calling it
     * again adds eight more rather than replacing them.
     */
    public void initData() {
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        adapter.notifyDataSetChanged();
    }
}
