/*
 * Shows a teacher one student's per-dimension scores for a report, with a segment control that
 * switches between four dimensions. start reads the report parameters from the launching intent,
 * wires the segment control and adapter, then calls getData. getData posts one request whose data
 * object holds keys "1" to "4", and setData turns each key into rows in the matching list.
 * refreshData swaps which list the adapter shows. When is_pay is not "1", onWindowFocusChanged
 * replaces the list with a blurred image once the scroll view is showing.
 */
package com.briletix.sdpc.module.activity.teacher.report.personalreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.FourDimensionsEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.SelfFourDimensionsAdapter;
import com.briletix.sdpc.utils.FastBlurUtil;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class TeacherRoleSelfFourDimensionsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.declare_tv)
    TextView declare_tv;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(R.id.four_dimensions_lv)
    MyListView four_dimensions_lv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.blur_iv)
    ImageView blur_iv;
    /**
     * Sent as the "type" form field; it is 1 when the intent carries no "type" extra.
     */
    private int reportType;

    private SelfFourDimensionsAdapter adapter;
    private String student_name;
    private String appReportId;
    /**
     * Compared with "1" to decide whether the score list is shown plainly or blurred.
     */
    private String is_pay;
    private String inschool;

    /**
     * setData fills these from data keys "1" to "4" in that order, and refreshData maps segment
     * indexes 0 to 3 onto the same four lists.
     */
    private List<FourDimensionsEntity> knowledgeList = new ArrayList<>();
    private List<FourDimensionsEntity> skillList = new ArrayList<>();
    private List<FourDimensionsEntity> abilityList = new ArrayList<>();
    private List<FourDimensionsEntity> thkingList = new ArrayList<>();
    /**
     * Set by the first window-focus change that finds sv visible, so the blur check runs at most
     * once per activity instance.
     */
    private boolean is_listview_blured = false;
    private int schoolType = 0;
    private int union_test_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_four_dimensions;
    }

    @Override
    protected void start() {
        title.setText("四维分项");
        appReportId = getIntent().getStringExtra("appReportId");
        inschool = getIntent().getStringExtra("inschool");
        student_name = getIntent().getStringExtra("student_name");
        is_pay = getIntent().getStringExtra("is_pay");
        schoolType = getIntent().getIntExtra("schoolType", 0);
        union_test_id = getIntent().getIntExtra("union_test_id", 0);
        reportType = getIntent().getIntExtra("type", 1);
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                refreshData(newSelectedIndex);
            }
        });
        // The header text and the adapter both start on knowledge, matching segment 0 before any
        // tap.
        declare_tv.setText(student_name + "在本次考试中知识维度的训练情况");
        adapter = new SelfFourDimensionsAdapter(this, knowledgeList);
        // schoolType and union_test_id come from the intent and are 0 when the extra is absent.
        adapter.setSchoolType(schoolType, union_test_id);
        four_dimensions_lv.setAdapter(adapter);
        four_dimensions_lv.setFocusable(false);
        getData();
    }


    private void getData() {
        showLoadDialog();
        String url = "https://app.api.reportservice.example/teacher/personalReport/pubScore";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("reportId", appReportId);
        params.addFormDataPart("inschool", inschool);
        params.addFormDataPart("type", reportType);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" counts as success; any other status shows the error layout, the
                // same as a network failure.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject knowledgeObject = data.getJSONObject("1");
                    JSONObject skillObject = data.getJSONObject("2");
                    JSONObject abilityObject = data.getJSONObject("3");
                    JSONObject thkingObject = data.getJSONObject("4");
                    // The lists are filled in place. knowledgeList is the instance passed to the
                    // adapter's constructor in start, and the adapter is notified once all four
                    // are filled.
                    setData(knowledgeObject, knowledgeList);
                    setData(skillObject, skillList);
                    setData(abilityObject, abilityList);
                    setData(thkingObject, thkingList);
                    adapter.notifyDataSetChanged();
                    if (is_pay.equals("1")) {
                        four_dimensions_lv.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE, not GONE, keeps the list laid out while it is hidden;
                        // onWindowFocusChanged later hands that list to FastBlurUtil.applyBlur.
                        four_dimensions_lv.setVisibility(View.INVISIBLE);
                    }
                    sv.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                } else {
                    sv.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                // The load dialog is dismissed on both the success path and the error-status path,
                // as it is in onFailure.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                sv.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times. The check on sv and the flag limit the blur step to
        // the first change after the content is visible.
        if (sv.getVisibility() == View.VISIBLE && !is_listview_blured) {
            is_listview_blured = true;
            if (!is_pay.equals("1")) {
                // The list and blur_iv go to FastBlurUtil, then the list is hidden and blur_iv
                // shown in its place. Paid reports skip this but still set the flag.
                FastBlurUtil.applyBlur(four_dimensions_lv, blur_iv, this);
                four_dimensions_lv.setVisibility(View.GONE);
                blur_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends one entity per element of the object's "pub" array. If a "total" object exists, it
     * then appends one more entity named 总分 built from the same six fields. For example, a pub
     * array of 3 items plus a total adds 4 entries, with the total last. Values are copied as
     * strings without parsing, and nothing is cleared first.
     */
    private void setData(JSONObject dimensionObject, List<FourDimensionsEntity> list) {
        JSONArray knowledgePub = dimensionObject.getJSONArray("pub");
        for (int i = 0; i < knowledgePub.size(); i++) {
            JSONObject object = knowledgePub.getJSONObject(i);
            FourDimensionsEntity entity = new FourDimensionsEntity();
            entity.setName(object.getString("name"));
            entity.setFull_score(object.getString("full_score"));
            entity.setScore(object.getString("score"));
            entity.setScore_rate(object.getString("score_rate"));
            entity.setGread_rate(object.getString("gread_rate"));
            entity.setLower_group(object.getString("lower_group"));
            entity.setUpper_group(object.getString("upper_group"));
            list.add(entity);
        }
        JSONObject knowledgeTotal = dimensionObject.getJSONObject("total");
        if (knowledgeTotal != null) {
            FourDimensionsEntity entity = new FourDimensionsEntity();
            entity.setName("总分");
            entity.setFull_score(knowledgeTotal.getString("full_score"));
            entity.setScore(knowledgeTotal.getString("score"));
            entity.setScore_rate(knowledgeTotal.getString("score_rate"));
            entity.setGread_rate(knowledgeTotal.getString("gread_rate"));
            entity.setLower_group(knowledgeTotal.getString("lower_group"));
            entity.setUpper_group(knowledgeTotal.getString("upper_group"));
            list.add(entity);
        }
    }

    /**
     * Sets the header sentence and passes the adapter the list for the chosen segment along with
     * its index. An index outside 0 to 3 changes neither, though the view still scrolls to the
     * top.
     */
    private void refreshData(int newSelectedIndex) {
        switch (newSelectedIndex) {
            case 0:
                declare_tv.setText(student_name + "在本次考试中知识维度的训练情况");
                adapter.refreshData(knowledgeList, newSelectedIndex);
                break;
            case 1:
                declare_tv.setText(student_name + "在本次考试中技能维度的训练情况");
                adapter.refreshData(skillList, newSelectedIndex);
                break;
            case 2:
                declare_tv.setText(student_name + "在本次考试中能力倾向的训练情况");
                adapter.refreshData(abilityList, newSelectedIndex);
                break;
            case 3:
                declare_tv.setText(student_name + "在本次考试中思维倾向的训练情况");
                adapter.refreshData(thkingList, newSelectedIndex);
                break;
        }
        //切换数据时滚动回顶部
        sv.scrollTo(0, 0);
    }
}
