/*
 * Shows one practice question, collects the student's answer, submits it and then shows the
 * correct answer, accuracy and attempt history. Startup reads the question from the Intent, and
 * initView picks one of five bottom panels. Single questions use one option grid; composite ones
 * use one pager page per sub-question. Option taps write into the shared array field, which the
 * submit click serializes and posts. A successful submit fetches the answer detail and calls
 * initView again with the refreshed question. EventBus events carry navigation and list refreshes
 * to and from other screens, and this instance replaces itself with a new one to move to another
 * question.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.OptionsEntity;
import com.briletix.bean.entity.QuestionTypeEntity;
import com.briletix.bean.entity.QuestionTypesEntity;
import com.briletix.bean.entity.QuestionsEntity;
import com.briletix.event.ExerciseActivityDestroyEvent;
import com.briletix.event.ExerciseListRefreshEvent;
import com.briletix.event.NextQuestionEvent;
import com.briletix.event.PostQuestionEvent;
import com.briletix.event.QuestionListRefreshEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.AnswerPagerAdapter;
import com.briletix.ui.adapter.HistoryAdapter;
import com.briletix.ui.adapter.MultipleOptionAdapter;
import com.briletix.ui.adapter.OptionAdapter;
import com.briletix.ui.adapter.SingleOptionAdapter;
import com.briletix.ui.widget.GrapeGridview;
import com.briletix.ui.widget.WrapContentHeightViewPager;
import com.briletix.utils.ACache;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 练习
 */

public class ExerciseActivity extends BaseActivity implements MyHttpCycleContext, View.OnClickListener {

