/*
 * Runs a timed exam session. It loads the exam name and question list from the server, shows each
 * question as a ViewPager page with an answer-sheet popup for jumping between them, and submits
 * the collected answers. The question-list response fills exerciseEntityList and scantronList side
 * by side, and these are shared with QuestionAdapter and AnswerSheetPopWindow. The exercise list
 * also gets one blank trailing page, on which the navigation controls are hidden. A 25-minute
 * countdown starts when the questions arrive or, on first use, after two guide overlays are tapped
 * through; those overlays are positioned from GetViewEvent layouts. Submission, whether confirmed
 * by the user or forced when time runs out, serializes every question's answer object, posts it,
 * and opens the report screen on success.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.briletix.sdpc.event.GetViewEvent;
import com.briletix.sdpc.event.ReportRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.adapter.QuestionAdapter;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.AnswerSheetPopWindow;
import com.briletix.sdpc.view.FixedSpeedScroller;
import com.briletix.sdpc.view.ForceSubmitDialog;
import com.briletix.sdpc.view.MyProgressBar;
import com.briletix.sdpc.view.PromptDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onClick dispatches taps on the guide overlays, the submit link and the answer-sheet counter.
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Pages through exerciseEntityList via QuestionAdapter; init swaps its scroller by reflection.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private QuestionAdapter questionAdapter;
    /**
     * Holds one entry per question plus a blank trailing entry added after loading. Each entry
     * carries the answer object that createAnswer serializes.
     */
    private List<ExerciseEntity> exerciseEntityList = new ArrayList<>();
    private List<QuestionTypeEntity> questionTypeList = new ArrayList<>();
    /**
     * Holds one answer-sheet entry per real question and is passed by reference to the popup and
     * the adapter. Its size is the N in the "k/N" counter.
     */
    private List<ScantronEntity> scantronList = new ArrayList<>();
    @BindView(R.id.answer_sheet_tv)
    TextView answer_sheet_tv;
    @BindView(R.id.submit)
    TextView submit;
    private AnswerSheetPopWindow popWindow;
    @BindView(R.id.masking_bg)
    View masking_bg;
    /**
     * dialog is rebuilt on every submit so its text matches whether all questions are answered.
     * back_dialog asks before leaving, and forceSubmitDialog appears when the countdown ends.
     */
    PromptDialog dialog;
    PromptDialog back_dialog;
    ForceSubmitDialog forceSubmitDialog;
    @BindView(R.id.time_tv)
    TextView time_tv;


    @BindView(R.id.masking_bg1)
    View masking_bg1;

    /**
     * examNo identifies the exam in every request. subject holds its characters at index 2 and 3
     * and is passed to QuestionAdapter.
     */
    private String examNo = "";
    private String subject= "";

    private int pageType = 1;
    /**
     * Set from the submit response just before the report screen opens.
     */
    private String reportId = "";
    /**
     * Grade and subject codes forwarded to the report screen; both become "0" when the intent
     * lacks them.
     */
    public String reportSubject;
    public String reportGread;
    /**
     * Sent with the submission; stays empty when the intent carries no schoolId.
     */
    private String schoolId = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_answer;
    }
    /**
     * Reused payload buffer; createAnswer clears it each time so a second submission does not
     * repeat entries.
     */
    JSONArray array = new JSONArray();
    /**
     * JSON text of the answer array, built by createAnswer and read by submitExamAnswer.
     */
    private String answer = "";
    private int currIndex = 0;
    /**
     * Remaining time as a percentage, recomputed on each tick.
     */
    private int progress = 100;
    @BindView(R.id.progressBar)
    MyProgressBar progressBar;

    @Override
    protected void start() {
        // Loaded first because both the question-list callback and setGuideLocation read the
        // answer_guide_first flag from it.
        preferences = getSharedPreferences("sdcp",Context.MODE_PRIVATE);

        examNo = getIntent().getStringExtra("examNo");
        reportSubject = getIntent().getStringExtra("subjectNum");
        reportGread = getIntent().getStringExtra("greadNum");

        if(reportSubject == null){
            reportSubject = "0";
        }

        if(reportGread == null){
            reportGread = "0";
        }

        if(examNo != null){
            // Takes characters 2 and 3 of the exam number, so "XY0312" gives "03". An examNo
            // shorter than four characters throws here.
            subject = examNo.substring(2,4);
        }
        // Runs before any guide is positioned, because setGuideLocation subtracts statusBarHeight.
        getStatusBarHeight();

        pageType = getIntent().getIntExtra("pageType",1);
        if(getIntent().getStringExtra("schoolId") != null){
            schoolId = getIntent().getStringExtra("schoolId");
        }

        // back_dialog is only dereferenced on click, after start has assigned it below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_dialog.show();
            }
        });

        back_dialog = new PromptDialog(activity, R.string.tips_8,R.string.tips_9,R.string.tips_10,R.string.tips_17);
        // Confirm keeps the user in the exam. Cancel stops the countdown, so ticks no longer write
        // to views, and closes the screen.
        back_dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                back_dialog.dismiss();
            }

            @Override
            public void doCancel() {
                time.cancel();
                finish();
            }
        });

        // Swipe-back is disabled so the exam can only be left through back_dialog.
        getSwipeBackLayout().setEnableGesture(false);
        // 1,500,000 ms is 25 minutes, ticking once per second. The timer is created here because
        // the question callback and guide taps start it and the dialogs cancel it. onTick divides
        // by the same 25-minute constant, so both must change together.
        time = new TimeCount(1500000, 1000);
        masking_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });
        // Gets scantronList by reference while it is still empty; the list is filled when the
        // questions arrive.
        popWindow = new AnswerSheetPopWindow(AnswerActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,scantronList);
        forceSubmitDialog = new ForceSubmitDialog(this);
        // Forced submission skips the confirmation dialog, since the countdown has already
        // finished.
        forceSubmitDialog.setClicklistener(new ForceSubmitDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                createAnswer();
                forceSubmitDialog.dismiss();
            }
        });

        // A first back press is consumed, so the forced-submit dialog cannot be dismissed that
        // way.
        forceSubmitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        answer_sheet_tv.setOnClickListener(this);
        submit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        submit.setOnClickListener(this);
        rl_guide.setOnClickListener(this);
        rl_guide_1.setOnClickListener(this);
        // init must run before getExamInfo, whose callback writes the title into questionAdapter.
        init();
        getExamInfo();
        getExamQuestionList();
    }

    /**
     * Fetches the exam's display name and hands it to both the popup and the adapter; a non-zero
     * status only shows the server message.
     */
    private void getExamInfo(){
        String url = "https://api.exam-app.example/student/test/getExamInfo/verson-2.shtml";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examId",examNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" marks success here and in the other two requests.
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data.getString("name") != null){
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
     * Loads the questions and shows a loading dialog until a response or failure. It builds all
     * the per-question state that the pager, popup and submission use.
     */
    private void getExamQuestionList(){
        showLoadDialog();
        String url = "https://api.exam-app.example/student/test/getExamQuestionList/verson-2.shtml";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examNo",examNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params,builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.d("exam question=" + jsonObject.toString());
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray questionTypes = data.getJSONArray("questionTypes");
                    JSONArray questionList = data.getJSONArray("questionList");
                    JSONObject object;
                    // Types are stored as received; QuestionAdapter already holds the same list
                    // reference from init.
                    for(int i=0;i<questionTypes.size();i++){
                        object = questionTypes.getJSONObject(i);
                        QuestionTypeEntity entity = new QuestionTypeEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setOption(object.getString("option"));
                        questionTypeList.add(entity);
                    }
                    for(int i=0;i<questionList.size();i++){
                        object = questionList.getJSONObject(i);
                        ExerciseEntity entity = new ExerciseEntity();
                        entity.setQuestion(object.getString("question"));
                        entity.setType(object.getString("type"));
                        entity.setQid(object.getString("qid"));
                        entity.setQqidCount(object.getString("qqidCount"));
                        entity.setOptNum(object.getString("optNum"));
                        entity.setIs_answered(false);
                        // Each qqidSelType entry gets an empty option list and an empty inner
                        // answer array. A question with three entries therefore starts with answer
                        // [[],[],[]] and time 0.
                        JSONArray qqidSelType = object.getJSONArray("qqidSelType");
                        List<String> qqidSelType_list = new ArrayList<>();
                        List<ArrayList<OptionsEntity>> options_lists = new ArrayList<>();
                        JSONObject answerObject = new JSONObject();
                        answerObject.put("qid",entity.getQid());
                        answerObject.put("time",0);
                        JSONArray answer_array = new JSONArray();

                        for(int j=0;j<qqidSelType.size();j++){
                            qqidSelType_list.add(String.valueOf(qqidSelType.get(j)));
                            ArrayList<OptionsEntity> optionsEntityArrayList = new ArrayList<>();
                            options_lists.add(optionsEntityArrayList);
                            JSONArray answer_array1 = new JSONArray();
                            answer_array.add(answer_array1);
                        }
                        answerObject.put("answer",answer_array);
                        entity.setAnswer_object(answerObject);
                        entity.setOptions_lists(options_lists);
                        entity.setQqidSelType(qqidSelType_list);
                        exerciseEntityList.add(entity);
                        ScantronEntity scantronEntity = new ScantronEntity();
                        // Names are zero-padded to two digits: index 0 becomes "01", index 8 "09"
                        // and index 9 "10". Only the first entry starts as current, matching page
                        // 0.
                        if(i<9){
                            if(i==0){
                                scantronEntity.setCurrent(true);
                            } else {
                                scantronEntity.setCurrent(false);
                            }
                            scantronEntity.setName("0" + (i+1));
                        } else if(i>=9){
                            scantronEntity.setName(String.valueOf(i+1));
                            scantronEntity.setCurrent(false);
                        }
                        scantronEntity.setAnswered(false);
                        scantronList.add(scantronEntity);
                    }
                    // Blank final page after the last question with no answer-sheet entry, so
                    // exerciseEntityList holds one more item than scantronList. onPageSelected and
                    // createAnswer both rely on that offset.
                    ExerciseEntity entity = new ExerciseEntity();
                    exerciseEntityList.add(entity);
                    questionAdapter.setScantron_list(scantronList);
                    questionAdapter.notifyDataSetChanged();
                    popWindow.setList(scantronList);
                    answer_sheet_tv.setText("1/" + scantronList.size());

                    // On first use the timer waits until the second guide is dismissed in onClick.
                    // Otherwise it starts as soon as the questions are shown.
                    if(!preferences.getBoolean("answer_guide_first",true)){
                        time.start();
                    }
                } else {
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog closes on both status branches, and onFailure closes it too.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });


    }

    /**
     * Posts the serialized answers, so answer must already be filled by createAnswer.
     */
    private void submitExamAnswer(){
        showLoadDialog();
        String url = "https://api.exam-app.example/student/test/submitExamAnswer/verson-2.shtml";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("examNo",examNo);
        params.addFormDataPart("answerData",answer);
        params.addFormDataPart("schoolId",schoolId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Without a report_id the screen stays open with the loading dialog closed.
                    if(data.getString("report_id") != null){
                        reportId = data.getString("report_id");
                        Intent intent = new Intent(AnswerActivity.this, StudentReportActivity.class);
                        intent.putExtra("reportId", data.getString("report_id"));
                        intent.putExtra("reportGread",reportGread);
                        // One leading zero is removed from the subject code before it is passed
                        // on, e.g. "05" becomes "5".
                        intent.putExtra("reportSubject",getGernaralSubject(reportSubject));
                        startActivity(intent);
                        // Notifies ReportRefreshEvent subscribers before this screen closes.
                        EventBus.getDefault().post(new ReportRefreshEvent());
                        finish();
                    }
                } else {
                    // A rejected submission also leaves the exam, using a backward slide
                    // animation.
                    Toast.makeText(AnswerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(AnswerActivity.this, "试卷提交失败", Toast.LENGTH_SHORT).show();
                // On a network failure the exam stays open and masking_bg1 is made visible.
                masking_bg1.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });


    }

    public void onClick(View v){
        switch (v.getId()){
            // The first guide tap swaps to the second guide; tapping that one hides it and starts
            // the countdown.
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
                // The mask appears with the popup; tapping it calls hidePopupWindow, which hides
                // both.
                popWindow.show(v);
                masking_bg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both branches differ only in prompt text; on confirm each stops the countdown and submits.
     * An empty scantronList counts as all answered.
     */
    public void submit(){
        boolean isAllAnswered = true;
        for(int i=0;i<scantronList.size();i++){
            if(!scantronList.get(i).isAnswered()){
                isAllAnswered = false;
                break;
            }
        }
        if(isAllAnswered){
            dialog = new PromptDialog(AnswerActivity.this, R.string.tips_15,R.string.tips_16,R.string.tips_11,R.string.tips_10);
            dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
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
            dialog = new PromptDialog(AnswerActivity.this, R.string.tips_14,R.string.tips_13,R.string.tips_11,R.string.tips_10);
            dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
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
     * Builds the payload from every entry except the blank last one. Each answer object is cloned
     * and its nested answer array replaced by its JSON text, so [[],[]] is sent as the string
     * "[[],[]]". The change goes into the clone, not into the entry's own object.
     */
    public void createAnswer() {
        array.clear();
        for(int i=0;i<exerciseEntityList.size();i++){
            if(i < exerciseEntityList.size() - 1){
                JSONObject jsonObject = (JSONObject) exerciseEntityList.get(i).getAnswer_object().clone();
                jsonObject.put("answer",jsonObject.getJSONArray("answer").toJSONString());
                array.add(jsonObject);
            }
        }
        answer  = array.toJSONString();
        submitExamAnswer();

    }

    private void init(){
        questionAdapter = new QuestionAdapter(this,exerciseEntityList,questionTypeList,subject);
        viewPager.setAdapter(questionAdapter);
        try {
            // Replaces ViewPager's private scroller through reflection so page changes use
            // FixedSpeedScroller. If the field is missing or inaccessible, the stack trace is
            // printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the 1-based page over the answer-sheet size. On the blank page this would
                // read (N+1)/N, but the counter is hidden below.
                answer_sheet_tv.setText((position + 1) + "/" + scantronList.size());

                // Exactly one entry ends up current, and the popup then receives the updated list.
                for(int i=0;i<scantronList.size();i++){
                    if(position == i){
                        scantronList.get(i).setCurrent(true);
                    } else {
                        scantronList.get(i).setCurrent(false);
                    }
                }
                popWindow.setList(scantronList);

                // The blank trailing page hides the counter and makes the submit link invisible
                // and unclickable.
                if(position == exerciseEntityList.size()-1){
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
     * Sets the counter directly because onPageSelected does not fire when position is already the
     * current page.
     */
    public void setCurrent(int position){
        answer_sheet_tv.setText((position + 1) + "/" + scantronList.size());
        viewPager.setCurrentItem(position);
    }

    /**
     * Marks an answer-sheet entry answered and pushes the list to the popup and adapter; submit
     * reads these flags. A position outside scantronList throws.
     */
    public void setAnswered(int position){
        scantronList.get(position).setAnswered(true);
        popWindow.setList(scantronList);
        questionAdapter.setScantron_list(scantronList);
    }

    /**
     * Hides the mask and closes the answer-sheet popup together.
     */
    public void hidePopupWindow(){
        masking_bg.setVisibility(View.INVISIBLE);
        popWindow.dismiss();
    }

    /**
     * Back is always consumed: it closes an open answer-sheet popup first, and otherwise asks
     * through back_dialog. Other keys get the default handling.
     */
    public boolean onKeyUp(int keycode, KeyEvent event) {
        boolean flag = true;

        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (popWindow.isShowing()) {
                hidePopupWindow();
            } else {
                back_dialog.show();
            }
        } else {
            flag = super.onKeyUp(keycode, event);
        }

        return flag;
    }

    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.ll_guide_1)
    LinearLayout ll_guide_1;
    @BindView(R.id.rl_guide_1)
    RelativeLayout rl_guide_1;
    /**
     * Drives the progress bar and remaining-time label, and forces submission when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   1500000 =  25 * 60 * 1000
        }
        @Override
        public void onFinish() {
            time_tv.setText("剩余00:00s");
            // Once time is up, the forced-submit dialog is the only way forward.
            forceSubmitDialog.show();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining fraction of 25 minutes as a percentage, so 750,000 ms left gives 50.
            double num = ((double) millisUntilFinished / (25 * 60 * 1000)) * 100;
            progress = (int) num;
            progressBar.setProgress(progress);

            // With 754,000 ms left, minute is 12 and second is 34, shown as "剩余12:34s"; values
            // below 10 get a leading zero.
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
     * Assigned in start; onDestroy checks it for null before cancelling.
     */
    private TimeCount time;


    /**
     * These flags make only the first GetViewEvent of each type position its guide; later events
     * of that type are ignored.
     */
    private boolean is_received = false;
    private boolean is_received_1 = false;

    @Subscribe
    public void onEventMainThread(GetViewEvent event){
        // Type 1 positions the first guide and type 2 the second; any other type does nothing.
        if(event.getType() == 1){
            if(!is_received){
                // Behind the guard, this always sets the flag to true.
                is_received = is_received ? false : true;
                RelativeLayout rl = event.getRelativeLayout();
                getGuideParams(rl,event.getType());
            }
        } else if(event.getType() == 2){
            if(!is_received_1){
                is_received_1 = is_received_1 ? false : true;
                RelativeLayout rl = event.getRelativeLayout();
                getGuideParams(rl,event.getType());
            }
        }
    }


    /**
     * Measurements of the latest target layout, written by getGuideParams and read by
     * setGuideLocation right after.
     */
    private int width;
    private int height;

    private int[] location = new int[2];
    private float xLocation;
    private float yLocation;
    private Rect rect = new Rect();

    private int statusBarHeight;

    private void getGuideParams(RelativeLayout rl,int type){
        // Screen coordinates go into location and parent-relative bounds into rect, and both are
        // needed for the offset in setGuideLocation.
        rl.getLocationOnScreen(location);
        width = rl.getWidth();
        height = rl.getHeight();
        rect.left = rl.getLeft();
        rect.top = rl.getTop();
        rect.right = rl.getRight();
        rect.bottom = rl.getBottom();
        xLocation = location[0];
        yLocation = location[1];

        if(type == 1){
            setGuideLocation(rl_guide,ll_guide,type);
        } else if(type == 2){
            setGuideLocation(rl_guide_1,ll_guide_1,type);
        }
    }

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int webview_width;
    /**
     * Sizes the highlight box ll to the target's size and offsets it for type 1 only. For example,
     * a screen y of 400, a status bar of 60 and a top of 20 give a top margin of 320.
     */
    private void setGuideLocation(RelativeLayout rl,LinearLayout ll,int type){

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        if(type == 1){
            webview_width = width;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        if(type == 1){
            layoutParams.setMargins((int)xLocation, (int) yLocation - statusBarHeight - rect.top,0,0);
        }
        ll.setLayoutParams(layoutParams);
        // All four paddings use the target's top offset.
        ll.setPadding(rect.top ,rect.top,rect.top,rect.top);
        ResourcesUtils.setBackground(ll, R.drawable.dash_bg);

        // The first guide is shown once ever: the flag is written false before showing it. Later
        // runs skip the guide, and the question callback starts the timer directly.
        if(type == 1 && preferences.getBoolean("answer_guide_first",true)){
            editor = preferences.edit();
            editor.putBoolean("answer_guide_first",false);
            editor.commit();
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the platform's status bar height; if that resource is absent, statusBarHeight stays 0.
     */
    private void getStatusBarHeight(){
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Cancelling the timer stops ticks from updating views after destruction. An open popup is
     * dismissed so no window stays attached to the finished activity.
     */
    @Override
    public void onDestroy() {
        if(time != null){
            time.cancel();
        }
        if(popWindow != null && popWindow.isShowing()){
            popWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Null becomes "", and one leading zero is removed before trimming: "05" gives "5", "007"
     * gives "07", "0" gives "", and "12" is unchanged.
     */
    public String getGernaralSubject(String subject){
        if(subject == null){
            subject = "";
        } else if(subject.startsWith("0")){
            subject = subject.replaceFirst("0","").trim();
        }

        return subject;
    }
}
