/*
 * Shows the answer results for one homework as two grids: cells in the objective grid open the
 * objective answer detail screen, and cells in the subjective grid open the subjective answer
 * detail screen. start sets the title, builds both adapters over the shared datas list, then fills
 * that list with nine placeholder strings and refreshes the objective adapter. render ignores the
 * item string and only attaches a click listener to each cell.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentAnswerResultActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_homework_name)
    TextView txtHomeworkName;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.grid_object)
    NoscrollGridView gridObject;
    @BindView(R.id.grid_subject)
    NoscrollGridView gridSubject;
    /**
     * Both adapters read this one list, so each grid shows one cell per entry.
     */
    List<String> datas = new ArrayList<>();
    private BasicAdapter adapterObject;
    private BasicAdapter adapterSubject;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result;
    }

    @Override
    protected void start() {
        title.setText("学生作答情况");
        // This has to come before initData, which calls notifyDataSetChanged on adapterObject and
        // would hit null otherwise.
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
        adapterObject.notifyDataSetChanged();
    }

    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_keguan_piyue) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No extras are put in the Intent, so every objective cell opens the same
                        // detail screen.
                        startActivity(new Intent(activity, StudentAnswerResultDetailObjectActivity.class));
                    }
                });
            }
        };
        // Uses the subjective cell layout but the same datas list as the objective grid.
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
        gridObject.setAdapter(adapterObject);
        gridSubject.setAdapter(adapterSubject);
    }
}
