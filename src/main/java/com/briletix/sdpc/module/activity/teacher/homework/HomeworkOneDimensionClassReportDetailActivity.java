/*
 * Shows a class one-dimension statistics report: bound summary views plus a list whose rows all
 * open the preview detail screen. start sets the title, attaches the adapter and then fills the
 * datas list, which the adapter shares. Fields are assigned by
 * HomeworkOneDimensionClassReportDetailActivity_ViewBinding.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.RoundProgressBar;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级报告统计详情
 */

public class HomeworkOneDimensionClassReportDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progress_scorerate)
    RoundProgressBar progressScorerate;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.list_detail)
    MyListView listDetail;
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

    /**
     * A raw BasicAdapter that stays null until initAdapter runs.
     */
    private BasicAdapter adapter;
    /**
     * This list is handed to the adapter, so adding to it and then calling notifyDataSetChanged
     * updates listDetail.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homework_one_dimension_class_report_detail;
    }

    @Override
    protected void start() {
        title.setText("班级一维统计报告");
        // initAdapter comes first because initData calls notifyDataSetChanged on the adapter it
        // creates.
        initAdapter();
        initData();
    }

    public void initData() {
        // Seven identical strings are added, so the list shows seven rows. render never reads
        // their text.
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        datas.add("ad");
        adapter.notifyDataSetChanged();
    }

    public void initAdapter() {
        // Every row's item_parent click opens HomeworkPreviewDetailActivity with an Intent that
        // has no extras. So the row's item and position have no effect on where it leads.
        adapter = new BasicAdapter<String>(activity, datas, R.layout.item_classreport_one_dimension) {
            protected void render(final ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, HomeworkPreviewDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        // The list is attached to the adapter here. The data added afterwards shows up only
        // through notifyDataSetChanged.
        listDetail.setAdapter(adapter);
    }

}
