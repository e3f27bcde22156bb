/*
 * Shows one student's answer summary with two grids: cells in the objective grid open the
 * objective answer detail screen, and cells in the subjective grid open the subjective answer
 * detail screen. start sets the title, builds both adapters over the same datas list, then fills
 * that list with nine placeholder strings. render never reads the item string; it only gives each
 * cell a click listener, so every cell in a grid leads to the same screen.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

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

public class ScoreDetailActivity extends BaseActivity {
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
    /**
     * Both adapters read this one list, so each grid gets one cell per entry, nine after initData.
     */
    List<String> datas = new ArrayList<>();
    private BasicAdapter adapterObject;
    private BasicAdapter adapterSubject;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected void start() {
        title.setText("学生作答情况");
        // The adapters are built before initData because it calls notifyDataSetChanged on
        // adapterObject, which would still be null otherwise.
        initAdapter();
        initData();
    }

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
        // Only adapterObject is notified here, although adapterSubject reads the same list.
        adapterObject.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_keguan_piyue) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent carries no position or item, so the detail screen opens the
                        // same way from every cell.
                        startActivity(new Intent(activity, StudentAnswerResultDetailObjectActivity.class));
                    }
                });
            }
        };
        // Uses a different cell layout from the objective grid but the same datas list.
        adapterSubject = new BasicAdapter<String>(activity, datas, R.layout.item_zhuguan_piyue) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, StudentAnswerResultDetailSubjectActivity.class));
                    }
                });
            }
        };
        // The adapters are attached to the grids only after both have been built.
        gridObject.setAdapter(adapterObject);
        gridSubject.setAdapter(adapterSubject);
    }
}
