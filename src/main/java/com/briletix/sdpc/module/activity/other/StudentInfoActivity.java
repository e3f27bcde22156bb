/*
 * Lets a user enter a student's name, parent name and parent phone for a school, or view them once
 * they are saved. start shows the school from the intent extras, installs the submit validation
 * and then calls checkIsBind. If the server reports flag "1", the fields are filled with the saved
 * values and locked; otherwise they stay editable. Submitting calls bindSno, and on success
 * refreshView locks the form in the same way. Both requests send the schoolId and from extras.
 * checkIsBind takes its token from shared preferences, while bindSno takes it from Global.user.
 */
package com.briletix.sdpc.module.activity.other;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

public class StudentInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.schoolId_tv)
    TextView schoolId_tv;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.et_1)
    EditText et_1;
    @BindView(R.id.et_2)
    EditText et_2;
    @BindView(R.id.et_3)
    EditText et_3;
    /**
     * Read once in start and reused by both requests, so these values must not change between
     * checkIsBind and bindSno.
     */
    private String schoolId;
    private String schoolName;
    private String from;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void start() {
        title.setText("填写学生资料");
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        from = getIntent().getStringExtra("from");
        schoolName_tv.setText(schoolName);
        schoolId_tv.setText(schoolId);
        // Fields are checked in the order name, parent name, phone, and only the first empty one
        // gets a toast. Values are trimmed first, so a name of only spaces counts as empty.
        // bindSno runs only when all three are non-empty; no other format check is made on the
        // phone.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_1.getText().toString().trim();
                String parentName = et_2.getText().toString().trim();
                String tel = et_3.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (parentName.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入家长姓名", Toast.LENGTH_SHORT).show();
                } else if (tel.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入家长手机号", Toast.LENGTH_SHORT).show();
                } else {
                    bindSno(name, parentName, tel);
                }
            }
        });
        checkIsBind();
    }

    /**
     * 查询学生是否与学校绑定
     */
    private void checkIsBind() {
        showLoadDialog();
        String url = "https://app.api.example/student/user/checkTrainInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // A null data object or a missing flag falls to the editable branch, because
                    // && stops before the next getJSONObject lookup. Only the exact string "1"
                    // locks the form.
                    if (jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").getString("flag") != null && jsonObject.getJSONObject("data").getString("flag").equals("1")) {
                        et_1.setEnabled(false);
                        et_2.setEnabled(false);
                        et_3.setEnabled(false);
                        // The submit view is made unclickable as well as INVISIBLE. INVISIBLE
                        // keeps its space in the layout, unlike GONE.
                        submit.setClickable(false);
                        submit.setVisibility(View.INVISIBLE);
                        et_1.setText(jsonObject.getJSONObject("data").getString("name"));
                        et_2.setText(jsonObject.getJSONObject("data").getString("parentName"));
                        et_3.setText(jsonObject.getJSONObject("data").getString("tel"));
                        default_ll.setVisibility(View.VISIBLE);
                        internet_error_ll.setVisibility(View.GONE);
                    } else {
                        et_1.setEnabled(true);
                        et_2.setEnabled(true);
                        et_3.setEnabled(true);
                        submit.setClickable(true);
                        submit.setVisibility(View.VISIBLE);
                        default_ll.setVisibility(View.VISIBLE);
                        internet_error_ll.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero status only shows a toast. The form and error layouts keep their
                    // current visibility, and the dialog is still cancelled below.
                    Toast.makeText(StudentInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On a network failure the form is hidden entirely and only the error layout is
                // shown.
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 填写学生资料
     */
    private void bindSno(String name, String parentName, String tel) {
        // Unlike checkIsBind, no load dialog is shown, so the user can tap submit again while this
        // request is pending.
        String url = "https://app.api.example/student/user/saveTrainInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("from", from);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("name", name);
        params.addFormDataPart("parentName", parentName);
        params.addFormDataPart("tel", tel);
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // On success the server's data field is used as the toast text.
                    Toast.makeText(StudentInfoActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    refreshView();
                } else {
                    Toast.makeText(StudentInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(StudentInfoActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Locks the form the same way as the bound branch of checkIsBind but leaves the text alone,
     * because the fields already hold what the user submitted.
     */
    private void refreshView() {
        et_1.setEnabled(false);
        et_2.setEnabled(false);
        et_3.setEnabled(false);
        submit.setClickable(false);
        submit.setVisibility(View.INVISIBLE);
    }
}
