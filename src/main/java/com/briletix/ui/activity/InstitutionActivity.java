/*
 * Shows the tests of a school as swipeable cards and lets the user act on each one's report.
 * initEvents reads the school name and id from the Intent, builds the adapter and shadow
 * transformer, and calls getTestList. getTestList fills examResponseList and the adapter in one
 * loop, attaches them to the pager and indicator, and sets the state text and button for the first
 * card from its is_pay value. responseClick opens the report screen. applyAuthorise posts a report
 * id, and on status "0" sets matching entries to is_pay "2". A failed request or a non-zero status
 * hides the content and shows the no-data text.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.briletix.bean.http.ExamResponse;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.InstitutionPagerAdapter;
import com.briletix.ui.widget.IndicatorView;
import com.briletix.ui.widget.ShadowTransformer;
import com.briletix.ui.widget.WrapContentHeightViewPager;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class InstitutionActivity extends BaseActivity implements MyHttpCycleContext {
    /**
     * Returned by getHttpTaskKey and removed from HttpTaskHandler in onDestroy.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + this.hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    /**
     * Built in initEvents from the pager and adapter, but only attached to the pager once data has
     * arrived.
     */
    private ShadowTransformer mCardShadowTransformer;
    private InstitutionPagerAdapter adapter;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    @BindView(R.id.test_state_tv)
    TextView test_state_tv;
    private String schoolId = "";
    private String school_name = "";
    @BindView(R.id.id_indicator)
    IndicatorView indicator;
    /**
     * Report the button acts on; set from the first entry after loading and by responseClick.
     */
    private String reportId = "";
    /**
     * Filled in load order with the same objects passed to adapter.addCardItem; also handed to the
     * indicator and changed by applyAuthorise.
     */
    private List<ExamResponse> examResponseList = new ArrayList<ExamResponse>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_institution);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initEvents() {

        // The extras "school_name" and "id" set the title and the school the adapter is built for.
        school_name = getIntent().getStringExtra("school_name");
        schoolId = getIntent().getStringExtra("id");
        title.setText(school_name);
        adapter = new InstitutionPagerAdapter(this, schoolId);
        mCardShadowTransformer = new ShadowTransformer(viewPager, adapter);
        getTestList();
    }

    private void getTestList() {
        // The dialog opened here is closed at the end of both onSuccess and onFailure.
        showDialog();
        String url = "https://api.example/student/test/getTestList/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // Each element becomes one ExamResponse, which is added to the list and passed
                    // to the adapter in the same pass.
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ExamResponse data = new ExamResponse();
                        data.setSubject(item.getString("subject"));
                        data.setReport_name(item.getString("report_name"));
                        // ctime is stored after conversion by FormatUtils.stampToDate, not as the
                        // raw value.
                        data.setCtime(FormatUtils.stampToDate(item.getString("ctime")));
                        data.setExam_id(item.getString("exam_id"));
                        data.setIs_pay(item.getString("is_pay"));
                        data.setReport_id(item.getString("report_id"));
                        examResponseList.add((data));
                        adapter.addCardItem(data);
                    }
                    adapter.notifyDataSetChanged();
                    // The adapter is attached only after it holds all cards, and
                    // notifyDataSetChanged has already run on it.
                    viewPager.setAdapter(adapter);
                    viewPager.setPageTransformer(false, mCardShadowTransformer);
                    // ViewPager keeps three pages on each side of the current one alive instead of
                    // the default one.
                    viewPager.setOffscreenPageLimit(3);
                    // The indicator gets the list and the same state text and button set below,
                    // together with this activity.
                    indicator.setViewPager(viewPager, examResponseList,
                            test_state_tv, submit, InstitutionActivity.this);
                    mCardShadowTransformer.enableScaling(true);
                    // An empty list skips this block, so the state text and button stay as the
                    // layout defines them while the content is still shown.
                    if (examResponseList.size()>0){
                        // is_pay "0" shows tips_4 and "生成报告", "1" shows tips_6 and "查看报告", both on
                        // blue; "2" shows tips_5 and "授权中" on gray. All three set reportId to the
                        // first report, and any other value leaves reportId, text and button
                        // untouched.
                        if (examResponseList.get(0).getIs_pay().equals("0")) {
                            reportId = examResponseList.get(0).getReport_id();
                            test_state_tv.setText(R.string.tips_4);
                            submit.setText("生成报告");
                            submit.setBackgroundResource(R.drawable.blue_round_bg);
                        } else if (examResponseList.get(0).getIs_pay().equals("1")) {
                            reportId = examResponseList.get(0).getReport_id();
                            test_state_tv.setText(R.string.tips_6);
                            submit.setText("查看报告");
                            submit.setBackgroundResource(R.drawable.blue_round_bg);
                        } else if (examResponseList.get(0).getIs_pay().equals("2")) {
                            reportId = examResponseList.get(0).getReport_id();
                            test_state_tv.setText(R.string.tips_5);
                            submit.setText("授权中");
                            submit.setBackgroundResource(R.drawable.gray_round_bg);
                        }
                    }
                    // Reached on every status "0", so an empty data array still shows content_ll
                    // rather than the no-data text.
                    content_ll.setVisibility(View.VISIBLE);
                    no_data_tv.setVisibility(View.GONE);
                } else {
                    Toast.makeText(InstitutionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    content_ll.setVisibility(View.GONE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
                // Runs in the success path whether or not the status was "0".
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                content_ll.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);

                closeDialog();
            }
        });
    }
    /**
     * Stores the id as the current report and opens ReportActivity with it under "reportId".
     */
    public void responseClick(String report_Id){
        reportId = report_Id;
        Intent intent = new Intent(InstitutionActivity.this,ReportActivity.class);
        intent.putExtra("reportId",report_Id);
        UIUtils.startActivity(intent);
    }
    /**
     * Sends only the given id and the stored token; local data changes only after the server
     * answers with status "0".
     */
    public void applyAuthorise(String report_Id) {
        String url = "https://api.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", report_Id);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                        jsonObject.getJSONObject("data");
                        //修改数据
                        for (ExamResponse data:examResponseList){
                            if (data.getReport_id().equals(report_Id)){
                                data.setIs_pay("2");
                            }
                        }
                        // After the entries change, the adapter redraws and the pager returns to
                        // the first card.
                        adapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(0);

                } else {
                    Toast.makeText(InstitutionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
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
        MobclickAgent.onPageStart("InstitutionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InstitutionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the tasks kept under this screen's key.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

}
