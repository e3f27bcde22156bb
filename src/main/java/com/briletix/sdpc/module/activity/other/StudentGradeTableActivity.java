/*
 * Shows a class's student scores for one test and subject, split into high, middle and low bands
 * that the user switches between with a segment control. start reads the request values from the
 * intent, wires the segment listener, attaches the adapter to the high band and then calls
 * getData. A single form POST fills all three band lists on success. After that, resetData only
 * changes which list the adapter shows, with no further network call.
 */
package com.briletix.sdpc.module.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.StudentGradeEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.StudentGradeAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class StudentGradeTableActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(R.id.student_grade_lv)
    ListView student_grade_lv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    private String testId;
    private String gread;
    private String subject;
    private String class_number;
    /**
     * Filled only by getData's success callback, by appending. Segment indexes 0, 1 and 2 map to
     * these three lists in that order.
     */
    private List<StudentGradeEntity> highList = new ArrayList<>();
    private List<StudentGradeEntity> middleList = new ArrayList<>();
    private List<StudentGradeEntity> lowList = new ArrayList<>();
    private StudentGradeAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_grade_table;
    }

    @Override
    protected void start() {
        title.setText("班级学生成绩表");
        // These extras go out unchanged as form fields, and any that is absent is sent as null.
        // class_number is sent under the key "class".
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                resetData(newSelectedIndex);
            }
        });
        // The adapter starts on the high band, so that band is what appears when the data arrives,
        // before any segment change.
        adapter = new StudentGradeAdapter(highList);
        student_grade_lv.setAdapter(adapter);
        // Runs after the adapter is set, because the success callback calls notifyDataSetChanged
        // on it.
        getData();
    }

    /**
     * 班级学生报告
     */
    private void getData() {
        showLoadDialog();
        String url = "https://app.api.example/teacher/classreport/AppendixC";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("class", class_number);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" counts as success. Any other status shows the server's msg and
                // the error layout, and the list view stays in whatever visibility the layout gave
                // it.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    JSONArray high = json.getJSONArray("high");
                    JSONArray mid = json.getJSONArray("mid");
                    JSONArray low = json.getJSONArray("low");
                    // Each band is mapped field by field in the same way: sName to name, percent
                    // to percentile, and level to setLeve. Items are appended without clearing, so
                    // a second getData call would add a second copy of every entry.
                    for (int i = 0; i < high.size(); i++) {
                        JSONObject jo = high.getJSONObject(i);
                        StudentGradeEntity entity = new StudentGradeEntity();
                        entity.setName(jo.getString("sName"));
                        entity.setScore(jo.getString("score"));
                        entity.setPercentile(jo.getString("percent"));
                        entity.setLeve(jo.getString("level"));
                        highList.add(entity);
                    }
                    for (int i = 0; i < mid.size(); i++) {
                        JSONObject jo = mid.getJSONObject(i);
                        StudentGradeEntity entity = new StudentGradeEntity();
                        entity.setName(jo.getString("sName"));
                        entity.setScore(jo.getString("score"));
                        entity.setPercentile(jo.getString("percent"));
                        entity.setLeve(jo.getString("level"));
                        middleList.add(entity);
                    }
                    for (int i = 0; i < low.size(); i++) {
                        JSONObject jo = low.getJSONObject(i);
                        StudentGradeEntity entity = new StudentGradeEntity();
                        entity.setName(jo.getString("sName"));
                        entity.setScore(jo.getString("score"));
                        entity.setPercentile(jo.getString("percent"));
                        entity.setLeve(jo.getString("level"));
                        lowList.add(entity);
                    }
                    // The list is made visible only after all three bands are filled. The dialog
                    // is cancelled on both branches and again in onFailure.
                    adapter.notifyDataSetChanged();
                    student_grade_lv.setVisibility(View.VISIBLE);
                } else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(StudentGradeTableActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    /**
     * Index 0 shows the high band, 1 the middle band and 2 the low band. Any other index leaves
     * the adapter's list as it was, but the list still scrolls to the top.
     */
    private void resetData(int type) {
        if (type == 0) {
            adapter.setList(highList);
        } else if (type == 1) {
            adapter.setList(middleList);
        } else if (type == 2) {
            adapter.setList(lowList);
        }
        // Scrolls back to the first row so the newly chosen band does not open at the previous
        // band's scroll offset.
        student_grade_lv.setSelection(0);
    }
}
