/*
 * Shows a student's answer detail screen whose answer-card panel, rlPop, is toggled from the
 * answer-card bar and holds a grid of entries. Once the views are bound, start sets the title,
 * attaches an adapter over the shared datas list to gridPopNum, and then fills that list. The
 * popIsShowing flag tracks the panel's visibility and is updated on every path that shows or hides
 * it: tapping the answer-card bar, tapping the panel itself, or tapping any grid cell.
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

public class StudentAnswerDetailSingleActivity extends BaseActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.right_menu)
    TextView rightMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_current_num)
    TextView txtCurrentNum;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    @BindView(R.id.ll_answercard)
    LinearLayout llAnswercard;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.txt_subject_type)
    TextView txtSubjectType;
    @BindView(R.id.txt_subject_num)
    TextView txtSubjectNum;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.web_subject_main)
    WebView webSubjectMain;
    @BindView(R.id.txt_nandu)
    TextView txtNandu;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.txt_qufendu)
    TextView txtQufendu;
    @BindView(R.id.txt_right_answer)
    TextView txtRightAnswer;
    @BindView(R.id.txt_student_answer)
    TextView txtStudentAnswer;
    @BindView(R.id.txt_total_score)
    TextView txtTotalScore;
    @BindView(R.id.txt_current_score)
    TextView txtCurrentScore;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.grid_pop_num)
    NoscrollGridView gridPopNum;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.rl_pop)
    LinearLayout rlPop;

    private BasicAdapter adapterObject;
    private BasicAdapter adapterLittlenum;
    /**
     * Must stay in step with rlPop's visibility, because the answer-card toggle reads this flag
     * instead of asking the view; it starts false, so the first answer-card tap shows the panel.
     */
    boolean popIsShowing=false;

    /**
     * The adapter reads this same list object, so entries added later appear once
     * notifyDataSetChanged runs.
     */
    List<String> datas=new ArrayList<>();
    List<String> littleNums=new ArrayList<>();

    //当前小题号
    public int currentLittleNum=0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail_single;
    }

    @Override
    protected void start() {
       title.setText("学生作答详情");
        // initAdapter must run before initData, which calls notifyDataSetChanged on the adapter
        // created here; in the other order adapterObject is still null and the call throws.
        initAdapter();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start and onViewClicked both use the bound fields, so binding has to be done before
        // either of them touches a view.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.right_icon, R.id.right_menu, R.id.ll_answercard, R.id.rl_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                rlPop.setVisibility(View.GONE);
                popIsShowing=false;
                break;
            case R.id.ll_answercard:
                //答题卡
                if (popIsShowing){
                    rlPop.setVisibility(View.GONE);
                    popIsShowing=false;
                }else {
                    rlPop.setVisibility(View.VISIBLE);
                    popIsShowing=true;

                }
                break;
            default:
                break;
        }
    }


    public void initAdapter(){
        adapterObject=new BasicAdapter<String>(activity,datas,R.layout.item_piyue_pop){

            @Override
            protected void render(ViewHolder holder, String item, int position) {

                // Every cell, whatever its item or position, only closes the panel, so tapping a
                // cell acts the same as tapping the panel background.
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlPop.setVisibility(View.GONE);
                        popIsShowing=false;
                    }
                });

            }
        };
        gridPopNum.setAdapter(adapterObject);
    }

    public void initData(){
        // Nine identical entries give the grid nine cells.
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

}
