/*
 * Shows a teacher one student's answer in detail, with an answer-card popup grid and a row of
 * sub-question number buttons. start sets the title, builds both adapters, then fills their lists
 * and lays out the number grid, so each adapter exists before its data changes. The popup's
 * visibility and popIsShowing change together: the answer card toggles both, and a tap on the
 * popup background or on any popup item hides the popup and clears the flag. currentLittleNum
 * decides which number button is drawn selected.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.WrapContentHeightViewPager;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentAnswerResultDetailObjectActivity extends BaseActivity {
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
    /**
     * Holds the answer-card toggle state. It is cleared wherever the popup is hidden.
     */
    boolean popIsShowing = false;
    /**
     * Items for the popup grid, handed to adapterObject in initAdapter and filled in initData.
     */
    List<String> datas = new ArrayList<>();
    /**
     * Labels for the sub-question number grid; its size decides which layout initGrid chooses.
     */
    List<String> littleNums = new ArrayList<>();
    private BasicAdapter adapterObject;
    private BasicAdapter adapterLittlenum;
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
    @BindView(R.id.txt_qufendu)
    TextView txtQufendu;
    @BindView(R.id.txt_right_answer)
    TextView txtRightAnswer;
    @BindView(R.id.txt_student_answer)
    TextView txtStudentAnswer;
    @BindView(R.id.grid_subject_num)
    GrapeGridview gridSubjectNum;
    @BindView(R.id.ll_single_page)
    RelativeLayout llSinglePage;
    @BindView(R.id.viewpager_answer)
    WrapContentHeightViewPager viewpagerAnswer;
    @BindView(R.id.ll_more_page)
    LinearLayout llMorePage;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.txt_current_num)
    TextView txtCurrentNum;
    @BindView(R.id.txt_total_num)
    TextView txtTotalNum;
    /**
     * 当前小题的序列
     */
    public int currentLittleNum = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_answer_result_detail;
    }

    @Override
    protected void start() {
        title.setText("学生作答详情");
        // initAdapter must run first, because initData calls adapterObject.notifyDataSetChanged
        // and initGrid attaches adapterLittlenum, and both would otherwise be null.
        initAdapter();
        initData();
    }
    @OnClick({R.id.rl_pop, R.id.ll_answercard,
            R.id.img_left,R.id.img_right,
            R.id.txt_next,R.id.txt_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                rlPop.setVisibility(View.GONE);
                popIsShowing = false;
                break;
            case R.id.ll_answercard:
                // The choice comes from the flag, not from rlPop's visibility, so any path that
                // hid rlPop without clearing the flag would make the next tap hide an already
                // hidden popup.
                if (popIsShowing){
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
        // The adapter was attached to gridPopNum in initAdapter; this call redraws it now that
        // nine entries exist.
        adapterObject.notifyDataSetChanged();
        littleNums.add("01");
        littleNums.add("02");
        littleNums.add("03");
        littleNums.add("04");
        // Runs after littleNums is filled because it sizes the number grid from the list length.
        initGrid();
    }
    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_piyue_pop) {
            @Override
            protected void render(ViewHolder holder, String item, final int position) {
                // A tap on any popup item hides the popup and resets the flag, the same as a tap
                // on the background.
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
        adapterLittlenum = new BasicAdapter<String>(activity, littleNums, R.layout.single_option_item_layout) {
            @Override
            protected void render(ViewHolder holder, final String item, final int position) {
                TextView tv = (TextView) holder.getSubView(R.id.tv_1);
                tv.setText(item);
                // The label at currentLittleNum is marked selected and every other label is
                // cleared; with the default 0 the first label, "01", starts selected.
                if (position == currentLittleNum) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped position and redraws all items, so the old selection
                        // clears and the tapped label becomes selected.
                        currentLittleNum = position;
                        adapterLittlenum.notifyDataSetChanged();

                    }
                });
            }
        };
    }
    public void initGrid(){
        // With a single label, both the one-page row and the paged layout are hidden.
        if (littleNums.size() == 1){
            llSinglePage.setVisibility(View.GONE);
            llMorePage.setVisibility(View.GONE);
        } else {
            if (littleNums.size() <= 4) {
                // Fewer than four labels shrink the grid to one dp80 width per label, so three
                // labels give 3 × dp80. Exactly four labels, as initData supplies, keep the layout
                // width and only set four columns.
                if (littleNums.size() < 4) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridSubjectNum
                            .getLayoutParams();
                    params.width = ResourcesUtils.getDimen(activity, R.dimen.dp80) * littleNums.size();
                    gridSubjectNum.setLayoutParams(params);
                }
                gridSubjectNum.setNumColumns(littleNums.size());
                llSinglePage.setVisibility(View.VISIBLE);
                llMorePage.setVisibility(View.GONE);
            } else if (littleNums.size() > 4) {
                gridSubjectNum.setNumColumns(4);
                llSinglePage.setVisibility(View.GONE);
                llMorePage.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is attached in every branch, including the single-label case where the
        // grid's containers are hidden.
        gridSubjectNum.setAdapter(adapterLittlenum);


    }
}
