/*
 * Shows a student's homework as one question per ViewPager page, with a numbered answer card, and
 * sends the answers back. start reads the homework id from the intent, builds the card grid
 * adapter, then requests the questions. The response fills exerciseEntityList, questionTypeList,
 * scantronList and datas, which were already handed to QuestionAdapter2, the pop window and the
 * grid, so the callback only appends and then notifies. Each question carries a JSON answer
 * object. Once the student confirms the submit dialog, createAnswer serialises these objects and
 * submitHomeworkAnswer posts them, closing the page when the server accepts them.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ExerciseEntity;
import com.briletix.sdpc.bean.entity.OptionsEntity;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.QuestionAdapter2;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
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
    /**
     * Card labels shown by the grid, one per question in the same order as scantronList, so a grid
     * position is also a pager position.
     */
    List<String> datas = new ArrayList<>();
    private BasicAdapter adapterObject;

    @BindView(R.id.masking_bg)
    View maskingBg;
    private AnswerSheetPopWindow popWindow;
    //试题数据
    private List<ExerciseEntity> exerciseEntityList = new ArrayList<>();
    //这个是用来保存是分解题还是综合题的
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    /**
     * One answer card entry per question, index-aligned with exerciseEntityList; its size is the
     * total in the "n/total" label.
     */
    private List<ScantronEntity> scantronList = new ArrayList<>();
    /**
     * Reused buffer for the submitted answers; createAnswer clears it before each build.
     */
    JSONArray array = new JSONArray();
    //保存全部的答案
    private String answer = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer2;
    }

    @OnClick({R.id.progressBar, R.id.masking_bg, R.id.masking_bg1})
    public void onViewClicked(View view) {
        // Only the progressBar id toggles the card panel; popIsShowing mirrors rlPop's visibility
        // so each tap flips it.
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
        homeworkId = getIntent().getStringExtra("homeworkId");

        // initAdapter must run first, because both the load callback and initCardData call
        // notifyDataSetChanged on adapterObject.
        initAdapter();
        initData();
        initCardData();
    }
