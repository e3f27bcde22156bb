/*
 * Shows one student's score detail with two grids. start sets a fixed title, builds one adapter
 * per grid, then fills a list with nine entries and refreshes adapterObject. Both adapters are
 * built on the same datas list. Tapping a cell's item_parent opens
 * StudentAnswerDetailSingleActivity in the gridObject grid and
 * StudentAnswerDetailObjectiveFourActivity in the gridSubject grid, each with no extras.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.CustomClipLoading;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailStudentActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.img_tree_bottom)
    ImageView imgTreeBottom;
    @BindView(R.id.view_top)
    CustomClipLoading viewTop;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.average_score_tv)
    TextView averageScoreTv;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.txt_rate)
    TextView txtRate;
    @BindView(R.id.txt_full_score)
    TextView txtFullScore;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.grid_object)
    NoscrollGridView gridObject;
    @BindView(R.id.grid_subject)
    NoscrollGridView gridSubject;
    private BasicAdapter adapterObject;
    private BasicAdapter adapterSubject;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score_detail_student;
    }

    @Override
    protected void start() {
        title.setText("学生作答情况");
        // initAdapter runs first because initData calls adapterObject.notifyDataSetChanged. With
        // the order swapped, that field would still be null.
        initAdapter();
        initData();
    }


    /**
     * Both adapterObject and adapterSubject are given this list. It is created at construction,
     * before start, so each adapter receives a non-null list.
     */
    List<String> datas = new ArrayList<>();

    public void initData() {
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        // Nine appends mean nine entries in the list. This notify redraws the gridObject grid.
        adapterObject.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_keguan_piyue) {

            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every cell opens the same screen, whatever its item or position.
                        startActivity(new Intent(activity, StudentAnswerDetailSingleActivity.class));
                    }
                });

            }
        };

        adapterSubject = new BasicAdapter<String >(activity,datas,R.layout.item_zhuguan_piyue){
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder. onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity,StudentAnswerDetailObjectiveFourActivity.class));
                    }
                });


            }
        };
        // Each adapter is attached to its own grid here. The cell layouts differ:
        // item_keguan_piyue for gridObject and item_zhuguan_piyue for gridSubject.
        gridObject.setAdapter(adapterObject);
        gridSubject.setAdapter(adapterSubject);
    }
}
