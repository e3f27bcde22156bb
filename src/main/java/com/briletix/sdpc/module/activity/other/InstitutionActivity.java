/*
 * Shows the user's test list for a school as swipeable cards and drives the status text and action
 * button beneath them. start builds the pager adapter and shadow transformer, then getTestList
 * posts a request. Each returned item becomes an ExamResponse, which is added both to
 * examResponseList and to the adapter; only then are the adapter, transformer and indicator
 * attached to the pager. The first item's is_pay sets the initial status text and button.
 * responseClick opens ReportActivity for a report, and applyAuthorise marks matching items as "2"
 * once the server accepts the request.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.briletix.sdpc.bean.http.ExamResponse;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.InstitutionPagerAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.IndicatorView;
import com.briletix.sdpc.view.ShadowTransformer;
import com.briletix.sdpc.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class InstitutionActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title; //标题

    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager; //横向滑动item

    @BindView(R.id.id_indicator)
    IndicatorView indicator; //点点

    @BindView(R.id.test_state_tv)
    TextView test_state_tv; //测评状态

    @BindView(R.id.content_ll)
    LinearLayout content_ll; //content

    @BindView(R.id.submit)
    TextView submit; //提交按钮

    @BindView(R.id.no_data_tv)
    TextView no_data_tv; //无数据

    /**
     * schoolId goes only to the adapter; the test list request itself sends just the token.
     */
    private String schoolId = ""; //学校id
    private String school_name = ""; //学校名称
    private InstitutionPagerAdapter adapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Set from the first item on load and again by responseClick; applyAuthorise uses its own
     * parameter instead.
     */
    private String reportId = ""; //报告id
    /**
     * Entries are added alongside adapter.addCardItem; applyAuthorise edits these entries and then
     * notifies the adapter.
     */
    private List<ExamResponse> examResponseList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_institution;
    }

    @Override
    protected void start() {
        school_name = getIntent().getStringExtra("school_name");
        schoolId = getIntent().getStringExtra("id");
        title.setText(school_name);

        adapter = new InstitutionPagerAdapter(this, schoolId);
        // The transformer is built against the pager and adapter before any data arrives, and is
        // attached only in getTestList's success path.
        mCardShadowTransformer = new ShadowTransformer(viewPager, adapter);

        getTestList();

    }

    private void getTestList() {
        // Both the success and failure callbacks end in cancelLoadDialog, so any new exit path
        // must also cancel the dialog.
        showLoadDialog();
        String url = "https://service.example/student/test/getTestList/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (o.getString("status").equals("0")) {
                    JSONArray array = o.getJSONArray("data");

                    // Each item's ctime passes through FormatUtils.stampToDate before it is
                    // stored; an empty data array adds no cards but still shows content_ll.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject bo = array.getJSONObject(i);
                        ExamResponse entity = new ExamResponse();
                        entity.setSubject(bo.getString("subject"));
                        entity.setReport_name(bo.getString("report_name"));
                        entity.setCtime(FormatUtils.stampToDate(bo.getString("ctime")));
                        entity.setExam_id(bo.getString("exam_id"));
                        entity.setIs_pay(bo.getString("is_pay"));
                        entity.setReport_id(bo.getString("report_id"));

                        examResponseList.add(entity);
                        adapter.addCardItem(entity);
                    }

                    adapter.notifyDataSetChanged();
                    // The adapter is attached only after every card is added, and the indicator is
                    // linked only after the pager has its adapter.
                    viewPager.setAdapter(adapter);
                    viewPager.setPageTransformer(false, mCardShadowTransformer);
                    // Keeps up to three pages on each side of the current one alive, so nearby
                    // cards aren't rebuilt while swiping.
                    viewPager.setOffscreenPageLimit(3);
                    // The indicator receives the list, the status text, the submit button and this
                    // activity.
                    indicator.setViewPager(viewPager, examResponseList, test_state_tv, submit, InstitutionActivity.this);
                    mCardShadowTransformer.enableScaling(true);

                    // Only the first item sets the initial state; an is_pay value other than "0",
                    // "1" or "2" leaves the status text, button text and background unchanged.
                    if (examResponseList.size() > 0) {
//                    状态  //is_pay 0生成报告  1查看报告  2授权中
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
                    content_ll.setVisibility(View.VISIBLE);
                    no_data_tv.setVisibility(View.GONE);
                } else {
                    // A non-zero status hides the content and shows no_data_tv; the loading dialog
                    // is still cancelled below.
                    Toast.makeText(InstitutionActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
                    content_ll.setVisibility(View.GONE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request shows the empty view, just as a non-zero status does.
                content_ll.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Records the chosen id, then opens ReportActivity with it as the "reportId" extra.
     */
    public void responseClick(String reportId){
        this.reportId = reportId;

        Intent intent2 = new Intent(this, ReportActivity.class);
        intent2.putExtra("reportId", reportId);
        startActivity(intent2);
    }

    /**
     * Requests authorisation for one report; the list changes only after the server returns status
     * "0".
     */
    public void applyAuthorise(String reportId) {
        String url = "https://service.example/student/test/applyAuthorise/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", reportId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject o) {
                super.onSuccess(o);
                if (o.getString("status").equals("0")) {
                    o.getJSONObject("data");

                    // Every entry whose report_id matches becomes "2", so duplicates are all
                    // updated; the pager then refreshes and returns to the first card.
                    for (ExamResponse examResponse : examResponseList) {
                        if (examResponse.getReport_id().equals(reportId)) {
                            examResponse.setIs_pay("2");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0);

                } else {
                    Toast.makeText(InstitutionActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }
}
