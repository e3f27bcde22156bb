/*
 * Shows a paged list of questions in one of three modes chosen by the pageType extra: practice,
 * the wrong-answer book, or targeted practice. Each mode fetches its items by POST from its own
 * endpoint, sending the stored token. initEvents reads the launch extras, builds the ListView with
 * a load-more footer and calls the fetch method for the mode. Scrolling to the footer raises
 * pageNo and calls the same method again after one second. Every fetch appends parsed
 * QuestionsEntity items to the list that backs the adapter and sets canload by whether a full page
 * came back; EventBus events reset to page 1 or ask for the question at a position.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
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
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.QuestionsEntity;
import com.briletix.event.ExerciseListRefreshEvent;
import com.briletix.event.NextQuestionEvent;
import com.briletix.event.PostQuestionEvent;
import com.briletix.event.QuestionListRefreshEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.ExercisesAdapter;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * RequestParams is built with this instance, which supplies getContext and getHttpTaskKey; the key
 * lets onDestroy remove this activity's HTTP tasks in one call.
 */
public class ExerciseListActivity extends BaseActivity implements MyHttpCycleContext {

    /**
     * Set in initEvents to one of three headings according to pageType.
     */
    @BindView(R.id.title)
    TextView title;

    /**
     * no_data_tv, internet_error_iv and internet_error_ll form one panel used for both the
     * empty-list state and the error state; each fetch sets its text and image, then shows or
     * hides the container.
     */
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * Built from this instance's hashCode, so each activity instance has its own key; onDestroy
     * removes the tasks registered under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * The footer is added before setAdapter, so getCount includes it: with 10 questions the count
     * is 11 and the footer sits at position 10.
     */
    @BindView(R.id.collect_lv)
    ListView collect_lv;
    /**
     * Inflated in initFooter; load_more and progressBar1 are views inside it, shown while a next
     * page is awaited and hidden when any fetch finishes.
     */
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;

    /**
     * Built over the same list instance that the fetch callbacks append to, so a notify after
     * appending is enough to show the new rows.
     */
    private  ExercisesAdapter adapter;

    private  int pageType = 1;    // 1 练习  2 错题本  3 针对性练习

    /**
     * Sent as appReportId only by the wrong-answer and targeted-practice requests; the practice
     * request sends subject, gread, from and knowlegePoint instead.
     */
    private String reportId = "";
    private String subject = "1";
    private String gread = "0";
    private String from = "1";
    private String knowlegePoint = "0" ;
    /**
     * Holds every loaded page in order and is cleared only by refreshList and refreshData, so
     * positions sent to ExerciseActivity or carried by NextQuestionEvent index into all pages
     * loaded so far.
     */
    private List<QuestionsEntity> list = new ArrayList<>();

    /**
     * Holds the position carried by the last ExerciseListRefreshEvent with pageType 2.
     */
    private int click_position = 0;

