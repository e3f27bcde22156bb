/*
 * Shows a teacher's personal report terms explained in four groups: knowledge, skill, ability and
 * thinking. start reads the report id, subject and type from the launching intent. It then
 * attaches each list view to an adapter over its own list and calls getData. getData posts those
 * values with the user token. On status "0" it fills the four lists from data keys "1" to "4",
 * refreshes the adapters and reveals the scroll view; otherwise it shows the error layout.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.TermEntity;
import com.briletix.sdpc.module.adapter.TermAdapter;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 老师角色  术语解释
 */
public class TeacherRoleSelfTermInterpretationActivity extends BaseActivity {
    /**
     * Differs per instance because it includes hashCode; getHttpTaskKey returns it and onDestroy
     * uses it to drop this screen's request.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.knowledge_term_lv)
    MyListView knowledge_term_lv;
    @BindView(R.id.skill_term_lv)
    MyListView skill_term_lv;
    @BindView(R.id.ability_term_lv)
    MyListView ability_term_lv;
    @BindView(R.id.thinking_term_lv)
    MyListView thinking_term_lv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * Each list is handed to its adapter by reference, so views update by adding to these same
     * objects and notifying; assigning a new list would leave the adapter showing the old one.
     */
    private List<TermEntity> knowledgeList = new ArrayList<>();
    private List<TermEntity> skillList = new ArrayList<>();
    private List<TermEntity> abilityList = new ArrayList<>();
    private List<TermEntity> thinkingList = new ArrayList<>();

    private TermAdapter knowledgeAdapter;
    private TermAdapter skillAdapter;
    private TermAdapter abilityAdapter;
    private TermAdapter thinkingAdapter;

    private String appReportId;
    private String subject;
    private int reportType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_term_interpretation;
    }

    @Override
    protected void start() {
        title.setText("术语解释");
        appReportId = getIntent().getStringExtra("appReportId");
        subject = getIntent().getStringExtra("subject");
        // Falls back to 1 when the launching intent carries no "type" extra.
        reportType = getIntent().getIntExtra("type", 1);
        // Adapters must exist before getData runs, since the callback only adds to the lists and
        // notifies them.
        knowledgeAdapter = new TermAdapter(this, knowledgeList);
        knowledge_term_lv.setAdapter(knowledgeAdapter);
        skillAdapter = new TermAdapter(this, skillList);
        skill_term_lv.setAdapter(skillAdapter);
        abilityAdapter = new TermAdapter(this, abilityList);
        ability_term_lv.setAdapter(abilityAdapter);
        thinkingAdapter = new TermAdapter(this, thinkingList);
        thinking_term_lv.setAdapter(thinkingAdapter);
        getData();
    }

    private void getData() {
        showLoadDialog();
        String url = "https://app.api.report-service.example/teacher/personalReport/pubComment";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", appReportId);// 报告ID
        // Sent as text, so a type of 2 goes out as "2".
        params.addFormDataPart("type", reportType + "");// 报告类型
        params.addFormDataPart("subject", subject);// 课程名称
        // Reads the token from Global.user, so a logged-in user must be set before this screen
        // starts.
        params.addFormDataPart("token", Global.user.getToken());// token值
        Log.e("术语", "reportId=" + appReportId + ", type=" + reportType + ", subject=" + subject);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject endata) {
                super.onSuccess(endata);
                Log.d("aaaaaa", "--------" + endata.toJSONString());
                // Only the exact status "0" counts as success; any other value shows the error
                // layout and the server's msg text in a toast.
                if (endata.getString("status").equals("0")) {
                    JSONObject data = endata.getJSONObject("data");
                    // Keys "1" to "4" map to knowledge, skill, ability and thinking; a missing key
                    // yields null and that group stays empty.
                    JSONArray knowledge = data.getJSONArray("1");
                    JSONArray skll = data.getJSONArray("2");
                    JSONArray ability = data.getJSONArray("3");
                    JSONArray thinking = data.getJSONArray("4");
                    // Each element's name and comments are copied into a new TermEntity in server
                    // order.
                    if (knowledge != null) {
                        for (int i = 0; i < knowledge.size(); i++) {
                            JSONObject json = knowledge.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(json.getString("name"));
                            entity.setComments(json.getString("comments"));
                            knowledgeList.add(entity);
                        }
                    }
                    if (skll != null) {
                        for (int i = 0; i < skll.size(); i++) {
                            JSONObject json = skll.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(json.getString("name"));
                            entity.setComments(json.getString("comments"));
                            skillList.add(entity);
                        }
                    }
                    if (ability != null) {
                        for (int i = 0; i < ability.size(); i++) {
                            JSONObject json = ability.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(json.getString("name"));
                            entity.setComments(json.getString("comments"));
                            abilityList.add(entity);
                        }
                    }
                    if (thinking != null) {
                        for (int i = 0; i < thinking.size(); i++) {
                            JSONObject json = thinking.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(json.getString("name"));
                            entity.setComments(json.getString("comments"));
                            thinkingList.add(entity);
                        }
                    }
                    // All four groups are filled first, then every adapter is refreshed.
                    knowledgeAdapter.notifyDataSetChanged();
                    skillAdapter.notifyDataSetChanged();
                    abilityAdapter.notifyDataSetChanged();
                    thinkingAdapter.notifyDataSetChanged();
                    // In this code the scroll view is made visible only on a successful response.
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(TeacherRoleSelfTermInterpretationActivity.this, endata.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog opened in getData is closed on both the success and error
                // branches.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure shows the same error layout as a non-zero status, but
                // without a toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics time this page under the same name.
        MobclickAgent.onPageStart("TermInterpretationActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TermInterpretationActivity");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the request registered under this activity's key when the screen is destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
