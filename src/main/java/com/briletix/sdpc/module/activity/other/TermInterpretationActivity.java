/*
 * Shows four lists of term explanations for the test, subject and class passed in the launching
 * intent. start reads the three intent extras, gives each list view a TermAdapter over its own
 * backing list, and then calls getData, which posts these values as a form request. The success
 * callback fills the four lists from the response's data keys "1" to "4", notifies the adapters
 * and reveals the scroll view. A non-zero status or a network failure shows the error layout
 * instead. The loading dialog opened in getData is closed at the end of both callbacks.
 */
package com.briletix.sdpc.module.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.TermEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.TermAdapter;
import com.briletix.sdpc.utils.LogUtils;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * “术语解释”界面
 */

public class TermInterpretationActivity extends BaseActivity {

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
     * Read once in start from the intent extras and sent as the testId, subject and class form
     * fields.
     */
    private String testId;
    private String subject;
    private String class_number;

    /**
     * Backing lists shared with the adapters built in start. The success callback appends to these
     * same instances and then notifies the adapters, so the lists must not be reassigned or the
     * adapters would keep showing the old ones.
     */
    private List<TermEntity> knowledgeList = new ArrayList<>();
    private List<TermEntity> skillList = new ArrayList<>();
    private List<TermEntity> abilityList = new ArrayList<>();
    private List<TermEntity> thinkingList = new ArrayList<>();

    private TermAdapter knowledgeAdapter;
    private TermAdapter skillAdapter;
    private TermAdapter abilityAdapter;
    private TermAdapter thinkingAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_term_interpretation;
    }

    @Override
    protected void start() {
        title.setText("术语解释");

        testId = getIntent().getStringExtra("testId");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");

        LogUtils.d(String.format("%s:testId=%s,subject=%s,class=%s", getClass().getSimpleName(), testId, subject, class_number));

        // The adapters must exist before getData runs, because the response callback calls
        // notifyDataSetChanged on all four of them.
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

        String url = "https://app.api.edu-reports.example/teacher/classreport/AppendixE";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("class", class_number);
        // The log is written before the token is added, so the token never appears in the logged
        // parameters.
        LogUtils.d("%s:params=%s", getClass().getSimpleName(), params.toString());
        params.addFormDataPart("token", Global.user.getToken());

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                // Status "0" means success. Any other value takes the else branch, which shows the
                // error layout and the server's msg text.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The four categories come back under the string keys "1" to "4" of data.
                    // fastjson returns null for an absent key, and the null checks below turn that
                    // case into an empty section.
                    JSONArray knowledgeArray = data.getJSONArray("1");
                    JSONArray skllArray = data.getJSONArray("2");
                    JSONArray abilityArray = data.getJSONArray("3");
                    JSONArray thinkingArray = data.getJSONArray("4");

                    if (knowledgeArray != null) {
                        for (int i = 0; i < knowledgeArray.size(); i++) {
                            JSONObject object = knowledgeArray.getJSONObject(i);
                            TermEntity entity = new TermEntity();
                            entity.setName(object.getString("name"));
                            entity.setComments(object.getString("comments"));
                            // Entries are appended rather than replaced, so running getData again
                            // on the same instance would list each term twice.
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

                    // Notifying only after all four lists are filled refreshes every section at
                    // once, including sections left empty.
                    knowledgeAdapter.notifyDataSetChanged();
                    skillAdapter.notifyDataSetChanged();
                    abilityAdapter.notifyDataSetChanged();
                    thinkingAdapter.notifyDataSetChanged();

                    // The scroll view is made visible only on a successful response.
                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);

                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

                // Closing the dialog after both branches keeps it on screen until the lists are
                // filled or the error is shown.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

                LogUtils.d(errorCode + "," + msg);
                // A transport failure shows the same error layout as a non-zero status, but
                // without a toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }
}
