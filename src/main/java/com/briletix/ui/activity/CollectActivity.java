/*
 * Shows the user's collected questions in a paged list, with a side drawer of grade, subject and
 * source filters that shape the next server fetch. getCollectionList posts the filter strings,
 * page number and stored token, appends the parsed rows to list, and uses the returned page size
 * to decide whether reaching the bottom may load more; refreshData and refreshList clear list and
 * restart from page 1. Drawer taps update gread, subject and from plus the checked and clickable
 * flags in gradeList and subjectList, and setGradeStatus and setSubjectStatus then repaint every
 * grade and subject button from those flags. EventBus events from the exercise screen either
 * trigger a reload or ask for the question at a given position, and onDestroy unregisters and
 * removes this instance's HTTP tasks.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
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
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.GradeEntity;
import com.briletix.bean.entity.QuestionsEntity;
import com.briletix.bean.entity.SubjectEntity;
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
 * Serves as the click listener for every drawer button and as the MyHttpCycleContext handed to
 * each RequestParams, so requests carry this instance's task key.
 */
public class CollectActivity extends BaseActivity implements MyHttpCycleContext,View.OnClickListener {


    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.collect_lv)
    ListView collect_lv;

    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;

    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right_icon)
    ImageView right_icon;

    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;

    /**
     * Created in initEvents around the same list instance, so appending to list and calling
     * notifyDataSetChanged is how rows appear.
     */
    private ExercisesAdapter adapter;

    /**
     * Includes this instance's hash code so each activity gets its own key; getHttpTaskKey returns
     * it and onDestroy removes tasks registered under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();


    /**
     * Filter values posted with every fetch; an empty string is sent when nothing was chosen.
     * subject is also overwritten by each fetched row.
     */
    private String subject = "";
    private String gread = "";
    private String from = "";
    /**
     * Backing list shared with the adapter; pages are appended in order, so an index here is the
     * row position passed to and requested back by the exercise screen.
     */
    private List<QuestionsEntity> list = new ArrayList<>();
    /**
     * The load-more footer and its inner row and spinner, shown while a further page is pending
     * and hidden when any response or failure arrives.
     */
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * Ten entries, index i for button grade_(i+3)_tv: index 0 is grade_3_tv and index 9 is
     * grade_12_tv. Their checked and clickable flags are what setGradeStatus paints from.
     */
    private List<GradeEntity> gradeList = new ArrayList<>();
    /**
     * Nine entries, index i for button subject_(i+1)_tv, with the same flag roles as gradeList.
     */
    private List<SubjectEntity> subjectList = new ArrayList<>();
    /**
     * Holds the position carried by the last ExerciseListRefreshEvent addressed to this screen.
     */
    private int click_position = 0;
    /**
     * Created with the activity on the main thread, so the delayed load-more task runs there and
     * may touch views.
     */
    Handler handler = new Handler();
    /**
     * Page sent with the next request; starts at 1, is advanced just before each load-more fetch
     * and is reset to 1 by refreshData and refreshList.
     */
    private int pageNo = 1;
    /**
     * Gate for load-more: cleared as soon as a load-more starts, so further scroll-state changes
     * at the bottom cannot queue a second fetch; set again only when a page comes back full or the
     * list is reset.
     */
    private boolean canload = true;
    /**
     * A returned page of exactly this many rows means more may follow: 10 rows re-enables
     * load-more, 7 rows leaves it off.
     */
    private int pageSize = 10;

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

    @BindView(R.id.from_1_tv)
    TextView from_1_tv;

    @BindView(R.id.from_2_tv)
    TextView from_2_tv;

    @BindView(R.id.submit_tv)
    TextView submit_tv;

    /**
     * Views are bound and the header title set before super.onCreate, so the bound fields already
     * exist for whatever the base class does during creation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        title.setText("我的收藏");
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers for events, builds the list with footer and adapter, installs item, scroll and
     * drawer listeners, prepares the filter entity lists and fetches page 1.
     */
    @Override
    protected void initEvents() {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        right_icon.setVisibility(View.VISIBLE);
        initFooter();
        adapter = new ExercisesAdapter(CollectActivity.this,list,2);
        // The footer counts toward the ListView's getCount, which the bottom-of-list check below
        // relies on.
        collect_lv.addFooterView(footView);
        collect_lv.setAdapter(adapter);

        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped question and its index to the exercise screen; pageType 3 marks
                // this list, and the event handlers below act only on events carrying pageType 3.
                Intent intent = new Intent(CollectActivity.this, ExerciseActivity.class);
                // position maps straight into list because the ListView has no header views; only
                // the footer follows the rows.
                intent.putExtra("question",(Serializable)list.get(position));
                intent.putExtra("position",position);
                intent.putExtra("pageType",3);
                UIUtils.startActivity(intent);
            }
        });

        collect_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this holds once the footer row is visible: with
                // 10 rows plus footer the count is 11 and the last visible position must be 10.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (canload) {
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // Waits one second with the footer spinner showing, then requests the next
                        // page, whose rows are appended to list.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Advanced inside the delayed task so the page number moves only
                                // when the fetch that uses it follows.
                                pageNo++;
                                getCollectionList();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        bindClickListener();

        // The entity lists must be filled before the first fetch, because a successful response
        // calls judgeSubject, which indexes into both lists.
        initGradeList();
        initSubjectList();
        getCollectionList();
    }


    /**
     * Inflates the load-more footer without a parent and keeps references to its row and spinner.
     */
    private void initFooter() {
        footView = getLayoutInflater().inflate(R.layout.load_more,null);
        // An empty handler makes the footer clickable, so a tap on it is handled by the footer
        // instead of being reported as an item click; list has no entry at the footer's position.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar)footView.findViewById(R.id.progressBar1);
    }

    /**
     * Appends rather than replaces, so only a single call gives the ten-entry layout the rest of
     * the class indexes into.
     */
    private void initGradeList() {
        for (int i=0;i<10;i++){
            GradeEntity gradeEntity = new GradeEntity();
            gradeList.add(gradeEntity);
        }
    }


    /**
     * Appends nine subject entities, one per subject button, under the same single-call rule as
     * initGradeList.
     */
    private void initSubjectList() {
        for (int i=0;i<9;i++){
            SubjectEntity subjectEntity = new SubjectEntity();
            subjectList.add(subjectEntity);
        }

    }

    /**
     * Routes every drawer button to onClick, which branches on the view id.
     */
    private void bindClickListener() {

        //Grade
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

        //Subject
        subject_1_tv.setOnClickListener(this);
        subject_2_tv.setOnClickListener(this);
        subject_3_tv.setOnClickListener(this);
        subject_4_tv.setOnClickListener(this);
        subject_5_tv.setOnClickListener(this);
        subject_6_tv.setOnClickListener(this);
        subject_7_tv.setOnClickListener(this);
        subject_8_tv.setOnClickListener(this);
        subject_9_tv.setOnClickListener(this);

        //From
        from_1_tv.setOnClickListener(this);
        from_2_tv.setOnClickListener(this);

        //submit
        submit_tv.setOnClickListener(this);
    }


    /**
     * Returns every grade button to the enabled, unchecked look; setGradeStatus calls this first
     * so looks and disabled states left by an earlier choice do not persist.
     */
    private void refreshGradeCheckedView(){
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

        grade_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_9_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_10_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_11_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_12_tv.setTextColor(getResources().getColor(R.color.gray_666));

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
     * Same baseline reset for the nine subject buttons, run by setSubjectStatus before it
     * reapplies the flags.
     */
    private void refreshSubjectCheckedView(){

        subject_1_tv.setClickable(true);
        subject_2_tv.setClickable(true);
        subject_3_tv.setClickable(true);
        subject_4_tv.setClickable(true);
        subject_5_tv.setClickable(true);
        subject_6_tv.setClickable(true);
        subject_7_tv.setClickable(true);
        subject_8_tv.setClickable(true);
        subject_9_tv.setClickable(true);

        subject_1_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_2_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_9_tv.setTextColor(getResources().getColor(R.color.gray_666));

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
     * Resets only the two source buttons' look; they have no entity list, so onClick styles the
     * chosen one directly afterwards, and their clickability is never changed.
     */
    private void refreshFromCheckedView(){
        from_1_tv.setTextColor(getResources().getColor(R.color.gray_666));
        from_2_tv.setTextColor(getResources().getColor(R.color.gray_666));

        from_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        from_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }


    /**
     * Posts the current filters, page number and token, and on success appends the parsed page to
     * list. Callers wanting a fresh list must clear it first, as refreshData and refreshList do;
     * load-more depends on the append.
     */
    private void getCollectionList(){
        showDialog();
        // Hides the empty/error panel while the request runs; the response shows it again when
        // needed.
        internet_error_ll.setVisibility(View.GONE);
        String url = "https://api.quizapp.example/student/user/collectionList/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client builder with its own cookie jar is made for every request.
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("from",from);
        params.addFormDataPart("pageNo",pageNo);
        // The token is read from shared preferences on each request, so a newly stored token is
        // used without recreating this screen.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" is the success code; any other status shows the server's msg and the
                // network-error panel.
                if(jsonObject.getString("status").equals("0")){
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i =0 ; i < array.size(); i++){
                        JSONObject job = array.getJSONObject(i);
                        QuestionsEntity question = new QuestionsEntity();
                        question.setId(job.getString("id"));
                        question.setQid(job.getString("qid"));
                        question.setPractice_type(job.getString("practice_type"));
                        question.setUptime(job.getString("uptime"));
                        question.setTypes(job.getString("types"));
                        question.setAbilityPubindex(job.getString("abilityPubindex"));
                        question.setAnswer(job.getString("answer"));
                        question.setKnowledge(job.getString("knowledge"));
                        question.setRight_num(job.getString("right_num"));
                        question.setRight_rate(job.getString("right_rate"));
                        question.setWrong_num(job.getString("wrong_num"));
                        question.setTitle(job.getString("title"));
                        question.setIsCollect(job.getString("isCollect"));
                        question.setStudentLastAnswer(job.getString("studentLastAnswer"));
                        question.setSubject(job.getString("subject"));
                        question.setGread(job.getString("gread"));
                        question.setQqidCount(job.getString("qqidCount"));
                        question.setOption_num(job.getString("option_num"));
                        // Rows start collapsed, and isCollect is forced to "1" after being copied,
                        // since every row here comes from the collection list.
                        question.setIs_open(false);
                        question.setIsCollect("1");
                        // Each row overwrites subject, so after the loop it holds the last row's
                        // value: rows with subjects 2 then 5 leave "5", which judgeSubject then
                        // selects in the drawer. An empty page leaves subject as it was.
                        subject = job.getString("subject");

                        // qqidSelType may be absent, in which case the question gets an empty
                        // list; each element present is stored through String.valueOf.
                        JSONArray qqidSelTypes = job.getJSONArray("qqidSelType");
                        List<String> qqidSelType = new ArrayList<>();
                        if (qqidSelTypes!=null) {
                            for (int j=0;j<qqidSelTypes.size();j++){
                                qqidSelType.add(String.valueOf(qqidSelTypes.get(j)));
                            }
                        }

                        question.setQqidSelType(qqidSelType);

                        // Each answer record keeps ctime, answer and answer_result as strings, in
                        // the order the server sent them.
                        JSONArray studentAnswers = job.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerEntityList = new ArrayList<>();

                        for (int index =0 ; index < studentAnswers.size(); index++){
                            JSONObject jsonObject1 = studentAnswers.getJSONObject(index);
                            QuestionsEntity.StudentAnswerEntity studentAnswerEntity = new QuestionsEntity.StudentAnswerEntity();
                            studentAnswerEntity.setCtime(jsonObject1.getString("ctime"));
                            studentAnswerEntity.setAnswer(jsonObject1.getString("answer"));
                            studentAnswerEntity.setAnswer_result(jsonObject1.getString("answer_result"));
                            studentAnswerEntityList.add(studentAnswerEntity);

                        }
                        question.setStudentAnswerList(studentAnswerEntityList);
                        // Appended after earlier pages' rows, keeping list index equal to the row
                        // position on screen.
                        list.add(question);
                    }
                    // A single notify after the whole page has been appended.
                    adapter.notifyDataSetChanged();
                    // Syncs the drawer's subject check mark and grade restrictions to the fetched
                    // subject; parseInt expects a numeric code such as "4".
                    if (!subject.equals("")){
                        judgeSubject(Integer.parseInt(subject));
                    }
                    // On a later page, fewer than pageSize rows turns load-more off until
                    // refreshData or refreshList resets canload.
                    if (array.size()==pageSize){
                        canload = true;
                    }else {
                        canload = false;
                    }

                    // The empty state depends on list, not on this page, so an empty later page
                    // keeps the rows already shown; only an empty first page after a reset shows
                    // the no-data image.
                    if (list.size()==0){
                        no_data_tv.setText("你还没有收藏练习题，赶紧去收藏吧~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    }else {
                        internet_error_ll.setVisibility(View.GONE);
                    }


                }else {
                    // The error panel is shown even when rows from earlier pages are still in
                    // list.
                    Toast.makeText(CollectActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.mipmap.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                // The footer and dialog are cleared on both status branches; onFailure below does
                // the same.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                closeDialog();


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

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
     * Public entry for cancelling a collected item by collectId, sending the current subject and
     * token as well. Success shows the server's data text and reloads from page 1 so the removed
     * row disappears; another status only shows msg, and failure adds nothing to the base
     * callback's handling.
     */
    public void cancelCollect(String collectId){

        String url = "https://api.quizapp.example/student/user/collectCancel/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("collectId",collectId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    Toast.makeText(CollectActivity.this,jsonObject.getString("data"),Toast.LENGTH_SHORT).show();
                    refreshData();
                }else {
                    Toast.makeText(CollectActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    /**
     * Resets paging, clears list and notifies the adapter before fetching, so the response appends
     * to an empty list instead of after the old rows. Used by submit, a successful cancel and
     * QuestionListRefreshEvent.
     */
    private void refreshData(){
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }


    /**
     * Toggles the filter drawer from the header icon; submit_tv also closes it.
     */
    @OnClick(R.id.right_icon)
    public void controlDrawer(){
        if(drawerLayout.isDrawerOpen(id_drawer)){
            drawerLayout.closeDrawer(id_drawer);
        }else {
            drawerLayout.openDrawer(id_drawer);
        }
    }


    /**
     * Performs the same reset-and-fetch as refreshData; ExerciseListRefreshEvent takes this path.
     */
    private void refreshList(){
            this.pageNo = 1;
            this.canload = true;
            list.clear();
            adapter.notifyDataSetChanged();
            getCollectionList();
    }

    @Subscribe
    public void onEventMainThread(QuestionListRefreshEvent event){
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ExerciseListRefreshEvent event){
        // Only events for pageType 3, the value this screen sends with an item click, are handled;
        // the position is kept and the list reloads from page 1.
        if (event.getPageType()==3){
            click_position = event.getCurrPosition();
            refreshList();
        }
    }

    /**
     * Answers a request for the question at currPosition by posting a PostQuestionEvent. An index
     * inside list returns that question; an index equal to list.size() posts a null question with
     * zeros, so with 10 loaded rows a request for 10 gets null; larger indices post nothing.
     */
    @Subscribe
    public void onEventMainThread(NextQuestionEvent event){
        if (event.getPageType()==3){
            if (event.getCurrPosition()<list.size()){
                EventBus.getDefault().post(new PostQuestionEvent(list.get(event.getCurrPosition()),event.getCurrPosition(),event.getPageType()));
            }else if (event.getCurrPosition()==list.size()){
                EventBus.getDefault().post(new PostQuestionEvent(null,0,0));
            }
        }
    }


    /**
     * getHttpTaskKey and getContext fulfil the MyHttpCycleContext contract used when RequestParams
     * is built with this activity.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Analytics page start and resume, paired with the page end and pause in onPause under the
     * same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectActivity");
        MobclickAgent.onPause(this);

    }

    /**
     * Unregisters from EventBus and removes this instance's HTTP tasks from the task handler under
     * HTTP_TASK_KEY.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }


    /**
     * Applies either the checked look (white text on blue) or the baseline look (gray text, gray
     * outline) to one view; unlike switchGrade it never changes clickability.
     */
    private void setTextView(TextView tv,boolean is_checked){
        if(is_checked){
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
        }else {
            tv.setTextColor(getResources().getColor(R.color.gray_666));
            tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        }
    }


    /**
     * Grade, subject, all and source taps only change filter state and button looks; nothing is
     * fetched until submit_tv calls refreshData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Source taps set from and pass it to the adapter at once; the list itself is
            // refetched only on submit.
            case R.id.from_1_tv:
                from = "1";
                refreshFromCheckedView();
                adapter.setFrom(from);
                from_1_tv.setTextColor(getResources().getColor(R.color.white));
                from_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                break;

            case R.id.from_2_tv:
                from = "2";
                refreshFromCheckedView();
                adapter.setFrom(from);
                from_2_tv.setTextColor(getResources().getColor(R.color.white));
                from_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                break;

            // Clears all three filters and every checked and disabled flag, then repaints grades,
            // subjects and source buttons to the baseline.
            case R.id.all_tv:
                gread = "";
                subject = "";
                from = "";
                resetGreadList();
                resetSubjectList();
                refreshFromCheckedView();
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.submit_tv:
                // Closes the drawer and reloads from page 1 with whatever gread, subject and from
                // now hold.
                drawerLayout.closeDrawer(id_drawer);
                refreshData();
                break;

            // Each grade tap sets gread to the grade number, checks gradeList index grade − 3
            // (grade 3 → 0, grade 12 → 9) and limits subjects by band: grades 3–6 use set 1, 7 set
            // 2, 8 set 3, 9 set 4, 10–12 set 5. The subject's checked flag is left as is, so a
            // checked subject that becomes disabled is drawn disabled.
            case R.id.grade_3_tv:
                gread = "3";
                setGreadList(0);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_4_tv:
                gread = "4";
                setGreadList(1);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_5_tv:
                gread = "5";
                setGreadList(2);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_6_tv:
                gread = "6";
                setGreadList(3);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_7_tv:
                gread = "7";
                setGreadList(4);
                setSubjectView(2);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_8_tv:
                gread = "8";
                setGreadList(5);
                setSubjectView(3);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_9_tv:
                gread = "9";
                setGreadList(6);
                setSubjectView(4);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_10_tv:
                gread = "10";
                setGreadList(7);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_11_tv:
                gread = "11";
                setGreadList(8);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;

            case R.id.grade_12_tv:
                gread = "12";
                setGreadList(9);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;

            // Every subject tap goes through judgeSubject, which the fetch callback also uses to
            // reflect a fetched subject.
            case R.id.subject_1_tv:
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
        }
    }

    /**
     * Sets subject to the code, checks subjectList index type − 1 and restricts grades: subjects
     * 1–3 allow every grade, 4 uses set 1, 5 set 2, 6 set 3, 7 and 8 set 4, 9 set 6. gread is not
     * changed. A type outside 1–9 matches no case and leaves the state unchanged, but both groups
     * are still repainted.
     */
    private void judgeSubject(int type){
        switch (type){
            case 1:
                subject = "1";
                setSubjectList(0);
                setGreadView(7);
                break;

            case 2:
                subject = "2";
                setSubjectList(1);
                setGreadView(7);
                break;

            case 3:
                subject = "3";
                setSubjectList(2);
                setGreadView(7);
                break;

            case 4:
                subject = "4";
                setSubjectList(3);
                setGreadView(1);
                break;

            case 5:
                subject = "5";
                setSubjectList(4);
                setGreadView(2);
                break;

            case 6:
                subject = "6";
                setSubjectList(5);
                setGreadView(3);
                break;

            case 7:
                subject = "7";
                setSubjectList(6);
                setGreadView(4);
                break;

            case 8:
                subject = "8";
                setSubjectList(7);
                setGreadView(4);
                break;

            case 9:
                subject = "9";
                setSubjectList(8);
                setGreadView(6);
                break;
        }
        // Both groups are repainted because a subject change alters grade clickability as well as
        // the subject check mark.
        setGradeStatus();
        setSubjectStatus();
    }

    /**
     * Resets every grade button, then paints checked entries blue and non-clickable ones gray and
     * disabled. The disabled paint runs second, so an entry that is both checked and disabled ends
     * up gray and unclickable.
     */
    private void setGradeStatus(){
        refreshGradeCheckedView();
        for(int i=0;i<gradeList.size();i++){
            if(gradeList.get(i).is_checked()){
                switchGrade(i,1);
            }
            if(!gradeList.get(i).is_clickable()){
                switchGrade(i,2);
            }
        }
    }

    /**
     * Same two-pass repaint for subjects, where the disabled look likewise wins over the checked
     * one.
     */
    private void setSubjectStatus(){
        refreshSubjectCheckedView();
        for(int i=0;i<subjectList.size();i++){
            if(subjectList.get(i).is_checked()){
                switchSubject(i,1);
            }
            if(!subjectList.get(i).is_clickable()){
                switchSubject(i,2);
            }
        }
    }

    /**
     * Maps gradeList index 0–9 to grade_3_tv through grade_12_tv; type 1 paints the checked look,
     * type 2 paints white on gray and turns clicks off, and any other type or index changes
     * nothing.
     */
    private void switchGrade(int i,int type){
        switch (i){
            case 0:
                if(type==1){
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_3_tv.setClickable(false);
                }

                break;

            case 1:
                if(type==1){
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if (type==2){
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_4_tv.setClickable(false);
                }

                break;

            case 2:
                if(type==1){
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_5_tv.setClickable(false);
                }
                break;

            case 3:
                if(type==1){
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_6_tv.setClickable(false);
                }
                break;

            case 4:
                if(type==1){
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_7_tv.setClickable(false);
                }
                break;

            case 5:
                if(type==1){
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_8_tv.setClickable(false);
                }
                break;

            case 6:
                if (type==1){
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_9_tv.setClickable(false);
                }
                break;

            case 7:
                if (type==1){
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_10_tv.setClickable(false);
                }
                break;

            case 8:
                if (type==1){
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_11_tv.setClickable(false);
                }
                break;

            case 9:
                if (type==1){
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_12_tv.setClickable(false);
                }
                break;
        }
    }

    /**
     * Same mapping for subjectList index 0–8 to subject_1_tv through subject_9_tv, with the same
     * meaning for type.
     */
    private void switchSubject(int i,int type){
        switch (i){
            case 0:
                if(type==1){
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_1_tv.setClickable(false);
                }
                break;

            case 1:
                if(type==1){
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_2_tv.setClickable(false);
                }
                break;

            case 2:
                if(type==1){
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_3_tv.setClickable(false);
                }
                break;

            case 3:
                if (type==1){
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_4_tv.setClickable(false);
                }
                break;

            case 4:
                if (type==1){
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_5_tv.setClickable(false);
                }
                break;

            case 5:
                if(type==1){
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_6_tv.setClickable(false);
                }
                break;

            case 6:
                if(type==1){
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_7_tv.setClickable(false);
                }
                break;

            case 7:
                if(type==1){
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_8_tv.setClickable(false);
                }
                break;

            case 8:
                if(type==1){
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                }else if(type==2){
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_9_tv.setClickable(false);
                }
                break;
        }
    }


    /**
     * Re-derives grade clickability from a subject band after enabling every grade: set 1 disables
     * indices 0–4 (grades 3–7), set 2 indices 0–5 (grades 3–8), sets 3 and 6 indices 0–3 and 6
     * (grades 3–6 and 9), set 4 indices 0–3 (grades 3–6); set 7 or any other value leaves all
     * enabled. Checked flags are untouched.
     */
    private void setGreadView(int type){
        for(GradeEntity gradeEntity : gradeList){
            gradeEntity.setIs_clickable(true);
        }
        if(type==1){
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
        }else if (type==2){
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
            gradeList.get(5).setIs_clickable(false);
        }else if(type==3){
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        }else if(type==4){
            setGreadViewOne();
        }else if (type==6){
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        }else if(type==7){
            for(GradeEntity gradeEntity : gradeList){
                gradeEntity.setIs_clickable(true);
            }
        }
    }


    /**
     * Disables indices 0–3 (grades 3–6), the part shared by every restricted set in setGreadView.
     */
    private void setGreadViewOne(){
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }


    /**
     * Makes position the only checked subject; a position outside 0–8 leaves every subject
     * unchecked.
     */
    private void setSubjectList(int position){
        for(int i=0;i<subjectList.size();i++){
            if(i==position){
                subjectList.get(i).setIs_checked(true);
            }else {
                subjectList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Clears the check and re-enables every grade, as all_tv requires.
     */
    private void resetGreadList(){
        for(GradeEntity gradeEntity : gradeList){
            gradeEntity.setIs_checked(false);
            gradeEntity.setIs_clickable(true);
        }
    }

    /**
     * Clears the check and re-enables every subject, as all_tv requires.
     */
    private void resetSubjectList(){
        for(SubjectEntity subjectEntity : subjectList){
            subjectEntity.setIs_checked(false);
            subjectEntity.setIs_clickable(true);
        }
    }

    /**
     * Single choice: checks only position and unchecks the rest; a position outside 0–9 leaves
     * none checked.
     */
    private void setGreadList(int position){
        for(int i=0;i<gradeList.size();i++){
            if(i==position){
                gradeList.get(i).setIs_checked(true);
            }else {
                gradeList.get(i).setIs_checked(false);
            }
        }
    }


    /**
     * Re-derives subject clickability from a grade band after enabling all: set 1 disables indices
     * 3–8 (subjects 4–9, leaving 1–3), set 2 indices 3–4 (subjects 4–5), set 3 index 4 (subject
     * 5), set 4 indices 5 and 8 (subjects 6 and 9); set 5 or another value disables none.
     */
    private void setSubjectView(int type){
        for(SubjectEntity subjectEntity : subjectList){
            subjectEntity.setIs_clickable(true);
        }
        if(type==1){
            subjectList.get(3).setIs_clickable(false);
            subjectList.get(4).setIs_clickable(false);
            subjectList.get(5).setIs_clickable(false);
            subjectList.get(6).setIs_clickable(false);
            subjectList.get(7).setIs_clickable(false);
            subjectList.get(8).setIs_clickable(false);
        }else if(type==2){
            subjectList.get(3).setIs_clickable(false);
            subjectList.get(4).setIs_clickable(false);
        }else if(type==3){
            subjectList.get(4).setIs_clickable(false);
        }else if(type==4){
            subjectList.get(5).setIs_clickable(false);
            subjectList.get(8).setIs_clickable(false);
        }else if(type==5){
            for(SubjectEntity subjectEntity : subjectList){
                subjectEntity.setIs_clickable(true);
            }
        }
    }

    /**
     * Rebuilds gread from each checked entry's getValue() followed by a comma; since setGreadList
     * keeps at most one entry checked, this gives one value plus a trailing comma, or an empty
     * string when none is checked. It replaces the plain grade number that onClick stores.
     */
    private void setGrade(){
        gread = "";
        for(int i=0;i<gradeList.size();i++){
            if(gradeList.get(i).is_checked()){
                gread = gread + gradeList.get(i).getValue() + ",";
            }
        }
    }

}
