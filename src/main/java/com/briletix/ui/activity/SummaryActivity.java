/*
 * Shows the conclusion for one report as three lists of strings. The report id and dimension come
 * from the launching intent. initEvents wires three SummaryAdapters to their lists, and
 * getPubComments then posts a single request whose result, analyze and suggest arrays are appended
 * into those lists before each adapter is notified and the scroll view is revealed. A status other
 * than "0", or a transport failure, shows the error layout instead. Analytics page timing uses a
 * page name chosen from the stored identity, and onDestroy removes the pending tasks held under
 * this instance's key.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.SummaryAdapter;
import com.briletix.ui.widget.MyListView;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class SummaryActivity extends BaseActivity implements MyHttpCycleContext {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pj_lv)
    MyListView pj_lv;
    @BindView(R.id.yy_lv)
    MyListView yy_lv;
    @BindView(R.id.zd_lv)
    MyListView zd_lv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.sv)
    ScrollView sv;

    private SummaryAdapter pjAdapter;
    private SummaryAdapter yyAdapter;
    private SummaryAdapter zdAdapter;
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Backing lists handed to the adapters in initEvents; they are only appended to in place and
     * then announced with notifyDataSetChanged, never replaced.
     */
    private List<String> pjList = new ArrayList<>();
    private List<String> yyList = new ArrayList<>();
    private List<String> zdList = new ArrayList<>();
    /**
     * These stay empty until initEvents reads the intent; getStringExtra overwrites them with null
     * when an extra is absent.
     */
    private String appReportId = "";
    private String dimension = "";
    private String label = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        title.setText("总结与建议");
        super.onCreate(savedInstanceState);
        label = getIntent().getStringExtra("label");
    }

    @Override
    protected void initEvents() {
        appReportId = getIntent().getStringExtra("appReportId");
        dimension = getIntent().getStringExtra("dimension");
        // Each adapter is paired with its own list and a distinct number, 1, 2 or 3, in the same
        // order as the three list views.
        pjAdapter = new SummaryAdapter(this, pjList, 1);
        yyAdapter = new SummaryAdapter(this, yyList, 2);
        zdAdapter = new SummaryAdapter(this, zdList, 3);
        pj_lv.setAdapter(pjAdapter);
        yy_lv.setAdapter(yyAdapter);
        zd_lv.setAdapter(zdAdapter);
        // Runs once per initEvents call; because the lists are appended to, a second call without
        // clearing them would show every item twice.
        getPubComments();
    }

    private void getPubComments() {
        showDialog();
        String url = "https://app.api.example/student/report/conclusionStr/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("appReportId", appReportId);
        requestParams.addFormDataPart("dimension", dimension);
        requestParams.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, requestParams, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // Each of the three arrays is copied into its list in server order. Every
                    // element is cast to String, so a non-string element would throw
                    // ClassCastException inside the callback.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray result = data.getJSONArray("result");
                    for (int i = 0; i < result.size(); i++) {
                        pjList.add((String) result.get(i));
                    }
                    JSONArray analyze = data.getJSONArray("analyze");
                    for (int i = 0; i < analyze.size(); i++) {
                        yyList.add((String) analyze.get(i));
                    }
                    JSONArray suggest = data.getJSONArray("suggest");
                    for (int i = 0; i < suggest.size(); i++) {
                        zdList.add((String) suggest.get(i));
                    }
                    // The adapters are notified only after all three lists are filled, so the
                    // three lists refresh together.
                    pjAdapter.notifyDataSetChanged();
                    yyAdapter.notifyDataSetChanged();
                    zdAdapter.notifyDataSetChanged();
                    sv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SummaryActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // closeDialog is called on every path (success, error status or failure), matching
                // the showDialog at the start of getPubComments.
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });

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
        //统计时长
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("SummaryActivity");
        } else {
            MobclickAgent.onPageStart("SummaryActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SummaryActivity");
        } else {
            MobclickAgent.onPageEnd("SummaryActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
