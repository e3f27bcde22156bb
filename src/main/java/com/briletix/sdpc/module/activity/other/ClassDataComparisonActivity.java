/*
 * Fetches median and average scores for one test and shows them as a table: a header row, a
 * whole-grade row, then one row per class with the viewer's own class flagged. start() reads
 * testId, grade, subject and class from the intent, seeds the list with the header row, attaches
 * the adapter and calls getData() once. The request callback appends rows to the same list the
 * adapter holds, then notifies it and reveals the scroll view. A non-zero status or a network
 * failure shows the error layout instead.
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
import com.briletix.sdpc.bean.entity.ClassDataEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.ClassDataAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class ClassDataComparisonActivity extends BaseActivity {

    @BindView(R.id.class_data_lv)
    MyListView class_data_lv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * Rows in display order; index 0 is the header row added in start().
     */
    private List<ClassDataEntity> list=new ArrayList<>();
    private ClassDataAdapter adapter;
    private String testId="";
    private String gread="";
    private String subject="";
    private String class_number="";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_data_comparison;
    }

    @Override
    protected void start() {
        title.setText("各班数据对比表");
        testId=getIntent().getStringExtra("testId");
        gread=getIntent().getStringExtra("gread");
        subject=getIntent().getStringExtra("subject");
        class_number=getIntent().getStringExtra("class_number");
        // The header row is added before the adapter is attached, so the table shows its column
        // titles even while loading or after an error.
        ClassDataEntity entity=new ClassDataEntity("班级／年级","中位数","平均分");
        list.add(entity);
        adapter=new ClassDataAdapter(this,list);
        class_data_lv.setAdapter(adapter);

        getData();
    }

    /**
     * Appends to list without clearing it, so it relies on being called only once per screen.
     */
    private void getData() {
        showLoadDialog();
        String url="https://app.api.testapp.example/teacher/classreport/AppendixB";
        OkHttpClient.Builder builder=BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("testId",testId);
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("class",class_number);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject object=dataObject.getJSONObject("gread");
                    // The grade-wide row comes from data.gread and sits directly under the header.
                    ClassDataEntity entity=new ClassDataEntity("年级",object.getString("median_score"),object.getString("average_score"));
                    list.add(entity);
                    JSONArray array=dataObject.getJSONArray("class");
                    for (int i=0;i<array.size();i++){
                        JSONObject jsonObject1=array.getJSONObject(i);
                        // The label wraps the class value, so "3" becomes "(3)班"; if class_number
                        // is also "3", that row is marked current.
                        ClassDataEntity classDataEntity=new ClassDataEntity("("+jsonObject1.getString("class")+")班",jsonObject1.getString("median_score"),jsonObject1.getString("average_score"));
                        if (class_number.equals(jsonObject1.getString("class"))){
                            classDataEntity.setIs_current(true);
                        }
                        list.add(classDataEntity);
                    }
                    adapter.notifyDataSetChanged();
                    // The scroll view is revealed only after all rows are in place; on success the
                    // error layout stays hidden.
                    sv.setVisibility(View.VISIBLE);
                }else {
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(ClassDataComparisonActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

}
