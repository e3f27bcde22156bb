/*
 * Shows a grid of Student rows, with a title view that closes the screen when tapped. start
 * creates the adapter over the students list first. Only then does it add eight Student objects
 * and call notifyDataSetChanged, which needs the adapter to exist already. Swapping the two calls
 * in start would fail on a null adapter. render leaves each row's layout as inflated.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.Student;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseStudentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    @BindView(R.id.grid_student)
    GridView gridStudent;
    @BindView(R.id.txt_quanxuan)
    TextView txtQuanxuan;
    private BasicAdapter adapter;

    List<Student> students = new ArrayList<Student>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_student;
    }

    @Override
    protected void start() {
        initAdapter();
        initData();
    }


    /**
     * Tapping the title view finishes the activity, so the user returns to the screen below it.
     */
    @OnClick(R.id.title)
    public void onViewClicked() {
        activity.finish();
    }

    @OnClick(R.id.txt_sure)
    public void onViewClicked2() {
    }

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

    public void initAdapter() {
        adapter = new BasicAdapter<Student>(activity, students, R.layout.item_student) {
            @Override
            protected void render(ViewHolder holder, Student item, int position) {

            }
        };
        gridStudent.setAdapter(adapter);
    }
}
