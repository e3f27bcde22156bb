/*
 * Shows one wrong-answer question that arrives through the launching Intent. start reads the
 * extras, and when an entity is present, initValue fills the score texts, renders the question
 * body in a WebView and formats the student and reference answers from JSON strings. The collect
 * icon toggles a saved state by posting to one of two endpoints. The entity's is_collect flag is
 * the shared state: judgeCollectView redraws the icon from it and broadcasts it on the default
 * EventBus after each reply. The subject code from the Intent decides how the body is rendered and
 * how true/false answers are spelled.
 */
package com.briletix.sdpc.module.activity.student.report;

import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.ErrorCollectSubjectiveEntity;
import com.briletix.sdpc.event.ErrorCollectEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ErrorCollectDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_subject_type)
    TextView txtSubjectType;
    @BindView(R.id.txt_subject_num)
    TextView txtSubjectNum;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.txt_subject_main_text)
    TextView txtSubjectMainText;
    @BindView(R.id.web_subject_main_text)
    WebView webSubjectMainText;
    @BindView(R.id.txt_full_score)
    TextView txtFullScore;
    @BindView(R.id.txt_self_score)
    TextView txtSelfScore;
    @BindView(R.id.txt_self_score_rate)
    TextView txtSelfScoreRate;
    @BindView(R.id.txt_grade_score_rate)
    TextView txtGradeScoreRate;
    @BindView(R.id.txt_student_answer)
    TextView txtStudentAnswer;
    @BindView(R.id.ll_student_answer)
    LinearLayout llStudentAnswer;
    @BindView(R.id.txt_right_answer)
    TextView txtRightAnswer;
    @BindView(R.id.txt_knowledge)
    TextView txtKnowledge;
    @BindView(R.id.txt_pubindex)
    TextView txtPubindex;

    /**
     * Intent flag "isObject"; when false, initValue hides the student-answer row.
     */
    private boolean isObject;
    private String reportStr;
    /**
     * Subject code from the Intent; it is compared against fixed string codes in initValue and
     * both answer parsers, and is sent with collect requests.
     */
    public String subject;
    public String gread;
    /**
     * Question being shown, read from the Intent; its is_collect value is what the icon state and
     * the posted events are drawn from.
     */
    ErrorCollectSubjectiveEntity entity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_error_detail;
    }

    @Override
    protected void start() {

        title.setText("错题详情");
        // Runs before the extras are read because it depends only on the logged-in user's
        // identity: the collect icon is visible for students and gone for everyone else.
        varifyCollect();
        isObject = getIntent().getBooleanExtra("isObject", false);
        reportStr = getIntent().getStringExtra("reportId");
        subject = getIntent().getStringExtra("subject");
        gread = getIntent().getStringExtra("gread");

        entity = (ErrorCollectSubjectiveEntity) getIntent().getSerializableExtra("ErrorCollectSubjectiveEntity.key");

        // Without the entity the views keep their layout defaults and the WebView settings are not
        // applied.
        if (entity != null) {
            initWeb(webSubjectMainText);
            initValue();
        }
    }

    public void initWeb(WebView wv) {
        WebSettings mWebSettings = wv.getSettings();
        // JavaScript must be on for the MathJax script that initValue prepends for subjects
        // outside the listed codes; cached content is used before the network.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void varifyCollect() {
        if ((Global.user.getIdentity()) == Constants.LoginType.STUDENT) {
            imgCollect.setVisibility(View.VISIBLE);
        } else {
            imgCollect.setVisibility(View.GONE);
        }
    }

    void initValue() {

        txtFullScore.setText(entity.getFull_score());
        txtSelfScore.setText(entity.getScore());
        txtSelfScoreRate.setText(entity.getScore_rate() + "%");
        txtGradeScoreRate.setText(entity.getAvg_score_rate() + "%");

        // Sets the icon from the incoming is_collect value and posts the first ErrorCollectEvent
        // for this screen.
        judgeCollectView();

        txtSubjectType.setText(entity.getType_name());
        txtSubjectNum.setText(entity.getqNo());
        // Subject codes 1, 3, 7 and 8 load the title HTML as is; every other code gets a MathJax
        // loader script prepended, so TeX or MathML in the title is typeset after the page loads.
        if (subject.equals("1") || subject.equals("3") ||
                subject.equals("7") || subject.equals("8")) {
            webSubjectMainText.loadDataWithBaseURL(null, entity.getTitle(), "text/html", "UTF-8", null);
        } else {

            webSubjectMainText.loadDataWithBaseURL(null, "<script src=\"https://cdn.mathjax.org/mathjax/latest/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">" +
                    "MathJax.Hub.Config({" +
                    "showProcessingMessages: false," +
                    "messageStyle: \"none\",});" +
                    "</script>" + entity.getTitle(),
                    "text/html", "UTF-8", null);
        }

        // Only the row's visibility changes; the student answer text below is still computed and
        // set.
        if (!isObject) {
            llStudentAnswer.setVisibility(View.GONE);
        }
        txtStudentAnswer.setText(parseStuAnswer(entity.getStudentAnswer())); // 我的答案

        // Multiple reference answers are joined with <br /> tags, so the string goes through
        // Html.fromHtml rather than being set as raw text.
        txtRightAnswer.setText(Html.fromHtml(parseStuAnswer2(entity.getAnswer(), entity.getType_name(), subject)));
        txtKnowledge.setText(knowledgeListToString(entity.getKnowledge())); // 参考知识点
        txtPubindex.setText(knowledgeListToString(entity.getPubIndex())); //考查能力
    }


    @OnClick(R.id.img_collect)
    public void onViewClicked() {

        // The icon flips at once, before the request answers; the callbacks then redraw it from
        // the entity, which undoes the flip if the request fails.
        if (entity.getIs_collect() == 1) {
            imgCollect.setSelected(false);
            cancleCollect();
        } else {
            imgCollect.setSelected(true);
            collect();
        }
    }

    public void collect() {
        String url = "https://api.quiz-app.example/student/user/collect";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("qid", String.valueOf(entity.getqId()));
        // A null subject or grade is sent as a single space rather than left out; "from" is always
        // 1.
        params.put("subject", subject == null ? " " : subject);
        params.put("gread", gread == null ? " " : gread);
        params.put("from", "1");
        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Only a successful response changes the stored flag.
                entity.setIs_collect(1);
                judgeCollectView();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // The flag is unchanged here, so redrawing restores the selection that
                // onViewClicked changed.
                judgeCollectView();
            }
        });
    }

    public void cancleCollect() {
        String url = "https://api.quiz-app.example/student/user/collectCancel";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("qid", String.valueOf(entity.getqId()));
        // Unlike collect, subject is sent as is, and no grade or "from" value is added.
        params.put("subject", subject);
        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                entity.setIs_collect(0);
                judgeCollectView();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed(int code, String msg, String url) {
                judgeCollectView();
            }
        });
    }

    /**
     * Mirrors is_collect into the icon's selected state and posts an ErrorCollectEvent carrying 1
     * or 0, so subscribers hear of every call, including a repeated value after a failed request.
     */
    public void judgeCollectView() {
        ErrorCollectEvent event = new ErrorCollectEvent();
        if (entity.getIs_collect() == 1) {
            imgCollect.setSelected(true);
            event.isCollect = 1;
        } else {
            imgCollect.setSelected(false);
            event.isCollect = 0;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Joins the strings with the 、 separator, e.g. ["a","b","c"] gives "a、b、c"; a null or empty
     * list gives an empty string.
     */
    public String knowledgeListToString(List<String> knowledges) {

        String result = "";

        if (knowledges == null || knowledges.size() == 0) {
            return result;
        }

        for (int i = 0; i < knowledges.size(); i++) {

            if (i == 0) {
                result += knowledges.get(i);
            } else {
                result += "、" + knowledges.get(i);
            }

        }

        return result;
    }

    /**
     * Returns the first entry of the "answer" array in the first object, e.g.
     * [{"answer":["B","C"]}] gives "B"; an empty outer array or a missing or empty "answer" array
     * gives an empty string.
     */
    public String parseAnswer(String answer) {
        JSONArray array = JSONArray.parseArray(answer);
        String result = "";
        if (array == null || array.size() == 0) {
            return result;
        }

        JSONArray answerArray = array.getJSONObject(0).getJSONArray("answer");

        if (answerArray == null || answerArray.size() == 0) {
            return result;
        }

        result = answerArray.get(0).toString();
        return result;
    }

    /**
     * Turns the student's answer JSON, an array of per-item entries, into display text; the result
     * depends on the entity's type name and the subject field.
     */
    public String parseStuAnswer(String answer) {
        JSONArray array = JSONArray.parseArray(answer);
        String result = "";
        if (array == null || array.size() == 0) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            // Splits each entry at its first comma only, e.g. [2,["A","B"]] gives "[2" and
            // ["A","B"]], so the item number becomes 2 and the answer part, cut at its first "]"
            // and stripped of quotes, becomes A,B.
            String[] anArray = array.get(i).toString().split(",", 2);
            String qNo = anArray[0].replace("[", "");
            String qAn = anArray.length > 1
                    ? anArray[1].substring(0, anArray[1].indexOf("]") + 1).replace("[\"", "").replace("\"]", "")
                    .replace("\",\"", ",") : "";

            // For the two true/false type names, "0" maps to F, × or N, and any other value,
            // including an empty one, maps to T, √ or Y; subject "3" gets the T/F letters.
            if (entity.getType_name().equals("判断题") || entity.getType_name().equals("是非题")) {
                if (entity.getType_name().equals("判断题")) {
                    if (subject.equals("3")) {
                        if (qAn.trim().equals("0")) {
                            qAn = "F";
                        } else {
                            qAn = "T";
                        }
                    } else {
                        if (qAn.trim().equals("0")) {
                            qAn = "×";
                        } else {
                            qAn = "√";
                        }
                    }

                } else {
                    if (qAn.trim().equals("0")) {
                        qAn = "N";
                    } else {
                        qAn = "Y";
                    }
                }
            }

            // Several entries are listed as "number、answer" each followed by three spaces, e.g.
            // "1、A   2、A,B   "; a single entry shows just its answer with no number.
            if (array.size() != 1) {
                result += qNo + "、" + qAn + "   ";
            } else {
                result = qAn;
            }
        }
        return result;
    }

    /**
     * Formats the reference answers: each array element is an object whose "answer" string is
     * cleaned and mapped like the student answer, using the type name and subject that are passed
     * in.
     */
    public String parseStuAnswer2(String answer, String typeName, String subject) {
        JSONArray array = JSONArray.parseArray(answer);
        String result = "";
        if (array == null || array.size() == 0) {
            return result;
        }

        for (int i = 0; i < array.size(); i++) {

            // Strips the JSON list brackets and quotes from the "answer" string, e.g. ["A","C"]
            // becomes A,C.
            String qAn = array.getJSONObject(i).getString("answer").replace("[\"", "")
                    .replace("\"]", "").replace("\",\"", ",");

            if (typeName.equals("判断题") || typeName.equals("是非题")) {
                if (typeName.equals("判断题")) {
                    if (subject.equals("3")) {
                        if (qAn.trim().equals("0")) {
                            qAn = "F";
                        } else {
                            qAn = "T";
                        }
                    } else {
                        if (qAn.trim().equals("0")) {
                            qAn = "×";
                        } else {
                            qAn = "√";
                        }
                    }

                } else {
                    if (qAn.trim().equals("0")) {
                        qAn = "N";
                    } else {
                        qAn = "Y";
                    }
                }
            }

            // Several answers are separated by <br /> with none before the first, e.g. A<br />B,C;
            // a single answer stands alone.
            if (array.size() != 1) {
                if (result.equals("")) {
                    result += qAn;
                } else {
                    result += "<br />" + qAn;
                }
            } else {
                result = qAn;
            }

        }
        // Turns escaped line breaks in the text (a backslash followed by r or n, not real newline
        // characters) into <br /> tags; the \r\n pair is replaced first so it yields one tag
        // instead of a leftover \r.
        return result.replace("\\r\\n", "<br />").replace("\\n", "<br />");
    }
}
