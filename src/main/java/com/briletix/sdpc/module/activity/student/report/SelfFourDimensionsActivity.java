/*
 * Shows one student's exam report split into four dimensions. It posts the report identifiers from
 * the launching intent, plus the user's token, and turns the response's numbered dimension objects
 * "1" to "4" into four row lists. The segment control then picks which list the shared adapter
 * displays. start wires the views and the listener, then getData runs once and fills every list
 * before any segment switch has rows to show. A failed request, or a status other than "0", hides
 * the scroll view and shows the error layout instead; when is_pay is not "1", the list is hidden
 * and later swapped for a blurred image of itself.
 */
package com.briletix.sdpc.module.activity.student.report;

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

//四维分项界面
public class SelfFourDimensionsActivity extends BaseActivity {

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
     * appReportId and inschool are sent only as form fields, student_name only feeds the header
     * sentence, and is_pay decides whether the real list or a blurred copy is shown.
     */
    private String appReportId, inschool, student_name, is_pay;
    /**
     * union_test_id and schoolType default to 0 when the intent lacks them, and are only passed on
     * to the adapter.
     */
    private int union_test_id;
    private SelfFourDimensionsAdapter adapter;
    /**
     * Set the first time the focus callback finds the scroll view visible, so the blur step runs
     * at most once per activity instance.
     */
    private boolean is_listview_blured = false;
    private int schoolType = 0;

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
        // Segment indices 0 to 3 select the knowledge, skill, ability and thinking lists in
        // refreshData.
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                refreshData(newSelectedIndex);
            }
        });

        // Same text as case 0 in refreshData, because the knowledge list is the one first given to
        // the adapter.
        declare_tv.setText(student_name + "在本次考试中知识维度的训练情况");
        // knowledgeList is still empty here; getData fills this same list object in place rather
        // than replacing it, then calls notifyDataSetChanged.
        adapter = new SelfFourDimensionsAdapter(this, knowledgeList);
        adapter.setSchoolType(schoolType, union_test_id);
        four_dimensions_lv.setAdapter(adapter);
        four_dimensions_lv.setFocusable(false);
        getData();
    }

    private void getData() {
        // The load dialog is closed again in both callback paths, whether the status is good, bad
        // or the request fails.
        showLoadDialog();
        String url = "https://app.api.exam-report.example/student/report/pubScore";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appReportId", appReportId);
        params.addFormDataPart("inschool", inschool);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" counts as success, and the data object must then hold keys "1"
                // to "4", one per dimension, in segment order.
                if(jsonObject.getString("status").equals("0")){
                    JSONObject data=jsonObject.getJSONObject("data");
                    JSONObject knowledgeObject=data.getJSONObject("1");
                    JSONObject skillObject=data.getJSONObject("2");
                    JSONObject abilityObject=data.getJSONObject("3");
                    JSONObject thkingObject=data.getJSONObject("4");
                    // Each call appends to its list, so every list holds exactly one response's
                    // rows only because getData runs once, from start.
                    setData(knowledgeObject,knowledgeList);
                    setData(skillObject,skillList);
                    setData(abilityObject,abilityList);
                    setData(thkingObject,thkingList);
                    adapter.notifyDataSetChanged();
                    // An unpaid report still fills the adapter but leaves the list INVISIBLE, so
                    // it keeps its place in the layout while hidden, ahead of the blur step in
                    // onWindowFocusChanged.
                    if(is_pay.equals("1")){
                        four_dimensions_lv.setVisibility(View.VISIBLE);
                    }else {
                        four_dimensions_lv.setVisibility(View.INVISIBLE);
                    }
                    sv.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                }else {
                    // A non-zero status is handled like a network failure: the report content is
                    // hidden and the error layout shown.
                    sv.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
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
        // Runs on every focus change but acts only once, and only after the scroll view is
        // visible; for an unpaid report it draws a blurred copy of the list into blur_iv, removes
        // the list from layout with GONE and shows the image in its place.
        if (sv.getVisibility() == View.VISIBLE) {
            if (!is_listview_blured) {
                is_listview_blured = true;
                if (!is_pay.equals("1")) {
                    FastBlurUtil.applyBlur(four_dimensions_lv, blur_iv, this);
                    four_dimensions_lv.setVisibility(View.GONE);
                    blur_iv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the rows for one dimension: each element of the "pub" array becomes one row in array
     * order, then the optional "total" object adds a last row named 总分. For example, a pub array
     * of 3 items plus a total gives 4 rows, with the total at the end. All values are copied as
     * strings without parsing.
     */
    private void setData(JSONObject dimensionObject,List<FourDimensionsEntity>list){
        JSONArray knowledgePub=dimensionObject.getJSONArray("pub");
        for (int i=0;i<knowledgePub.size();i++){
            JSONObject object=knowledgePub.getJSONObject(i);
            FourDimensionsEntity entity=new FourDimensionsEntity();
            entity.setName(object.getString("name"));
            entity.setFull_score(object.getString("full_score"));
            entity.setScore(object.getString("score"));
            entity.setScore_rate(object.getString("score_rate"));
            entity.setGread_rate(object.getString("gread_rate"));
            entity.setLower_group(object.getString("lower_group"));
            entity.setUpper_group(object.getString("upper_group"));
            list.add(entity);

        }
        JSONObject knowledgeTotal=dimensionObject.getJSONObject("total");
        // Without a total object the list keeps only the pub rows.
        if(knowledgeTotal!=null){
            FourDimensionsEntity entity=new FourDimensionsEntity();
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
     * One list per dimension, matching data keys "1" to "4" and segment indices 0 to 3.
     */
    private List<FourDimensionsEntity> knowledgeList = new ArrayList<>();
    private List<FourDimensionsEntity> skillList = new ArrayList<>();
    private List<FourDimensionsEntity> abilityList = new ArrayList<>();
    private List<FourDimensionsEntity> thkingList = new ArrayList<>();

    //0 知识, 1 技能, 2 能力倾向, 3 思维倾向
    private void refreshData(int newSelectedIndex) {
        // An index outside 0 to 3 changes neither the header nor the rows, but the view still
        // scrolls back to the top.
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
        // Resets the scroll position so the newly chosen list is read from its first row.
        sv.scrollTo(0,0);
    }
}
