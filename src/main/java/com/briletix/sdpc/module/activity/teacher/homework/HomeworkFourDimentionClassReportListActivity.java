/*
 * Shows a grid of per-student cells for a four-dimension report, plus header rows that open other
 * screens. start sets the title, attaches the adapter to the grid and then fills the list the
 * adapter reads. The activity and the adapter share the students list, so rows are added to it in
 * place and then announced with notifyDataSetChanged. The view fields are assigned by
 * HomeworkFourDimentionClassReportListActivity_ViewBinding, which also sends clicks on the bound
 * header rows to onViewClicked.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 四维诊断学生报告列表界面
 */
public class HomeworkFourDimentionClassReportListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_classreport)
    LinearLayout llClassreport;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.txt_type)
    TextView txtType;
    @BindView(R.id.txt_report_name)
    TextView txtReportName;
    @BindView(R.id.rl_xiangqing)
    RelativeLayout rlXiangqing;
    @BindView(R.id.img_jiegoufenxi)
    ImageView imgJiegoufenxi;
    @BindView(R.id.txt_jiegoufenxi)
    TextView txtJiegoufenxi;
    @BindView(R.id.rl_jiegoufenxi)
    RelativeLayout rlJiegoufenxi;
    @BindView(R.id.img_jiegoufenxi_after)
    ImageView imgJiegoufenxiAfter;
    @BindView(R.id.txt_jiegoufenxi_after)
    TextView txtJiegoufenxiAfter;
    @BindView(R.id.rl_jiegoufenxi_after)
    RelativeLayout rlJiegoufenxiAfter;
    @BindView(R.id.txt_list_title)
    TextView txtListTitle;
    @BindView(R.id.grid_personal_report)
    GrapeGridview gridPersonalReport;

    /**
     * Stays null until initStudentAdapter runs. It is a raw BasicAdapter, so its item type is
     * fixed only by the anonymous subclass.
     */
    private BasicAdapter adapter;
    /**
     * This is the same list instance passed to the adapter, so anything added here shows in the
     * grid after a notifyDataSetChanged call.
     */
    List<Student> students = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_hoemwork_four_dimention;
    }

    @Override
    protected void start() {
        title.setText("查看四维诊断报告");
        // The adapter must exist before initData, because initData calls notifyDataSetChanged on
        // it and would throw a NullPointerException if it ran first.
        initStudentAdapter();
        initData();
    }

    /**
     * Clicks arrive here from the binding class's listeners, and the method branches on the
     * clicked view's id. Each handled case starts another activity with a bare Intent that carries
     * no extras.
     */
    @OnClick({R.id.ll_classreport, R.id.txt_report_name, R.id.rl_xiangqing, R.id.rl_jiegoufenxi, R.id.rl_jiegoufenxi_after})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_jiegoufenxi_after:
                Intent intentAnalysyAfter =new Intent(activity,ExamAfterAnalysisActivity.class);
                startActivity(intentAnalysyAfter);
                break;
            case R.id.rl_jiegoufenxi:
                Intent intentAnalysy=new Intent(activity,ExamPreAnalysisActivity.class);
                startActivity(intentAnalysy);
                break;

            case R.id.rl_xiangqing:
                Intent intentDetail = new Intent(activity, HomeworkListActivity.class);
                startActivity(intentDetail);
                break;
        }
    }

    public void initStudentAdapter() {
        // render runs for each grid cell. It ignores item and position, so every cell opens the
        // same student answer screen without telling it which student was tapped.
        adapter = new BasicAdapter<Student>(activity, students, R.layout.item_hongmework_report_grid) {

            protected void render(final ViewHolder holder, final Student item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, StudentAnswerResultActivity.class));
                    }
                });
            }
        };
        // The grid reads the students list through the adapter from this point on. Later additions
        // to the list only appear after notifyDataSetChanged.
        gridPersonalReport.setAdapter(adapter);
    }

    public void initData() {
        // Eight Student objects built with the default constructor are added, so the grid shows
        // eight cells. Their fields are not read by render.
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());
        students.add(new Student());

        // The list changed after the adapter was attached, so this call is what makes the grid
        // draw the eight new cells.
        adapter.notifyDataSetChanged();
    }

}
