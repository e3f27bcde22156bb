/*
 * Shows the user's favorited practice questions as a paged list and lets them narrow it with a
 * drawer of grade, subject and source filter chips. Each page comes from a form POST that carries
 * the current filter strings, the page number and the stored token, and its rows are appended to
 * list, which the adapter and the event handlers share. Filter choices are kept twice: as the
 * strings subject, gread and from that go into the request, and as checked and clickable flags on
 * the gradeList and subjectList entities, which setGradeStatus and setSubjectStatus redraw onto
 * the chip views. Picking a grade limits which subjects are clickable, and picking a subject
 * limits which grades are clickable; a chip tap alone fetches nothing until the submit chip is
 * tapped. EventBus handlers reload the list or hand the question at a given position to the
 * exercise screen opened with pageType 3.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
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
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.QuestionsEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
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

/**
 * Implements View.OnClickListener so that the single onClick below serves every chip registered in
 * bindClickListener.
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Subject filter sent with every list request and every cancel request; empty means no subject
     * filter. Chip taps set it, and onSuccess also overwrites it with the subject of the last row
     * of each page, so the next page request and cancelCollect send that value.
     */
    private String subject = "";
    /**
     * Grade filter as one number string from "3" to "12", set by the grade chips; it is empty when
     * no grade is chosen or after the all chip.
     */
    private String gread = "";
    /**
     * Holds "1" or "2" from the two source chips, or empty after the all chip.
     */
    private String from = "";         //题目来源

    /**
     * Built over the same list instance, so each change to list must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private ExercisesAdapter adapter;
    /**
     * Rows of all pages loaded so far, in server order. The ListView has no header, so the
     * position from onItemClick and currPosition from the events index this list directly.
     */
    private List<QuestionsEntity> list = new ArrayList<>();
    /**
     * Ten entries. Index i stands for the chip grade_(i+3)_tv, so index 0 is grade_3_tv and index
     * 9 is grade_12_tv. Each entry holds only checked and clickable flags.
     */
    private List<GradeEntity> gradeList = new ArrayList<>();
    /**
     * Nine entries. Index i stands for subject_(i+1)_tv; setSubjectList, setSubjectView and
     * setSubjectStatus read and write them.
     */
    private List<SubjectEntity> subjectList = new ArrayList<>();

    private int click_position = 0;

    /**
     * Created on the activity's thread, so the delayed page load posted by the scroll listener
     * runs on the UI thread and can touch the views and list.
     */
    Handler handler = new Handler();
    /**
     * One-based page number sent to the server. It moves forward before each extra page and goes
     * back to 1 in refreshData and refreshList.
     */
    private int pageNo = 1;
    /**
     * Gate for scroll paging. It is cleared as soon as a load is scheduled, so repeated scroll
     * events cannot queue more pages, and onSuccess sets it again only when a full page came back.
     */
    private boolean canload = true;
    /**
     * A response with exactly this many rows means more may follow. Example: 10 rows keeps paging
     * open, 7 rows closes it. The value is compared locally and is not sent to the server.
     */
    private int pageSize = 10;
    /**
     * Footer row with a progress indicator that shows while the next page loads; load_more and
     * progressBar1 are its child views.
     */
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;

    @BindView(R.id.collect_lv)
    ListView collect_lv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    /**
     * The filter panel id_drawer slides out of this DrawerLayout; controlDrawer toggles it and
     * submit_tv closes it.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;
    /**
     * Ten grade chips, grade_3_tv to grade_12_tv, in the same order as gradeList indexes 0 to 9.
     * switchGrade maps an index back to its view.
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
     * Nine subject chips in subjectList order, indexes 0 to 8; switchSubject maps an index back to
     * its view.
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
     * Source chips that set from to "1" or "2".
     */
    @BindView(R.id.from_1_tv)
    TextView from_1_tv;
    @BindView(R.id.from_2_tv)
    TextView from_2_tv;
    /**
     * The only chip that both closes the drawer and reloads the list with the chosen filters.
     */
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    /**
     * Shared panel for both the empty-list message and the error message; no_data_tv and
     * internet_error_iv are changed to match each case.
     */
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_iv)
    ImageView internet_error_iv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect;
    }

    /**
     * Wires up the list, the footer, scroll paging and the filter chips, then requests page 1.
     * initGradeList and initSubjectList must run before the first response arrives, because
     * onSuccess calls judgeSubject, which indexes gradeList and subjectList by position.
     */
    @Override
    protected void start() {
        title.setText("我的收藏");
        // The right icon is made visible because tapping it opens the filter drawer through
        // controlDrawer.
        right_icon.setVisibility(View.VISIBLE);

        // The footer has to exist before addFooterView. It is added before setAdapter because
        // older ListView versions accept footers only before an adapter is set.
        initFooter();
        adapter = new ExercisesAdapter(this, list, 2);
        collect_lv.addFooterView(footView);
        collect_lv.setAdapter(adapter);
        collect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Opens the exercise screen on the tapped question. pageType 3 is the value that the
            // event handlers below check, so that screen's refresh and next-question events are
            // answered by this list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectActivity.this, ExerciseActivity.class);
                intent.putExtra("question", (Serializable) list.get(position));
                intent.putExtra("position", position);
                intent.putExtra("pageType", 3);
                startActivity(intent);
            }

        });
        collect_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this holds when the footer row is on screen.
                // The check runs on every scroll state change, idle included.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if(canload) {
                        // Cleared before the delay, so more scroll events in the next second do
                        // nothing.
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // After one second the page number moves forward, and onSuccess appends
                        // the next page to list.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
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
        initGradeList();
        initSubjectList();
        // First load: page 1 with all filters empty.
        getCollectionList();
    }

    /**
     * Inflates the paging footer and keeps references to its progress views, which onSuccess and
     * onFailure hide after each request.
     */
    private void initFooter() {
        footView = getLayoutInflater().inflate(R.layout.load_more, null);//加载布局
        // An empty click listener makes the footer view take its own taps, so tapping it does not
        // reach onItemClick, where list.get(position) would be one past the end.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    /**
     * One entry per grade chip; the ten entries match grade_3_tv through grade_12_tv.
     */
    private void initGradeList() {
        for (int i = 0; i < 10; i++) {
            GradeEntity entity = new GradeEntity();
            gradeList.add(entity);
        }
    }

    /**
     * One entry per subject chip, nine in all.
     */
    private void initSubjectList() {
        for (int i = 0; i < 9; i++) {
            SubjectEntity entity = new SubjectEntity();
            subjectList.add(entity);
        }
    }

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
     * Puts each grade chip back to its plain look and makes it clickable again. This clears any
     * earlier disabled state before setGradeStatus reapplies the current flags.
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
     * Puts each subject chip back to its plain look and makes it clickable, so setSubjectStatus
     * starts from a blank state.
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
     * Restores both source chips to the plain look. Clickability is not touched because nothing
     * here disables the source chips.
     */
    private void refreshFromCheckedView() {
        from_1_tv.setTextColor(getResources().getColor(R.color.gray_666));
        from_2_tv.setTextColor(getResources().getColor(R.color.gray_666));

        from_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        from_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Requests page pageNo with the current filters and appends its rows to list. It does not
     * clear list itself; refreshData and refreshList clear it before calling here. A loading
     * dialog is shown at the start and dismissed in both callbacks.
     */
    private void getCollectionList() {
        showLoadDialog();
        // Hides any earlier empty or error panel so that a retry does not show stale state while
        // it loads.
        internet_error_ll.setVisibility(View.GONE);
        String url = "https://api.example/student/user/collectionList/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);

        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("from", from);
        params.addFormDataPart("pageNo", pageNo);
        // Token read from shared preferences under the key "token".
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" marks success; any other status is shown as an error with the
                // server's msg text.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Each row is copied field by field into a QuestionsEntity; fastjson's
                    // getString gives null for a key the row lacks.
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
                        entity.setIsCollect(object.getString("isCollect"));
                        entity.setStudentLastAnswer(object.getString("studentLastAnswer"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(object.getString("gread"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOption_num(object.getString("option_num"));

                        // isCollect is forced to "1" after the server value is copied, so every
                        // row in this list is treated as collected.
                        entity.setIs_open(false);
                        entity.setIsCollect("1");
                        // Runs for each row, so after the loop subject holds the last row's
                        // subject. That value is used below and by the next page request.
                        subject = object.getString("subject");

                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidList = new ArrayList<String>();
                        // A missing qqidSelType leaves an empty list; each element is stored as
                        // its string form.
                        if (qqidSelType != null) {
                            for (int k = 0; k < qqidSelType.size(); k++) {
                                qqidList.add(String.valueOf(qqidSelType.get(k)));
                            }
                        }
                        entity.setQqidSelType(qqidList);

                        // Each studentAnswer item becomes an answer record with its time, answer
                        // and result.
                        JSONArray studentAnswer = object.getJSONArray("studentAnswer");
                        List<QuestionsEntity.StudentAnswerEntity> studentAnswerList = new ArrayList<>();
                        for (int j = 0; j < studentAnswer.size(); j++) {
                            JSONObject studentAnswerObject = studentAnswer.getJSONObject(j);
                            QuestionsEntity.StudentAnswerEntity answerEntity = new QuestionsEntity.StudentAnswerEntity();
                            answerEntity.setCtime(studentAnswerObject.getString("ctime"));
                            answerEntity.setAnswer(studentAnswerObject.getString("answer"));
                            answerEntity.setAnswer_result(studentAnswerObject.getString("answer_result"));
                            studentAnswerList.add(answerEntity);
                        }
                        entity.setStudentAnswerList(studentAnswerList);
                        // Appended rather than replaced, so pages build up across scroll loads.
                        list.add(entity);
                    }
                    // One refresh after the whole page has been appended.
                    adapter.notifyDataSetChanged();

                    // Restores the subject chip from the loaded data. Example: a last row with
                    // subject "4" gives judgeSubject(4), which checks subject_4_tv and greys out
                    // grades 3 to 7. An empty subject skips this step, since parseInt cannot read
                    // an empty string.
                    if(!subject.equals("")){
                        judgeSubject(Integer.parseInt(subject));
                    }

                    // Decides whether scrolling may fetch another page; see pageSize.
                    if(data.size() == pageSize){
                        canload = true;
                    }else{
                        canload = false;
                    }
                    // Checked on the whole list, so an empty later page keeps the rows already
                    // loaded. The message appears only when nothing has been loaded.
                    if (list.size() == 0) {
                        no_data_tv.setText("你还没有收藏练习题，赶紧去收藏吧~~");
                        internet_error_iv.setImageResource(R.drawable.nodata_img);
                        internet_error_ll.setVisibility(View.VISIBLE);
                    } else {
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    // Server-side error: shows its msg and reuses the error panel with the network
                    // image.
                    Toast.makeText(CollectActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_iv.setImageResource(R.drawable.internet_error);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                // Both branches end here: the footer progress is hidden and the dialog is
                // dismissed.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            // Network or transport failure: shows the error panel and ends the loading UI as
            // onSuccess does.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_iv.setImageResource(R.drawable.internet_error);
                internet_error_ll.setVisibility(View.VISIBLE);
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                cancelLoadDialog();
            }
        });

    }

    /**
     * 取消收藏
     */
    public void cancelCollect(String collectId) {
        // Removes one favorite by its collectId, sending the current subject and the stored token.
        // On status "0" the server's data text is shown and the list reloads from page 1 so that
        // it matches the server; on any other status the server's msg is shown.
        String url = "https://api.example/student/user/collectCancel/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);

        params.addFormDataPart("subject", subject);
        params.addFormDataPart("collectId", collectId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(CollectActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    refreshData();
                } else {
                    Toast.makeText(CollectActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Starts paging over: page 1, paging allowed, rows cleared and the empty list drawn before the
     * new request, so the response is not appended to old rows.
     */
    private void refreshData(){
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }

    /**
     * Bound to right_icon through ButterKnife; opens the filter drawer if it is closed and closes
     * it if it is open.
     */
    @OnClick(R.id.right_icon)
    public void controlDrawer() {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }

    /**
     * Same reset as refreshData: page 1, paging allowed, list cleared, then a fresh request.
     */
    private void refreshList(){
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        getCollectionList();
    }

    /**
     * Any QuestionListRefreshEvent reloads from page 1, whatever page type sent it.
     */
    @Subscribe
    public void onEventMainThread(QuestionListRefreshEvent event) {
        refreshData();
    }

    /**
     * Reacts only to events for pageType 3, the type this activity passes to the exercise screen.
     * It records the position and reloads from page 1.
     */
    @Subscribe
    public void onEventMainThread(ExerciseListRefreshEvent event) {
        if (event.getPageType() == 3) {
            click_position = event.getCurrPosition();
            refreshList();
        }
    }

    /**
     * Answers the exercise screen's request for the question at currPosition. Example: with 12
     * loaded rows, position 5 posts row 5 with its position and type, position 12 posts a
     * PostQuestionEvent holding null and zeros, and position 13 or more posts nothing. Only rows
     * already loaded can be served.
     */
    @Subscribe
    public void onEventMainThread(NextQuestionEvent event) {
        if (event.getPageType() == 3) {
            if (event.getCurrPosition() < list.size()) {
                EventBus.getDefault().post(new PostQuestionEvent(list.get(event.getCurrPosition()), event.getCurrPosition(), event.getPageType()));
            } else if (event.getCurrPosition() == list.size()) {
                EventBus.getDefault().post(new PostQuestionEvent(null, 0, 0));
            }
        }
    }

    private void setTextView(TextView tv, boolean is_checked) {
        if (is_checked) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_666));
            tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        }
    }

    /**
     * Filter chips change only local state and the chip look; nothing is fetched until submit_tv
     * calls refreshData. The source chips also pass from to the adapter straight away.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Clears every filter string and entity flag and redraws all chips. The list keeps its
            // rows until submit.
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
                // Closes the drawer, then reloads from page 1 with the filters chosen so far.
                drawerLayout.closeDrawer(id_drawer);

                refreshData();
                break;
            // Each grade chip stores its grade number, checks gradeList index grade minus 3, and
            // limits the subjects. Grades 3 to 6 use setSubjectView(1), 7 uses 2, 8 uses 3, 9 uses
            // 4, and 10 to 12 use 5. Example: grade_8_tv gives gread "8", checks index 5, and
            // disables only subject_5_tv.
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
            // Subject chips pass their number, 1 to 9, to judgeSubject, which the load path also
            // uses.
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
     * Sets subject to the given number, checks subjectList index type minus 1, sets grade
     * clickability for that subject, and redraws both chip groups. Subjects 1 to 3 leave all
     * grades clickable; 4 disables grades 3 to 7; 5 disables 3 to 8; 6 and 9 disable 3 to 6 and 9;
     * 7 and 8 disable 3 to 6. A type outside 1 to 9 changes no flags but still redraws.
     */
    private void judgeSubject(int type){
        switch (type) {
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
        setGradeStatus();
        setSubjectStatus();
    }

    /**
     * Redraws the grade chips from gradeList: all are reset first, then checked entries turn blue
     * and non-clickable ones turn grey and lose clicks. The disabled check runs second, so an
     * entry that is both checked and disabled shows as disabled. Example: grade 3 checked, then
     * subject 4 chosen.
     */
    private void setGradeStatus() {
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

    /**
     * Redraws the subject chips from subjectList in the same way, with the disabled look winning
     * over the checked look.
     */
    private void setSubjectStatus() {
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

    /**
     * Applies one look to the chip for gradeList index i, which is view grade_(i+3)_tv. Type 1 is
     * selected blue; type 2 is grey and unclickable. Other types or indexes change nothing.
     */
    private void switchGrade(int i, int type) {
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

        }
    }

    /**
     * Applies one look to the chip for subjectList index i, which is view subject_(i+1)_tv. Type 1
     * is selected blue; type 2 is grey and unclickable.
     */
    private void switchSubject(int i, int type) {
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

        }
    }

    /**
     * Makes all grades selectable, then disables the grades that do not fit the given type.
     */
    private void setGreadView(int type) {
        for(GradeEntity entity : gradeList){
            entity.setIs_clickable(true);
        }
        // Indexes map to grades as index plus 3. Every listed type except 7 first disables grades
        // 3 to 6. Type 1 then adds grade 7, type 2 adds grades 7 and 8, and types 3 and 6 add
        // grade 9. Type 4 disables only grades 3 to 6. Type 7 and any other value leave all ten
        // clickable.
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
            for(GradeEntity entity : gradeList){
                entity.setIs_clickable(true);
            }
        }
    }

    /**
     * Disables gradeList indexes 0 to 3, the chips for grades 3 to 6.
     */
    private void setGreadViewOne(){
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }

    /**
     * Checks exactly one subject entry and unchecks the rest; a position outside 0 to 8 unchecks
     * them all.
     */
    private void setSubjectList(int position) {
        for (int i = 0; i < subjectList.size(); i++) {
            if(i == position){
                subjectList.get(i).setChecked(true);
            }else{
                subjectList.get(i).setChecked(false);
            }
        }
    }

    /**
     * Used by the all chip: no grade checked and every grade clickable.
     */
    private void resetGreadList(){
        for (GradeEntity entity : gradeList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    /**
     * Used by the all chip: no subject checked and every subject clickable.
     */
    private void resetSubjectList(){
        for (SubjectEntity entity : subjectList) {
            entity.setChecked(false);
            entity.setClickable(true);
        }
    }

    /**
     * Checks exactly one grade entry by index and unchecks the others.
     */
    private void setGreadList(int position) {
        for (int i = 0; i < gradeList.size(); i++) {
            if(i == position){
                gradeList.get(i).setIs_checked(true);
            }else{
                gradeList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Indexes map to subjects as index plus 1. Type 1 disables subjects 4 to 9, type 2 disables
     * subjects 4 and 5, type 3 disables subject 5, and type 4 disables subjects 6 and 9. Type 5
     * and any other value leave all nine clickable. Checked flags are left as they are, so a
     * checked subject can end up disabled.
     */
    private void setSubjectView(int type) {
        for(SubjectEntity entity : subjectList){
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
            for(SubjectEntity entity : subjectList){
                entity.setClickable(true);
            }
        }
    }

    private void setGrade() {
        gread = "";
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).is_checked()) {
                gread += gradeList.get(i).getValue() + ",";
            }
        }
    }

}