private String nums="";
    private String homeworkId;
    /**
     * Strips one leading zero and trims: "03" becomes "3", "007" becomes "07", null becomes an
     * empty string, and other values come back unchanged.
     */
    public String getGernaralSubject(String subject) {
        if (null == subject) {
            subject = "";
        } else if (subject.startsWith("0")) {
            subject = subject.replaceFirst("0", "").trim();
        }
        return subject;
    }

    /**
     * Position is zero-based and the label one-based: position 2 with 10 cards shows "3/10" and
     * moves the pager to the third page.
     */
    public void setCurrent(int position) {
        answerSheetTv2.setText((position + 1) + "/" + scantronList.size());
        //更改下上边的切换item
        viewpager.setCurrentItem(position);
    }

    /**
     * Needs popWindow from initData and an index inside scantronList; the updated list goes to
     * both the pop window and the pager adapter so their marks agree.
     */
    public void setAnswered(int position) {
        scantronList.get(position).setAnswered(true);
        popWindow.setList(scantronList);
        questionAdapter.setScantron_list(scantronList);
    }

    public void initAdapter() {
        adapterObject = new BasicAdapter<String>(activity, datas, R.layout.item_piyue_pop_stu) {
            @Override
            protected void render(ViewHolder holder, String item, final int position) {
                holder.setText(R.id.num_tv, item);
                // position is the grid index, which equals the question index, so tapping a cell
                // jumps the pager there and closes the panel.
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrent(position);
                        rlPop.setVisibility(View.GONE);
                        popIsShowing = false;
                    }
                });
            }
        };
        gridPopNum.setAdapter(adapterObject);
    }

    /**
     * The homework's questions (the preview's request, by its homeworkId) on the pager, one answer
     * card cell each; their answers are built as AnswerActivity builds an exam's.
     */
    public void initData() {
        // The adapter and pop window receive the shared lists while they are still empty; the
        // request callback fills them in place and then notifies.
        questionAdapter = new QuestionAdapter2(this, exerciseEntityList, questionTypeList, subject);
        viewpager.setAdapter(questionAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                answerSheetTv2.setText((position + 1) + "/" + scantronList.size());
            }
        });
        popWindow = new AnswerSheetPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, scantronList);
        submit.setOnClickListener(this);

        String url = "http://192.168.1.22:8091/student/homework/getAllQuesInfo";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", "1");
        params.addFormDataPart("hid", homeworkId);
        HttpRequest.post(url, params, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Loading succeeds only on status "1" with a msg object; any other response leaves
                // the lists empty.
                if (!jsonObject.getString("status").equals("1") || !jsonObject.containsKey("msg")) {
                    return;
                }
                // Each question type is a QuestionTypeEntity whose id is its index.
                JSONArray types = jsonObject.getJSONObject("msg").getJSONArray("data");
                for (int t = 0; t < types.size(); t++) {
                    QuestionTypeEntity typeEntity = new QuestionTypeEntity();
                    typeEntity.setId(String.valueOf(t));
                    typeEntity.setName(types.getJSONObject(t).getString("type_name"));
                    questionTypeList.add(typeEntity);
                    JSONArray ques = types.getJSONObject(t).getJSONArray("ques");
                    for (int i = 0; ques != null && i < ques.size(); i++) {
                        JSONObject object = ques.getJSONObject(i);
                        ExerciseEntity entity = new ExerciseEntity();
                        entity.setQuestion(object.getString("title"));
                        // The question's type is its type's index, the same value as that type
                        // entity's id, which links the two lists.
                        entity.setType(String.valueOf(t));
                        entity.setQid(object.getString("qid"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOptNum(object.getString("optNum"));
                        entity.setIs_answered(false);
                        List<String> qqidSelType = new ArrayList<>();
                        List<ArrayList<OptionsEntity>> options_lists = new ArrayList<>();
                        JSONArray answer_array = new JSONArray();
                        // Each qqidSelType entry is a sub-question and gets an empty option list
                        // and an empty answer array at the same index, so a question with 3
                        // sub-questions starts with answer [[],[],[]].
                        for (Object selType : object.getJSONArray("qqidSelType")) {
                            qqidSelType.add(String.valueOf(selType));
                            options_lists.add(new ArrayList<OptionsEntity>());
                            answer_array.add(new JSONArray());
                        }
                        JSONObject answerObject = new JSONObject();
                        answerObject.put("qid", entity.getQid());
                        // time starts at 0; this object is what createAnswer later sends for the
                        // question.
                        answerObject.put("time", 0);
                        answerObject.put("answer", answer_array);
                        entity.setAnswer_object(answerObject);
                        entity.setOptions_lists(options_lists);
                        entity.setQqidSelType(qqidSelType);
                        exerciseEntityList.add(entity);

                        // Numbering runs across all types, not per type: the twelfth question
                        // overall gets "12" and the seventh "07"; only the first card is marked
                        // current.
                        int number = exerciseEntityList.size();
                        ScantronEntity scantronEntity = new ScantronEntity();
                        scantronEntity.setName(number < 10 ? "0" + number : String.valueOf(number));
                        scantronEntity.setCurrent(number == 1);
                        scantronEntity.setAnswered(false);
                        scantronList.add(scantronEntity);
                        datas.add(scantronEntity.getName());
                    }
                }
                // With the lists filled, refresh the pager, pop window, label and grid; with no
                // questions the label reads "1/0".
                questionAdapter.setScantron_list(scantronList);
                questionAdapter.notifyDataSetChanged();
                popWindow.setList(scantronList);
                answerSheetTv2.setText("1/" + scantronList.size());
                initCardData();
            }
        });
    }

    /** 提交: asks first, as AnswerActivity does, then sends the answers. */
    public void submit() {
        // Starts true and ANDs in every card, so one unanswered card picks the warning texts; an
        // empty list counts as all answered.
        boolean isAllAnswered = true;
        for (ScantronEntity entity : scantronList) {
            isAllAnswered &= entity.isAnswered();
        }
        dialog = isAllAnswered
                ? new PromptDialog(this, R.string.tips_15, R.string.tips_16, R.string.tips_11, R.string.tips_10)
                : new PromptDialog(this, R.string.tips_14, R.string.tips_13, R.string.tips_11, R.string.tips_10);
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Answers are built and sent before the dialog closes; cancelling sends nothing.
                createAnswer();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void createAnswer() {
        // Cleared so that a second confirm does not send the earlier answers twice.
        array.clear();
        for (ExerciseEntity entity : exerciseEntityList) {
            // The put below targets the clone, not the entity's answer object. It replaces the
            // nested answer array with its JSON text, so a question with two untouched
            // sub-questions sends answer as the string "[[],[]]" beside qid and time.
            JSONObject jsonObject = (JSONObject) entity.getAnswer_object().clone();
            jsonObject.put("answer", jsonObject.getJSONArray("answer").toJSONString());
            array.add(jsonObject);
        }
        answer = array.toJSONString();
        submitHomeworkAnswer();
    }

    /** Sends the answers to the homework server; once it keeps them the homework is submitted. */
    private void submitHomeworkAnswer() {
        // The load dialog is cancelled on both the success and the failure path.
        showLoadDialog();
        String url = "http://192.168.1.22:8091/student/homework/submitAnswer";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("hid", homeworkId);
        params.addFormDataPart("answerData", answer);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                // Here success is status "0", unlike the question load, which expects "1"; any
                // other status shows the server's msg and keeps the page open for another try.
                if (!jsonObject.getString("status").equals("0")) {
                    Toast.makeText(AnswerStudentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(AnswerStudentActivity.this, "作业提交失败", Toast.LENGTH_SHORT).show();
                cancelLoadDialog();
            }
        });
    }

    public void initCardData() {
        adapterObject.notifyDataSetChanged();
    }

    private void getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name; an id of 0 means it was not
        // found and leaves statusBarHeight at 0.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_sheet_tv: {
                // Anchors the answer sheet pop window at the tapped view and shows the mask behind
                // it.
                popWindow.show(v);
                maskingBg.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }
}
