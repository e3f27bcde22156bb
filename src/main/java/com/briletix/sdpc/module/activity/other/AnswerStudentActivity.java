package com.briletix.sdpc.module.activity.other;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ExerciseEntity;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.module.adapter.QuestionAdapter2;
import com.briletix.sdpc.view.AnswerSheetPopWindow;
import com.briletix.sdpc.view.ForceSubmitDialog;
import com.briletix.sdpc.view.NoscrollGridView;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//学生做作业
public class AnswerStudentActivity extends BaseActivity implements View.OnClickListener {
    PromptDialog back_dialog;
    ForceSubmitDialog forceSubmitDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.answer_sheet_tv2)
    TextView answerSheetTv2;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.bottom_ll)
    RelativeLayout bottomLl;
    private String examNo = "";
    private String subject = "";
    private int pageType = 1;
    private String reportId = "";
    private String schoolId = "";
    public String reportGread;
    public String reportSubject;
    private QuestionAdapter2 questionAdapter;
    private int statusBarHeight;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_guide_1)
    RelativeLayout rlGuide1;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.ll_guide_1)
    LinearLayout llGuide1;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    @BindView(R.id.txt_complete)
    TextView txtComplete;
    @BindView(R.id.rl_pop)
    LinearLayout rlPop;
    @BindView(R.id.masking_bg1)
    View maskingBg1;

    //答题卡
    @BindView(R.id.grid_pop_num)
    NoscrollGridView gridPopNum;
    PromptDialog dialog;
    List<String> datas = new ArrayList<>();
    private BasicAdapter adapterObject;

    @BindView(R.id.masking_bg)
    View maskingBg;
    private AnswerSheetPopWindow popWindow;
    //试题数据
    private List<ExerciseEntity> exerciseEntityList = new ArrayList<>();
    //这个是用来保存是分解题还是综合题的
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    private List<ScantronEntity> scantronList = new ArrayList<>();
    JSONArray array = new JSONArray();
    //保存全部的答案
    private String answer = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer2;
    }

    @OnClick({R.id.progressBar, R.id.masking_bg, R.id.masking_bg1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.progressBar:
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

    boolean popIsShowing = false;

    @Override
    protected void start() {
        nums=getIntent().getStringExtra("nums");

        initAdapter();
        initData();
        initCardData();
    }
private String nums="";
    public String getGernaralSubject(String subject) {
        if (null == subject) {
            subject = "";
        } else if (subject.startsWith("0")) {
            subject = subject.replaceFirst("0", "").trim();
        }
        return subject;
    }

    public void setCurrent(int position) {
        answerSheetTv2.setText((position + 1) + "/" + scantronList.size());
        //更改下上边的切换item
        viewpager.setCurrentItem(position);
    }

    public void setAnswered(int position) {
        scantronList.get(position).setAnswered(true);
        popWindow.setList(scantronList);
        questionAdapter.setScantron_list(scantronList);
    }

    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_piyue_pop_stu) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlPop.setVisibility(View.GONE);
                    }
                });
            }
        };
        gridPopNum.setAdapter(adapterObject);
    }

    public void initData() {
    }

    public void initCardData() {
        adapterObject.notifyDataSetChanged();
    }

    private void getStatusBarHeight() {
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_sheet_tv: {
                popWindow.show(v);
                maskingBg.setVisibility(View.VISIBLE);
            }
            default:
                break;
        }
    }
}
