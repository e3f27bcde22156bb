/*
 * Runs a timed exam screen: it loads the exam title and question list over HTTP, pages through the
 * questions in a ViewPager backed by QuestionAdapter, and submits the collected answers as JSON
 * before opening the report screen. scantron_list holds one answer-sheet entry per question and is
 * shared by the adapter, the AnswerSheetPopWindow and the page listener, so all three show the
 * same current and answered state. A 25-minute TimeCount drives the countdown text and progress
 * bar, and forces a submit dialog when it ends. On first use, GetViewEvent posts place dashed
 * guide overlays over question views; the timer starts once that guide is dismissed, or straight
 * after loading if the guide was already seen.
 */
package com.briletix.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.briletix.bean.entity.ExerciseEntity;
import com.briletix.bean.entity.OptionsEntity;
import com.briletix.bean.entity.QuestionTypeEntity;
import com.briletix.bean.entity.ScantronEntity;
import com.briletix.event.GetViewEvent;
import com.briletix.event.ReportRefreshEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.QuestionAdapter;
import com.briletix.ui.widget.AnswerSheetPopWindow;
import com.briletix.ui.widget.FixedSpeedScroller;
import com.briletix.ui.widget.ForceSubmitDialog;
import com.briletix.ui.widget.MyProgressBar;
import com.briletix.ui.widget.PromptDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function:试卷
 */

public class AnswerActivity extends BaseActivity implements View.OnClickListener, MyHttpCycleContext{
    /**
     * Key that groups this activity's HTTP tasks; it is returned by getHttpTaskKey and removed in
     * onDestroy, and hashCode keeps it distinct per activity instance.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.answer_sheet_tv)
    TextView answer_sheet_tv;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.masking_bg)
    View masking_bg;
    @BindView(R.id.masking_bg1)
    View masking_bg1;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.ll_guide_1)
    LinearLayout ll_guide_1;
    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.rl_guide_1)
    RelativeLayout rl_guide_1;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.progressBar)
    MyProgressBar progressBar;

    PromptDialog back_dialog;
    PromptDialog dialog;
    ForceSubmitDialog forceSubmitDialog;
    private TimeCount time;

    private String examNo = "";
    private String subject = "";
    private int pageType = 1;
    private String reportId = "";
    private String schoolId = "";
    /**
     * Holds one entry per server question plus one trailing empty entry added after loading, so it
     * is always one longer than scantron_list once loaded.
     */
    private List<ExerciseEntity> exerciseEntityList = new ArrayList<>();
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    /**
     * The same list object is handed to the popup and the adapter, so changes made here are seen
     * by both after their setList calls.
     */
    private List<ScantronEntity> scantron_list = new ArrayList<>();//答题卡集合
    private AnswerSheetPopWindow popWindow;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private QuestionAdapter questionAdapter;
    /**
     * Buffer reused by createAnswer; it is cleared at the start of each call so repeated submits
     * do not accumulate entries.
     */
    JSONArray array = new JSONArray();

    /**
     * JSON string built by createAnswer and sent as the answerData form field.
     */
    private String answer = "";//答案
    private int currIndex = 0;
    /**
     * Remaining time as a whole percentage from 100 down to 0, recomputed on each tick.
     */
    private int progress = 100;
    /**
     * Set once the first GetViewEvent of type 1 (or type 2 for the _1 flag) is handled, so each
     * guide overlay is positioned at most once per activity instance.
     */
    private boolean is_received = false;
    private boolean is_received_1 = false;
    /**
     * Screen coordinates of the guide's target view, filled by getLocationOnScreen; rect holds the
     * same view's bounds relative to its parent.
     */
    private int[] location = new int[2];
    private Rect rect = new Rect();
    private int width;
    private int height;
    private float xLocation;
    private float yLocation;
    /**
     * Width of the type-1 target view, captured in setGuideLocation.
     */
    private int webview_width;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;


