/*
 * Shows a report's summary as three text lists (result, analyze and suggest), each in its own
 * MyListView inside a ScrollView. pageType chooses which endpoint is called and how the report id
 * is sent. One request fills all three lists in place, then the adapters are notified and the
 * ScrollView is revealed. onResume and onPause report page start and end to Umeng analytics. The
 * page name depends on the stored identity value.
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
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SummaryAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class SummaryActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pj_lv)
    MyListView pj_lv;
    @BindView(R.id.yy_lv)
    MyListView yy_lv;
    @BindView(R.id.zd_lv)
    MyListView zd_lv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    private SummaryAdapter pjAdapter;
    private SummaryAdapter yyAdapter;
    private SummaryAdapter zdAdapter;
    private List<String> pjList = new ArrayList<>();
    private List<String> yyList = new ArrayList<>();
    private List<String> zdList = new ArrayList<>();
    private String appReportId = "";
    /**
     * Defaults to 1 when the extra is missing. reportType is read from the intent only when
     * pageType is 3; otherwise it stays 0 and is not sent.
     */
    private int pageType;
    private int reportType;
    private String dimension = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void start() {
        title.setText("总结与建议");
        appReportId = getIntent().getStringExtra("appReportId");
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 3) {
            reportType = getIntent().getIntExtra("reportType", 1);
        }
        dimension = getIntent().getStringExtra("dimension");
        // Each adapter gets its own list plus a distinct code of 1, 2 or 3, and these lists are
        // filled later without being replaced.
        pjAdapter = new SummaryAdapter(this, pjList, 1);
        yyAdapter = new SummaryAdapter(this, yyList, 2);
        zdAdapter = new SummaryAdapter(this, zdList, 3);
        pj_lv.setAdapter(pjAdapter);
        yy_lv.setAdapter(yyAdapter);
        zd_lv.setAdapter(zdAdapter);
        getPubComments();
    }

    /**
     * 获取评级及建议
     */
    private void getPubComments() {
        showLoadDialog();
        String url = "";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // pageType 1 or 2 calls the student endpoint with appReportId. pageType 3 calls the
        // teacher endpoint, sending the same id as reportId plus type set to reportType.
        if (pageType == 1 || pageType == 2) {
            url = "https://app.api.example/student/report/conclusionStr/verson-2.shtml";
            params.addFormDataPart("appReportId", appReportId);
        } else if (pageType == 3) {
            url = "https://app.api.example/teacher/test/conclusionStr";
            params.addFormDataPart("reportId", appReportId);
            params.addFormDataPart("type", reportType);
        }
        // dimension and token are added for every pageType, after the branch.
        params.addFormDataPart("dimension", dimension);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray result = data.getJSONArray("result");
                    for (int i = 0; i < result.size(); i++) {
                        // The cast requires every array element to be a string; a number or object
                        // element throws ClassCastException inside the callback. The same holds
                        // for the two loops below.
                        String item = (String) result.get(i);
                        pjList.add(item);
                    }
                    JSONArray analyze = data.getJSONArray("analyze");
                    for (int i = 0; i < analyze.size(); i++) {
                        String item = (String) analyze.get(i);
                        yyList.add(item);
                    }
                    JSONArray suggest = data.getJSONArray("suggest");
                    for (int i = 0; i < suggest.size(); i++) {
                        String item = (String) suggest.get(i);
                        zdList.add(item);
                    }
                    // All three adapters are notified before the ScrollView is shown, so it never
                    // appears with only some sections filled.
                    pjAdapter.notifyDataSetChanged();
                    yyAdapter.notifyDataSetChanged();
                    zdAdapter.notifyDataSetChanged();
                    sv.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SummaryActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Identity "1" reports the page as SummaryActivity, and any other value adds the
        // _Patriarch suffix. onPause repeats the same test, so the start and end names always
        // pair.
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
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("SummaryActivity");
        } else {
            MobclickAgent.onPageEnd("SummaryActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }
}
