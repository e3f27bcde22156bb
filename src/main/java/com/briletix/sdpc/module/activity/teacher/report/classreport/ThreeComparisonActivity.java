/*
 * Loads and shows, for one dimension picked by the "pageType" extra, each indicator's excellent,
 * failure and qualified rates for the class next to the grade or the region. start reads the
 * intent extras, sets the title and analysis texts, binds the adapter to the shared list and then
 * calls getData. getData posts the request: onSuccess fills the list and the summary text views,
 * onFailed shows the error layout, and onCompleted refreshes the adapter and closes the loading
 * dialog that onStart opened.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.DimensionIndicatorEntity;
import com.briletix.sdpc.bean.entity.RateEntity;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.adapter.ThreeComparisonAdapter;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三率对比
 */
public class ThreeComparisonActivity extends BaseActivity {


    @BindView(R.id.indicator_lv)
    MyListView indicator_lv;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_result_analys)
    TextView txtResultAnalys;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * The adapter holds this same list instance, so rows added in onSuccess appear once
     * onCompleted calls notifyDataSetChanged.
     */
    private List<DimensionIndicatorEntity> list = new ArrayList<>();
    private ThreeComparisonAdapter adapter;

    /**
     * 页面类型
     * 0:知识维度
     * 1:技能维度
     * 2:能力倾向
     */
    private int pageType;

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.sv)
    ScrollView sv;

    private String testId;
    private String gread;
    private String subject;
    private String class_number;

    /**
     * Set to -1 when the extra is absent; a positive value switches the wording to the region and
     * puts the adapter into its non-grade mode.
     */
    private int unionTestId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_three_comparison;
    }

    @Override
    protected void start() {
        // A missing "pageType" extra falls back to 0, the knowledge dimension.
        pageType = getIntent().getIntExtra("pageType", 0);
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");
        unionTestId = getIntent().getIntExtra("unionTestId", -1);


        // Only 0, 1 and 2 are handled; any other value leaves the title and tip texts as the
        // layout defines them.
        if (pageType == 0) {
            title.setText("知识维度各指标三率对比详情");
            tips_tv.setText("知识维度结果分析");
            if (unionTestId > 0) {
                txtResultAnalys.setText("本次考试中相对于全区域，本班级在知识总分方面表现：");
            } else {
                txtResultAnalys.setText("本次考试中相对于全年级，本班级在知识总分方面表现：");
            }


        } else if (pageType == 1) {
            title.setText("技能维度各指标三率对比详情");
            tips_tv.setText("技能维度结果分析");

            if (unionTestId > 0) {
                txtResultAnalys.setText("本次考试中相对于全区域，本班级在技能总分方面表现：");
            } else {
                txtResultAnalys.setText("本次考试中相对于全年级，本班级在技能总分方面表现：");
            }
        } else if (pageType == 2) {
            title.setText("能力倾向各指标三率对比详情");
            tips_tv.setText("能力倾向结果分析");

            if (unionTestId > 0) {
                txtResultAnalys.setText("本次考试中相对于全区域，本班级在能力总分方面表现：");
            } else {
                txtResultAnalys.setText("本次考试中相对于全年级，本班级在能力总分方面表现：");
            }
        }


        adapter = new ThreeComparisonAdapter(list);
        indicator_lv.setAdapter(adapter);

        indicator_lv.setFocusable(false);
        // The adapter must exist before this call, because onCompleted uses it.
        getData();
    }


    private void getData() {
        String url = "https://app.api.example/teacher/classreport/threeRateCompareFromPubIndex";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("testId", testId);
        params.put("subject", subject);
        params.put("gread", gread);
        params.put("class", class_number);
        // With no union test this sends the string "-1".
        params.put("unionTestId", String.valueOf(unionTestId));
        // The server's dimension is one-based, so pageType 0 sends "1" and pageType 2 sends "3".
        params.put("dimension", String.valueOf(pageType + 1));
        params.put("token", Global.user.getToken());

        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(JsonObject obj) {
                // Each compareData element becomes one row. Its three rate objects each carry a
                // "gread" and a "class" string, which are copied into a RateEntity as the grade
                // rate and the class rate.
                JsonArray arry = obj.get("compareData").getAsJsonArray();
                for (int i = 0; i < arry.size(); i++) {
                    JsonObject js = arry.get(i).getAsJsonObject();
                    DimensionIndicatorEntity entity = new DimensionIndicatorEntity();
                    entity.setPubName(js.get("pub_name").getAsString());
                    RateEntity rateExcellent = new RateEntity();
                    JsonObject excellent_rate = js.get("excellent_rate").getAsJsonObject();
                    rateExcellent.setGradeRate(excellent_rate.get("gread").getAsString());
                    rateExcellent.setClassRate(excellent_rate.get("class").getAsString());

                    RateEntity rateFailure = new RateEntity();
                    JsonObject failure_rate = js.get("failure_rate").getAsJsonObject();
                    rateFailure.setGradeRate(failure_rate.get("gread").getAsString());
                    rateFailure.setClassRate(failure_rate.get("class").getAsString());

                    RateEntity rateQualified = new RateEntity();
                    JsonObject qualified_rate = js.get("qualified_rate").getAsJsonObject();
                    rateQualified.setGradeRate(qualified_rate.get("gread").getAsString());
                    rateQualified.setClassRate(qualified_rate.get("class").getAsString());

                    entity.setExcellentRateEntity(rateExcellent);
                    entity.setFailureRateEntity(rateFailure);
                    entity.setQualifiedRateEntity(rateQualified);
                    // Rows are appended and the list is never cleared, so every successful
                    // response adds its rows after the ones already there.
                    list.add(entity);
                }

                JsonObject compareResult = obj.get("compareResult").getAsJsonObject();

                // The tips are joined with an HTML break after each one, so ["a","b"] becomes
                // "a<Br/>b<Br/>" and shows as two lines. Null and empty arrays both give an empty
                // string.
                JsonArray excellent = compareResult.get("excellent").getAsJsonArray();
                String _excellent = "";
                if (excellent != null && excellent.size() > 0) {
                    for (int i = 0; i < excellent.size(); i++) {
                        String tip = excellent.get(i).getAsString();
                        _excellent = _excellent + tip + "<Br/>";
                    }
                }
                ResourcesUtils.setHtml(tv_1, _excellent);


                String _failure = "";
                // Same joining as for the excellent tips, but with no null or size check: an empty
                // array gives "".
                JsonArray failure = compareResult.get("failure").getAsJsonArray();
                for (int i = 0; i < failure.size(); i++) {
                    String tip = failure.get(i).getAsString();
                    _failure = _failure + tip + "<Br/>";
                }
                ResourcesUtils.setHtml(tv_3, _failure);
                // The scroll view is shown only after the rows and summaries have been filled.
                sv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailed(int code, String Msg, String method) {
                super.onFailed(code, Msg, method);
                // The default failure handling in the superclass runs first, then the error layout
                // is shown.
                internet_error_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                //显示全局或班级
                if (unionTestId > 0) {
                    adapter.setGrade(false);
                }
                adapter.notifyDataSetChanged();
                // Closes the dialog that onStart opened.
                cancelLoadDialog();
            }
        });

    }

}
