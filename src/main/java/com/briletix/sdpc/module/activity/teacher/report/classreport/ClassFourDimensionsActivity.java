/*
 * Shows a class's breakdown of exam results across four dimensions, chosen with a segment control,
 * as a list with a final total row. start() reads the test identifiers from the launching intent,
 * wires the segment listener and adapter, then calls getData() for dimension 1. Each segment
 * change goes through refreshData(), which updates the caption, empties the shared list and
 * fetches again. getData() posts the identifiers plus the current dimension and fills the list
 * that the adapter displays, or swaps the scroll view for the error layout.
 */
package com.briletix.sdpc.module.activity.teacher.report.classreport;

import android.view.View;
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
import com.briletix.sdpc.module.adapter.FourDimensionsAdapter;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 班级四维分项表
 */
public class ClassFourDimensionsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(R.id.four_dimensions_lv)
    MyListView four_dimensions_lv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.declare_tv)
    TextView declare_tv;

    /**
     * Shared by the adapter and the request callback; getData() only appends, so refreshData()
     * must clear it first or rows from the previous dimension would stay above the new ones.
     */
    private List<FourDimensionsEntity> list = new ArrayList<>();
    private FourDimensionsAdapter adapter;

    private String testId;
    private String gread;
    private String subject;
    private String class_number;
    private int unionTestId;
    /**
     * Set from the segment index plus one and sent as the dimension form field on every request.
     */
    private int dimension = 1;//1:知识维度，2：技能维度，3：能力倾向， 4：思维倾向

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_four_dimensions;
    }

    @Override
    protected void start() {
        title.setText("班级四维分项表");
        testId = getIntent().getStringExtra("testId");
        gread = getIntent().getStringExtra("gread");
        subject = getIntent().getStringExtra("subject");
        class_number = getIntent().getStringExtra("class_number");
        // Falls back to -1 when the intent carries no value; the same value goes to the adapter
        // and to the request.
        unionTestId = getIntent().getIntExtra("unionTestId",-1);

        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                // Segment indices start at 0, so picking the third segment (index 2) gives
                // dimension 3, the ability-tendency caption.
                dimension = newSelectedIndex + 1;
                refreshData();
            }
        });

        // Matches the default dimension of 1, since refreshData() is not run before the first
        // load.
        declare_tv.setText("班级在本次考试中知识维度的表现情况");

        adapter = new FourDimensionsAdapter(ClassFourDimensionsActivity.this,list);
        adapter.setUnion_test_id(unionTestId);
        four_dimensions_lv.setAdapter(adapter);
        four_dimensions_lv.setFocusable(false);

        // First load, using dimension 1 because no segment change has happened yet.
        getData();
    }

    /**
     * 获取班级四维度分析的数据
     */
    private void getData() {
        // The loading dialog opened here is closed in both the success and failure callbacks.
        showLoadDialog();
        String url = "https://app.api.example/teacher/classreport/AppendixA";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(ClassFourDimensionsActivity.this);
        params.addFormDataPart("testId", testId);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("class", class_number);
        params.addFormDataPart("unionTestId", unionTestId);
        params.addFormDataPart("dimension", dimension);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // A status of "0" means the server accepted the request; any other value shows the
                // error layout instead of the table.
                if (jsonObject.getString("status").equals("0")) {//请求数据成功
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray pub = data.getJSONArray("pub");
                    // Each entry in pub becomes one row, in server order, with its values kept as
                    // strings.
                    for (int i = 0; i < pub.size(); i++) {
                        JSONObject object = pub.getJSONObject(i);
                        FourDimensionsEntity fourDimensionsEntity = new FourDimensionsEntity();
                        fourDimensionsEntity.setName(object.getString("name"));
                        fourDimensionsEntity.setClass_rate(object.getString("class_rate"));
                        fourDimensionsEntity.setDegree_differ(object.getString("degree_differ"));
                        fourDimensionsEntity.setFull_score(object.getString("full_score"));
                        fourDimensionsEntity.setGread_rate(object.getString("gread_rate"));
                        list.add(fourDimensionsEntity);
                    }
                    // The total row is built from the top-level data fields, not from pub, and is
                    // always added last.
                    FourDimensionsEntity fourDimensionsEntity = new FourDimensionsEntity();
                    fourDimensionsEntity.setName("总分");
                    fourDimensionsEntity.setClass_rate(data.getString("class_rate"));
                    fourDimensionsEntity.setDegree_differ(data.getString("degree_differ"));
                    fourDimensionsEntity.setFull_score(data.getString("full_score"));
                    fourDimensionsEntity.setGread_rate(data.getString("gread_rate"));
                    list.add(fourDimensionsEntity);
                    adapter.notifyDataSetChanged();
                    // Returns to the top so the redrawn table is seen from its first row.
                    sv.scrollTo(0, 0);
                    sv.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                } else {//请求数据失败
                    sv.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport failure gets the same error layout as a non-zero status.
                super.onFailure(errorCode, msg);
                sv.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Only the caption depends on this switch; the request reads the dimension field directly.
        switch (dimension) {
            case 1:
                declare_tv.setText("班级在本次考试中知识维度的表现情况");
                break;
            case 2:
                declare_tv.setText("班级在本次考试中技能维度的表现情况");
                break;
            case 3:
                declare_tv.setText("班级在本次考试中能力倾向的表现情况");
                break;
            case 4:
                declare_tv.setText("班级在本次考试中思维倾向的表现情况");
                break;
        }
        // Clearing and notifying before the request empties the visible table while the new data
        // loads.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
