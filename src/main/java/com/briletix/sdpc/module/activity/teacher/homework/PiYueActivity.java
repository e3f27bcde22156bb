/*
 * Teacher marking screen: a grid of students plus a link to the marking instructions page. start()
 * sets the title and builds the adapter over students before initData fills the list. initData
 * notifies that adapter, so running it first would hit a null field. Each student cell opens
 * ScoreDetailActivity.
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
 * 批阅作业：交了作业的学生，点学生看其作答并批阅；批阅说明另开一页
 */
public class PiYueActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grid_student)
    GrapeGridview gridStudent;

    private BasicAdapter adapter;
    /**
     * This is the same list instance the adapter renders. A change only shows in the grid after
     * notifyDataSetChanged is called.
     */
    List<Student> students = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pi_yue;
    }

    @Override
    protected void start() {
        title.setText("批阅作业");
        initAdapter();
        initData();
    }

    @OnClick(R.id.txt_shuoming)
    public void onViewClicked() {
        startActivity(new Intent(activity, PiYueShuoMingActivity.class));
    }

    public void initAdapter() {
        adapter = new BasicAdapter<Student>(activity, students, R.layout.item_hongmework_report_grid) {
            @Override
            protected void render(ViewHolder holder, Student item, int position) {
                // Every cell opens ScoreDetailActivity with an Intent that has no extras, so the
                // detail screen cannot tell from the Intent which student was tapped.
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ScoreDetailActivity.class));
                    }
                });
            }
        };
        gridStudent.setAdapter(adapter);
    }

    /**
     * Adds eight default-constructed Student entries and refreshes the grid. Repeated calls keep
     * appending.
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
