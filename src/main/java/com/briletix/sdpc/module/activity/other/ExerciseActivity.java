/*
 * Shows one practice question passed in through the Intent and lets a student answer it, submit
 * it, and review earlier attempts. start() reads the extras, and initView() renders the title in
 * the WebView and picks one of five bottom panels: init_1/init_2 take a new answer for a single or
 * combined question, and init_3/init_4/init_5 show results and history. Option taps build the JSON
 * answer in the shared field array (one inner array per sub-question). Submit serializes array
 * into answer and posts it; on success getAnswerDetail() fetches the question again and feeds each
 * returned entity back through initView(). Navigation goes through EventBus: Next posts a
 * NextQuestionEvent, and a PostQuestionEvent opens a fresh ExerciseActivity and finishes this one.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.Handler;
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

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.OptionsEntity;
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.QuestionTypesEntity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.event.ExerciseActivityDestroyEvent;
import com.briletix.sdpc.event.ExerciseListRefreshEvent;
import com.briletix.sdpc.event.NextQuestionEvent;
import com.briletix.sdpc.event.PostQuestionEvent;
import com.briletix.sdpc.event.QuestionListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.AnswerPagerAdapter;
import com.briletix.sdpc.module.adapter.HistoryAdapter;
import com.briletix.sdpc.module.adapter.MultipleOptionAdapter;
import com.briletix.sdpc.module.adapter.OptionAdapter;
import com.briletix.sdpc.module.adapter.SingleOptionAdapter;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.GrapeGridview;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 练习
 */

