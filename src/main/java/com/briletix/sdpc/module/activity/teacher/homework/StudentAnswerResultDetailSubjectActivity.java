/*
 * Shows a student's answer detail with an answer-card popup grid, like
 * StudentAnswerResultDetailObjectActivity but without the sub-question number grid. start sets the
 * title, attaches the popup adapter, then fills its list. popIsShowing changes with rlPop's
 * visibility through the card toggle, the background tap and the item taps.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentAnswerResultDetailSubjectActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_answercard)
    LinearLayout llAnswercard;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.grid_pop_num)
    NoscrollGridView gridPopNum;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.rl_pop)
    LinearLayout rlPop;
    @BindView(R.id.txt_current_num)
    TextView txtCurrentNum;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    /**
     * Starts false, so the first tap on the answer card shows the popup.
     */
    boolean popIsShowing = false;
    List<String> datas = new ArrayList<>();
    private BasicAdapter adapterObject;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail_subject;
    }

    @Override
    protected void start() {
        title.setText("学生作答详情");
        // initAdapter must come before initData, which calls notifyDataSetChanged on
        // adapterObject.
        initAdapter();
        initData();
    }
    @OnClick({R.id.rl_pop, R.id.ll_answercard,
            R.id.txt_next,R.id.txt_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                rlPop.setVisibility(View.GONE);
                popIsShowing = false;
                break;
            case R.id.ll_answercard:
                // Only this branch reads popIsShowing. The rl_pop branch and item clicks
                // hide rlPop and clear it.
                if (popIsShowing) {
                    rlPop.setVisibility(View.GONE);
                    popIsShowing = false;
                } else {
                    rlPop.setVisibility(View.VISIBLE);
                    popIsShowing = true;
                }
                break;
        }
    }
    public void initData(){
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        datas.add("ddd");
        // Redraws the popup grid with the nine entries just added.
        adapterObject.notifyDataSetChanged();
    }
    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_piyue_pop) {
            @Override
            protected void render(ViewHolder holder, String item, final int position) {
                // Any item tap closes the popup the same way the background tap does, which keeps
                // popIsShowing matched to rlPop.
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlPop.setVisibility(View.GONE);
                        popIsShowing = false;
                    }
                });
            }
        };
        gridPopNum.setAdapter(adapterObject);
    }
}
