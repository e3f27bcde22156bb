/*
 * Shows a paged list of questions for one of four page types read from the launching intent. Each
 * type loads from its own server endpoint, and the replies are parsed into QuestionsEntity objects
 * appended to one shared list behind an ExercisesAdapter. The first page loads in start. Scrolling
 * until the footer row shows asks for the next page after one second, with pageNo and canload
 * deciding whether more may be fetched, and givePageBack undoing the page step when a request
 * fails. Tapping a row opens ExerciseActivity, and bus events with page type 2 reload from page
 * one or answer with the question at a given position.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.event.ExerciseListRefreshEvent;
import com.briletix.sdpc.event.NextQuestionEvent;
import com.briletix.sdpc.event.PostQuestionEvent;
import com.briletix.sdpc.event.QuestionListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ExercisesAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseListActivity extends BaseActivity {
    private int pageType = 1;// 1知识点,普通练习，2智能报告错题本，3智能报告针对性练习，4教师报告练习
    /**
     * Sent as appReportId for page types 2 and 3, and as reportId for type 4; overwritten in start
     * from the intent.
     */
    private String reportId = "";
    private int reportType;//报告类型
    /**
     * subject, gread, from and knowlegePoint are sent only by getQuestions (type 1); start
     * overwrites these defaults with intent extras, and getStringExtra gives null for an extra
     * that was not put.
     */
    private String subject = "1";
    private String gread = "0";
    private String from = "1";
    private String knowlegePoint = "0";
    @BindView(R.id.collect_lv)
    ListView collect_lv;
    @BindView(R.id.title)
    TextView title;
    /**
     * Grows page by page as replies arrive and is emptied only by refreshList and refreshData;
     * since no header view is added, a row position is also the index into this list.
     */
    private List<QuestionsEntity> list = new ArrayList<>();
    private ExercisesAdapter adapter;
    private int click_position = 0;
    /**
     * Built when the activity object is created, so its runnables run on the main thread; used
     * only to delay the next-page request.
     */
    Handler handler = new Handler();
    /**
     * One-based page number sent with every request; raised just before a later page is asked for,
     * and lowered again by givePageBack when that page fails.
     */
    private int pageNo = 1;
    /**
     * Guards paging: set false as soon as a next-page request is queued and kept false after a
     * short page, so only one scroll-triggered request is pending at a time.
     */
    private boolean canload = true;
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * Not sent to the server; a reply of exactly this many rows is taken to mean more may follow,
     * e.g. 10 rows sets canload true, while 7 rows sets it false and stops further paging.
     */
    private int pageSize = 10;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exercise_list;
    }

    @Override
    protected void start() {
        // All settings come from the intent here, before any request is made, because every loader
        // reads these fields.
        pageType = getIntent().getIntExtra("pageType", 1);
        reportId = getIntent().getStringExtra("reportId");
        subject = getIntent().getStringExtra("subject");
        gread = getIntent().getStringExtra("gread");
        from = getIntent().getStringExtra("from");
        knowlegePoint = getIntent().getStringExtra("knowlegePoint");
        // The page type picks the title and the adapter mode; only type 4 passes mode 3 to
        // ExercisesAdapter, all other types pass 1.
        if (pageType == 2) {
            title.setText("错题本");
            adapter = new ExercisesAdapter(ExerciseListActivity.this, list, 1);
        } else if (pageType == 3) {
            title.setText("针对性练习");
            adapter = new ExercisesAdapter(ExerciseListActivity.this, list, 1);
        } else if(pageType == 4){
            // Read only for type 4, with 1 when the extra is absent; getErrQuestions sends it as
            // the "type" form field.
            reportType = getIntent().getIntExtra("reportType", 1);
            title.setText("错题本");
            adapter = new ExercisesAdapter(ExerciseListActivity.this, list, 3);
        }else {
            title.setText("练习");
            adapter = new ExercisesAdapter(ExerciseListActivity.this, list, 1);
        }
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views.
        initFooter();
        collect_lv.addFooterView(footView);
        collect_lv.setAdapter(adapter);
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExerciseListActivity.this, ExerciseActivity.class);
                // The position is used directly as the list index, which holds because the list
                // has no header view.
                intent.putExtra("question", (Serializable) list.get(position));
                intent.putExtra("position", position);
                // Always 2 whatever this page's own type is; the ExerciseListRefreshEvent and
                // NextQuestionEvent handlers below act only on events carrying page type 2.
                intent.putExtra("pageType", 2);
                startActivity(intent);
            }
        });
        collect_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so count minus one is the footer row: with 10
                // questions the count is 11 and the test passes once position 10 is visible. It
                // runs on every scroll-state change, and canload stops repeats.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && canload) {
                    // Cleared at once so further state changes during the one-second wait cannot
                    // queue more runnables.
                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page number rises only when the delayed runnable fires; a failed
                            // reply hands it back through givePageBack so the same page is asked
                            // for again.
                            ++pageNo;
                            if (pageType == 1) {
                                getQuestions();
                            } else if (pageType == 2||pageType==4) {
                                getErrQuestions();
                            } else if (pageType == 3) {
                                getTargetPractice();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Initial load of page one; a pageType outside 1 to 4 makes no request and leaves the list
        // empty.
        if (pageType == 1) {
            getQuestions();
        } else if (pageType == 2||pageType==4) {
            getErrQuestions();
        } else if (pageType == 3) {
            getTargetPractice();
        }
    }

    private void initFooter() {
        // Inflated with no parent; the ListView supplies the layout parameters when it adds the
        // footer.
        footView = getLayoutInflater().inflate(R.layout.load_more, null);
        // The empty listener makes the footer view clickable, so its taps are handled by the
        // footer itself instead of being left to the list.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);


    }

    /**
     * Loads one page of ordinary practice questions (page type 1) for the current subject, gread,
     * from and knowlegePoint, appends the parsed rows to list and updates the paging flag and the
     * empty or error panel.
     */
    private void getQuestions() {
        // The loading dialog is cancelled at the end of both the success and the failure callback.
        showLoadDialog();
        String url = "https://app.api.testing.example/student/exercise/questions/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("from", from);
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("knowlegePoint", knowlegePoint);
        // The stored token goes with every request; all three loaders read it the same way.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" is success; any other status takes the error branch, which shows
                // the server's msg in a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        QuestionsEntity entity = new QuestionsEntity();
                        // Every field is copied as a string with getString, so numeric values in
                        // the reply are kept as text.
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
                        entity.setIsCollect(object.getString("isCollect"));
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));
                        // Every parsed entry starts with is_open set to false.
                        entity.setIs_open(false);
                        //-------------------给QuestionsEntity添加相关属性end-----------------
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidSelTypeList = new ArrayList<String>();
                        // An absent qqidSelType gives an empty list; each element is turned into
                        // text with String.valueOf.
                        if (qqidSelType != null) {
                            for (int j = 0; j < qqidSelType.size(); j++) {
                                qqidSelTypeList.add(String.valueOf(qqidSelType.get(j)));
                            }
                        }
                        entity.setQqidSelType(qqidSelTypeList);
                        //给QuestionsEntity的studentAnswerList集合添加数据start
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerlist = new ArrayList<QuestionsEntity.StudentAnswerEntity>();

                        // Each studentAnswer element becomes one StudentAnswerEntity holding its
                        // ctime, answer and answer_result.
                        for (int j = 0; j < studentAnswer.size(); j++) {
                            JSONObject answerObject = studentAnswer.getJSONObject(j);
                            QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                            studentAnswerEntity.setCtime(answerObject.getString("ctime"));
                            studentAnswerEntity.setAnswer(answerObject.getString("answer"));
                            studentAnswerEntity.setAnswer_result(answerObject.getString("answer_result"));
                            studentAnswerlist.add(studentAnswerEntity);
                        }
                        entity.setStudentAnswerList(studentAnswerlist);
                        //--------------end----------------

                        list.add(entity);
                    }
                    // The adapter is told once, after the whole page has been appended.
                    adapter.notifyDataSetChanged();
                    // Paging decision for the next scroll: a full page of 10 keeps loading on,
                    // anything shorter ends it.
                    if (array.size() == pageSize)
                        canload = true;
                    else
                        canload = false;
                    // list.size() counts all pages loaded so far, so the empty panel appears only
                    // when page one comes back with no rows; a short later page leaves it hidden.
                    if (list.size() == 0) {
                        no_data_tv.setText("该知识点下暂无错题");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    // The page number is handed back before the error panel is shown; on page one
                    // givePageBack changes nothing.
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                // The footer spinner is hidden on both branches, so it never stays visible after a
                // reply.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                givePageBack();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Loads one page of wrong questions, and is reached only for page types 2 and 4. Type 2 posts
     * to the student report endpoint with appReportId, and type 4 posts to the teacher test
     * endpoint with reportId and type. Parsing, paging and panels match getQuestions.
     */
    private void getErrQuestions() {
        showLoadDialog();
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The URL starts empty and is set only in these two branches.
        if (pageType == 2){
            url = "https://app.api.testing.example/student/report/errQuestions/verson-2.shtml";
            params.addFormDataPart("appReportId", reportId);
        }else if(pageType == 4){
            url = "https://app.api.testing.example/teacher/test/errQuestions";
            params.addFormDataPart("reportId", reportId);
            // reportType is the value start read for type 4.
            params.addFormDataPart("type", reportType);
        }
        // pageNo and token are added for both types after the type-specific fields.
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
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
                        entity.setIsCollect(object.getString("isCollect"));
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));
                        entity.setIs_open(false);
                        //-------------------给QuestionsEntity添加相关属性end-----------------
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidSelTypeList = new ArrayList<String>();
                        if (qqidSelType != null) {
                            for (int j = 0; j < qqidSelType.size(); j++) {
                                qqidSelTypeList.add(String.valueOf(qqidSelType.get(j)));
                            }
                        }
                        entity.setQqidSelType(qqidSelTypeList);
                        //给QuestionsEntity的studentAnswerList集合添加数据start
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerlist = new ArrayList<QuestionsEntity.StudentAnswerEntity>();

                        for (int j = 0; j < studentAnswer.size(); j++) {
                            JSONObject answerObject = studentAnswer.getJSONObject(j);
                            QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                            studentAnswerEntity.setCtime(answerObject.getString("ctime"));
                            studentAnswerEntity.setAnswer(answerObject.getString("answer"));
                            studentAnswerEntity.setAnswer_result(answerObject.getString("answer_result"));
                            studentAnswerlist.add(studentAnswerEntity);
                        }
                        entity.setStudentAnswerList(studentAnswerlist);
                        //--------------end----------------
                        list.add(entity);
                    }
                    // The whole list is handed to the adapter again through setList, not just a
                    // change notification.
                    adapter.setList(list);
                    if (array.size() == pageSize)
                        canload = true;
                    else
                        canload = false;
                    if (list.size() == 0) {
                        // Type 2 and type 4 share this empty-list text.
                        no_data_tv.setText("你没有错题哦~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The error panel is set before super.onFailure here, while the footer is hidden
                // and the page given back after it.
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                super.onFailure(errorCode, msg);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                givePageBack();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Loads one page of targeted practice (page type 3) for reportId, sent as appReportId, with
     * the same parsing, paging and panel handling as the other loaders.
     */
    private void getTargetPractice() {
        showLoadDialog();
        String url = "https://app.api.testing.example/student/report/targetedPractice/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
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
                        entity.setIsCollect(object.getString("isCollect"));
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));
                        entity.setIs_open(false);
                        //-------------------给QuestionsEntity添加相关属性end-----------------
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidSelTypeList = new ArrayList<String>();
                        if (qqidSelType != null) {
                            for (int j = 0; j < qqidSelType.size(); j++) {
                                qqidSelTypeList.add(String.valueOf(qqidSelType.get(j)));
                            }
                        }
                        entity.setQqidSelType(qqidSelTypeList);
                        //给QuestionsEntity的studentAnswerList集合添加数据start
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> sList = new ArrayList<QuestionsEntity.StudentAnswerEntity>();
                        // Here an absent studentAnswer array gives the entry an empty answer list.
                        if (studentAnswer != null) {
                            for (int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject answerObject = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                                studentAnswerEntity.setCtime(answerObject.getString("ctime"));
                                studentAnswerEntity.setAnswer(answerObject.getString("answer"));
                                studentAnswerEntity.setAnswer_result(answerObject.getString("answer_result"));
                                sList.add(studentAnswerEntity);
                            }
                        }
                        entity.setStudentAnswerList(sList);
                        //--------------end----------------
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    if (array.size() == pageSize)
                        canload = true;
                    else
                        canload = false;
                    if (list.size() == 0) {
                        // Empty-list text used only for targeted practice.
                        no_data_tv.setText("你没有针对性练习哦~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The failure path shows the network-error panel, hides the footer and gives the
                // page back, matching the other loaders.
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                super.onFailure(errorCode, msg);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                givePageBack();
                cancelLoadDialog();
            }
        });
    }


    /**
     * Starts over from page one: resets paging, empties the list and tells the adapter first, so
     * old rows disappear while the new request runs, then calls the loader for the current page
     * type.
     */
    private void refreshList() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        if (pageType == 1) {
            getQuestions();
        } else if (pageType == 2||pageType==4) {
            getErrQuestions();
        } else if (pageType == 3) {
            getTargetPractice();
        }
    }

    /**
     * Same reset and reload as refreshList; the bus handler for QuestionListRefreshEvent calls it.
     */
    private void refreshData() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        if (pageType == 1) {
            getQuestions();
        } else if (pageType == 2||pageType==4) {
            getErrQuestions();
        } else if (pageType == 3) {
            getTargetPractice();
        }
    }

    @Subscribe
    public void onEventMainThread(QuestionListRefreshEvent event) {
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ExerciseListRefreshEvent event) {
        // Only events with page type 2 are handled, the value this list puts in the intent for
        // ExerciseActivity; the event's position is stored before the list reloads from page one.
        if (event.getPageType() == 2) {
            click_position = event.getCurrPosition();
            refreshList();
        }
    }

    @Subscribe
    public void onEventMainThread(NextQuestionEvent event) {
        if (event.getPageType() == 2) {
            // Answers with the question at the event's position: with 10 loaded rows, position 3
            // posts the entry at index 3 together with that position and page type.
            if (event.getCurrPosition() < list.size()) {
                EventBus.getDefault().post(new PostQuestionEvent(list.get(event.getCurrPosition()), event.getCurrPosition(), event.getPageType()));// 发送下一题的实体
            } else if (event.getCurrPosition() == list.size()) {
                EventBus.getDefault().post(new PostQuestionEvent(null, 0, 0));// 最后一题了
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Users whose stored identity is "1" are counted under the plain page name; every other
        // identity gets the suffixed name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ExerciseListActivity");//统计页面
        }else{
            MobclickAgent.onPageStart("ExerciseListActivity_Patriarch");//统计页面
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same identity test as in onResume, so each page end matches the name its page start
        // used.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ExerciseListActivity");
        }else{
            MobclickAgent.onPageEnd("ExerciseListActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    /**
     * A later page that failed or was refused: its number is given back and loading is allowed
     * again, so the next scroll to the bottom asks for it once more.
     */
    private void givePageBack() {
        // Page one is never handed back, and canload is left as it was. For a later page, e.g.
        // pageNo 3, it drops to 2 and paging is allowed, so the next scroll-triggered load raises
        // it back to 3 and asks for that page again.
        if (pageNo > 1) {
            --pageNo;
            canload = true;
        }
    }
}
