/*
 * Shows, for one class in one test, which students fall in the top 10, top 30 and top 50 bands and
 * how many are in each. start() reads the test, grade, subject and class from the launching
 * Intent, relabels the band headings for a union or an ordinary test, then calls getScoreRank().
 * getScoreRank() posts those values with the stored token and fills the name and count views from
 * the JSON reply. The loading dialog opened before the request is cancelled on success, on a
 * non-zero status and on failure. The annotated view fields are assigned by
 * DistributionStatisticsActivity_ViewBinding.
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
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

/**
 * 班级分数段分布统计
 */
public class DistributionStatisticsActivity extends BaseActivity
{
    /**
     * Layout that must contain every id bound below, or the binding class throws when it looks
     * them up.
     */
    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_distribution_statistics;
    }

    @BindView(R.id.title)
    TextView title;

    /**
     * Count labels, one per band in the order top 10, top 30, top 50, each filled as "共N名" from
     * the reply.
     */
    @BindView(R.id.number_tv_1)
    TextView number_tv_1;
    @BindView(R.id.number_tv_2)
    TextView number_tv_2;
    @BindView(R.id.number_tv_3)
    TextView number_tv_3;

    /**
     * Name labels for the same three bands, each showing that band's student names joined by "、".
     */
    @BindView(R.id.name_tv_1)
    TextView name_tv_1;
    @BindView(R.id.name_tv_2)
    TextView name_tv_2;
    @BindView(R.id.name_tv_3)
    TextView name_tv_3;

    /**
     * Made visible on a reply with status "0"; internet_error_ll is made visible instead on any
     * other status or a request failure.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    /**
     * Heading and three band labels whose wording depends on whether the test is a union test;
     * start() sets them.
     */
    @BindView(R.id.text_ranking_in_group)
    TextView textRankingInGroup;
    @BindView(R.id.text_test_in_group_top_10)
    TextView textTestInGroupTop10;
    @BindView(R.id.text_test_in_group_top_30)
    TextView textTestInGroupTop30;
    @BindView(R.id.text_test_in_group_top_50)
    TextView textTestInGroupTop50;

    /**
     * Request parameters copied from the launching Intent in start(); a missing extra stays null.
     */
    private String gread;
    private String subject;
    private String class_number;
    private String testId;

    /**
     * Accumulators for the joined name lists of the three bands; the loops in onSuccess append to
     * them rather than reset them.
     */
    private String rangking_str_1 = "";
    private String rangking_str_2 = "";
    private String rangking_str_3 = "";

    @Override
    protected void start()
    {
        title.setText("班级分数段分布统计");

        // These extras must be read before getScoreRank() runs, because it sends them as form
        // fields.
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");

        /* 联合考试显示区域排名，否则显示年级排名 */
        int unionTestId = getIntent().getIntExtra("unionTestId", 0);
        // A missing unionTestId extra defaults to 0 and takes the grade branch; any positive id
        // sets the union heading and passes "区域" into all three band format strings.
        if (unionTestId > 0) {
            textRankingInGroup.setText(R.string.text_ranking_in_union);
            textTestInGroupTop10.setText(ResourcesUtils.getString(activity, R.string.text_test_top_10_in_group, "区域"));
            textTestInGroupTop30.setText(ResourcesUtils.getString(activity, R.string.text_test_top_30_in_group, "区域"));
            textTestInGroupTop50.setText(ResourcesUtils.getString(activity, R.string.text_test_top_50_in_group, "区域"));
        } else {
            // Ordinary test: the heading keeps its layout text and the band labels are formatted
            // with "年级".
            textTestInGroupTop10.setText(ResourcesUtils.getString(activity, R.string.text_test_top_10_in_group, "年级"));
            textTestInGroupTop30.setText(ResourcesUtils.getString(activity, R.string.text_test_top_30_in_group, "年级"));
            textTestInGroupTop50.setText(ResourcesUtils.getString(activity, R.string.text_test_top_50_in_group, "年级"));
        }

        getScoreRank();
    }

    /* 获取班级分数前十、前三十、前五十排名 */
    private void getScoreRank()
    {
        // Cancelled in both callbacks, so every outcome of the request dismisses this dialog.
        showLoadDialog();

        String url = "https://app.api.exam-report.example/teacher/classReport/scoreRank";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(DistributionStatisticsActivity.this);
        // Form fields for the score-rank endpoint; the class number goes out under the key
        // "class", not "class_number".
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("class", class_number);
        // The token is whatever shared preferences hold under "token".
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback()
        {
            @Override
            protected void onSuccess(JSONObject jsonObject)
            {
                super.onSuccess(jsonObject);
                // Only status "0" reads the data block; any other value shows the error layout and
                // toasts the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray top10 = data.getJSONArray("top10");
                    JSONArray top30 = data.getJSONArray("top30");
                    JSONArray top50 = data.getJSONArray("top50");

                    // Joins the sName values with "、" and no separator after the last: for A, B, C
                    // the string becomes "A、B、C"; an empty array adds nothing.
                    for (int i = 0; i < top10.size(); i++) {
                        JSONObject jo = top10.getJSONObject(i);
                        if (i < top10.size() - 1) {
                            rangking_str_1 = rangking_str_1 + jo.getString("sName") + "、";
                        } else {
                            rangking_str_1 = rangking_str_1 + jo.getString("sName");
                        }
                    }
                    // Same join for the top-30 band.
                    for (int i = 0; i < top30.size(); i++) {
                        JSONObject jo = top30.getJSONObject(i);
                        if (i < top30.size() - 1) {
                            rangking_str_2 = rangking_str_2 + jo.getString("sName") + "、";
                        } else {
                            rangking_str_2 = rangking_str_2 + jo.getString("sName");
                        }
                    }
                    // Same join for the top-50 band.
                    for (int i = 0; i < top50.size(); i++) {
                        JSONObject jo = top50.getJSONObject(i);
                        if (i < top50.size() - 1) {
                            rangking_str_3 = rangking_str_3 + jo.getString("sName") + "、";
                        } else {
                            rangking_str_3 = rangking_str_3 + jo.getString("sName");
                        }
                    }

                    name_tv_1.setText(rangking_str_1);
                    name_tv_2.setText(rangking_str_2);
                    name_tv_3.setText(rangking_str_3);
                    // Totals come from separate count fields, not the array sizes; a top10Num of
                    // "12" is shown as "共12名".
                    number_tv_1.setText("共" + data.getString("top10Num") + "名");
                    number_tv_2.setText("共" + data.getString("top30Num") + "名");
                    number_tv_3.setText("共" + data.getString("top50Num") + "名");

                    sv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the dialog closes whether or not the status was
                // "0".
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                super.onFailure(errorCode, msg);
                // Transport or HTTP failure: only the error layout is shown, with no toast.
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }
}
