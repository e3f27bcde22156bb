/*
 * Shows four lists of term explanations for one report. start hands each list view a TermAdapter
 * over its own backing list, then getData posts the report id and the user's token and waits for a
 * JSON reply. On a status of "0", the arrays under data keys "1" to "4" are copied into the
 * knowledge, skill, ability and thinking lists, the adapters are told to refresh and the scroll
 * view is shown. Any other status, or a failed request, shows the error layout instead. The
 * request tasks are keyed by a string made from this instance's hash code, so onDestroy can remove
 * them, and analytics page tracking runs between onResume and onPause.
 */
package com.briletix.sdpc.module.activity.student.report;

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

public class SelfTermInterpretationActivity extends BaseActivity {

    /**
     * Built from this instance's hash code so each screen gets its own key; getHttpTaskKey returns
     * it and onDestroy uses it to remove the tasks.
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
    /**
     * Each adapter is built once in start over the matching list field below, and is only notified
     * after that list changes.
     */
    private TermAdapter knowledgeAdapter, skillAdapter,abilityAdapter,thinkingAdapter;
    private String appReportId;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * These lists are handed to the adapters in start and later only appended to in the success
     * callback, so the adapters and the callback share the same objects.
     */
    private List<TermEntity> knowledgeList = new ArrayList<>();
    private List<TermEntity> skillList = new ArrayList<>();
    private List<TermEntity> abilityList = new ArrayList<>();
    private List<TermEntity> thinkingList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_term_interpretation;
    }

    @Override
    protected void start() {
        title.setText("术语解释");
        // Must be read before getData, which sends it as the appReportId form field.
        appReportId = getIntent().getStringExtra("appReportId");
        knowledgeAdapter = new TermAdapter(this, knowledgeList);
        knowledge_term_lv.setAdapter(knowledgeAdapter);
        skillAdapter = new TermAdapter(this, skillList);
        skill_term_lv.setAdapter(skillAdapter);
        abilityAdapter = new TermAdapter(this, abilityList);
        ability_term_lv.setAdapter(abilityAdapter);
        thinkingAdapter = new TermAdapter(this, thinkingList);
        thinking_term_lv.setAdapter(thinkingAdapter);
        // Runs after all four adapters exist, because the success callback calls
        // notifyDataSetChanged on each of them.
        getData();
    }

    private void getData() {
        // Both the success and failure callbacks close this dialog with cancelLoadDialog.
        showLoadDialog();
        String url = "https://service.example/student/report/pubComment";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", appReportId);
        params.addFormDataPart("token", Global.user.getToken());
        // The callback below handles the JSON reply and also any transport error.
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Only the exact string "0" takes the data path; any other status shows the error
                // layout and a toast with the server's msg text.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A key that is absent gives a null array, which the null checks below skip,
                    // so that section's list stays empty while the others still fill.
                    JSONArray knowledgeArray = data.getJSONArray("1");
                    JSONArray skllArray = data.getJSONArray("2");
                    JSONArray abilityArray = data.getJSONArray("3");
                    JSONArray thinkingArray = data.getJSONArray("4");
                    if (knowledgeArray != null) {
                        // Each element becomes one TermEntity holding its name and comments, so an
                        // array of three objects adds three rows to knowledgeList.
                        for (int i = 0; i < knowledgeArray.size(); i++) {
                            JSONObject object = knowledgeArray.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(object.getString("name"));
                            entity.setComments(object.getString("comments"));
                            knowledgeList.add(entity);
                        }
                    }
                    if (skllArray != null) {
                        for (int i = 0; i < skllArray.size(); i++) {
                            JSONObject object = skllArray.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(object.getString("name"));
                            entity.setComments(object.getString("comments"));
                            skillList.add(entity);
                        }
                    }
                    if (abilityArray != null) {
                        for (int i = 0; i < abilityArray.size(); i++) {
                            JSONObject object = abilityArray.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(object.getString("name"));
                            entity.setComments(object.getString("comments"));
                            abilityList.add(entity);
                        }
                    }
                    if (thinkingArray != null) {
                        for (int i = 0; i < thinkingArray.size(); i++) {
                            JSONObject object = thinkingArray.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(object.getString("name"));
                            entity.setComments(object.getString("comments"));
                            thinkingList.add(entity);
                        }
                    }
                    // All four adapters are refreshed, even when a section got no rows.
                    knowledgeAdapter.notifyDataSetChanged();
                    skillAdapter.notifyDataSetChanged();
                    abilityAdapter.notifyDataSetChanged();
                    thinkingAdapter.notifyDataSetChanged();
                    // The content only becomes visible here, after the lists are filled.
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(SelfTermInterpretationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the dialog closes whatever the status.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On a transport failure the scroll view's visibility is not changed; only the
                // error layout is shown.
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
        // Paired with onPageEnd in onPause, so the tracked time spans the period the page is in
        // the foreground.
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
        // Uses the same key that getHttpTaskKey returns, so only this screen's tasks are removed
        // from the shared handler.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
