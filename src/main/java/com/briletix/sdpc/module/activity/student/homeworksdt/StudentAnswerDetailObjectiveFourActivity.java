/*
 * Shows a student's answer detail with a pop-up answer card. start sets a fixed title, builds a
 * grid adapter over datas, then fills datas with nine entries and refreshes the grid. Tapping
 * ll_answercard toggles the rlPop panel, and tapping rlPop itself or any grid cell hides it.
 * popIsShowing records the state the panel was last set to, so the toggle knows which way to go.
 * onCreate binds the annotated views and the click handler with ButterKnife.
 */
package com.briletix.sdpc.module.activity.student.homeworksdt;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentAnswerDetailObjectiveFourActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.right_menu)
    TextView rightMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_subject_type)
    TextView txtSubjectType;
    @BindView(R.id.txt_nandu)
    TextView txtNandu;
    @BindView(R.id.txt_qufendu)
    TextView txtQufendu;
    @BindView(R.id.txt_current_score)
    TextView txtCurrentScore;
    @BindView(R.id.txt_total_score)
    TextView txtTotalScore;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_current_num)
    TextView txtCurrentNum;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.web_subject_main)
    WebView webSubjectMain;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.txt_student_answer)
    TextView txtStudentAnswer;
    @BindView(R.id.txt_right_answer)
    TextView txtRightAnswer;
    @BindView(R.id.txt_wrong)
    TextView txtWrong;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.txt_right_answer_point)
    TextView txtRightAnswerPoint;
    @BindView(R.id.ll_answercard)
    LinearLayout llAnswercard;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.rl_pop)
    LinearLayout rlPop;
    @BindView(R.id.grid_pop_num)
    NoscrollGridView gridPopNum;
    private BasicAdapter adapterLittlenum;
    private BasicAdapter adapterObject;
    List<String> littleNums = new ArrayList<>();
    public int currentLittleNum = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail_four_objective;
    }

    @Override
    protected void start() {
        title.setText("学生作答详情");
        initAdapter();
        // initAdapter must run first, since initData notifies adapterObject, which stays null
        // until initAdapter assigns it.
        initData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind assigns the @BindView fields and attaches onViewClicked to the ids in
        // its @OnClick list.
        ButterKnife.bind(this);
    }


    /**
     * Mirrors rlPop's visibility as last set by this class. It starts false, so the first tap on
     * ll_answercard shows the panel. Every place here that shows or hides rlPop also updates this
     * flag, which keeps the two in step.
     */
    boolean popIsShowing = false;

    @OnClick({R.id.rl_pop, R.id.txt_next, R.id.ll_answercard, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                rlPop.setVisibility(View.GONE);
                popIsShowing = false;
                break;
            case R.id.ll_answercard:
                // Toggles the panel. For example, a tap while the flag is false sets rlPop VISIBLE
                // and the flag true, and the next tap sets rlPop GONE and the flag false.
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


    public void initAdapter() {
        // datas is declared further down, but field initializers run at construction, so it is
        // already non-null here.
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_piyue_pop) {

            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking any number in the card closes the panel and resets popIsShowing,
                        // so the next ll_answercard tap reopens it rather than trying to hide it.
                        rlPop.setVisibility(View.GONE);
                        popIsShowing = false;
                    }
                });

            }
        };
        gridPopNum.setAdapter(adapterObject);
    }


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
        // Nine entries give nine cells in the answer card grid.
        adapterObject.notifyDataSetChanged();
    }
}
