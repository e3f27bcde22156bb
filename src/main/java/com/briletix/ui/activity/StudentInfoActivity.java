/*
 * Lets a user see or register the student tied to a school: the school id and name arrive in the
 * launching intent, and a bind check is posted as soon as events are set up. If the server reports
 * status "0", the returned name, parent name and phone fill a locked form. Otherwise the form
 * stays editable, and the submit button checks that each field is non-empty and then posts the
 * values through bindSno, which locks the form on success. Both requests carry the stored token,
 * and onDestroy removes the tasks held under this instance's task key. Page timing is reported to
 * analytics between onResume and onPause.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import okhttp3.OkHttpClient;

public class StudentInfoActivity extends BaseActivity implements MyHttpCycleContext {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.schoolId_tv)
    TextView schoolId_tv;
    @BindView(R.id.et_1)
    EditText et_1;
    @BindView(R.id.et_2)
    EditText et_2;
    @BindView(R.id.et_3)
    EditText et_3;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    private String schoolId;
    private String schoolName;
    private String from;

    /**
     * Per-instance key built from the identity hash and returned by getHttpTaskKey; onDestroy
     * removes the tasks held under it from HttpTaskHandler, so requests started here are tied to
     * this instance.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so every @BindView field is
        // already non-null when the base class's setup runs.
        setContentView(R.layout.activity_student_info);
        ButterKnife.bind(this);
        title.setText("学生信息");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvents() {
        // Extras from the launching intent; schoolId is both displayed and sent as the schoolId
        // form field of both requests.
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        from = getIntent().getStringExtra("from");
        schoolName_tv.setText(schoolName);
        schoolId_tv.setText(schoolId);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed so whitespace-only input counts as empty. The checks below
                // stop at the first empty field: for example, a filled name with a blank parent
                // name shows only the parent-name prompt and sends nothing.
                String etstr1 = et_1.getText().toString().trim();
                String etstr2 = et_2.getText().toString().trim();
                String etstr3 = et_3.getText().toString().trim();
                if (etstr1.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (etstr2.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入家长姓名", Toast.LENGTH_SHORT).show();
                } else if (etstr3.equals("")) {
                    Toast.makeText(StudentInfoActivity.this, "请输入家长手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when all three fields are non-empty; no format check is made on
                    // the phone number here.
                    bindSno(etstr1, etstr2, etstr3);
                }
            }
        });
        // Started after the listener is attached; the dialog opened in checkIsBind stays up until
        // onSuccess or onFailure closes it.
        checkIsBind();
    }

    /**
     * Asks the server whether the token's user is already bound at schoolId and sets the form's
     * state from the answer; this is the only place the fields are filled from server data.
     */
    private void checkIsBind() {
        showDialog();
        String url = "https://app.api.example/student/user/checkIsBind/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("schoolId", schoolId);
        // Sent as the constant 2, the same value bindSno sends.
        requestParams.addFormDataPart("from", 2);
        requestParams.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, requestParams, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" means a binding exists. The fields are disabled, the submit button is
                // made both unclickable and invisible (it still holds its space), and the data
                // object's name, parentName and tel are written into the three fields.
                if (jsonObject.getString("status").equals("0")) {
                    et_1.setEnabled(false);
                    et_2.setEnabled(false);
                    et_3.setEnabled(false);
                    submit.setClickable(false);
                    submit.setVisibility(View.INVISIBLE);
                    et_1.setText(jsonObject.getJSONObject("data").getString("name"));
                    et_2.setText(jsonObject.getJSONObject("data").getString("parentName"));
                    et_3.setText(jsonObject.getJSONObject("data").getString("tel"));
                    // Both branches show the form and hide the error layout, and closeDialog runs
                    // after either branch, so the dialog does not outlive a successful response.
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                } else {
                    // Any other status leaves the form editable, so the user can submit a new
                    // binding through bindSno.
                    et_1.setEnabled(true);
                    et_2.setEnabled(true);
                    et_3.setEnabled(true);
                    submit.setClickable(true);
                    submit.setVisibility(View.VISIBLE);
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                }
                closeDialog();
            }

            // A transport failure hides the form and shows the error layout instead; nothing here
            // retries the check.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });

    }

    /**
     * Sends the trimmed values with the same from=2 and token as the check. On status "0", the
     * server's data string is shown as the toast and the form is locked. Otherwise its msg is
     * shown. No dialog is opened here. On a transport error onFailure shows a toast and leaves the
     * form editable.
     */
    private void bindSno(String etstr1, String etstr2, String etstr3) {
        // Like checkIsBind, each request builds its own client builder with a cookie jar backed by
        // CookiesManager.
        String url = "https://app.api.example/student/user/bindSno/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("from", 2);
        requestParams.addFormDataPart("schoolId", schoolId);
        requestParams.addFormDataPart("name", etstr1);
        requestParams.addFormDataPart("parentName", etstr2);
        requestParams.addFormDataPart("tel", etstr3);
        requestParams.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, requestParams, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(StudentInfoActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    // refreshView locks what the user typed; the fields are not reloaded from the
                    // server after binding.
                    refreshView();
                } else {
                    Toast.makeText(StudentInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Toast.makeText(StudentInfoActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Applies the same lock as the bound branch of checkIsBind, but without writing field text or
     * switching layouts, so the user's typed values stay displayed.
     */
    private void refreshView() {
        et_1.setEnabled(false);
        et_2.setEnabled(false);
        et_3.setEnabled(false);
        submit.setClickable(false);
        submit.setVisibility(View.INVISIBLE);
    }

    /**
     * Supplies HTTP_TASK_KEY for the MyHttpCycleContext contract; the same key is removed in
     * onDestroy.
     */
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
        //统计时长
        MobclickAgent.onPageStart("StudentInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPageEnd("StudentInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the task key drops requests still registered for this activity, whose callbacks
        // write to its views.
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