    /**
     * Unique per instance because it includes hashCode(). getHttpTaskKey returns it, and onDestroy
     * removes the HTTP tasks filed under it, so two screens shown one after another never share a
     * key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.collect_rl)
    RelativeLayout collect_rl;
    @BindView(R.id.qid_tv)
    TextView qid_tv;
    @BindView(R.id.single_options_gv)
    GrapeGridview single_options_gv;
    @BindView(R.id.correct_answer_1_tv)
    TextView correct_answer_1_tv;
    @BindView(R.id.your_answer_1_tv)
    TextView your_answer_1_tv;
    @BindView(R.id.accuracy_1_tv)
    TextView accuracy_1_tv;
    @BindView(R.id.exercise_history_1_tv)
    TextView exercise_history_1_tv;
    @BindView(R.id.knowledge_point_1_tv)
    TextView knowledge_point_1_tv;
    @BindView(R.id.ability_point_tv)
    TextView ability_point_tv;
    @BindView(R.id.history_1_lv)
    ListView history_1_lv;
    @BindView(R.id.expand_1_iv)
    ImageView expand_1_iv;
    @BindView(R.id.history_2_lv)
    ListView history_2_lv;
    @BindView(R.id.expand_2_iv)
    ImageView expand_2_iv;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.bottom_1_ll)
    LinearLayout bottom_1_ll;
    @BindView(R.id.bottom_2_ll)
    LinearLayout bottom_2_ll;
    @BindView(R.id.zuoda_1_ll)
    LinearLayout zuoda_1_ll;
    @BindView(R.id.zuoda_2_ll)
    LinearLayout zuoda_2_ll;
    @BindView(R.id.bottom_3_ll)
    LinearLayout bottom_3_ll;
    @BindView(R.id.correct_answer_2_tv)
    TextView correct_answer_2_tv;
    @BindView(R.id.your_answer_2_tv)
    TextView your_answer_2_tv;
    @BindView(R.id.accuracy_2_tv)
    TextView accuracy_2_tv;
    @BindView(R.id.exercise_history_2_tv)
    TextView exercise_history_2_tv;
    @BindView(R.id.knowledge_point_2_tv)
    TextView knowledge_point_2_tv;
    @BindView(R.id.ability_point_2_tv)
    TextView ability_point_2_tv;
    @BindView(R.id.answer_1_pager)
    WrapContentHeightViewPager answer_1_pager;
    @BindView(R.id.answer_2_pager)
    WrapContentHeightViewPager answer_2_pager;
    @BindView(R.id.bottom_4_ll)
    LinearLayout bottom_4_ll;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.bottom_5_ll)
    LinearLayout bottom_5_ll;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.love_shadow_iv)
    ImageView love_shadow_iv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.next)
    TextView next;
    //当前的position
    private int position = 0;
    //页面类型
    private int pageType = 1;
    private QuestionsEntity question;
    private ACache mCache;
    private ArrayList<QuestionTypesEntity> questionTypesList;
    private SingleOptionAdapter singleOptionAdapter;
    private MultipleOptionAdapter multipleOptionAdapter;
    private OptionAdapter optionAdapter;
    private HistoryAdapter historyAdapter;
    private AnswerPagerAdapter answerPagerAdapter;
    private List<QuestionsEntity> cache_list = new ArrayList<>();
    private boolean is_unfold_1 = false;
    private boolean is_unfold_2 = false;
    private List<View> viewList = new ArrayList<>();
    private List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
    private int option_type = 1;//1(单选),2(多选)
    private List<OptionsEntity> options_list = new ArrayList<>();
    JSONArray array = new JSONArray();
    private String answer = "";
    private boolean is_destroy = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout inflation and ButterKnife binding happen before super.onCreate, so every
        // @BindView field is set before the base class's onCreate runs.
        setContentView(R.layout.activity_exercise);
        ButterKnife.bind(this);
        title.setText("练习");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Registered here and unregistered in onDestroy. The @Subscribe handlers below only
        // receive events while this instance is alive.
        EventBus.getDefault().register(this);
        question = (QuestionsEntity) getIntent().getSerializableExtra("question");
        // Stored 1-based: an extra of 0 (the first list item) becomes 1, which formatQid shows as
        // "01". Later code subtracts 1 to get the list index back.
        position = getIntent().getIntExtra("position", 0) + 1;
        //页面类型
        pageType = getIntent().getIntExtra("pageType", 1);
        initView(question);
    }

    /**
     * Can run more than once: at startup and again from getAnswerDetail after a successful submit.
     * For that reason it resets the bottom panels through refreshBottom_ll before showing one, and
     * it refills studentAnswerList from the given question.
     */
    private void initView(QuestionsEntity question) {
        //收藏
        if (question.getIsCollect().equals("0")) {
            collect_iv.setImageResource(R.mipmap.collect_img_1);
            love_shadow_iv.setVisibility(View.INVISIBLE);
        } else if (question.getIsCollect().equals("1")) {
            collect_iv.setImageResource(R.mipmap.collect_img);
            love_shadow_iv.setVisibility(View.VISIBLE);
        }
        collect_rl.setOnClickListener(this);
        //题目的编号
        qid_tv.setText(formatQid(position));
        if (question.getUptime() != null) {
            time_tv.setText(FormatUtils.stampToDateTwo(question.getUptime()));
        }

        //加载题目
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the WebView shows no text-selection or
            // context menu on the question body.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Subjects "1", "3", "7" and "8" are loaded as plain HTML. Every other subject gets a
        // MathJax script tag in front of the title so TeX or MathML in the question is typeset. A
        // null base URL means relative links in the title are not resolved against any site.
        if (question.getSubject().equals("1") || question.getSubject().equals("3") || question.getSubject().equals("7") || question.getSubject().equals("8")) {
            webView.loadDataWithBaseURL(null, question.getTitle(), "text/html", "UTF-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">MathJax.Hub.Config({" +
                    "showProcessingMessages: false," +
                    "messageStyle: \"none\"," +
                    "});" +
                    "</script>" + question.getTitle(), "text/html", "UTF-8", null);
        }

        submit.setOnClickListener(this);

        next.setOnClickListener(this);

        //缓存
        mCache = ACache.get(this);
        //试题分类的集合
        questionTypesList = (ArrayList<QuestionTypesEntity>) mCache.getAsObject("questionTypes");
        //历史的集合
        studentAnswerList.clear();
        studentAnswerList.addAll(question.getStudentAnswerList());

        // Built before any init_* call because init_3 and init_4 attach this adapter to their
        // history lists; init_5 builds its own adapters per sub-question.
        historyAdapter = new HistoryAdapter(this, studentAnswerList, question.getSubject(), question.getTypes(), questionTypesList);
        if (studentAnswerList != null) {
            //检查答题历史
            if (studentAnswerList.size() > 0) {
                // Only the first history entry's ctime is compared. A result of 2 or more puts the
                // screen back into answer mode with Submit; anything below 2 puts it into review
                // mode with Next.
                long time = FormatUtils.compareTime(studentAnswerList.get(0).getCtime());
                if (time >= 2) {
                    submit.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                    // qqidCount "1" means a single question; any other count is treated as
                    // composite, with one pager page per sub-question.
                    if (question.getQqidCount().equals("1")) {
                        //单题题
                        init_1(question);
                        refreshBottom_ll();
                        bottom_4_ll.setVisibility(View.VISIBLE);
                    } else {
                        //综合题
                        init_2(question);
                        left_iv.setOnClickListener(this);
                        right_iv.setOnClickListener(this);
                        refreshBottom_ll();
                        bottom_5_ll.setVisibility(View.VISIBLE);
                    }
                } else if (time < 2) {
                    submit.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    //小于 检查答题历史
                    if (question.getQqidCount().equals("1")) {
                        //单题题
                        if (question.getQqidSelType().size() > 0) {
                            if (question.getQqidSelType().get(0).equals("0")) {
                                //单选题
                                init_3(question);
                                refreshBottom_ll();
                                bottom_1_ll.setVisibility(View.VISIBLE);
                            } else if (question.getQqidSelType().get(0).equals("1")) {
                                //多选题
                                init_4(question);
                                refreshBottom_ll();
                                bottom_2_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //综合题
                        init_5(question);
                        refreshBottom_ll();
                        bottom_3_ll.setVisibility(View.VISIBLE);
                    }
                }
                Log.d("wwwww", "time:" + time);
            } else if (studentAnswerList.size() == 0) {
                // With no history at all the student has never answered, so the answer panels are
                // shown just as in the "time >= 2" branch.
                submit.setVisibility(View.VISIBLE);
                next.setVisibility(View.GONE);
                if (question.getQqidCount().equals("1")) {
                    //单题题
                    init_1(question);
                    refreshBottom_ll();
                    bottom_4_ll.setVisibility(View.VISIBLE);
                } else {
                    //综合题
                    init_2(question);
                    left_iv.setOnClickListener(this);
                    right_iv.setOnClickListener(this);
                    refreshBottom_ll();
                    bottom_5_ll.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides all five panels so exactly one is visible after the caller shows its own. Without
     * this, a second initView pass would leave the answer panel visible under the review panel.
     */
    private void refreshBottom_ll() {
        bottom_1_ll.setVisibility(View.GONE);
        bottom_2_ll.setVisibility(View.GONE);
        bottom_3_ll.setVisibility(View.GONE);
        bottom_4_ll.setVisibility(View.GONE);
        bottom_5_ll.setVisibility(View.GONE);
    }

    /**
     * 初始化单题题
     */
    private void init_1(QuestionsEntity question) {
        if (question.getQqidSelType().size() > 0) {
            if (question.getQqidSelType().get(0).equals("0")) {
                //单选
                option_type = 1;

                if (questionTypesList != null) {
                    for (QuestionTypesEntity entity : questionTypesList) {
                        // Dictionary groups are named by the subject with a leading "0"; for
                        // example, subject "3" matches the group named "03". Within that group the
                        // entry whose id equals question.getTypes() decides the option set.
                        if (("0" + question.getSubject()).equals(entity.getName())) {
                            List<QuestionTypeEntity> list = entity.getList();
                            for (QuestionTypeEntity entity1 : list) {
                                if (question.getTypes().equals(entity1.getId())) {
                                    // A "判断题" entry gets T/F options for subject "3" and √/× for
                                    // other subjects. "是非题" gets Y/N, and any other type name gets
                                    // letter options A, B, C and so on.
                                    if (entity1.getName().equals("判断题")) {
                                        if (question.getSubject().equals("3")) {
                                            options_list.addAll(judgeQuestionType(3));
                                        } else {
                                            options_list.addAll(judgeQuestionType(2));
                                        }
                                    } else if (entity1.getName().equals("是非题")) {
                                        options_list.addAll(judgeQuestionType(4));
                                    } else {
                                        options_list.addAll(judgeQuestionType(1));
                                    }
                                }
                            }
                        }
                    }
                }
                singleOptionAdapter = new SingleOptionAdapter(this, options_list);
                single_options_gv.setAdapter(singleOptionAdapter);
            } else if (question.getQqidSelType().get(0).equals("1")) {
                // Multiple-choice questions always use letter options; the dictionary is not
                // consulted.
                option_type = 2;
                options_list.addAll(judgeQuestionType(1));
                multipleOptionAdapter = new MultipleOptionAdapter(this, options_list);
                single_options_gv.setAdapter(multipleOptionAdapter);
            }
        }
        // One inner array is reused for every tap. It is cleared and refilled each time, and the
        // outer array is cleared and given this same instance again, so the outer array always has
        // exactly one element.
        final JSONArray array1 = new JSONArray();
        single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: tapping option B leaves array as [["B"]], and every other option
                // is marked unselected so only one highlight remains.
                if (option_type == 1) {
                    answer = "";
                    //作答
                    array.clear();
                    //问题的序列数组
                    array1.clear();
                    //题目的序列
                    array1.add(options_list.get(position).getValue());
                    array.add(array1);

                    // Iterates over parent.getCount(), which matches options_list.size() because
                    // the grid's adapter was built from options_list.
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (position == i) {
                            options_list.get(i).setIs_selected(true);
                        } else {
                            options_list.get(i).setIs_selected(false);
                        }
                    }
                    singleOptionAdapter.notifyDataSetChanged();
                } else if (option_type == 2) {
                    //多选
                    if (options_list.get(position).is_selected()) {
                        options_list.get(position).setIs_selected(false);
                    } else {
                        options_list.get(position).setIs_selected(true);
                    }
                    multipleOptionAdapter.notifyDataSetChanged();
                    answer = "";
                    //作答
                    array.clear();
                    //问题的序列数组
                    array1.clear();
                    //问题的序列
                    for (int i = 0; i < options_list.size(); i++) {
                        if (options_list.get(i).is_selected()) {
                            array1.add(options_list.get(i).getValue());
                        }
                    }
                    array.add(array1);
                }
            }
        });
    }

    /**
     * 初始化综合题
     */
    private void init_2(final QuestionsEntity question) {
        // This local list shadows the viewList field; these answer pages go only to
        // answer_2_pager.
        List<View> viewList = new ArrayList<>();
        List<String> qqidSelTypeList = question.getQqidSelType();
        if (qqidSelTypeList != null) {
            for (int i = 0; i < qqidSelTypeList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.exercise_bottom_4_layout, null);
                LinearLayout bottom_4_ll = (LinearLayout) view.findViewById(R.id.bottom_4_ll);
                bottom_4_ll.setBackgroundColor(getResources().getColor(R.color.blue_cf));
                GridView single_options_gv;
                single_options_gv = (GridView) view.findViewById(R.id.single_options_gv);
                TextView qNum_tv = (TextView) view.findViewById(R.id.qNum_tv);
                // Labels pages from 1: the first sub-question reads "题1、".
                qNum_tv.setText("题" + (i + 1) + "、");
                qNum_tv.setVisibility(View.VISIBLE);
                List<OptionsEntity> options_list = new ArrayList<>();
                JSONArray array1 = new JSONArray();
                // The empty slot is appended before the click listener is created, so slot i in
                // array lines up with page i. MyItemClickListener(i) reads array.getJSONArray(i).
                // With two sub-questions answered B and then A,C, array becomes [["B"],["A","C"]];
                // an unanswered sub-question stays [].
                array.add(array1);
                int option_type = 1;
                // Selection type "0" is single choice and "1" is multiple choice. With any other
                // value the grid gets no adapter, but the page, its answer slot and its listener
                // are still added.
                if (qqidSelTypeList.get(i).equals("0")) {
                    option_type = 1;
                    //单选
                    if (questionTypesList != null) {
                        for (QuestionTypesEntity entity : questionTypesList) {
                            if (("0" + question.getSubject()).equals(entity.getName())) {
                                List<QuestionTypeEntity> list = entity.getList();
                                for (QuestionTypeEntity entity1 : list) {
                                    if (question.getTypes().equals(entity1.getId())) {
                                        if (entity1.getName().equals("判断题")) {
                                            if (question.getSubject().equals("3")) {
                                                options_list.addAll(judgeQuestionType(3));
                                            } else {
                                                options_list.addAll(judgeQuestionType(2));
                                            }
                                        } else if (entity1.getName().equals("是非题")) {
                                            options_list.addAll(judgeQuestionType(4));
                                        } else {
                                            options_list.addAll(judgeQuestionType(1));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(this, options_list);
                    single_options_gv.setAdapter(singleOptionAdapter);
                } else if (qqidSelTypeList.get(i).equals("1")) {
                    option_type = 2;
                    options_list.addAll(judgeQuestionType(1));
                    MultipleOptionAdapter multipleOptionAdapter = new MultipleOptionAdapter(this, options_list);
                    single_options_gv.setAdapter(multipleOptionAdapter);
                }
                single_options_gv.setOnItemClickListener(new MyItemClickListener(i, option_type, options_list));
                viewList.add(view);
            }
        }
        AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(viewList);
        answer_2_pager.setAdapter(answerPagerAdapter);
    }

    /**
     * 初始化单选题
     */
    private void init_3(QuestionsEntity question) {
        correct_answer_1_tv.setText(FormatUtils.formatAnswer(question.getAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        your_answer_1_tv.setText(FormatUtils.formatJson(question.getStudentLastAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        accuracy_1_tv.setText(question.getRight_rate() + "%");
        // The attempt count is the size of the history list, and the correct count comes from the
        // server field; for example, 5 attempts with right_num "3" shows "（练习5次，答对3次）".
        exercise_history_1_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_1_tv.setText(question.getKnowledge());
        ability_point_tv.setText(question.getAbilityPubindex());
        history_1_lv.setAdapter(historyAdapter);
        // The header row toggles history_1_lv through onClick, using the is_unfold_1 flag.
        zuoda_1_ll.setOnClickListener(this);
    }

    /**
     * 初始化多选题
     */
    private void init_4(QuestionsEntity question) {
        correct_answer_2_tv.setText(FormatUtils.formatAnswer(question.getAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        your_answer_2_tv.setText(FormatUtils.formatJson(question.getStudentLastAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        accuracy_2_tv.setText(question.getRight_rate() + "%");
        exercise_history_2_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_2_tv.setText(question.getKnowledge());
        ability_point_2_tv.setText(question.getAbilityPubindex());
        history_2_lv.setAdapter(historyAdapter);
        zuoda_2_ll.setOnClickListener(this);
    }

    /**
     * 初始化综合题
     */
    private void init_5(QuestionsEntity question) {
        JSONArray answer_array = JSONArray.parseArray(question.getAnswer());
        JSONArray studentLastAnswer_array = JSONArray.parseArray(question.getStudentLastAnswer());
        // Pages are built only when the parsed answer array has exactly qqidCount entries;
        // otherwise the pager gets whatever viewList already holds.
        if (answer_array.size() == Integer.parseInt(question.getQqidCount())) {
            for (int i = 0; i < Integer.parseInt(question.getQqidCount()); i++) {
                JSONArray yourAnser_array = null;
                if (studentLastAnswer_array != null) {
                    // studentLastAnswer is indexed like the correct answer: element i is this
                    // sub-question's selection array.
                    yourAnser_array = studentLastAnswer_array.getJSONArray(i);
                }
                List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                for (int j = 0; j < question.getStudentAnswerList().size(); j++) {
                    QuestionsEntity.StudentAnswerEntity entity = new QuestionsEntity.StudentAnswerEntity();
                    entity.setCtime(question.getStudentAnswerList().get(j).getCtime());
                    entity.setAnswer_result(question.getStudentAnswerList().get(j).getAnswer_result());
                    Log.d("fffff", question.getStudentAnswerList().get(j).getAnswer());
                    // Each past attempt stores answers for all sub-questions. Element i is cut out
                    // and wrapped in brackets, so an attempt of [["B"],["A","C"]] gives
                    // sub-question 1 the history entry [["A","C"]], the same shape a single
                    // question stores. Attempts whose answer parses to null are left out of this
                    // page's history.
                    JSONArray answer_array_1 = JSONArray.parseArray(question.getStudentAnswerList().get(j).getAnswer());
                    if (answer_array_1 != null) {
                        JSONArray answer_array_2 = answer_array_1.getJSONArray(i);
                        entity.setAnswer("[" + answer_array_2.toJSONString() + "]");
                        studentAnswerList.add(entity);
                    }
                }
                HistoryAdapter historyAdapter = new HistoryAdapter(this, studentAnswerList, question.getSubject(), question.getTypes(), questionTypesList);
                JSONObject object = answer_array.getJSONObject(i);
                // The "type" of each correct-answer entry chooses the layout: "0" gives the
                // single-choice page and "1" the multiple-choice page. Any other type adds no
                // page, so the pager then has fewer pages than sub-questions.
                if (object.getString("type").equals("0")) {
                    View view = getLayoutInflater().inflate(R.layout.exercise_bottom_1_layout, null);
                    // Without a previous answer, the "your answer" line is left empty rather than
                    // formatted.
                    if (yourAnser_array != null) {
                        bindViews_1(view, FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList), FormatUtils.formatJson_1(yourAnser_array.toJSONString(), question.getSubject(), question.getTypes(), questionTypesList), historyAdapter, question);
                    } else {
                        bindViews_1(view, FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList), "", historyAdapter, question);
                    }
                    viewList.add(view);
                } else if (object.getString("type").equals("1")) {
                    View view = getLayoutInflater().inflate(R.layout.exercise_bottom_2_layout, null);
                    if (yourAnser_array != null) {
                        bindViews_2(view, FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList), FormatUtils.formatJson_1(yourAnser_array.toJSONString(), question.getSubject(), question.getTypes(), questionTypesList), historyAdapter, question);
                    } else {
                        bindViews_2(view, FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList), "", historyAdapter, question);
                    }
                    viewList.add(view);
                }
            }
        }
        // viewList is a field, so pages from this call are appended to anything it already holds.
        answerPagerAdapter = new AnswerPagerAdapter(viewList);
        answer_1_pager.setAdapter(answerPagerAdapter);
    }

    /**
     * 一个item单选题
     */
    private void bindViews_1(View view, String answer_1, String answer_2, HistoryAdapter historyAdapter, QuestionsEntity question) {
        TextView correct_answer_1_tv;
        TextView your_answer_1_tv;
        TextView accuracy_1_tv;
        TextView exercise_history_1_tv;
        TextView knowledge_point_1_tv;
        TextView ability_point_tv;
        ListView history_1_lv;
        ImageView expand_1_iv;
        LinearLayout zuoda_1_ll;
        correct_answer_1_tv = (TextView) view.findViewById(R.id.correct_answer_1_tv);
        your_answer_1_tv = (TextView) view.findViewById(R.id.your_answer_1_tv);
        accuracy_1_tv = (TextView) view.findViewById(R.id.accuracy_1_tv);
        exercise_history_1_tv = (TextView) view.findViewById(R.id.exercise_history_1_tv);
        knowledge_point_1_tv = (TextView) view.findViewById(R.id.knowledge_point_1_tv);
        ability_point_tv = (TextView) view.findViewById(R.id.ability_point_tv);
        history_1_lv = (ListView) view.findViewById(R.id.history_1_lv);
        zuoda_1_ll = (LinearLayout) view.findViewById(R.id.zuoda_1_ll);
        expand_1_iv = (ImageView) view.findViewById(R.id.expand_1_iv);

        correct_answer_1_tv.setText(answer_1);
        your_answer_1_tv.setText(answer_2);
        accuracy_1_tv.setText(question.getRight_rate() + "%");
        exercise_history_1_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_1_tv.setText(question.getKnowledge());
        ability_point_tv.setText(question.getAbilityPubindex());
        history_1_lv.setAdapter(historyAdapter);
        // Each page gets its own MyOnClickListener with its own expanded flag, so opening the
        // history on one page does not change any other page.
        zuoda_1_ll.setOnClickListener(new MyOnClickListener(history_1_lv, expand_1_iv));
    }

    /**
     * 一个item多选题
     */
    private void bindViews_2(View view, String answer_1, String answer_2, HistoryAdapter historyAdapter, QuestionsEntity question) {
        TextView correct_answer_2_tv;
        TextView your_answer_2_tv;
        TextView accuracy_2_tv;
        TextView exercise_history_2_tv;
        TextView knowledge_point_2_tv;
        TextView ability_point_2_tv;
        ListView history_2_lv;
        LinearLayout zuoda_2_ll;
        correct_answer_2_tv = (TextView) view.findViewById(R.id.correct_answer_2_tv);
        your_answer_2_tv = (TextView) view.findViewById(R.id.your_answer_2_tv);
        accuracy_2_tv = (TextView) view.findViewById(R.id.accuracy_2_tv);
        exercise_history_2_tv = (TextView) view.findViewById(R.id.exercise_history_2_tv);
        knowledge_point_2_tv = (TextView) view.findViewById(R.id.knowledge_point_2_tv);
        ability_point_2_tv = (TextView) view.findViewById(R.id.ability_point_2_tv);
        history_2_lv = (ListView) view.findViewById(R.id.history_2_lv);
        zuoda_2_ll = (LinearLayout) view.findViewById(R.id.zuoda_2_ll);

        correct_answer_2_tv.setText(answer_1);
        your_answer_2_tv.setText(answer_2);
        accuracy_2_tv.setText(question.getRight_rate() + "%");
        exercise_history_2_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_2_tv.setText(question.getKnowledge());
        ability_point_2_tv.setText(question.getAbilityPubindex());
        history_2_lv.setAdapter(historyAdapter);
        zuoda_2_ll.setOnClickListener(new MyOnClickListener(history_2_lv, expand_2_iv));
    }

    /**
     * 格式化数字
     *
     * @param position
     * @return
     */
    private String formatQid(int position) {
        String qid;
        if (position < 10) {
            qid = "0" + position;
        } else {
            qid = "" + position;
        }
        return qid;
    }

    /**
     * 题型
     *
     * @param type 1：选择，2：判断3(T为1,F为0)，4(Y为1,N为0)
     * @return
     */
    private List<OptionsEntity> judgeQuestionType(int type) {
        List<OptionsEntity> list = new ArrayList<>();
        if (type == 1) {
            // Integer.parseInt throws if option_num is null or not a number.
            for (int i = 0; i < Integer.parseInt(question.getOption_num()); i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("A");
                        entity.setValue("A");
                        break;
                    case 1:
                        entity.setName("B");
                        entity.setValue("B");
                        break;
                    case 2:
                        entity.setName("C");
                        entity.setValue("C");
                        break;
                    case 3:
                        entity.setName("D");
                        entity.setValue("D");
                        break;
                    case 4:
                        entity.setName("E");
                        entity.setValue("E");
                        break;
                    case 5:
                        entity.setName("F");
                        entity.setValue("F");
                        break;
                    case 6:
                        entity.setName("G");
                        entity.setValue("G");
                        break;
                }
                list.add(entity);
            }
        } else if (type == 2) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("√");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("×");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        } else if (type == 3) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("T");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("F");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        } else if (type == 4) {
            for (int i = 0; i < 2; i++) {
                OptionsEntity entity = new OptionsEntity();
                switch (i) {
                    case 0:
                        entity.setName("Y");
                        entity.setValue("1");
                        break;
                    case 1:
                        entity.setName("N");
                        entity.setValue("0");
                        break;
                }
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Posts the token to the question-type dictionary endpoint. On status "0" it reads the "data"
     * object; on any other status it shows the server's "msg" as a toast. The failure callback
     * does nothing beyond the superclass call.
     */
    private void getQuestionTypes() {
        String url = "https://api.quiz-app.example/other/dict/types/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each request builds a new OkHttp builder with a CookiesManager jar, so cookies go
        // through that manager rather than through a shared client.
        builder.cookieJar(new CookiesManager(this));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

            }
        });
    }

    /**
     * 提交答案
     */
    private void submitAnswer(final int currPosition) {
        // The progress dialog is closed on every path: both status branches of onSuccess and
        // onFailure.
        showDialog();
        String url = "https://api.quiz-app.example/student/exercise/newAnswer/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("answer", answer);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(ExerciseActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                    // Reloads this question from the server so the new attempt appears in its
                    // history. getAnswerDetail then calls initView again, and the timing check
                    // there decides whether review or answer mode follows.
                    getAnswerDetail();

                    EventBus.getDefault().post(new ExerciseListRefreshEvent(pageType, currPosition));
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
                Toast.makeText(ExerciseActivity.this, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取答题的详情
     */
    private void getAnswerDetail() {
        String url = "https://api.quiz-app.example/student/exercise/userAnswerDetail";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("questionId", question.getQid());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        QuestionsEntity entity = new QuestionsEntity();
                        entity.setId(object.getString("id"));
                        entity.setQid(object.getString("qid"));
                        entity.setPractice_type(object.getString("practice_type"));
                        entity.setUptime(object.getString("uptime"));
                        entity.setTypes(object.getString("types"));
                        entity.setAbilityPubindex(object.getString("abilityPubindex"));
                        entity.setAnswer(object.getString("answer"));
                        entity.setKnowledge(object.getString("knowledge"));
                        entity.setRight_num(object.getString("right_num"));
                        entity.setRight_rate(object.getString("right_rate"));
                        entity.setWrong_num(object.getString("wrong_num"));
                        entity.setTitle(object.getString("title"));
                        // The collect flag is copied from the current question instead of read
                        // from the response, so the collect icon keeps its state across the
                        // re-render.
                        entity.setIsCollect(question.getIsCollect());
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));
                        entity.setIs_open(false);

                        // Selection types are turned into strings with String.valueOf, so a
                        // numeric 0 in the JSON becomes "0" and matches the equals("0") checks in
                        // initView and init_1.
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<>();
                        if (qqidSelType != null) {
                            for (int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);

                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                        // A missing "studentAnswer" array gives an empty history, which initView
                        // treats as never answered and shows in answer mode.
                        if (object.getJSONArray("studentAnswer") != null) {
                            JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                            for (int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject object_1 = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity answerEntity = new QuestionsEntity.StudentAnswerEntity();
                                answerEntity.setCtime(object_1.getString("ctime"));
                                answerEntity.setAnswer(object_1.getString("answer"));
                                answerEntity.setAnswer_result(object_1.getString("answer_result"));

                                studentAnswerList.add(answerEntity);
                            }
                        }
                        entity.setStudentAnswerList(studentAnswerList);
                        // Re-rendering goes through initView with the new entity. The question
                        // field is not reassigned here, so collect, submit and judgeQuestionType
                        // keep reading the question the screen was opened with.
                        initView(entity);
                    }
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(ExerciseActivity.this, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Subscribe
    public void onEventMainThread(PostQuestionEvent event) {
        if (event.getPageType() == 0) {
            Toast.makeText(this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
        } else {
            // is_destroy makes this run at most once per instance, so repeated events cannot start
            // more than one replacement screen.
            if (!is_destroy) {
                is_destroy = true;
                //刷新
                question = event.getEntity();
                position = event.getPosition();
                pageType = event.getPageType();
                Intent intent = new Intent(this, ExerciseActivity.class);
                intent.putExtra("question", event.getEntity());
                // The raw event position is passed on; the new instance's initEvents adds 1 to it
                // for display.
                intent.putExtra("position", event.getPosition());
                intent.putExtra("pageType", event.getPageType());
                startActivity(intent);
                // Slide animation for going forward; onKeyUp uses the reverse pair for going back.
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                finish();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ExerciseActivityDestroyEvent event) {
        if (is_destroy) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                result = true;
                break;

            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity preference chooses the analytics page name: "1" logs as ExerciseActivity
        // and any other value as ExerciseActivity_Patriarch. onPause uses the same test, so every
        // start has an end with the same name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ExerciseActivity");
        } else {
            MobclickAgent.onPageStart("ExerciseActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ExerciseActivity");
        } else {
            MobclickAgent.onPageEnd("ExerciseActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this instance, and removeTask clears the HTTP tasks
        // filed under this instance's key.
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * Adds the current question to the collection. Icon and flag change only when the server
     * returns status "0"; on any other status or on network failure the screen stays unchanged.
     */
    public void collect() {
        String url = "https://api.quiz-app.example/student/user/collect/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("gread", question.getGread());
        // The question's practice_type is sent as the "from" field.
        params.addFormDataPart("from", question.getPractice_type());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // QuestionListRefreshEvent lets list screens reload so they show the new
                    // collect state.
                    EventBus.getDefault().post(new QuestionListRefreshEvent());
                    Toast.makeText(ExerciseActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    // Updating the flag here makes the next tap on collect_rl go to cancelCollect.
                    question.setIsCollect("1");
                    collect_iv.setImageResource(R.mipmap.collect_img);
                    love_shadow_iv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(ExerciseActivity.this, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollect() {
        String url = "https://api.quiz-app.example/student/user/collectCancel/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new QuestionListRefreshEvent());
                    Toast.makeText(ExerciseActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    question.setIsCollect("0");
                    collect_iv.setImageResource(R.mipmap.collect_img_1);
                    love_shadow_iv.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(ExerciseActivity.this, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // position is the current 0-based index plus one, which is also the following
                // item's 0-based index.
                EventBus.getDefault().post(new NextQuestionEvent(position, pageType));
                break;
            case R.id.submit:
                // The answer is serialized at tap time. With no option chosen on a single
                // question, the array is empty and "[]" is sent.
                answer = array.toJSONString();
                // Converts back to the 0-based list index for ExerciseListRefreshEvent.
                submitAnswer(position - 1);
                break;
            case R.id.zuoda_1_ll:
                // Flips the history list of the single-choice review panel between hidden and
                // shown, changing the arrow image with it. is_unfold_1 starts false to match a
                // list that starts hidden.
                if (is_unfold_1) {
                    is_unfold_1 = false;
                    history_1_lv.setVisibility(View.GONE);
                    expand_1_iv.setImageResource(R.mipmap.tree_econpand_img_1);
                } else {
                    is_unfold_1 = true;
                    history_1_lv.setVisibility(View.VISIBLE);
                    expand_1_iv.setImageResource(R.mipmap.tree_expand_img_1);
                }
                break;
            case R.id.zuoda_2_ll:
                if (is_unfold_2) {
                    is_unfold_2 = false;
                    history_2_lv.setVisibility(View.GONE);
                    expand_2_iv.setImageResource(R.mipmap.tree_econpand_img_1);
                } else {
                    is_unfold_2 = true;
                    history_2_lv.setVisibility(View.VISIBLE);
                    expand_2_iv.setImageResource(R.mipmap.tree_expand_img_1);
                }
                break;
            case R.id.left_iv:
                // arrowScroll moves the sub-question pager by one page. At the first or last page
                // the pager has nowhere to go.
                answer_2_pager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.right_iv:
                answer_2_pager.arrowScroll(View.FOCUS_RIGHT);
                break;
            case R.id.collect_rl:
                // The tap chooses the request from the stored flag; a value other than "0" or "1"
                // sends nothing.
                if (question.getIsCollect().equals("0")) {
                    collect();
                } else if (question.getIsCollect().equals("1")) {
                    cancelCollect();
                }
                break;
        }
    }

    /**
     * Toggle for one review page's history list. Each page holds its own instance, so each page
     * keeps its own open/closed state; it starts closed.
     */
    class MyOnClickListener implements View.OnClickListener {

        ListView history_lv;
        ImageView expand_iv;
        private boolean is_unfold = false;

        public MyOnClickListener(ListView history_lv, ImageView expand_iv) {
            this.history_lv = history_lv;
            this.expand_iv = expand_iv;
        }

        @Override
        public void onClick(View v) {
            if (is_unfold) {
                is_unfold = false;
                history_lv.setVisibility(View.GONE);
                expand_iv.setImageResource(R.mipmap.tree_econpand_img_1);
            } else {
                is_unfold = true;
                history_lv.setVisibility(View.VISIBLE);
                expand_iv.setImageResource(R.mipmap.tree_expand_img_1);
            }
        }
    }

    /**
     * 自定义的监听
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Index of the page and of its slot in array; init_2 passes its loop counter here.
         */
        private int currIndex;
        private List<OptionsEntity> options_list;
        private int option_type;

        public MyItemClickListener(int position, int option_type, List<OptionsEntity> options_list) {
            currIndex = position;
            this.option_type = option_type;
            this.options_list = options_list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Holds the same instance that init_2 put into array, so changing array1 changes the
            // answer that onClick later serializes.
            JSONArray array1 = array.getJSONArray(currIndex);
            if (option_type == 1) {
                //单选
                array1.clear();
                //题目的序列
                array1.add(options_list.get(position).getValue());


                // parent.getChildAt(i) returns only the children currently laid out, so this loop
                // expects every option to be on screen at once.
                for (int i = 0; i < parent.getCount(); i++) {
                    TextView view1 = (TextView) parent.getChildAt(i).findViewById(R.id.tv_1);
                    if (position == i) {
                        options_list.get(i).setIs_selected(true);
                    } else {
                        options_list.get(i).setIs_selected(false);
                    }
                }
                SingleOptionAdapter singleOptionAdapter = (SingleOptionAdapter) parent.getAdapter();
                singleOptionAdapter.notifyDataSetChanged();


                // After a single-choice tap, every page except the last moves to the next page
                // after 400 ms, so the highlight is visible before the page slides. With 3 pages,
                // a tap on page 0 moves to page 1, and a tap on page 2 stays put.
                if (currIndex < answer_2_pager.getAdapter().getCount() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            answer_2_pager.setCurrentItem(currIndex + 1, true);
                        }
                    }, 400);
                }
            } else if (option_type == 2) {
                //多选
                TextView tv = (TextView) parent.getChildAt(position).findViewById(R.id.tv_1);
                if (options_list.get(position).is_selected()) {
                    tv.setSelected(false);
                    tv.setTextColor(getResources().getColor(R.color.blue));
                    options_list.get(position).setIs_selected(false);
                } else {
                    tv.setSelected(true);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    options_list.get(position).setIs_selected(true);
                }

                // The slot is rebuilt from all selected options in option order, so tapping D then
                // B stores ["B","D"].
                array1.clear();
                //题目的序列
                for (int i = 0; i < options_list.size(); i++) {
                    if (options_list.get(i).is_selected()) {
                        array1.add(options_list.get(i).getValue());
                    }
                }
            }
        }
    }
}
