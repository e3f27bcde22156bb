/*
 * Shows a student's exercise questions as a paged pull-to-refresh list and, on a second segment,
 * as a knowledge-point tree, both filtered by grade, subject and source chips in a side drawer.
 * start() inflates both content views once, and the segment control swaps them in and out of the
 * container. The three filter strings subject, gread and from are sent by both network requests,
 * and refreshData resets paging and clears both data sets before fetching again; it runs on the
 * drawer's submit button, on pull-to-refresh and on three EventBus events. Chip appearance is
 * never set directly by the click handlers: they change the checked and clickable flags in
 * gradeList and subjectList, then setGradeStatus and setSubjectStatus repaint every chip from
 * those flags.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.KnowledgeEntity;
import com.briletix.sdpc.bean.entity.KnowledgeOneEntity;
import com.briletix.sdpc.bean.entity.KnowledgeTwoEntity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.event.CancelCollectEvent;
import com.briletix.sdpc.event.ExerciseListRefreshEvent;
import com.briletix.sdpc.event.NextQuestionEvent;
import com.briletix.sdpc.event.PostQuestionEvent;
import com.briletix.sdpc.event.QuestionListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.ExerciseActivity;
import com.briletix.sdpc.module.adapter.ExercisesAdapter;
import com.briletix.sdpc.module.adapter.KnowledgePointOneAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One click handler serves every drawer chip and every knowledge tab, so onClick dispatches on the
 * view id. The SwipeRefreshLayout callback only schedules a delayed message; the reload itself
 * runs in mHandler.
 */