public class ExerciseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collect_iv)
    ImageView collect_iv;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.qid_tv)
    TextView qid_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    /**
     * The _1 widgets (zuoda_1_ll through ability_point_tv) are filled by init_3, which then shows
     * bottom_1_ll; the _2 widgets are filled by init_4, which shows bottom_2_ll.
     */
    @BindView(R.id.zuoda_1_ll)
    LinearLayout zuoda_1_ll;
    @BindView(R.id.exercise_history_1_tv)
    TextView exercise_history_1_tv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    @BindView(R.id.bottom_1_ll)
    LinearLayout bottom_1_ll;
    @BindView(R.id.bottom_2_ll)
    LinearLayout bottom_2_ll;
    @BindView(R.id.bottom_3_ll)
    LinearLayout bottom_3_ll;
    @BindView(R.id.bottom_4_ll)
    LinearLayout bottom_4_ll;
    @BindView(R.id.bottom_5_ll)
    LinearLayout bottom_5_ll;
    /**
     * Option grid of the single-question answer panel; init_1 gives it a SingleOptionAdapter or a
     * MultipleOptionAdapter depending on option_type.
     */
    @BindView(R.id.single_options_gv)
    GrapeGridview single_options_gv;
    @BindView(R.id.history_1_lv)
    ListView history_1_lv;
    @BindView(R.id.correct_answer_1_tv)
    TextView correct_answer_1_tv;
    @BindView(R.id.your_answer_1_tv)
    TextView your_answer_1_tv;
    @BindView(R.id.accuracy_1_tv)
    TextView accuracy_1_tv;
    @BindView(R.id.expand_1_iv)
    ImageView expand_1_iv;
    @BindView(R.id.knowledge_point_1_tv)
    TextView knowledge_point_1_tv;
    @BindView(R.id.ability_point_tv)
    TextView ability_point_tv;
    @BindView(R.id.zuoda_2_ll)
    LinearLayout zuoda_2_ll;
    @BindView(R.id.exercise_history_2_tv)
    TextView exercise_history_2_tv;
    @BindView(R.id.history_2_lv)
    ListView history_2_lv;
    @BindView(R.id.expand_2_iv)
    ImageView expand_2_iv;
    @BindView(R.id.correct_answer_2_tv)
    TextView correct_answer_2_tv;
    @BindView(R.id.your_answer_2_tv)
    TextView your_answer_2_tv;
    @BindView(R.id.knowledge_point_2_tv)
    TextView knowledge_point_2_tv;
    @BindView(R.id.ability_point_2_tv)
    TextView ability_point_2_tv;
    @BindView(R.id.accuracy_2_tv)
    TextView accuracy_2_tv;
    @BindView(R.id.love_shadow_iv)
    ImageView love_shadow_iv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.collect_rl)
    RelativeLayout collect_rl;
    /**
     * Pager filled by init_5 with one result page per sub-question of a combined question.
     */
    @BindView(R.id.answer_1_pager)
    WrapContentHeightViewPager answer_1_pager;
    /**
     * Pager filled by init_2 with one answer page per sub-question; left_iv/right_iv scroll it,
     * and MyItemClickListener advances it after a single-choice tap.
     */
    @BindView(R.id.answer_2_pager)
    WrapContentHeightViewPager answer_2_pager;

    private OptionAdapter optionAdapter;
    private SingleOptionAdapter singleOptionAdapter;
    private MultipleOptionAdapter multipleOptionAdapter;
    /**
     * Set only by init_5, over the field viewList.
     */
    private AnswerPagerAdapter answerPagerAdapter;
    /**
     * Built in initView over the field studentAnswerList and shared by the history lists of init_3
     * and init_4.
     */
    private HistoryAdapter historyAdapter;
    /**
     * One-based question number: start() adds 1 to the zero-based "position" extra. formatQid
     * displays it, NextQuestionEvent carries it unchanged, and submitAnswer receives position - 1.
     */
    private int position = 0;
    /**
     * Comes from the "pageType" extra (default 1) and is passed on in ExerciseListRefreshEvent and
     * NextQuestionEvent; a PostQuestionEvent whose pageType is 0 is treated as "no further
     * question".
     */
    private int pageType = 1;
    private List<QuestionsEntity> cache_list = new ArrayList<>();
    /**
     * Expanded state of history_1_lv and history_2_lv, toggled by the zuoda_1_ll and zuoda_2_ll
     * cases in onClick.
     */
    private boolean is_unfold_1 = false;
    private boolean is_unfold_2 = false;
    /**
     * Question loaded from the Intent. submit, collect, cancelCollect and judgeQuestionType read
     * this field, not the parameter passed to initView, so a re-render from getAnswerDetail does
     * not replace it.
     */
    private QuestionsEntity question;
    /**
     * Read from ACache under "questionTypes"; stays null if nothing is cached, and then the
     * single-choice lookups in init_1/init_2 add no options.
     */
    private ArrayList<QuestionTypesEntity> questionTypesList;
    /**
     * Result pages appended by init_5 and handed to answerPagerAdapter.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Backing list of historyAdapter; initView clears and refills it on each call so the adapter
     * keeps the same list instance.
     */
    private List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
    private ACache mCache;
    /**
     * 1 = single choice, 2 = multiple choice for the single-question grid; read by the item
     * listener set up in init_1.
     */
    private int option_type = 1;//作答类型
    private List<OptionsEntity> options_list = new ArrayList<>();//存选项的集合
    /**
     * Answer under construction: an outer array with one inner array of option values per
     * sub-question, e.g. [["B"]] for one question or [["A"],["B","C"]] for two. onClick serializes
     * it into answer on submit.
     */
    JSONArray array = new JSONArray();
    /**
     * JSON text sent as the "answer" form field; assigned only in onClick just before
     * submitAnswer.
     */
    private String answer = "";
    /**
     * Set once this instance has started a replacement activity; it guards against launching twice
     * and lets ExerciseActivityDestroyEvent finish this instance.
     */
    private boolean is_destroy = false; //重新开启另一道题目时将此页面关闭

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void start() {
        title.setText("练习");
        question = (QuestionsEntity) getIntent().getSerializableExtra("question");
        position = getIntent().getIntExtra("position", 0) + 1;
        pageType = getIntent().getIntExtra("pageType", 1);
        initView(question);
    }

    /**
     * Chooses the panel from the attempt history and the sub-question count. With no history, or
     * when FormatUtils.compareTime on the first history entry's ctime returns 2 or more, the
     * answer panels are used (init_1 for QqidCount "1", otherwise init_2) with Submit shown. For a
     * result below 2, the result panels are used (init_3/init_4 by the first QqidSelType, init_5
     * for combined questions) with Next shown. For example, a result of 3 re-opens answering,
     * while 1 shows the results.
     */
    private void initView(QuestionsEntity question) {
        // Only students see the collect icon; other identities also get the Next-only footer at
        // the end of this method.
        if (Global.user.getIdentity() == Constants.LoginType.STUDENT) {
            collect_iv.setVisibility(View.VISIBLE);
        } else {
            collect_iv.setVisibility(View.GONE);
        }
        //是否收藏
        if (question.getIsCollect().equals("0")) {
            collect_iv.setImageResource(R.drawable.collect_img_1);
            love_shadow_iv.setVisibility(View.INVISIBLE);
        } else if (question.getIsCollect().equals("1")) {
            collect_iv.setImageResource(R.drawable.collect_img);
            love_shadow_iv.setVisibility(View.VISIBLE);
        }
        collect_rl.setOnClickListener(this);
        //第几道题
        qid_tv.setText(formatQid(position));
        //时间差
        if (question.getUptime()!=null){
            time_tv.setText(FormatUtils.stampToDateTwo(question.getUptime()));
        }

        //设置webView不可长按选中
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when none exists.
        mWebSettings.setCacheMode(mWebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Subjects "1", "3", "7" and "8" load the title HTML as is. Every other subject gets a
        // MathJax script tag prepended so TeX in the title can be rendered, which depends on the
        // JavaScript setting enabled above.
        if (question.getSubject().equals("1") || question.getSubject().equals("3")
                || question.getSubject().equals("7") || question.getSubject().equals("8")) {
            webView.loadDataWithBaseURL(null, question.getTitle(), "text/html", "UTF-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "<script src=\"http://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">" +
                    "MathJax.Hub.Config({" +
                    "showProcessingMessages: false," +
                    "messageStyle: \"none\"," +
                    "});" +
                    "</script>" + question.getTitle(), "text/html", "UTF-8", null);
        }
        submit.setOnClickListener(this);
        next.setOnClickListener(this);
        mCache = ACache.get(this);
        //获取题型列表
        questionTypesList = (ArrayList<QuestionTypesEntity>) mCache.getAsObject("questionTypes");
        //练习历史
        studentAnswerList.clear();
        studentAnswerList.addAll(question.getStudentAnswerList());
        historyAdapter = new HistoryAdapter(this, studentAnswerList, question.getSubject(), question.getTypes(), questionTypesList);
        if (studentAnswerList != null) {
            if (studentAnswerList.size() > 0) {
                // The first entry of the history list is the reference attempt for the compareTime
                // check.
                long time = FormatUtils.compareTime(studentAnswerList.get(0).getCtime());
                if (time >= 2) {
                    submit.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                    if (question.getQqidCount().equals("1")) {
                        init_1(question);//单题灰色
                        // refreshBottom_ll hides all five panels, so the setVisibility that
                        // follows leaves exactly one visible.
                        refreshBottom_ll();
                        bottom_4_ll.setVisibility(View.VISIBLE);
                    } else {
                        init_2(question);//组合题灰色
                        left_iv.setOnClickListener(this);
                        right_iv.setOnClickListener(this);
                        refreshBottom_ll();
                        bottom_5_ll.setVisibility(View.VISIBLE);
                    }
                } else if (time < 2) {
                    submit.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    if (question.getQqidCount().equals("1")) {
                        // A single question with an empty QqidSelType list gets no bottom panel,
                        // only the Next button.
                        if (question.getQqidSelType().size() > 0) {
                            //单题对错只显示对错
                            if (question.getQqidSelType().get(0).equals("0")) {
                                init_3(question);
                                refreshBottom_ll();
                                bottom_1_ll.setVisibility(View.VISIBLE);
                            }
                            //单题对错显示选项
                            else if (question.getQqidSelType().get(0).equals("1")) {
                                init_4(question);
                                refreshBottom_ll();
                                bottom_2_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        init_5(question);
                        refreshBottom_ll();
                        bottom_3_ll.setVisibility(View.VISIBLE);
                    }
                }
            } else if (studentAnswerList.size() == 0) {
                submit.setVisibility(View.VISIBLE);
                next.setVisibility(View.GONE);
                if (question.getQqidCount().equals("1")) {
                    init_1(question);
                    refreshBottom_ll();
                    bottom_4_ll.setVisibility(View.VISIBLE);
                } else {
                    init_2(question);
                    left_iv.setOnClickListener(this);
                    right_iv.setOnClickListener(this);
                    refreshBottom_ll();
                    bottom_5_ll.setVisibility(View.VISIBLE);
                }
            }
            // For non-students this runs after the branch above: it hides every panel and shows
            // Next instead of Submit, even though the init_* method has already filled its views.
            if (Global.user.getIdentity() != Constants.LoginType.STUDENT) {
                refreshBottom_ll();
                submit.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every bottom panel; callers run it after filling a panel and before making their one
     * panel visible.
     */
    private void refreshBottom_ll() {
        bottom_1_ll.setVisibility(View.GONE);
        bottom_2_ll.setVisibility(View.GONE);
        bottom_3_ll.setVisibility(View.GONE);
        bottom_4_ll.setVisibility(View.GONE);
        bottom_5_ll.setVisibility(View.GONE);
    }

    /**
     * Fills the single-question answer grid and installs the tap handler that writes into array.
     * The first QqidSelType value picks single ("0") or multiple ("1") choice. Options are
     * appended to the field options_list.
     */
    private void init_1(QuestionsEntity question) {
        if (question.getQqidSelType().size() > 0) {
            //单选
            if (question.getQqidSelType().get(0).equals("0")) {
                option_type = 1;
                if (questionTypesList != null) {
                    for (QuestionTypesEntity entity : questionTypesList) {
                        // Matches the cached type group whose name is "0" + subject (subject "3"
                        // looks for "03") and then the entry whose id equals question.getTypes().
                        // That entry's name picks the option set: judgement type gives √/× (T/F
                        // for subject "3"), true/false type gives Y/N, anything else gives
                        // letters. With no match the list stays empty.
                        if (("0" + question.getSubject()).equals(entity.getName())) {
                            List<QuestionTypeEntity> list = entity.getList();
                            for (QuestionTypeEntity entity1 : list) {
                                if (question.getTypes().equals(entity1.getId())) {
                                    if (entity1.getName().equals("判断题")) {
                                        if (question.getSubject().equals("3")) {//英语
                                            options_list.addAll(judgeQuestionType(3));
                                        } else {//汉语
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
                singleOptionAdapter = new SingleOptionAdapter(ExerciseActivity.this, options_list);
                single_options_gv.setAdapter(singleOptionAdapter);


            }
            //多选
            else if (question.getQqidSelType().get(0).equals("1")) {
                option_type = 2;
                // Multiple choice always uses the lettered options, without the type lookup.
                options_list.addAll(judgeQuestionType(1));
                multipleOptionAdapter = new MultipleOptionAdapter(ExerciseActivity.this, options_list);
                single_options_gv.setAdapter(multipleOptionAdapter);
            }
        }
        // One inner array reused for every tap: each tap clears array and re-adds array_1, so
        // array always holds exactly one element for a single question.
        JSONArray array_1 = new JSONArray();
        single_options_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //欲重新赋值先清空
                if (option_type == 1) {
                    answer = "";
                    array.clear();
                    array_1.clear();
                    //单选
                    array_1.add(options_list.get(position).getValue());
                    array.add(array_1);
                    // parent.getCount() is the adapter's item count, which is the size of
                    // options_list, so each option's flag is updated.
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (position == i) {
                            options_list.get(i).setSelected(true);
                        } else {
                            options_list.get(i).setSelected(false);
                        }
                    }
                    singleOptionAdapter.notifyDataSetChanged();
                } else if (option_type == 2) {
                    //多选
                    if (options_list.get(position).isSelected()) {
                        options_list.get(position).setSelected(false);
                    } else {
                        options_list.get(position).setSelected(true);
                    }
                    multipleOptionAdapter.notifyDataSetChanged();

                    answer = "";
                    array.clear();
                    array_1.clear();
                    for (int i = 0; i < options_list.size(); i++) {
                        if (options_list.get(i).isSelected()) {
                            array_1.add(options_list.get(i).getValue());
                        }
                    }
                    array.add(array_1);
                }
            }
        });
    }

    /**
     * 做题，组合题，灰色，
     *
     * @param question
     */
    private void init_2(QuestionsEntity question) {
        List<View> viewList = new ArrayList<>();
        List<String> qqidSelTypeList = question.getQqidSelType();
        if (qqidSelTypeList != null) {
            for (int i = 0; i < qqidSelTypeList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.exercise_bottom_4_layout, null);
                LinearLayout bottom_4_ll = (LinearLayout) view.findViewById(R.id.bottom_4_ll);
                // Each inflated page gets its own bottom_4_ll and grid; the lookups are done on
                // that page view, not on the activity's bound fields.
                bottom_4_ll.setBackgroundColor(getResources().getColor(R.color.blue_cf));
                GridView single_options_gv = (GridView) view.findViewById(R.id.single_options_gv);
                TextView qNum_tv = (TextView) view.findViewById(R.id.qNum_tv);
                qNum_tv.setText("题" + (i + 1) + "、");
                qNum_tv.setVisibility(View.VISIBLE);
                List<OptionsEntity> options_list = new ArrayList<>();
                JSONArray array_1 = new JSONArray();
                // The inner array is added before the listener is created, so index i in array
                // lines up with sub-question i.
                array.add(array_1);
                int option_type = 1;
                if (qqidSelTypeList.get(i).equals("0")) {
                    //单选
                    option_type = 1;
                    if (questionTypesList != null) {
                        for (QuestionTypesEntity entity : questionTypesList) {
                            if (("0" + question.getSubject()).equals(entity.getName())) {
                                List<QuestionTypeEntity> list = entity.getList();
                                for (QuestionTypeEntity entity1 : list) {
                                    if (question.getTypes().equals(entity1.getId())) {
                                        if (entity1.getName().equals("判断题")) {
                                            if (question.getSubject().equals("3")) {//英语
                                                options_list.addAll(judgeQuestionType(3));
                                            } else {//汉语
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

                    SingleOptionAdapter singleOptionAdapter = new SingleOptionAdapter(ExerciseActivity.this, options_list);
                    single_options_gv.setAdapter(singleOptionAdapter);
                } else if (qqidSelTypeList.get(i).equals("1")) {
                    //多选
                    option_type = 2;
                    options_list.addAll(judgeQuestionType(1));

                    MultipleOptionAdapter multipleOptionAdapter = new MultipleOptionAdapter(ExerciseActivity.this, options_list);
                    single_options_gv.setAdapter(multipleOptionAdapter);
                }
                // option_type and options_list are passed per page, so each page's listener keeps
                // its own mode and options, independent of the activity fields.
                single_options_gv.setOnItemClickListener(new MyItemClickListener(i, option_type, options_list));
                viewList.add(view);

            }
        }
        AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(viewList);
        answer_2_pager.setAdapter(answerPagerAdapter);


    }


    /**
     * 对错题，只显示对错
     *
     * @param question
     */
    private void init_3(QuestionsEntity question) {
        correct_answer_1_tv.setText(FormatUtils.formatAnswer(question.getAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        your_answer_1_tv.setText(FormatUtils.formatJson(question.getStudentLastAnswer(), question.getSubject(), question.getTypes(), questionTypesList));
        accuracy_1_tv.setText(question.getRight_rate() + "%");
        // The attempt count is the size of the history list, and the correct count is right_num as
        // sent; 5 entries and right_num "3" read "（练习5次，答对3次）".
        exercise_history_1_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_1_tv.setText(question.getKnowledge());
        ability_point_tv.setText(question.getAbilityPubindex());
        history_1_lv.setAdapter(historyAdapter);
        // Taps are handled by the zuoda_1_ll case of onClick, which toggles history_1_lv.
        zuoda_1_ll.setOnClickListener(this);
    }

    /**
     * 对错，显示选项
     *
     * @param question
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
     * 做过题，选项和对错都显示
     */
    private void init_5(QuestionsEntity question) {
        JSONArray answer_array = JSONArray.parseArray(question.getAnswer());
        JSONArray studentLastAnswer_array = JSONArray.parseArray(question.getStudentLastAnswer());
        if (answer_array.size() == Integer.parseInt(question.getQqidCount())) {
            for (int i = 0; i < Integer.parseInt(question.getQqidCount()); i++) {
                JSONArray yourAnser_array = null;
                // Without a parsed last answer, the "your answer" text on each page is the empty
                // string.
                if (studentLastAnswer_array!=null){
                    yourAnser_array = studentLastAnswer_array.getJSONArray(i);
                }
                //练习历史
                List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                for (int j = 0; j < question.getStudentAnswerList().size(); j++) {
                    QuestionsEntity.StudentAnswerEntity entity = new QuestionsEntity.StudentAnswerEntity();
                    entity.setCtime(question.getStudentAnswerList().get(j).getCtime());
                    entity.setAnswer_result(question.getStudentAnswerList().get(j).getAnswer_result());
                    JSONArray answer_array_1 = JSONArray.parseArray(question.getStudentAnswerList().get(j).getAnswer());
                if (answer_array_1 != null) {
                    JSONArray answer_array_2 = answer_array_1.getJSONArray(i);
                        entity.setAnswer("[" + answer_array_2.toJSONString() + "]");
                        studentAnswerList.add(entity);
                    }
                }
                HistoryAdapter historyAdapter = new HistoryAdapter(ExerciseActivity.this, studentAnswerList, question.getSubject(), question.getTypes(), questionTypesList);
                JSONObject object = answer_array.getJSONObject(i);
                // Type "0" uses the bottom_1 layout and "1" uses bottom_2; any other type adds no
                // page, which leaves fewer pages than sub-questions.
                if (object.getString("type").equals("0")) {
                    View view = getLayoutInflater().inflate(R.layout.exercise_bottom_1_layout, null);
                    if (yourAnser_array!=null){
                        bindViews_1(view,
                                FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList),
                                FormatUtils.formatJson_1(yourAnser_array.toJSONString(), question.getSubject(), question.getTypes(), questionTypesList),
                                historyAdapter, question);
                    }else {
                        bindViews_1(view,
                                FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList),
                                "", historyAdapter, question);
                    }
                    viewList.add(view);
                } else if (object.getString("type").equals("1")) {
                    View view = getLayoutInflater().inflate(R.layout.exercise_bottom_2_layout, null);
                    if (yourAnser_array!=null){
                        bindViews_2(view,
                                FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList),
                                FormatUtils.formatJson_1(yourAnser_array.toJSONString(), question.getSubject(), question.getTypes(), questionTypesList),
                                historyAdapter, question);
                    }else {
                        bindViews_2(view,
                                FormatUtils.formatJSONObject(object, question.getSubject(), question.getTypes(), questionTypesList),
                                "", historyAdapter, question);
                    }
                    viewList.add(view);
                }
            }
        }
        answerPagerAdapter = new AnswerPagerAdapter(viewList);
        answer_1_pager.setAdapter(answerPagerAdapter);
    }

    /**
     * Fills one inflated result page. The history toggle gets its own MyOnClickListener, so each
     * page remembers its own expanded state.
     */
    private void bindViews_1(View view, String answer_1, String answer_2, HistoryAdapter historyAdapter, QuestionsEntity question) {
        TextView correct_answer_1_tv = (TextView) view.findViewById(R.id.correct_answer_1_tv);
        TextView your_answer_1_tv = (TextView) view.findViewById(R.id.your_answer_1_tv);
        TextView accuracy_1_tv = (TextView) view.findViewById(R.id.accuracy_1_tv);
        TextView exercise_history_1_tv = (TextView) view.findViewById(R.id.exercise_history_1_tv);
        TextView knowledge_point_1_tv = (TextView) view.findViewById(R.id.knowledge_point_1_tv);
        TextView ability_point_tv = (TextView) view.findViewById(R.id.ability_point_tv);
        ListView history_1_lv = (ListView) view.findViewById(R.id.history_1_lv);
        LinearLayout zuoda_1_ll = (LinearLayout) view.findViewById(R.id.zuoda_1_ll);
        ImageView expand_1_iv = (ImageView) view.findViewById(R.id.expand_1_iv);

        correct_answer_1_tv.setText(answer_1);
        your_answer_1_tv.setText(answer_2);
        accuracy_1_tv.setText(question.getRight_rate() + "%");
        exercise_history_1_tv.setText("（练习" + question.getStudentAnswerList().size() + "次，答对" + question.getRight_num() + "次）");
        knowledge_point_1_tv.setText(question.getKnowledge());
        ability_point_tv.setText(question.getAbilityPubindex());
        history_1_lv.setAdapter(historyAdapter);
        zuoda_1_ll.setOnClickListener(new MyOnClickListener(history_1_lv, expand_1_iv));
    }

    /**
     * bottom_2 counterpart of bindViews_1; the expand icon handed to the listener is the
     * activity's bound expand_2_iv rather than one found in this page.
     */
    private void bindViews_2(View view, String answer_1, String answer_2, HistoryAdapter historyAdapter, QuestionsEntity question) {

        TextView correct_answer_2_tv = (TextView) view.findViewById(R.id.correct_answer_2_tv);
        TextView your_answer_2_tv = (TextView) view.findViewById(R.id.your_answer_2_tv);
        TextView accuracy_2_tv = (TextView) view.findViewById(R.id.accuracy_2_tv);
        TextView exercise_history_2_tv = (TextView) view.findViewById(R.id.exercise_history_2_tv);
        TextView knowledge_point_2_tv = (TextView) view.findViewById(R.id.knowledge_point_2_tv);
        TextView ability_point_2_tv = (TextView) view.findViewById(R.id.ability_point_2_tv);
        ListView history_2_lv = (ListView) view.findViewById(R.id.history_2_lv);
        LinearLayout zuoda_2_ll = (LinearLayout) view.findViewById(R.id.zuoda_2_ll);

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
     * 两位数以下补0
     *
     * @param position
     */
    private String formatQid(int position) {
        String qid = "";
        if (position < 10) {
            qid = "0" + position;
        } else {
            qid = position + "";
        }
        return qid;
    }

    /**
     * 解析选项类型
     *
     * @param type
     * @return
     */
    private List<OptionsEntity> judgeQuestionType(int type) {
        List<OptionsEntity> list = new ArrayList<>();
        if (type == 1) {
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
     * 获取题型列表
     */
    private void getQuestionTypes() {
        String url = "https://api.exercise-app.example/other/dict/types/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    jsonObject.getJSONObject("data");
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
        showLoadDialog();
        String url = "https://api.exercise-app.example/student/exercise/newAnswer/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("answer", answer);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(ExerciseActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    getAnswerDetail();
                    EventBus.getDefault().post(new ExerciseListRefreshEvent(pageType, currPosition));
                } else {
                    Toast.makeText(ExerciseActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Toast.makeText(ExerciseActivity.this, "出错啦~~，请检查你的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取答案详情
     */
    private void getAnswerDetail() {
        String url = "https://api.exercise-app.example/student/exercise/userAnswerDetail";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("questionId", question.getQid());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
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
                        entity.setIsCollect(question.getIsCollect());
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));//选项数量
                        entity.setIs_open(false);//答案默认收拢
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<>();
                        if (qqidSelType != null) {
                            for (int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);
                        //练习历史
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                        if (object.getJSONArray("studentAnswer") != null) {
                            JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                            for (int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject object_1 = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                                studentAnswerEntity.setCtime(object_1.getString("ctime"));
                                studentAnswerEntity.setAnswer(object_1.getString("answer"));
                                studentAnswerEntity.setAnswer_result(object_1.getString("answer_result"));
                                studentAnswerList.add(studentAnswerEntity);
                            }
                        }
                        entity.setStudentAnswerList(studentAnswerList);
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

    /**
     * 重新开启一个页面，原先的页面必须finish掉，不然会出现多级
     * @param event
     */
    @Subscribe
    public void onEventMainThread(PostQuestionEvent event) {
        if (event.getPageType() == 0) {
            Toast.makeText(this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
        } else {
            if (!is_destroy){
                is_destroy = true;
                question = event.getEntity();
                position = event.getPosition();
                pageType = event.getPageType();
                Intent intent = new Intent(this, ExerciseActivity.class);
                intent.putExtra("question", event.getEntity());
                intent.putExtra("position", event.getPosition());
                intent.putExtra("pageType", event.getPageType());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Only an instance that has already launched its replacement finishes here; the current one
     * ignores the event because its is_destroy is still false.
     */
    @Subscribe
    public void onEventMainThread(ExerciseActivityDestroyEvent event){
        if (is_destroy){
            finish();
        }
    }

    /**
     * 返回键抬起时退出，并播放返回动画
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            b = true;
        } else {
            b = super.onKeyUp(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * 收藏
     */
    public void collect() {
        String url = "https://api.exercise-app.example/student/user/collect/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("gread", question.getGread());
        params.addFormDataPart("from", question.getPractice_type());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new QuestionListRefreshEvent());
                    Toast.makeText(ExerciseActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    question.setIsCollect("1");
                    collect_iv.setImageResource(R.drawable.collect_img);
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
        String url = "https://api.exercise-app.example/student/user/collectCancel/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", question.getSubject());
        params.addFormDataPart("qid", question.getQid());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new QuestionListRefreshEvent());
                    Toast.makeText(ExerciseActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                    question.setIsCollect("0");
                    collect_iv.setImageResource(R.drawable.collect_img_1);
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
            case R.id.submit:
                // array is serialized only at submit time, e.g. [["A"],["B","C"]] for a combined
                // question.
                answer = array.toJSONString();
                submitAnswer(position - 1);
                break;
            case R.id.collect_rl:
                // The collect state decides the request; any value other than "0" or "1" sends
                // none.
                if (question.getIsCollect().equals("0")) {
                    collect();
                } else if (question.getIsCollect().equals("1")) {
                    cancelCollect();
                }
                break;
            case R.id.next://发送通知到下一题
                // Carries the one-based position and pageType; the handler that sends back a
                // PostQuestionEvent is outside this class.
                EventBus.getDefault().post(new NextQuestionEvent(position, pageType));
                break;
            case R.id.zuoda_1_ll://单题，显示作答历史
                if (is_unfold_1) {
                    is_unfold_1 = false;
                    history_1_lv.setVisibility(View.GONE);
                    expand_1_iv.setImageResource(R.drawable.tree_econpand_img_1);
                } else {
                    is_unfold_1 = true;
                    history_1_lv.setVisibility(View.VISIBLE);
                    expand_1_iv.setImageResource(R.drawable.tree_expand_img_1);
                }
                break;
            case R.id.zuoda_2_ll://显示作答历史
                if (is_unfold_2) {
                    is_unfold_2 = false;
                    history_2_lv.setVisibility(View.GONE);
                    expand_2_iv.setImageResource(R.drawable.tree_econpand_img_1);
                } else {
                    is_unfold_2 = true;
                    history_2_lv.setVisibility(View.VISIBLE);
                    expand_2_iv.setImageResource(R.drawable.tree_expand_img_1);
                }
                break;
            case R.id.left_iv:
                // arrowScroll moves the pager one page left or right, the same way a focus change
                // would.
                answer_2_pager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.right_iv:
                answer_2_pager.arrowScroll(View.FOCUS_RIGHT);
                break;
        }
    }

    /**
     * Per-page history toggle for the result pages of init_5; its state is separate from
     * is_unfold_1/is_unfold_2.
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
                expand_iv.setImageResource(R.drawable.tree_econpand_img_1);
            } else {
                is_unfold = true;
                history_lv.setVisibility(View.VISIBLE);
                expand_iv.setImageResource(R.drawable.tree_expand_img_1);
            }
        }
    }

    /**
     * Tap handler for one page of init_2; currIndex is that page's sub-question index and selects
     * its inner array in the shared array.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener {
        private int currIndex;
        private int option_type;
        private List<OptionsEntity> options_list;

        public MyItemClickListener(int position, int option_type, List<OptionsEntity> options_list) {
            this.currIndex = position;
            this.option_type = option_type;
            this.options_list = options_list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JSONArray array_1 = array.getJSONArray(this.currIndex);
            if (this.option_type == 1) {
                //单选
                array_1.clear();
                array_1.add(options_list.get(position).getValue());
                for (int i = 0; i < parent.getCount(); i++) {
                    TextView view1 = (TextView) parent.getChildAt(i).findViewById(R.id.tv_1);
                    if (position == i) {
                        options_list.get(i).setSelected(true);
                    } else {
                        options_list.get(i).setSelected(false);
                    }
                }
                ((SingleOptionAdapter) parent.getAdapter()).notifyDataSetChanged();
                // Unless this is the last page, the pager moves to the next page 400 ms after the
                // tap. With three sub-questions, a tap on page 0 moves to page 1, and a tap on
                // page 2 stays.
                if (this.currIndex < answer_2_pager.getAdapter().getCount() - 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            answer_2_pager.setCurrentItem(currIndex + 1, true);

                        }
                    }, 400);
                }
            } else if (this.option_type == 2) {
                //多选
                TextView tv = (TextView) parent.getChildAt(position).findViewById(R.id.tv_1);
                if (options_list.get(position).isSelected()) {
                    tv.setSelected(false);
                    tv.setTextColor(getResources().getColor(R.color.blue));//textColor变蓝
                    options_list.get(position).setSelected(false);
                } else {
                    tv.setSelected(true);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    options_list.get(position).setSelected(true);
                }
                array_1.clear();
                for (int i = 0; i < options_list.size(); i++) {
                    if (options_list.get(i).isSelected()) {
                        array_1.add(options_list.get(i).getValue());
                    }
                }
            }
        }

    }

}