    /**
     * Created on the thread that builds the activity, so the delayed load-more runnable runs
     * there; onDestroy empties its queue.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Layout and view binding come before super.onCreate, so any setup the base class's
        // onCreate runs can already use the bound fields.
        setContentView(R.layout.activity_exercise_list);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {

        // Registered here and unregistered in onDestroy; the three @Subscribe methods receive
        // events only between those two calls.
        EventBus.getDefault().register(this);

        // Each getStringExtra result replaces the field default even when the extra is missing, in
        // which case the field becomes null; only pageType keeps a fallback of 1.
        pageType = this.getIntent().getIntExtra("pageType", 1);
        reportId = this.getIntent().getStringExtra("reportId");
        subject = this.getIntent().getStringExtra("subject");
        gread = this.getIntent().getStringExtra("gread");
        from = this.getIntent().getStringExtra("from");
        knowlegePoint = this.getIntent().getStringExtra("knowlegePoint");

        // Any pageType other than 2 or 3 gets the practice heading.
        if(pageType == 2) {
            title.setText("错题本");
        } else if(pageType == 3) {
            title.setText("针对性练习");
        } else {
            title.setText("练习");
        }


        // Must run before addFooterView, which needs footView to exist.
        initFooter();

        adapter = new ExercisesAdapter(ExerciseListActivity.this, list, 1);
        collect_lv.addFooterView(footView);
        collect_lv.setAdapter(adapter);
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A question row's position equals its index in list, because the only added row
                // is the footer placed after all of them. The pageType extra is 2 in every mode,
                // the value that the ExerciseListRefreshEvent and NextQuestionEvent handlers check
                // for.
                Intent intent = new Intent(ExerciseListActivity.this, ExerciseActivity.class);
                // The cast lets the entity travel in the Intent as a Serializable extra.
                intent.putExtra("question", (Serializable) list.get(position));
                intent.putExtra("position", position);
                intent.putExtra("pageType", 2);
                UIUtils.startActivity(intent);
            }
        });

        collect_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Called on every scroll-state change, not only when scrolling stops, so canload
                // is what prevents repeat loads: it is cleared here before the request and set
                // again only by a fetch that returns a full page, or by givePageBack.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)
                        && canload) {


                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);

                    // The next page is requested one second after the footer appears; onDestroy
                    // removes this runnable if the activity is destroyed first.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // pageNo is raised before the request and lowered again by
                            // givePageBack if that page fails or is refused. Example: pageNo 2
                            // becomes 3, the request fails, and pageNo returns to 2 with canload
                            // true.
                            pageNo = pageNo + 1;
                            if(pageType == 1) {
                                getQuestions();
                            } else if(pageType == 2) {
                                getErrQuestions();
                            } else if(pageType == 3) {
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

        // First load at pageNo 1 for the chosen mode; a pageType other than 1, 2 or 3 loads
        // nothing, although the practice heading is still shown.
        if(pageType == 1) {
            getQuestions();
        } else if(pageType == 2) {
            getErrQuestions();
        } else if(pageType == 3) {
            getTargetPractice();
        }

    }


    private void initFooter() {
        footView = this.getLayoutInflater().inflate(R.layout.load_more, null);
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // The two views shown while a next page loads are looked up once here and reused by every
        // fetch callback.
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    /**
     * Page to request next: 1 after a refresh, raised by one for each load-more.
     */
    private int pageNo = 1;
    /**
     * Gate for load-more: true when another full page may exist and no load-more request is
     * pending.
     */
    private boolean canload = true;
    /**
     * Never sent to the server; only compared with the size of each returned page. A page of 10
     * allows another load, while a page of 7 ends paging until a refresh.
     */
    private int pageSize = 10;
    private void getQuestions() {
        // Opens the base class's dialog; each branch of both callbacks closes it again.
        showDialog();
        //请求路径
        String url = "https://api.quizapp.example/student/exercise/questions/verson-2.shtml";
        //构建okhttpclient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new builder and cookie jar are created for every request, with the jar given this
        // activity.
        builder.cookieJar(new CookiesManager(this));
        //设置post请求参数
        RequestParams params = new RequestParams(this);
        //添加POST普通参数
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("from", from);
        // pageNo is the only paging value sent; the server decides how many items a page holds,
        // and the callback compares that count with pageSize.
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("knowlegePoint", knowlegePoint);
        // The token is read from shared preferences on every request, not once at start.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject t) {
                super.onSuccess(t);

                Log.d("aaaaaa", "--------" + t.toJSONString());

                // A status of "0" takes the success path; any other value takes the error path,
                // which gives the page back and shows the server's msg.
                if (t.getString("status").equals("0")) {

                    // Each element becomes one QuestionsEntity; fastjson's getString returns null
                    // for a missing key, and that null is stored as it is.
                    JSONArray lists = t.getJSONArray("data");
                    for (int i = 0; i < lists.size(); i++) {
                        JSONObject object = lists.getJSONObject(i);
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
                        // Set to false for every parsed item, so rows from later pages start in
                        // the same state as rows from the first.
                        entity.setIs_open(false);

                        // When qqidSelType is missing an empty list is stored instead of null;
                        // each element becomes text through String.valueOf, so the number 2 is
                        // stored as "2".
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<>();
                        if(qqidSelType != null) {
                            for(int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);

                        // studentAnswer is handled the same way: if it is absent an empty list is
                        // stored, otherwise each object yields one StudentAnswerEntity with ctime,
                        // answer and answer_result.
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();

                        if(studentAnswer != null) {
                            for(int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject object2 = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                                studentAnswerEntity.setCtime(object2.getString("ctime"));
                                studentAnswerEntity.setAnswer(object2.getString("answer"));
                                studentAnswerEntity.setAnswer_result(object2.getString("answer_result"));
                                studentAnswerList.add(studentAnswerEntity);
                            }
                        }
                        entity.setStudentAnswerList(studentAnswerList);
                        list.add(entity);
                    }


                    // Notified once, after the whole page has been appended, rather than once per
                    // item.
                    adapter.notifyDataSetChanged();

                    // A short page means the server has no more items, so load-more stays off
                    // until a refresh. If the last page holds exactly 10 items, load-more stays
                    // on; the next request then returns fewer items and turns it off.
                    if (lists.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                    // Because list holds every page, it can be empty only when the first page came
                    // back with no items; an empty later page leaves the existing rows visible.
                    if(list.size() == 0) {
                        no_data_tv.setText("该知识点下暂无错题");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }

                } else {
                    // Refused by the server: the page number is restored, the server's msg is
                    // shown, and the panel switches to the network-error text and image.
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, t.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                // Footer and dialog are hidden on both branches, so a refused page does not leave
                // the spinner showing.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request gets the same recovery as a refused one, without the toast.
                givePageBack();
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.mipmap.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }
        });
    }