    /**
     * Content and ButterKnife bindings are set up before super.onCreate, so anything the base
     * class runs there already sees bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // Paired with the unregister in onDestroy; needed so onEventMainThread receives
        // GetViewEvent posts.
        EventBus.getDefault().register(this);
        preferences = getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        examNo = getIntent().getStringExtra("examNo");
        // subject is the two characters at indices 2 and 3 of examNo, for example "ab12cd" gives
        // "12"; examNo must be at least four characters long.
        subject = examNo.substring(2, 4);

        getstatusBarHeight();
        pageType = getIntent().getIntExtra("pageType", 1);
        if (getIntent().getStringExtra("schoolId") != null) {
            schoolId = getIntent().getStringExtra("schoolId");
        }

        // back_dialog is assigned just below; the listener only reads it when tapped, which is
        // after initEvents has finished.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_dialog.show();
            }
        });
        back_dialog = new PromptDialog(this, R.string.tips_8, R.string.tips_9
                , R.string.tips_10, R.string.tips_17);
        // Confirm only dismisses the prompt and keeps the exam open; cancel stops the countdown
        // and leaves the screen with the back animation.
        back_dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                back_dialog.dismiss();
            }

            @Override
            public void doCancel() {
                time.cancel();
                AnswerActivity.this.finish();
                AnswerActivity.this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
            }
        });
        // Swipe-back is turned off so the exam can only be left through the back prompt.
        getSwipeBackLayout().setEnableGesture(false);
        // 1,500,000 ms is 25 minutes, ticking once per second; it is created here but started only
        // by the guide or the question-list callback.
        time = new TimeCount(1500000, 1000);

        masking_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });
        // The empty listener makes this overlay absorb taps while it is visible; it is shown after
        // a failed submission.
        masking_bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popWindow = new AnswerSheetPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, scantron_list);

        forceSubmitDialog = new ForceSubmitDialog(this);
        // Shown by TimeCount.onFinish; confirming builds and sends the answers.
        forceSubmitDialog.setClicklistener(new ForceSubmitDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                createAnswer();

                forceSubmitDialog.dismiss();
            }
        });
        forceSubmitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first back press is consumed, so the time-up dialog cannot be closed with
                // the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        answer_sheet_tv.setOnClickListener(this);
        submit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        submit.setOnClickListener(this);
        rl_guide.setOnClickListener(this);
        rl_guide_1.setOnClickListener(this);
        // init creates questionAdapter and the page listener before the two requests start,
        // because both request callbacks call into the adapter.
        init();
        initDialog();
        getExamInfo();
        getExamQuestionList();
    }

    private void initDialog() {

    }

    /**
     * 获取试卷详情
     */
    private void getExamInfo() {
        String url1 = "https://app.api.testcenter.example/student/test/getExamInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examId", examNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url1, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // A status of "0" is treated as success; any other status shows the server's msg
                // field.
                String status = jsonObject.getString("status");
                if (status.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The exam name is passed to both the answer-sheet popup and the adapter so
                    // both display the same title.
                    if (data.getString("name") != null) {
                        popWindow.setTitle(data.getString("name"));
                        questionAdapter.setExam_title(data.getString("name"));
                    }

                } else {
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });


    }

    /**
     * 授权接口
     */
    public void applyAuthorise() {
        // Sends reportId, which in this class is set only by a successful submitExamAnswer, so
        // before that it is the empty string.
        String url = "https://app.api.testcenter.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                String status = jsonObject.getString("status");
                if (status.equals("0")) {
                    Toast.makeText(AnswerActivity.this, "请求授权成功", Toast.LENGTH_SHORT).show();
                    // On success the report screen opens, a ReportRefreshEvent is posted, and this
                    // screen finishes.
                    Intent intent = new Intent(AnswerActivity.this, ReportActivity.class);
                    intent.putExtra("reportId", reportId);
                    UIUtils.startActivity(intent);
                    EventBus.getDefault().post(new ReportRefreshEvent());
                    AnswerActivity.this.finish();

                } else {
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });


    }

    /**
     * 获取试题列表
     */
    private void getExamQuestionList() {
        // The progress dialog is closed on every path, after the success or error branch and in
        // onFailure.
        showDialog();
        String url1 = "https://app.api.testcenter.example/student/test/getExamQuestionList/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examNo", examNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url1, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                String status = jsonObject.getString("status");
                if (status.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray questionTypes = data.getJSONArray("questionTypes");
                    JSONArray questionList = data.getJSONArray("questionList");

                    // Question types are appended in server order; questionTypeList is the same
                    // list given to QuestionAdapter, so the adapter sees them without being
                    // reassigned.
                    for (int i = 0; i < questionTypes.size(); i++) {
                        JSONObject object = questionTypes.getJSONObject(i);
                        QuestionTypeEntity entity = new QuestionTypeEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setOption(object.getString("option"));
                        questionTypeList.add(entity);
                    }

                    for (int i = 0; i < questionList.size(); i++) {
                        JSONObject object = questionList.getJSONObject(i);
                        ExerciseEntity entity = new ExerciseEntity();
                        entity.setQuestion(object.getString("question"));
                        entity.setType(object.getString("type"));
                        entity.setQid(object.getString("qid"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOptNum(object.getString("optNum"));
                        entity.setIs_answered(false);
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidSelType_list = new ArrayList<>();
                        List<ArrayList<OptionsEntity>> options_lists = new ArrayList<>();

                        // Each question gets a ready-made answer object: its qid, a time of 0 and
                        // an answer array holding one empty sub-array per qqidSelType entry.
                        JSONObject answerObject = new JSONObject();
                        answerObject.put("qid", entity.getQid());
                        answerObject.put("time", 0);//时长
                        JSONArray answer_array = new JSONArray();
                        // For each qqidSelType entry, one empty options list and one empty answer
                        // sub-array are created, so the three lists stay the same length; for
                        // example three entries give answer [[],[],[]].
                        for (int j = 0; j < qqidSelType.size(); j++) {
                            qqidSelType_list.add(String.valueOf(qqidSelType.get(j)));
                            ArrayList<OptionsEntity> options_list = new ArrayList<>();
                            options_lists.add(options_list);
                            JSONArray temp = new JSONArray();
                            answer_array.add(temp);
                        }

                        answerObject.put("answer", answer_array);
                        entity.setAnswer_object(answerObject);
                        entity.setOptions_lists(options_lists);

                        entity.setQqidSelType(qqidSelType_list);
                        exerciseEntityList.add(entity);
                        ScantronEntity scantronEntity = new ScantronEntity();
                        // The first nine entries are zero-padded, so index 0 becomes "01" and
                        // index 8 becomes "09", while index 9 becomes "10"; only index 0 starts as
                        // current.
                        if (i < 9) {
                            if (i == 0) {
                                scantronEntity.setIs_current(true);
                            } else {
                                scantronEntity.setIs_current(false);
                            }
                            scantronEntity.setName("0" + (i + 1));
                        } else if (i >= 9) {
                            scantronEntity.setName(String.valueOf(i + 1));
                            scantronEntity.setIs_current(false);
                        }
                        scantronEntity.setIs_answered(false);
                        scantron_list.add(scantronEntity);
                    }
                    // The extra blank entry gives the pager one page past the last question;
                    // onPageSelected hides the sheet and submit controls there, and createAnswer
                    // skips it.
                    ExerciseEntity entity = new ExerciseEntity();
                    exerciseEntityList.add(entity);
                    questionAdapter.setScantron_list(scantron_list);
                    questionAdapter.notifyDataSetChanged();
                    popWindow.setList(scantron_list);
                    answer_sheet_tv.setText("1/" + scantron_list.size());
                    // If the guide was already seen on an earlier run, the countdown starts as
                    // soon as questions load; otherwise it waits for the rl_guide_1 tap.
                    if (!preferences.getBoolean("answer_guide_first", true)) {
                        time.start();
                    }

                } else {
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    /**
     * 提交试卷
     */
    private void submitExamAnswer() {
        // Sends examNo, the answer JSON from createAnswer, schoolId (empty when no extra was
        // given) and the stored token.
        showDialog();
        String url1 = "https://app.api.testcenter.example/student/test/submitExamAnswer/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examNo", examNo);
        params.addFormDataPart("answerData", answer);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url1, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                String status = jsonObject.getString("status");
                // Navigation to the report only happens when data carries a report_id; reportId is
                // also kept for applyAuthorise.
                if (status.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.getString("report_id") != null) {
                        reportId = data.getString("report_id");
                        Intent intent = new Intent(AnswerActivity.this, ReportActivity.class);
                        intent.putExtra("reportId", data.getString("report_id"));
                        UIUtils.startActivity(intent);
                        EventBus.getDefault().post(new ReportRefreshEvent());
                        AnswerActivity.this.finish();
                    }

                } else {
                    // A non-success status still closes the exam screen after showing the server
                    // message.
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    AnswerActivity.this.finish();
                    AnswerActivity.this.overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(AnswerActivity.this, "试卷提交失败", Toast.LENGTH_SHORT).show();
                // On a network failure the screen stays open, but masking_bg1 is shown over it and
                // swallows taps.
                masking_bg1.setVisibility(View.VISIBLE);
                closeDialog();
                Log.d("aaaaaa", "--------" + msg);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The two guide overlays form a sequence: tapping the first swaps it for the second, and
        // tapping the second hides it and starts the countdown.
        switch (v.getId()) {
            case R.id.rl_guide:
                rl_guide.setVisibility(View.GONE);
                rl_guide_1.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_guide_1:
                rl_guide_1.setVisibility(View.GONE);
                time.start();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.answer_sheet_tv:
                // masking_bg is shown with the popup; tapping it calls hidePopupWindow, which
                // hides both.
                popWindow.show(v);
                masking_bg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交试卷
     */
    public void submit() {
        // The paper counts as fully answered only if no scantron entry is unanswered; an empty
        // list therefore counts as fully answered.
        boolean isAllAnswered = true;
        for (int i = 0; i < scantron_list.size(); i++) {
            if (scantron_list.get(i).is_answered() == false) {
                isAllAnswered = false;
                break;
            }
        }
        // Only the dialog title and message differ between the two branches; in both, confirming
        // cancels the timer before building and sending the answers.
        if (isAllAnswered) {
            dialog = new PromptDialog(AnswerActivity.this, R.string.tips_15, R.string.tips_16
                    , R.string.tips_11, R.string.tips_10);
            dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    time.cancel();
                    createAnswer();
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            dialog = new PromptDialog(AnswerActivity.this, R.string.tips_14, R.string.tips_13
                    , R.string.tips_11, R.string.tips_10);
            dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    time.cancel();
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
    }

    /**
     * 生成答案
     */
    public void createAnswer() {
        array.clear();
        for (int i = 0; i < exerciseEntityList.size(); i++) {
            // The last entry is the blank trailing page, so only real questions are sent.
            if (i < exerciseEntityList.size() - 1) {
                JSONObject object = new JSONObject();
                // The clone's "answer" array is replaced with its JSON string form, so each sent
                // item looks like {"qid":"q1","time":0,"answer":"[[],[]]"}.
                object = (JSONObject) exerciseEntityList.get(i).getAnswer_object().clone();
                object.put("answer", object.getJSONArray("answer").toJSONString());
                array.add(object);
            }

        }
        // The whole list is serialised once more, giving a JSON array whose answer fields are
        // nested JSON strings.
        answer = array.toJSONString();
        submitExamAnswer();
        Log.d("answer", "answer:" + answer);
    }

    private void init() {
        // The adapter is built on the same lists that the question-list callback later fills, so
        // notifyDataSetChanged there is enough to show the data.
        questionAdapter = new QuestionAdapter(this, exerciseEntityList, questionTypeList, subject);
        viewPager.setAdapter(questionAdapter);
        // Reflection replaces ViewPager's private mScroller with FixedSpeedScroller; if the field
        // is missing or inaccessible, the stack trace is printed and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter and the current flag follow the selected page; marking exactly one
                // entry current keeps the popup highlight in step with the pager.
                answer_sheet_tv.setText((position + 1) + "/" + scantron_list.size());
                for (int i = 0; i < scantron_list.size(); i++) {
                    if (position == i) {
                        scantron_list.get(i).setIs_current(true);
                    } else {
                        scantron_list.get(i).setIs_current(false);
                    }
                }
                popWindow.setList(scantron_list);
                // This position is the trailing blank page, which has no scantron entry, so the
                // sheet button and submit link are hidden and submit is made unclickable.
                if (position == exerciseEntityList.size() - 1) {
                    answer_sheet_tv.setVisibility(View.GONE);
                    submit.setVisibility(View.INVISIBLE);
                    submit.setClickable(false);
                } else {
                    answer_sheet_tv.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    submit.setClickable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置答题卡当前的设置的哪一题
     *
     * @param position
     */
    public void setCurrent(int position) {
        // The counter text is set here and again by onPageSelected once the pager changes page.
        answer_sheet_tv.setText((position + 1) + "/" + scantron_list.size());
        viewPager.setCurrentItem(position);
    }

    /**
     * 设置答题卡已经答题
     *
     * @param position
     */
    public void setAnswered(int position) {
        // position indexes scantron_list, so it must be a real question index, not the trailing
        // blank page.
        scantron_list.get(position).setIs_answered(true);
        popWindow.setList(scantron_list);
        questionAdapter.setScantron_list(scantron_list);
    }

    public void hidePopupWindow() {
        masking_bg.setVisibility(View.INVISIBLE);
        popWindow.dismiss();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("aaaaaa", "==========");

        // Back first closes an open answer-sheet popup and otherwise asks before leaving;
        // returning true stops the default back handling either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow.isShowing()) {
                hidePopupWindow();
            } else {
                back_dialog.show();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Countdown whose callbacks update the activity's views and dialog; it must be cancelled
     * before the activity goes away, as onDestroy does.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            time_tv.setText("剩余00:00s");
            forceSubmitDialog.show();
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the remaining share of the fixed 1,500,000 ms total; for example 750,000
            // ms left gives 50.
            double num = millisUntilFinished / 1500000.0 * 100;
            progress = (int) num;
            Log.d("progress", "" + progress);
            progressBar.setProgress(progress);
            // For example 750,000 ms gives minute 12 and second 30000/1000 = 30, shown as
            // "剩余12:30s"; each part below 10 gets a leading zero.
            long minute = millisUntilFinished / 60000;
            long second = millisUntilFinished % 60000 / 1000;
            String time_1;
            String time_2;
            if (minute < 10) {
                time_1 = "0" + minute;
            } else {
                time_1 = String.valueOf(minute);
            }

            if (second < 10) {
                time_2 = "0" + second;
            } else {
                time_2 = String.valueOf(second);
            }
            time_tv.setText("剩余" + time_1 + ":" + time_2 + "s");
        }
    }

    /**
     * Type 1 and type 2 events position the first and second guide overlays; any other type is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(GetViewEvent event) {
        if (event.getType() == 1) {
            if (!is_received) {
                // Since this branch runs only when the flag is false, the expression always sets
                // it to true, so later events of the same type are ignored.
                is_received = is_received ? false : true;
                RelativeLayout rl = event.getRelativeLayout();
                getGuideParams(rl, event.getType());
            }

        } else if (event.getType() == 2) {
            if (!is_received_1) {
                is_received_1 = is_received_1 ? false : true;
                RelativeLayout rl = event.getRelativeLayout();
                getGuideParams(rl, event.getType());
            }
        }
    }

    private void getGuideParams(RelativeLayout rl, int type) {
        // The screen location, size and parent-relative bounds are stored in fields that
        // setGuideLocation reads next, so these two calls must stay in this order.
        rl.getLocationOnScreen(location);
        width = rl.getWidth();
        height = rl.getHeight();
        rect.left = rl.getLeft();
        rect.top = rl.getTop();
        rect.right = rl.getRight();
        rect.bottom = rl.getBottom();
        xLocation = location[0];
        yLocation = location[1];
        if (type == 1) {
            setGuideLocation(rl_guide, ll_guide, type);
        } else if (type == 2) {
            setGuideLocation(rl_guide_1, ll_guide_1, type);
        }
    }

    /**
     * setBackground(Drawable) exists from API 16 on, which is why the method is annotated for that
     * level.
     */
    @TargetApi(16)
    private void setGuideLocation(RelativeLayout rl, LinearLayout ll, int type) {
        Log.d("height", "width:" + width);
        Log.d("height", "height:" + height);
        // The guide frame takes the target view's size; only the type-1 frame is moved, so type 2
        // keeps the margins from its layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        if (type == 1) {
            webview_width = width;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        if (type == 1) {
            // The top margin converts screen y into layout space by removing the status bar and
            // the view's own top offset; for example y 300, status bar 60 and top 20 give 220.
            layoutParams.setMargins((int) xLocation, (int) yLocation - statusBarHeight - rect.top, 0, 0);
        }

        ll.setLayoutParams(layoutParams);
        // Every side is padded by the target's top offset.
        ll.setPadding(rect.top, rect.top, rect.top, rect.top);
        ll.setBackground(getResources().getDrawable(R.drawable.dash_bg));
        // The type-1 guide is shown only while the answer_guide_first preference is still true,
        // and that flag is written false at once, so it appears on first use only.
        if (type == 1) {
            if (preferences.getBoolean("answer_guide_first", true)) {
                editor = preferences.edit();
                editor.putBoolean("answer_guide_first", false);
                editor.commit();
                rl.setVisibility(View.VISIBLE);
            }
        }

    }

    private void getstatusBarHeight() {
        Resources resources = this.getResources();
        // The system status_bar_height dimension is looked up by name; if it is not found the id
        // is 0 and statusBarHeight stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
            System.out.println("log:statusBarHeight" + statusBarHeight);
        }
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
        MobclickAgent.onPageStart("AnswerActivity");
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AnswerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from updating views after the
        // activity is gone; removing the task key drops requests that are tagged with this
        // activity.
        time.cancel();
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