public class ExerciseListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 内容显示区
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    View grade_iv_1, grade_iv_2, grade_iv_3, grade_iv_4, grade_iv_5;
    /**
     * ll_1 holds the three-tab row (grade_ll_1..3), ll_2 the two-tab row (grade_ll_4..5) and ll_3
     * a single label; getKnowlegePoints shows one of them depending on which data arrays the
     * server returned.
     */
    LinearLayout grade_ll_1, grade_ll_2, grade_ll_3, grade_ll_4, grade_ll_5, ll_1, ll_2, ll_3;
    TextView grade_tv_1, grade_tv_2, grade_tv_3, grade_tv_4, grade_tv_5, grade_tv_6, subject_tv, no_data_tv, no_data_1_tv;

    /**
     * Grade chips grade_3_tv to grade_12_tv correspond to gradeList indexes 0 to 9, so grade N
     * sits at index N - 3, and clicking grade N sets gread to the string "N".
     */
    @BindView(R.id.grade_3_tv)
    TextView grade_3_tv;
    @BindView(R.id.grade_4_tv)
    TextView grade_4_tv;
    @BindView(R.id.grade_5_tv)
    TextView grade_5_tv;
    @BindView(R.id.grade_6_tv)
    TextView grade_6_tv;
    @BindView(R.id.grade_7_tv)
    TextView grade_7_tv;
    @BindView(R.id.grade_8_tv)
    TextView grade_8_tv;
    @BindView(R.id.grade_9_tv)
    TextView grade_9_tv;
    @BindView(R.id.grade_10_tv)
    TextView grade_10_tv;
    @BindView(R.id.grade_11_tv)
    TextView grade_11_tv;
    @BindView(R.id.grade_12_tv)
    TextView grade_12_tv;
    @BindView(R.id.all_tv)
    TextView all_tv;

    /**
     * Subject chips subject_1_tv to subject_9_tv correspond to subjectList indexes 0 to 8 and set
     * subject to "1" to "9".
     */
    @BindView(R.id.subject_1_tv)
    TextView subject_1_tv;
    @BindView(R.id.subject_2_tv)
    TextView subject_2_tv;
    @BindView(R.id.subject_3_tv)
    TextView subject_3_tv;
    @BindView(R.id.subject_4_tv)
    TextView subject_4_tv;
    @BindView(R.id.subject_5_tv)
    TextView subject_5_tv;
    @BindView(R.id.subject_6_tv)
    TextView subject_6_tv;
    @BindView(R.id.subject_7_tv)
    TextView subject_7_tv;
    @BindView(R.id.subject_8_tv)
    TextView subject_8_tv;
    @BindView(R.id.subject_9_tv)
    TextView subject_9_tv;
    /**
     * Source chips; from_1_tv sets from to "1" and from_2_tv sets it to "2". Unlike grade and
     * subject chips, they are never disabled.
     */
    @BindView(R.id.from_1_tv)
    TextView from_1_tv;
    @BindView(R.id.from_2_tv)
    TextView from_2_tv;

    /**
     * Text colour of every chip in its unchecked state.
     */
    @BindColor(R.color.gray_666)
    int gray666;
    ImageView internet_error_iv, internet_error_1_iv;
    LinearLayout internet_error_ll, internet_error_1_ll;
    /**
     * Pull-to-refresh wrapper around the question list; collect_lv is the ListView inside it.
     */
    PullToRefreshListView report_lv;
    /**
     * Message code that onRefresh sends and mHandler turns into refreshData.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * One adapter per knowledge slot: knowlegeAdapter shows knowledgeEntityList (slot 1),
     * knowlegeAdapter_1 shows knowledgeEntityList_1 (slot 2), knowlegeAdapter_2 shows
     * knowledgeEntityList_2 (slot 3). The tree view shows one of them at a time.
     */
    KnowledgePointOneAdapter knowlegeAdapter, knowlegeAdapter_1, knowlegeAdapter_2;
    /**
     * Subject code of each knowledge slot, taken from the response's a_subject, b_subject or
     * c_subject and shown in subject_tv through FormatUtils.formatSubject when its tab is chosen.
     */
    private String subject_type_1, subject_type_2, subject_type_3;

    private View view_1, view_2;
    /**
     * Filter values posted to the server by both requests; the all_tv chip resets all three to the
     * empty string.
     */
    private String subject = "";
    private String gread = "";
    private String from = "";
    /**
     * Backs the question adapter and grows page by page, because getQuestions only appends; every
     * reload clears it first.
     */
    private List<QuestionsEntity> list = new ArrayList<>();
    private ExercisesAdapter adapter;
    ListView collect_lv;
    private int gradeType = 0;
    private List<KnowledgeEntity> knowledgeEntityList, knowledgeEntityList_1, knowledgeEntityList_2;
    /**
     * Always 10 entries after initGradeList, one per grade chip; the index mapping above relies on
     * that size.
     */
    private List<GradeEntity> gradeList = new ArrayList<>();
    /**
     * Always 9 entries after initSubjectList, one per subject chip.
     */
    private List<SubjectEntity> subjectList = new ArrayList<>();
    private int click_position = 0;
    private List<QuestionsEntity> cache_list = new ArrayList<>();
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * Runs the one-second delayed load of the next page after the list is scrolled to its end.
     */
    Handler handler = new Handler();
    /**
     * Page requested next; starts at 1, is reset to 1 by refreshData and refreshList and grows by
     * one for each load-more.
     */
    private int pageNo = 1;
    /**
     * Gate for load-more: cleared as soon as a load starts, so repeated scroll events cannot queue
     * a second request, and set again only by a reset or a full page.
     */
    private boolean canload = true;
    private ExpandableListView tree_view_simple;
    /**
     * Expected page size, compared with the number of items a response returns; it is not sent to
     * the server.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutResId() {
        // Layout holding the container, segment view, drawer and the ButterKnife-bound chips.
        return R.layout.tab_3;
    }

    @Override
    protected void start() {
        right_icon.setVisibility(View.VISIBLE);
        segmentView.setLeft_str("全部");
        segmentView.setRight_str("知识点");
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Going back to the question list only swaps views and keeps the loaded pages,
                // while every switch to the knowledge tab clears the tree and fetches it again
                // with the current filters.
                if (position == 0) {
                    container.removeAllViews();
                    container.addView(view_1);
                } else if (position == 1) {
                    container.removeAllViews();
                    container.addView(view_2);
                    refreshKnowledgeData();
                    getKnowlegePoints();
                }
            }
        });
        initFooter();
        initViewOne();
        initViewTwo();

        container.addView(view_1);
        bindClickListener();
        initGradeList();
        initSubjectList();
        getQuestions();
    }

    /**
     * Inflates the load-more footer with no parent; load_more and progressBar1 are shown when a
     * next page is requested and hidden in both callbacks of getQuestions.
     */
    private void initFooter() {
        footView = getActivity().getLayoutInflater().inflate(
                R.layout.load_more, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    private void initGradeList() {
        // Ten grade entries, one for each chip from grade 3 to grade 12.
        for (int i = 0; i < 10; i++) {
            GradeEntity entity = new GradeEntity();
            gradeList.add(entity);
        }
    }

    private void initSubjectList() {
        // Nine subject entries, one for each subject chip.
        for (int i = 0; i < 9; i++) {
            SubjectEntity entity = new SubjectEntity();
            subjectList.add(entity);
        }
    }

    /**
     * Routes every drawer chip and the submit button to this fragment's onClick.
     */
    private void bindClickListener() {
        grade_3_tv.setOnClickListener(this);
        grade_4_tv.setOnClickListener(this);
        grade_5_tv.setOnClickListener(this);
        grade_6_tv.setOnClickListener(this);
        grade_7_tv.setOnClickListener(this);
        grade_8_tv.setOnClickListener(this);
        grade_9_tv.setOnClickListener(this);
        grade_10_tv.setOnClickListener(this);
        grade_11_tv.setOnClickListener(this);
        grade_12_tv.setOnClickListener(this);
        all_tv.setOnClickListener(this);

        subject_1_tv.setOnClickListener(this);
        subject_2_tv.setOnClickListener(this);
        subject_3_tv.setOnClickListener(this);
        subject_4_tv.setOnClickListener(this);
        subject_5_tv.setOnClickListener(this);
        subject_6_tv.setOnClickListener(this);
        subject_7_tv.setOnClickListener(this);
        subject_8_tv.setOnClickListener(this);
        subject_9_tv.setOnClickListener(this);

        from_1_tv.setOnClickListener(this);
        from_2_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    /**
     * Puts every grade chip back into its plain state (clickable, gray text, outlined background);
     * setGradeStatus calls it first and then repaints the checked and disabled chips on top.
     */
    private void refreshGradeCheckedView() {
        grade_3_tv.setClickable(true);
        grade_4_tv.setClickable(true);
        grade_5_tv.setClickable(true);
        grade_6_tv.setClickable(true);
        grade_7_tv.setClickable(true);
        grade_8_tv.setClickable(true);
        grade_9_tv.setClickable(true);
        grade_10_tv.setClickable(true);
        grade_11_tv.setClickable(true);
        grade_12_tv.setClickable(true);

        grade_3_tv.setTextColor(gray666);
        grade_4_tv.setTextColor(gray666);
        grade_5_tv.setTextColor(gray666);
        grade_6_tv.setTextColor(gray666);
        grade_7_tv.setTextColor(gray666);
        grade_8_tv.setTextColor(gray666);
        grade_9_tv.setTextColor(gray666);
        grade_10_tv.setTextColor(gray666);
        grade_11_tv.setTextColor(gray666);
        grade_12_tv.setTextColor(gray666);

        grade_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_10_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_11_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_12_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Same reset for the subject chips, used by setSubjectStatus before it applies the flags.
     */
    private void refreshSubjectCheckedView() {
        subject_1_tv.setClickable(true);
        subject_2_tv.setClickable(true);
        subject_3_tv.setClickable(true);
        subject_4_tv.setClickable(true);
        subject_5_tv.setClickable(true);
        subject_6_tv.setClickable(true);
        subject_7_tv.setClickable(true);
        subject_8_tv.setClickable(true);
        subject_9_tv.setClickable(true);

        subject_1_tv.setTextColor(gray666);
        subject_2_tv.setTextColor(gray666);
        subject_3_tv.setTextColor(gray666);
        subject_4_tv.setTextColor(gray666);
        subject_5_tv.setTextColor(gray666);
        subject_6_tv.setTextColor(gray666);
        subject_7_tv.setTextColor(gray666);
        subject_8_tv.setTextColor(gray666);
        subject_9_tv.setTextColor(gray666);

        subject_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Un-highlights both source chips; the clicked one is then highlighted by onClick. No
     * clickable reset is needed because source chips are never disabled.
     */
    private void refreshFromCheckedView() {
        from_1_tv.setTextColor(gray666);
        from_2_tv.setTextColor(gray666);
        from_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        from_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Posts the current filters, the page number and the stored token, with knowlegePoint fixed to
     * "0", and appends the parsed questions to list. Callers that want a fresh list must clear
     * list and set pageNo to 1 first, as refreshData and refreshList do.
     */
    private void getQuestions() {
        String url = "https://app.api.example/student/exercise/questions/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider
                .getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("from", from);
        params.addFormDataPart("knowlegePoint", "0");
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));

        HttpRequest.post(url, params, builder,
                new JsonHttpRequestCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // A status of "0" means success; any other status shows the server's msg
                        // in a toast and switches to the error view.
                        if (jsonObject.getString("status").equals("0")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Each item of data becomes one QuestionsEntity, copied field by field
                            // with its value kept as a string.
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                QuestionsEntity entity = new QuestionsEntity();
                                entity.setId(item.getString("id"));
                                entity.setQid(item.getString("qid"));
                                entity.setPractice_type(item.getString("practice_type"));
                                entity.setUptime(item.getString("uptime"));
                                entity.setTypes(item.getString("types"));
                                entity.setAbilityPubindex(item.getString("abilityPubindex"));
                                entity.setAnswer(item.getString("answer"));
                                entity.setKnowledge(item.getString("knowledge"));
                                entity.setRight_num(item.getString("right_num"));
                                entity.setRight_rate(item.getString("right_rate"));
                                entity.setWrong_num(item.getString("wrong_num"));
                                entity.setTitle(item.getString("title"));
                                entity.setIsCollect(item.getString("isCollect"));
                                entity.setStudentLastAnswer(item.getString("studentLastAnswer"));
                                entity.setSubject(item.getString("subject"));
                                entity.setGread(item.getString("gread"));
                                entity.setQqidCount(item.getString("qqidCount"));
                                entity.setOption_num(item.getString("option_num"));
                                // Every freshly parsed entry starts with is_open set to false.
                                entity.setIs_open(false);
                                // qqidSelType is optional: when the key is absent the list stays
                                // empty, and each element is turned into text with String.valueOf,
                                // so a number such as 2 becomes "2".
                                JSONArray qqidSelType = item.getJSONArray("qqidSelType");
                                List<String> qqidList = new ArrayList<>();
                                if (qqidSelType != null) {
                                    for (int k = 0; k < qqidSelType.size(); k++) {
                                        qqidList.add(String.valueOf(qqidSelType.get(k)));
                                    }
                                }
                                entity.setQqidSelType(qqidList);
                                List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                                // studentAnswer is optional too; each element becomes a
                                // StudentAnswerEntity holding ctime, answer and answer_result, and
                                // a missing array gives an empty list.
                                if (item.getJSONArray("studentAnswer") != null) {
                                    JSONArray student_answer = item.getJSONArray("studentAnswer");
                                    for (int j = 0; j < student_answer.size(); j++) {
                                        JSONObject answer_item = student_answer.getJSONObject(j);
                                        QuestionsEntity.StudentAnswerEntity sa_entity = new QuestionsEntity.StudentAnswerEntity();
                                        sa_entity.setCtime(answer_item.getString("ctime"));
                                        sa_entity.setAnswer(answer_item.getString("answer"));
                                        sa_entity.setAnswer_result(answer_item.getString("answer_result"));
                                        studentAnswerList.add(sa_entity);
                                    }
                                }
                                entity.setStudentAnswerList(studentAnswerList);
                                list.add(entity);
                            }
                            //如果是选择了科目的话，修正学科
                            if (!subject.equals("")) {
                                judgeSubject(Integer.parseInt(subject));
                            }
                            adapter.notifyDataSetChanged();
                            // A full page means more may follow. With 10 items returned canload
                            // becomes true and the next scroll to the end asks for pageNo + 1;
                            // with 7 it becomes false and paging stops. When the total is an exact
                            // multiple of 10, one more request returns 0 items and then stops.
                            if (data.size() == pageSize) {
                                canload = true;
                            } else {
                                canload = false;
                            }
                            // Tests the whole accumulated list, not this page, so an empty later
                            // page keeps the rows already shown; only an empty first page shows
                            // the no-data image.
                            if (list.size() == 0) {
                                no_data_tv.setText("你没有错题和相应的针对性练习哦~~");
                                internet_error_iv.setImageResource(R.drawable.nodata_img);
                                internet_error_ll.setVisibility(View.VISIBLE);
                                report_lv.setVisibility(View.GONE);
                            } else {
                                internet_error_ll.setVisibility(View.GONE);
                                report_lv.setVisibility(View.VISIBLE);
                                collect_lv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            no_data_tv.setText("出错啦~~，请检查你的网络");
                            internet_error_iv.setImageResource(R.drawable.internet_error);
                            internet_error_ll.setVisibility(View.VISIBLE);
                            collect_lv.setVisibility(View.GONE);
                        }
                        // Both success branches end the same way: hide the footer spinner and stop
                        // the pull-to-refresh animation, so neither stays visible after a reload.
                        load_more.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                        report_lv.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        no_data_tv.setText("出错啦~~，请检查你的网络");
                        internet_error_iv.setImageResource(R.drawable.internet_error);
                        internet_error_ll.setVisibility(View.VISIBLE);
                        collect_lv.setVisibility(View.GONE);
                        report_lv.onRefreshComplete();
                        load_more.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the knowledge-point tree for the current subject, gread and from, with no paging.
     * The data object can hold up to three arrays a, b and c (labelled primary, junior high and
     * senior high school below), each with its subject code in a_subject, b_subject or c_subject.
     * The present arrays are packed into slots 1 to 3 in that order, and the matching tab row is
     * shown.
     */
    private void getKnowlegePoints() {
        String url = "https://app.api.example/student/exercise/KPToQidCount";
        OkHttpClient.Builder builder = BuilderProvider
                .getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder,
                new JsonHttpRequestCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (jsonObject.getString("status").equals("0")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // An empty data object means no knowledge points match, so the tree
                            // and subject header are hidden and the no-data image is shown.
                            if (data.size() == 0) {
                                no_data_1_tv.setText("你没有错题和针对性练习相应的知识点哦~~");
                                internet_error_1_iv.setImageResource(R.drawable.nodata_img);
                                internet_error_1_ll.setVisibility(View.VISIBLE);
                                tree_view_simple.setVisibility(View.GONE);
                                subject_tv.setVisibility(View.GONE);
                            } else {
                                JSONArray aArray = data.getJSONArray("a");
                                JSONArray bArray = data.getJSONArray("b");
                                JSONArray cArray = data.getJSONArray("c");
                                String a_subject = data.getString("a_subject");
                                String b_subject = data.getString("b_subject");
                                String c_subject = data.getString("c_subject");
                                // Each branch covers one present/absent combination of a, b and c.
                                // Present arrays fill slots from 1 upward: with only b and c, b
                                // goes to slot 1 (tab grade_ll_4) and c to slot 2 (tab
                                // grade_ll_5). If all three are absent no branch matches, nothing
                                // is parsed and no tab row is shown.
                                if ((aArray != null & bArray != null & cArray != null) != false) {
                                    jsonPull(aArray, 1);
                                    jsonPull(bArray, 2);
                                    jsonPull(cArray, 3);
                                    gradeType = 0;
                                    // All three arrays: the three-tab row is shown and its labels
                                    // come from the layout; subject_type_3 is set only in this
                                    // branch, and grade_ll_3 is the only tab that reads it.
                                    ll_1.setVisibility(View.VISIBLE);
                                    subject_type_1 = a_subject;
                                    subject_type_2 = b_subject;
                                    subject_type_3 = c_subject;
                                } else if ((aArray != null & bArray != null & cArray == null) != false) {
                                    jsonPull(aArray, 1);
                                    jsonPull(bArray, 2);
                                    gradeType = 1;
                                    grade_tv_4.setText("小学");
                                    grade_tv_5.setText("初中");
                                    // Two arrays: the two-tab row is shown and its labels are set
                                    // to name the pair present.
                                    ll_2.setVisibility(View.VISIBLE);
                                    subject_type_1 = a_subject;
                                    subject_type_2 = b_subject;
                                } else if ((aArray != null & bArray == null & cArray != null) != false) {
                                    jsonPull(aArray, 1);
                                    jsonPull(cArray, 2);
                                    gradeType = 3;
                                    grade_tv_4.setText("小学");
                                    grade_tv_5.setText("高中");
                                    ll_2.setVisibility(View.VISIBLE);
                                    subject_type_1 = a_subject;
                                    subject_type_2 = c_subject;
                                } else if ((aArray == null & bArray != null & cArray != null) != false) {
                                    jsonPull(bArray, 1);
                                    jsonPull(cArray, 2);
                                    gradeType = 2;
                                    grade_tv_4.setText("初中");
                                    grade_tv_5.setText("高中");
                                    ll_2.setVisibility(View.VISIBLE);
                                    subject_type_1 = b_subject;
                                    subject_type_2 = c_subject;
                                } else if ((aArray != null & bArray == null & cArray == null) != false) {
                                    jsonPull(aArray, 1);
                                    grade_tv_6.setText("小学");
                                    // One array: only a single label is shown, with no tabs, so
                                    // the tree stays on slot 1.
                                    ll_3.setVisibility(View.VISIBLE);
                                    subject_type_1 = a_subject;
                                } else if ((aArray == null & bArray != null & cArray == null) != false) {
                                    jsonPull(bArray, 1);
                                    grade_tv_6.setText("初中");
                                    ll_3.setVisibility(View.VISIBLE);
                                    subject_type_1 = b_subject;
                                } else if ((aArray == null & bArray == null & cArray != null) != false) {
                                    jsonPull(cArray, 1);
                                    grade_tv_6.setText("高中");
                                    ll_3.setVisibility(View.VISIBLE);
                                    subject_type_1 = c_subject;
                                }
                                // The header starts on slot 1's subject, matching
                                // refreshKnowledgeData, which highlighted the first tab of each
                                // row before the request.
                                subject_tv.setText(FormatUtils.formatSubject(subject_type_1));
                                subject_tv.setVisibility(View.VISIBLE);
                                tree_view_simple.setVisibility(View.VISIBLE);
                                internet_error_1_ll.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            no_data_1_tv.setText("出错啦~~，请检查你的网络");
                            internet_error_1_iv.setImageResource(R.drawable.internet_error);
                            internet_error_1_ll.setVisibility(View.VISIBLE);
                            tree_view_simple.setVisibility(View.GONE);
                            subject_tv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        no_data_1_tv.setText("出错啦~~，请检查你的网络");
                        internet_error_1_iv.setImageResource(R.drawable.internet_error);
                        internet_error_1_ll.setVisibility(View.VISIBLE);
                        tree_view_simple.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Parses a three-level tree from the first element of jsonArray only: its sub items become
     * KnowledgeEntity, their sub items KnowledgeOneEntity, and those items' sub items
     * KnowledgeTwoEntity, each level copying id, name, deep and num. The top-level entities are
     * appended to the list of slot type (1 to 3). It never clears, which is why
     * refreshKnowledgeData empties the lists first. A null or empty array adds nothing but still
     * notifies the adapter.
     */
    private void jsonPull(JSONArray jsonArray, int type) {
        if (jsonArray != null && jsonArray.size() > 0) {
            JSONObject data = jsonArray.getJSONObject(0);
            JSONArray eSubArray = data.getJSONArray("sub");
            for (int j = 0; j < eSubArray.size(); j++) {
                JSONObject eJOItem = eSubArray.getJSONObject(j);
                KnowledgeEntity entity1 = new KnowledgeEntity();
                entity1.setId(eJOItem.getString("id"));
                entity1.setName(eJOItem.getString("name"));
                entity1.setDeep(eJOItem.getString("deep"));
                entity1.setNum(eJOItem.getString("num"));
                JSONArray eJSubArray = eJOItem.getJSONArray("sub");
                List<KnowledgeOneEntity> subList1 = new ArrayList<>();
                for (int k = 0; k < eJSubArray.size(); k++) {
                    JSONObject eSubItem = eJSubArray.getJSONObject(k);
                    KnowledgeOneEntity entity2 = new KnowledgeOneEntity();
                    entity2.setId(eSubItem.getString("id"));
                    entity2.setName(eSubItem.getString("name"));
                    entity2.setDeep(eSubItem.getString("deep"));
                    entity2.setNum(eSubItem.getString("num"));
                    JSONArray eJSSubArray = eSubItem.getJSONArray("sub");
                    List<KnowledgeTwoEntity> subList2 = new ArrayList<>();
                    for (int l = 0; l < eJSSubArray.size(); l++) {
                        JSONObject eJSSubItem = eJSSubArray.getJSONObject(l);
                        KnowledgeTwoEntity entity3 = new KnowledgeTwoEntity();
                        entity3.setId(eJSSubItem.getString("id"));
                        entity3.setName(eJSSubItem.getString("name"));
                        entity3.setDeep(eJSSubItem.getString("deep"));
                        entity3.setNum(eJSSubItem.getString("num"));
                        subList2.add(entity3);
                    }
                    entity2.setSub(subList2);
                    subList1.add(entity2);
                }
                entity1.setSub(subList1);
                if (type == 1) {
                    knowledgeEntityList.add(entity1);
                } else if (type == 2) {
                    knowledgeEntityList_1.add(entity1);
                } else if (type == 3) {
                    knowledgeEntityList_2.add(entity1);
                }
            }
        }
        // Refreshes only the adapter whose list was just filled.
        if (type == 1) {
            knowlegeAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            knowlegeAdapter_1.notifyDataSetChanged();
        } else if (type == 3) {
            knowlegeAdapter_2.notifyDataSetChanged();
        }
        // After every call the tree shows slot 1 again, so it ends on the first slot whatever
        // order the slots were filled in, matching the highlighted first tab.
        tree_view_simple.setAdapter(knowlegeAdapter);
    }

    /**
     * Builds the question list page: pull-to-refresh at the top, load-more on scrolling to the
     * end, and a tap that opens the question in ExerciseActivity.
     */
    private void initViewOne() {
        view_1 = getActivity().getLayoutInflater().inflate(R.layout.exercise_layout, null);
        report_lv = (PullToRefreshListView) view_1.findViewById(R.id.report_lv);
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新的时候，文本内容
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Pulling sets the last-updated label to the current date and time, then a full
                // refreshData follows after 2000 ms.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        // Only pulling from the top refreshes; loading further pages is done by the scroll
        // listener below.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //技巧：这个collect_lv不光可以用来设置监听，而且可以设置样式，比如分割线
        collect_lv = report_lv.getRefreshableView();
        registerForContextMenu(collect_lv);

        no_data_tv = (TextView) view_1.findViewById(R.id.no_data_tv);
        internet_error_ll = (LinearLayout) view_1.findViewById(R.id.internet_error_ll);
        internet_error_iv = (ImageView) view_1.findViewById(R.id.internet_error_iv);
        adapter = new ExercisesAdapter(getActivity(), list, 1);
        // The footer is added before setAdapter, which ListView on older Android versions
        // requires.
        collect_lv.addFooterView(footView);
        collect_lv.setAdapter(adapter);
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                // The clicked row position is reduced by one before indexing list, so position 1
                // opens list.get(0); the position and pageType 1 go along so that the activity's
                // later events can be matched to this list.
                intent.putExtra("question", (Serializable) list.get(position - 1));
                intent.putExtra("position", position - 1);
                intent.putExtra("currPosition", 0);
                intent.putExtra("pageType", 1);
                getActivity().startActivity(intent);
                getActivity()
                        .overridePendingTransition(R.anim.translate_in,
                                R.anim.translate_out);
            }
        });
        collect_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops or changes state with the last row (the footer)
                // visible. canload is cleared at once so further scroll events cannot start a
                // second load; after a 1 s delay the next page is requested, and canload comes
                // back only if that page is full.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (canload) {
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo++;
                                getQuestions();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Builds the knowledge-point page from tab_knowledge_point, looks up its views by hand, routes
     * the five tab rows to onClick, then creates the lists and adapters in init.
     */
    private void initViewTwo() {
        view_2 = getActivity().getLayoutInflater().inflate(R.layout.tab_knowledge_point, null);

        ll_1 = (LinearLayout) view_2.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) view_2.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) view_2.findViewById(R.id.ll_3);
        grade_ll_1 = (LinearLayout) view_2.findViewById(R.id.grade_ll_1);
        grade_ll_2 = (LinearLayout) view_2.findViewById(R.id.grade_ll_2);
        grade_ll_3 = (LinearLayout) view_2.findViewById(R.id.grade_ll_3);
        grade_ll_4 = (LinearLayout) view_2.findViewById(R.id.grade_ll_4);
        grade_ll_5 = (LinearLayout) view_2.findViewById(R.id.grade_ll_5);
        grade_tv_1 = (TextView) view_2.findViewById(R.id.grade_tv_1);
        grade_tv_2 = (TextView) view_2.findViewById(R.id.grade_tv_2);
        grade_tv_3 = (TextView) view_2.findViewById(R.id.grade_tv_3);
        grade_tv_4 = (TextView) view_2.findViewById(R.id.grade_tv_4);
        grade_tv_5 = (TextView) view_2.findViewById(R.id.grade_tv_5);
        grade_tv_6 = (TextView) view_2.findViewById(R.id.grade_tv_6);
        subject_tv = (TextView) view_2.findViewById(R.id.subject_tv);
        grade_iv_1 = (View) view_2.findViewById(R.id.grade_iv_1);
        grade_iv_2 = (View) view_2.findViewById(R.id.grade_iv_2);
        grade_iv_3 = (View) view_2.findViewById(R.id.grade_iv_3);
        grade_iv_4 = (View) view_2.findViewById(R.id.grade_iv_4);
        grade_iv_5 = (View) view_2.findViewById(R.id.grade_iv_5);

        grade_ll_1.setOnClickListener(this);
        grade_ll_2.setOnClickListener(this);
        grade_ll_3.setOnClickListener(this);
        grade_ll_4.setOnClickListener(this);
        grade_ll_5.setOnClickListener(this);

        tree_view_simple = (ExpandableListView) view_2.findViewById(R.id.tree_view_simple);
        no_data_1_tv = (TextView) view_2.findViewById(R.id.no_data_1_tv);
        internet_error_1_iv = (ImageView) view_2.findViewById(R.id.internet_error_1_iv);
        internet_error_1_ll = (LinearLayout) view_2.findViewById(R.id.internet_error_1_ll);
        init();
    }

    /**
     * Highlights one tab of the three-tab row: all three labels turn gray and all underlines are
     * hidden before the chosen label turns blue and its underline appears.
     */
    private void refreshLineOne(TextView tv, View line) {
        grade_iv_1.setVisibility(View.INVISIBLE);
        grade_iv_2.setVisibility(View.INVISIBLE);
        grade_iv_3.setVisibility(View.INVISIBLE);
        grade_tv_1.setTextColor(getResources().getColor(R.color.gray_999));
        grade_tv_2.setTextColor(getResources().getColor(R.color.gray_999));
        grade_tv_3.setTextColor(getResources().getColor(R.color.gray_999));
        tv.setTextColor(getResources().getColor(R.color.blue));
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Same for the two-tab row, working on grade_tv_4/5 and grade_iv_4/5.
     */
    private void refreshLineTwo(TextView tv, View line) {
        grade_iv_4.setVisibility(View.INVISIBLE);
        grade_iv_5.setVisibility(View.INVISIBLE);
        grade_tv_4.setTextColor(getResources().getColor(R.color.gray_999));
        grade_tv_5.setTextColor(getResources().getColor(R.color.gray_999));
        tv.setTextColor(getResources().getColor(R.color.blue));
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the three knowledge lists and their adapters with the filter values current at that
     * time, all empty during start(); later filter changes reach the adapters through their
     * setters. The tree starts on slot 1 with no group indicator.
     */
    public void init() {
        knowledgeEntityList = new ArrayList<KnowledgeEntity>();
        knowledgeEntityList_1 = new ArrayList<>();
        knowledgeEntityList_2 = new ArrayList<>();
        knowlegeAdapter = new KnowledgePointOneAdapter(knowledgeEntityList, getActivity(), subject, gread, from);
        knowlegeAdapter_1 = new KnowledgePointOneAdapter(knowledgeEntityList_1, getActivity(), subject, gread, from);
        knowlegeAdapter_2 = new KnowledgePointOneAdapter(knowledgeEntityList_2, getActivity(), subject, gread, from);
        tree_view_simple.setAdapter(knowlegeAdapter);
        tree_view_simple.setGroupIndicator(null);
    }

    @OnClick(R.id.right_icon)
    public void controlDrawer() {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }

    @Subscribe
    public void onEventMainThread(ExerciseListRefreshEvent event) {
        if (event.getPageType() == 1) {
            click_position = event.getCurrPosition();
            refreshList();
        }
    }

    @Subscribe
    public void onEventMainThread(QuestionListRefreshEvent event) {
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(NextQuestionEvent event) {
        if (event.getPageType() == 1) {
            if (event.getCurrPosition() < list.size()) {
                EventBus.getDefault()
                        .post(new PostQuestionEvent(list.get(event.getCurrPosition()), event.getCurrPosition(), event.getPageType()));
            } else if (event.getCurrPosition() == list.size()) {
                EventBus.getDefault()
                        .post(new PostQuestionEvent(null, 0, 0));
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CancelCollectEvent event) {
        refreshData();
    }

    /**
     * Full reload: paging is reset and the list cleared and redrawn before fetching, because
     * getQuestions appends. The question and knowledge requests run independently and may finish
     * in either order.
     */
    private void refreshData() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        refreshKnowledgeData();
        getQuestions();
        getKnowlegePoints();
    }

    /**
     * Resets the knowledge page before a fetch: hides all three tab rows and the header, selects
     * the first tab of both rows, and clears all three lists because jsonPull appends.
     */
    private void refreshKnowledgeData() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        subject_tv.setVisibility(View.GONE);
        refreshLineOne(grade_tv_1, grade_iv_1);
        refreshLineTwo(grade_tv_4, grade_iv_4);
        knowledgeEntityList.clear();
        knowledgeEntityList_1.clear();
        knowledgeEntityList_2.clear();
        knowlegeAdapter.notifyDataSetChanged();
        knowlegeAdapter_1.notifyDataSetChanged();
        knowlegeAdapter_2.notifyDataSetChanged();
    }

    /**
     * Question-only reload with the same paging reset as refreshData.
     */
    private void refreshList() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        getQuestions();
    }

    /**
     * Paints one chip checked (white text on blue) or unchecked (gray text, outlined).
     */
    private void setTextView(TextView tv, boolean is_checked) {
        if (is_checked) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
        } else {
            tv.setTextColor(gray666);
            tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_1_tv:
                // Source chips update the filter, push it to the question adapter and the slot-1
                // adapter, then highlight only the chosen chip.
                from = "1";
                adapter.setFrom(from);
                knowlegeAdapter.setFrom(from);
                refreshFromCheckedView();
                from_1_tv.setTextColor(getResources().getColor(R.color.white));
                from_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                break;
            case R.id.from_2_tv:
                from = "2";
                adapter.setFrom(from);
                knowlegeAdapter.setFrom(from);
                refreshFromCheckedView();
                from_2_tv.setTextColor(getResources().getColor(R.color.white));
                from_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                break;
            case R.id.all_tv:
                // Clears every filter, unchecks every chip and makes all chips clickable again,
                // then repaints both groups.
                gread = "";
                subject = "";
                from = "";
                resetGreadList();
                resetSubjectList();
                refreshFromCheckedView();
                adapter.setFrom(from);
                knowlegeAdapter.setGread(gread);
                knowlegeAdapter.setSubject(subject);
                knowlegeAdapter.setFrom(from);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.submit_tv:
                // Closes the drawer and reloads both data sets with the filters chosen so far.
                drawerLayout.closeDrawer(id_drawer);
                refreshData();
                break;
            case R.id.grade_3_tv:
                // Each grade chip checks its entry (grade N at index N - 3) and limits the
                // subjects: grades 3 to 6 leave only subjects 1 to 3 clickable, grade 7 disables
                // subjects 4 and 5, grade 8 disables subject 5, grade 9 disables subjects 6 and 9,
                // and grades 10 to 12 allow all. A subject already checked stays checked.
                gread = "3";
                setGreadList(0);
                setSubjectView(1);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_4_tv:
                gread = "4";
                setGreadList(1);
                setSubjectView(1);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_5_tv:
                gread = "5";
                setGreadList(2);
                setSubjectView(1);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_6_tv:
                gread = "6";
                setGreadList(3);
                setSubjectView(1);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_7_tv:
                gread = "7";
                setGreadList(4);
                setSubjectView(2);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_8_tv:
                gread = "8";
                setGreadList(5);
                setSubjectView(3);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_9_tv:
                gread = "9";
                setGreadList(6);
                setSubjectView(4);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_10_tv:
                gread = "10";
                setGreadList(7);
                setSubjectView(5);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_11_tv:
                gread = "11";
                setGreadList(8);
                setSubjectView(5);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_12_tv:
                gread = "12";
                setGreadList(9);
                setSubjectView(5);
                knowlegeAdapter.setGread(gread);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.subject_1_tv:
                // Subject chips delegate to judgeSubject, which getQuestions also calls to
                // re-apply the chosen subject.
                judgeSubject(1);
                break;
            case R.id.subject_2_tv:
                judgeSubject(2);
                break;
            case R.id.subject_3_tv:
                judgeSubject(3);
                break;
            case R.id.subject_4_tv:
                judgeSubject(4);
                break;
            case R.id.subject_5_tv:
                judgeSubject(5);
                break;
            case R.id.subject_6_tv:
                judgeSubject(6);
                break;
            case R.id.subject_7_tv:
                judgeSubject(7);
                break;
            case R.id.subject_8_tv:
                judgeSubject(8);
                break;
            case R.id.subject_9_tv:
                judgeSubject(9);
                break;
            case R.id.grade_ll_1:
                // Tabs of the three-tab row show slots 1, 2 and 3; tabs of the two-tab row show
                // slots 1 and 2. Each tab swaps the tree's adapter and the subject header
                // together.
                refreshLineOne(grade_tv_1, grade_iv_1);
                subject_tv.setText(FormatUtils.formatSubject(subject_type_1));
                tree_view_simple.setAdapter(knowlegeAdapter);
                break;
            case R.id.grade_ll_2:
                refreshLineOne(grade_tv_2, grade_iv_2);
                subject_tv.setText(FormatUtils.formatSubject(subject_type_2));
                tree_view_simple.setAdapter(knowlegeAdapter_1);
                break;
            case R.id.grade_ll_3:
                refreshLineOne(grade_tv_3, grade_iv_3);
                subject_tv.setText(FormatUtils.formatSubject(subject_type_3));
                tree_view_simple.setAdapter(knowlegeAdapter_2);
                break;
            case R.id.grade_ll_4:
                refreshLineTwo(grade_tv_4, grade_iv_4);
                subject_tv.setText(FormatUtils.formatSubject(subject_type_1));
                tree_view_simple.setAdapter(knowlegeAdapter);
                break;
            case R.id.grade_ll_5:
                refreshLineTwo(grade_tv_5, grade_iv_5);
                subject_tv.setText(FormatUtils.formatSubject(subject_type_2));
                tree_view_simple.setAdapter(knowlegeAdapter_1);
                break;
            default:
                break;
        }
        syncKnowledgeFilters();
    }

    private void syncKnowledgeFilters() {
        // Copies the current filters into the slot-2 and slot-3 adapters; the slot-1 adapter is
        // updated inside the individual cases of onClick and judgeSubject instead.
        for (KnowledgePointOneAdapter a : new KnowledgePointOneAdapter[]{knowlegeAdapter_1, knowlegeAdapter_2}) {
            a.setSubject(subject);
            a.setGread(gread);
            a.setFrom(from);
        }
    }

    private void judgeSubject(int i) {
        // Sets the subject code, checks only that chip and limits the grades: subjects 1 to 3
        // allow every grade, 4 disables grades 3 to 7, 5 disables grades 3 to 8, 6 and 9 disable
        // grades 3 to 6 and 9, and 7 and 8 disable grades 3 to 6. A grade already checked stays
        // checked. Values outside 1 to 9 change nothing but still repaint.
        switch (i) {
            case 1:
                subject = "1";
                setSubjectList(0);
                setGreadView(7);
                knowlegeAdapter.setSubject(subject);
                break;
            case 2:
                subject = "2";
                setSubjectList(1);
                setGreadView(7);
                knowlegeAdapter.setSubject(subject);
                break;
            case 3:
                subject = "3";
                setSubjectList(2);
                setGreadView(7);
                knowlegeAdapter.setSubject(subject);
                break;
            case 4:
                subject = "4";
                setSubjectList(3);
                setGreadView(1);
                knowlegeAdapter.setSubject(subject);
                break;
            case 5:
                subject = "5";
                setSubjectList(4);
                setGreadView(2);
                knowlegeAdapter.setSubject(subject);
                break;
            case 6:
                subject = "6";
                setSubjectList(5);
                knowlegeAdapter.setSubject(subject);
                setGreadView(3);
                break;
            case 7:
                subject = "7";
                setSubjectList(6);
                knowlegeAdapter.setSubject(subject);
                setGreadView(4);
                break;
            case 8:
                subject = "8";
                setSubjectList(7);
                setGreadView(4);
                knowlegeAdapter.setSubject(subject);
                break;
            case 9:
                subject = "9";
                setSubjectList(8);
                setGreadView(6);
                knowlegeAdapter.setSubject(subject);
                break;
            default:
                break;
        }
        setGradeStatus();
        setSubjectStatus();
    }

    private void setGradeStatus() {
        // Repaints all grade chips from gradeList: a full reset first, then per index the checked
        // style, then the disabled style. A grade that is both checked and disabled ends up gray
        // and unclickable, because the disabled style is applied second.
        refreshGradeCheckedView();
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).is_checked()) {
                switchGrade(i, 1);
            }
            if (!gradeList.get(i).is_clickable()) {
                switchGrade(i, 2);
            }
        }
    }

    private void setSubjectStatus() {
        // Same repaint for the subject chips from subjectList, with the same rule that disabled
        // wins over checked.
        refreshSubjectCheckedView();
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).isChecked()) {
                switchSubject(i, 1);
            }
            if (!subjectList.get(i).isClickable()) {
                switchSubject(i, 2);
            }
        }
    }

    private void switchGrade(int i, int type) {
        // Maps gradeList index i to chip grade_(i+3)_tv; type 1 paints it checked, type 2 paints
        // it gray and makes it unclickable, any other type does nothing.
        switch (i) {
            case 0:
                if (type == 1) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_3_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_4_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_5_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_6_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_7_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_8_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_9_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_10_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_11_tv.setClickable(false);
                }
                break;
            case 9:
                if (type == 1) {
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_12_tv.setClickable(false);
                }
                break;
            default:
                break;
        }
    }

    private void switchSubject(int i, int type) {
        // Maps subjectList index i to chip subject_(i+1)_tv with the same meaning of type 1 and
        // type 2 as switchGrade.
        switch (i) {
            case 0:
                if (type == 1) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_1_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_2_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_3_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_4_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_5_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_6_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_7_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_8_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_9_tv.setClickable(false);
                }
                break;
            default:
                break;
        }
    }

    private void setGreadView(int type) {
        // Makes every grade clickable, then disables the grades the type rules out: 1 disables
        // indexes 0 to 4, 2 indexes 0 to 5, 3 and 6 indexes 0 to 3 and 6, 4 indexes 0 to 3. Type
        // 7, and any type without a branch, leaves every grade clickable. Only the clickable flags
        // change here.
        for (GradeEntity entity : gradeList) {
            entity.setIs_clickable(true);
        }
        if (type == 1) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
        } else if (type == 2) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
            gradeList.get(5).setIs_clickable(false);
        } else if (type == 3) {
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (type == 4) {
            setGreadViewOne();
        } else if (type == 6) {
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (type == 7) {
            for (GradeEntity entity : gradeList) {
                entity.setIs_clickable(true);
            }
        }
    }

    private void setGreadViewOne() {
        // Indexes 0 to 3 are grades 3 to 6.
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }

    private void setSubjectList(int position) {
        // Single selection: position becomes the only checked subject; a position outside 0 to 8
        // unchecks all.
        for (int i = 0; i < subjectList.size(); i++) {
            if (i == position) {
                subjectList.get(i).setChecked(true);
            } else {
                subjectList.get(i).setChecked(false);
            }
        }
    }

    private void resetGreadList() {
        // Unchecks and enables every grade entry; used by the all_tv chip.
        for (GradeEntity entity : gradeList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    private void resetSubjectList() {
        // Unchecks and enables every subject entry; used by the all_tv chip.
        for (SubjectEntity entity : subjectList) {
            entity.setChecked(false);
            entity.setClickable(true);
        }
    }

    private void setGreadList(int position) {
        // Single selection among the grade entries, the same way setSubjectList works for
        // subjects.
        for (int i = 0; i < gradeList.size(); i++) {
            if (i == position) {
                gradeList.get(i).setIs_checked(true);
            } else {
                gradeList.get(i).setIs_checked(false);
            }
        }
    }

    private void setSubjectView(int type) {
        // Makes every subject clickable, then disables by type: 1 disables indexes 3 to 8
        // (subjects 4 to 9), 2 indexes 3 and 4, 3 index 4, 4 indexes 5 and 8; type 5 leaves all
        // clickable.
        for (SubjectEntity entity : subjectList) {
            entity.setClickable(true);
        }
        if (type == 1) {
            subjectList.get(3).setClickable(false);
            subjectList.get(4).setClickable(false);
            subjectList.get(5).setClickable(false);
            subjectList.get(6).setClickable(false);
            subjectList.get(7).setClickable(false);
            subjectList.get(8).setClickable(false);
        } else if (type == 2) {
            subjectList.get(3).setClickable(false);
            subjectList.get(4).setClickable(false);
        } else if (type == 3) {
            subjectList.get(4).setClickable(false);
        } else if (type == 4) {
            subjectList.get(5).setClickable(false);
            subjectList.get(8).setClickable(false);
        } else if (type == 5) {
            for (SubjectEntity entity : subjectList) {
                entity.setClickable(true);
            }
        }
    }

    private void setGrade() {
        // Rebuilds gread from the checked grade entries, joining each getValue() with a trailing
        // comma, so entries with values "x" and "y" give "x,y,"; with none checked gread ends up
        // empty.
        gread = "";
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).is_checked()) {
                gread = gread + gradeList.get(i).getValue() + ",";
            }
        }
    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage, and the refreshData it calls for REFRESH_COMPLETE, run on that thread; other
     * message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    };
}
