/*
 * Lets a user look up a student record by school id and student code, pick one result in a dialog,
 * and bind it. search() reads both inputs and posts them to a search endpoint. Matches fill the
 * shared list, with the first marked selected, and the dialog shows them. Confirming in the dialog
 * sends one bind request per selected entry, reusing the school id from the last search; success
 * opens MyCodeActivity. Requests are registered against this activity's task key, which onDestroy
 * removes.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.widget.SchoolResultDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class AddSchoolActivity extends BaseActivity implements MyHttpCycleContext {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.schoolId_et) EditText schoolId_et;
    @BindView(R.id.studentCode_et) EditText studentCode_et;
    @BindView(R.id.search) TextView search;

    private String schoolId;
    private String studentId;
    /**
     * hashCode makes the key differ per activity instance, so removing it in onDestroy only
     * affects this screen's requests.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    SchoolResultDialog dialog;
    /**
     * Shared with the dialog: search fills it and doConfirm reads the selection flags from it.
     */
    private List<SchoolResultEntity> list = new ArrayList<>();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_school);
        ButterKnife.bind(this);
        title.setText("添加学校");
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.search) public void search() {
        // Clears results from the previous search and pushes the empty list to the dialog. The
        // dialog must already exist, so initEvents has to have run first.
        list.clear();
        dialog.setList(list);
        schoolId = schoolId_et.getText().toString().trim();
        studentId = studentCode_et.getText().toString().trim();
        // Both fields are trimmed; if either ends up empty, nothing is sent and no feedback is
        // shown.
        if(!schoolId.equals("") && !studentId.equals("")) {
            searchSchool(schoolId,studentId);
        }
    }

    private void searchSchool(String schoolId, String studentId) {
        showDialog();
        String url = "https://app.api.example/student/user/searchSno/verson-2.shtml";
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        // Each request builds its own client with a cookie jar tied to this activity.
        mBuilder.cookieJar(new CookiesManager(this));
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("studentId", studentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, mBuilder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" is the success case; any other status shows the server's msg field
                // instead.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array =  jsonObject.getJSONArray("data");
                    for(int i = 0;i< array.size();i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        SchoolResultEntity entity = new SchoolResultEntity();
                        entity.setStudentNo(jsonObject1.getString("studentNo"));
                        entity.setName(jsonObject1.getString("name"));
                        entity.setSchoolName(jsonObject1.getString("schoolName"));
                        entity.setYear(jsonObject1.getString("year"));
                        // Only the first result starts selected, so a plain confirm binds that
                        // entry. For three results, indices 1 and 2 start unselected.
                        if(i == 0) {
                            entity.setIs_selected(true);
                        }else {
                            entity.setIs_selected(false);
                        }
                        list.add(entity);
                    }
                    dialog.setList(list);
                    dialog.show();
                } else {
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
                // Reached on both status branches, so the progress dialog closes whatever the
                // server answered; onFailure closes it on transport errors.
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }



    @Override protected void initEvents() {
        if (dialog == null) {
            dialog = new SchoolResultDialog(this, list, 0);
        }
        // 这里增加Dialog与外界获取的数据的交互
        dialog.setClicklistener(new SchoolResultDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The dialog closes before the loop. Each entity whose flag is set triggers its
                // own bind request, so two selected entries send two requests.
                dialog.cancel();
                //获取选中的对象
                for(SchoolResultEntity entity : list) {
                    if(entity.is_selected()) {
                        bindSno(entity);
                    }
                }
            }

            @Override
            public void doCancel() {
                dialog.cancel();

            }
        });
    }

    private void bindSno(final SchoolResultEntity entity) {
        showDialog();
        String url = "https://app.api.example/student/user/bindSno/verson-2.shtml";
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.cookieJar(new CookiesManager(this));
        final RequestParams params = new RequestParams(this);
        // Uses the schoolId field from the last search(), not anything stored on the entity.
        params.addFormDataPart("schoolId", schoolId);
        // from is sent as 1 here and passed on as the string "1" to MyCodeActivity.
        params.addFormDataPart("from", 1);
        params.addFormDataPart("studentNo", entity.getStudentNo());
        params.addFormDataPart("year", entity.getYear());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, mBuilder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT)
                            .show();
                    Intent intent = new Intent(AddSchoolActivity.this, MyCodeActivity.class);
                    intent.putExtra("schoolId", schoolId);
                    intent.putExtra("schoolName", entity.getSchoolName());
                    intent.putExtra("from", "1");
                    UIUtils.startActivity(intent);

                } else {
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
            }
        });
    }

    @Override public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    /**
     * Returns the activity itself, which RequestParams receives as the request's context.
     */
    @Override public Context getContext() {
        return this;
    }

    @Override protected void onResume() {
        super.onResume();
        // Page tracking must pair: onPageStart here with onPageEnd under the same name in onPause.
        MobclickAgent.onPageStart("AddSchoolActivity");
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddSchoolActivity");
        MobclickAgent.onPause(this);

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removes the HTTP tasks registered under this instance's key when the screen is
        // destroyed.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
