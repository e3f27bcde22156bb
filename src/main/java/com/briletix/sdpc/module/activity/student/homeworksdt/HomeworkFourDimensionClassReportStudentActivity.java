/*
 * Shows a class report screen: start sets a fixed title, builds a list adapter over the datas
 * list, then fills that list with seven entries and refreshes it. Each row ignores its item text
 * and position, and a tap on its item_parent view opens HomeworkPreviewDetailActivity with no
 * extras. The @BindView fields are assigned by
 * HomeworkFourDimensionClassReportStudentActivity_ViewBinding.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkPreviewDetailActivity;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.RoundProgressBar;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFourDimensionClassReportStudentActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.progress_scorerate)
    RoundProgressBar progressScorerate;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.txt_percent)
    TextView txtPercent;
    @BindView(R.id.txt_banjiwancheng)
    TextView txtBanjiwancheng;
    @BindView(R.id.txt_num_of_class)
    TextView txtNumOfClass;
    @BindView(R.id.txt_submit_num)
    TextView txtSubmitNum;
    @BindView(R.id.list_detail)
    MyListView listDetail;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_one_dimension_class_report_student;
    }

    @Override
    protected void start() {
       title.setText("班级一维统计报告");
        // The adapter must exist before initData runs, because initData calls notifyDataSetChanged
        // on it. With these two calls swapped, adapter would still be null and that call would
        // throw a NullPointerException.
        initAdapter();
        initData();
    }
    /**
     * This is the backing list handed to the row adapter. It is created at construction, so it is
     * already non-null when initAdapter passes it in.
     */
    private List<String> datas = new ArrayList<>();
    private BasicAdapter adapter;

    public void initData(){
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        // Seven appends give seven rows. The notify makes the list view redraw with them.
        adapter.notifyDataSetChanged();
    }


    public void initAdapter(){
        adapter = new BasicAdapter<String>(activity,datas,R.layout.item_classreport_one_dimension){

            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder. onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        listDetail.setAdapter(adapter);
    }


}