    /**
     * 错题问题列表
     */
    private void getErrQuestions() {
        // Follows the same flow as getQuestions, but sends only appReportId, pageNo and token and
        // shows its own empty-list text.
        showDialog();
        //请求路径
        String url = "https://api.quizapp.example/student/report/errQuestions/verson-2.shtml";
        //构建okhttpclient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        //设置post请求参数
        RequestParams params = new RequestParams(this);
        //添加POST普通参数
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject t) {
                super.onSuccess(t);

                Log.d("aaaaaa", "--------" + t.toJSONString());

                if (t.getString("status").equals("0")) {

                    JSONArray errListArray = t.getJSONArray("data");
                    for (int i = 0; i < errListArray.size(); i++) {
                        JSONObject object = errListArray.getJSONObject(i);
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
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<>();
                        if(qqidSelType != null) {
                            for(int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                        if(studentAnswer != null) {
                            for(int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject object2 = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                                studentAnswerEntity.setCtime(object2.getString("ctime"));
                                studentAnswerEntity.setAnswer(object2.getString("answer"));
                                studentAnswerEntity.setAnswer_result(object2.getString("answer_result"));
                                studentAnswerList.add(studentAnswerEntity);
                            }
                        }
                        entity.setStudentAnswerList(studentAnswerList);
                        list.add(entity);
                    }

                    // Gives list to the adapter through setList, where the other two fetches call
                    // notifyDataSetChanged.
                    adapter.setList(list);

                    if (errListArray.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                    if(list.size() == 0) {
                        no_data_tv.setText("你没有错题哦~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }

                } else {
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, t.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

                // The page and the panel are restored before the library's own onFailure runs.
                givePageBack();
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.mipmap.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);

                super.onFailure(errorCode, msg);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }
        });
    }


    /**
     * 针对性练习列表
     */
    private void getTargetPractice() {
        // Same request and parsing as getErrQuestions against the targeted-practice endpoint, with
        // its own empty-list text; the adapter is refreshed with notifyDataSetChanged.
        showDialog();
        //请求路径
        String url = "https://api.quizapp.example/student/report/targetedPractice/verson-2.shtml";
        //构建okhttpclient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        //设置post请求参数
        RequestParams params = new RequestParams(this);
        //添加POST普通参数
        params.addFormDataPart("appReportId", reportId);
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject t) {
                super.onSuccess(t);

                Log.d("aaaaaa", "--------" + t.toJSONString());

                if (t.getString("status").equals("0")) {

                    JSONArray errListArray = t.getJSONArray("data");
                    for (int i = 0; i < errListArray.size(); i++) {
                        JSONObject object = errListArray.getJSONObject(i);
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
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<>();
                        if(qqidSelType != null) {
                            for(int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                        if(studentAnswer != null) {
                            for(int j = 0; j < studentAnswer.size(); j++) {
                                JSONObject object2 = studentAnswer.getJSONObject(j);
                                QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                                studentAnswerEntity.setCtime(object2.getString("ctime"));
                                studentAnswerEntity.setAnswer(object2.getString("answer"));
                                studentAnswerEntity.setAnswer_result(object2.getString("answer_result"));
                                studentAnswerList.add(studentAnswerEntity);
                            }
                        }

                        entity.setStudentAnswerList(studentAnswerList);
                        list.add(entity);
                    }

                    adapter.notifyDataSetChanged();

                    if (errListArray.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                    if(list.size() == 0) {
                        no_data_tv.setText("你没有针对性练习哦~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }

                } else {
                    givePageBack();
                    Toast.makeText(ExerciseListActivity.this, t.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }

                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                givePageBack();
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.mipmap.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();
            }
        });
    }

    /**
     * Resets paging to page 1, allows load-more again and empties list before refetching, so the
     * new first page is not appended after old rows. notifyDataSetChanged right after clear keeps
     * the ListView from showing rows whose data is gone.
     */
    private void refreshList() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        if(pageType == 1) {
            getQuestions();
        } else if(pageType == 2) {
            getErrQuestions();
        } else if(pageType == 3) {
            getTargetPractice();
        }
    }

    /**
     * Does the same reset and reload as refreshList; this is the one called for
     * QuestionListRefreshEvent.
     */
    private void refreshData() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        if(pageType == 1) {
            getQuestions();
        } else if(pageType == 2) {
            getErrQuestions();
        } else if(pageType == 3) {
            getTargetPractice();
        }
    }

    @Subscribe
    public void onEventMainThread(QuestionListRefreshEvent event) {
        // Any QuestionListRefreshEvent reloads from page 1; the event is not checked for a page
        // type.
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ExerciseListRefreshEvent event) {
        // Reacts only to pageType 2, the value that every ExerciseActivity started from this list
        // receives.
        if(event.getPageType() == 2) {
            click_position = event.getCurrPosition();
            refreshList();
        }
    }

    @Subscribe
    public void onEventMainThread(NextQuestionEvent event) {
        // Answers a request for the question at a position with a PostQuestionEvent. Example with
        // 12 loaded: position 5 posts list.get(5) with 5 and the event's pageType, position 12
        // posts a null question with 0 and 0, and position 13 or more posts nothing.
        if(event.getPageType() == 2) {
            if (event.getCurrPosition() < list.size()) {
                EventBus.getDefault().post(new PostQuestionEvent(list.get(event.getCurrPosition()), event.getCurrPosition(), event.getPageType()));
            } else if(event.getCurrPosition() == list.size()){
                EventBus.getDefault().post(new PostQuestionEvent(null, 0, 0));
            }
        }
    }

    @Override
    public String getHttpTaskKey() {
        // The same key that onDestroy passes to removeTask.
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity preference picks the page name: "1" logs ExerciseListActivity and any other
        // value logs the _Patriarch name. onPause uses the same test, so each onPageStart is
        // matched by an onPageEnd with the same name.
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("ExerciseListActivity");
        } else {
            MobclickAgent.onPageStart("ExerciseListActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("ExerciseListActivity");
        } else {
            MobclickAgent.onPageEnd("ExerciseListActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the handler stops a pending load-more from firing after destruction; then event
        // delivery stops and the HTTP tasks under HTTP_TASK_KEY are removed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * A later page that failed or was refused: its number is given back and loading is allowed
     * again, so the next scroll to the bottom asks for it once more.
     */
    private void givePageBack() {
        // The first page is never given back: at pageNo 1 both pageNo and canload stay as they
        // are.
        if (pageNo > 1) {
            pageNo = pageNo - 1;
            canload = true;
        }
    }
}
