/*
 * Lets a user view and bind student numbers for one school, using the schoolId, schoolName and
 * from extras read in initEvents. On start, searchBindSno fetches the numbers already bound and
 * fills StudentCodeAdapter. The keyboard search action runs searchSno, which fills
 * schoolResultEntityList and shows it in SchoolResultDialog with the first match preselected.
 * Confirming calls bindSno for the selected entries, and a successful bind clears and reloads the
 * bound list. Each request carries the stored token, and the per-instance task key lets onDestroy
 * drop pending requests.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.StudentCodeAdapter;
import com.briletix.ui.widget.SchoolResultDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class MyCodeActivity extends BaseActivity implements MyHttpCycleContext {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.studentCode_et)
    EditText studentCode_et;
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.schoolId_tv)
    TextView schoolId_tv;
    @BindView(R.id.code_lv)
    ListView code_lv;
    /**
     * Shown when the bound list loads, and swapped with internet_error_ll whenever that load
     * fails.
     */
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    private StudentCodeAdapter adapter;
    /**
     * Bound student numbers shown by StudentCodeAdapter. searchBindSno appends to this list in
     * place, which is why refreshStudentNo clears it first.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Search results shared with the dialog. The same instance is passed in and set again after
     * each change, and each entry's is_selected flag is what doConfirm reads.
     */
    private List<SchoolResultEntity> schoolResultEntityList = new ArrayList<>();

    /**
     * These three fields are copied from intent extras in initEvents and sent with the requests. A
     * missing extra leaves its field null.
     */
    private String schoolId;
    private String schoolName;
    private String from;

    /**
     * 学校搜索结果弹窗
     */
    SchoolResultDialog dialog;

    /**
     * Unique per instance through hashCode. It is returned by getHttpTaskKey and removed in
     * onDestroy, so requests tagged with it are dropped with the activity.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields through MyCodeActivity_ViewBinding. This
        // happens before super.onCreate, so the fields are ready if the base class uses them.
        setContentView(R.layout.activity_my_code);
        ButterKnife.bind(this);

        title.setText("我的学籍号");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // The extras are read here, and the school name and id shown below come straight from them
        // with no request.
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        from = getIntent().getStringExtra("from");


        schoolName_tv.setText(schoolName);
        schoolId_tv.setText(schoolId);

        // The dialog is created only once and is given the shared result list, so later searches
        // reuse the same dialog.
        if (dialog == null) {
            dialog = new SchoolResultDialog(this, schoolResultEntityList, 1);
        }
        dialog.setClicklistener(new SchoolResultDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                // Each result flagged as selected is bound through bindSno. Because searchSno
                // preselects the first item, confirming without changes binds that entry.
                for (SchoolResultEntity entity : schoolResultEntityList) {
                    if (entity.is_selected()) {
                        bindSno(entity);
                    }
                    dialog.cancel();
                }
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
        studentCode_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == 3) {//监听健盘搜索按钮
                    // Old results are cleared and the emptied list is handed to the dialog before
                    // searching, because searchSno appends rather than replaces.
                    schoolResultEntityList.clear();
                    dialog.setList(schoolResultEntityList);
                    // The input is trimmed, so text made only of spaces counts as empty and just
                    // triggers the prompt toast.
                    if (!studentCode_et.getText().toString().trim().equals(""))
                        searchSno(studentCode_et.getText().toString().trim());
                    else {
                        Toast.makeText(MyCodeActivity.this, "请输入学籍号", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });


        adapter = new StudentCodeAdapter(this, list);
        code_lv.setAdapter(adapter);
        searchBindSno();
    }

    /**
     * 获取当前学校的所有信息
     */
    private void getSchoolInfo() {

        // Posts schoolId and the token. Unlike the other requests here, it opens no loading
        // dialog, and on failure only the base callback runs.
        String url = "https://app.api.testing-platform.example/student/user/getSchoolInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" means success. Any other status shows the server's msg as a toast.
                if (jsonObject.getString("status").equals("0")) {
                    jsonObject.getJSONObject("data");

                } else {
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * The list is cleared and the adapter notified before refetching, since searchBindSno only
     * appends.
     */
    private void refreshStudentNo() {
        list.clear();
        adapter.notifyDataSetChanged();
        searchBindSno();
    }

    /**
     * 查询绑定的学籍号
     */
    private void searchBindSno() {

        // The loading dialog is closed in both the success path and the failure path.
        showDialog();

        String url = "https://app.api.testing-platform.example/student/user/searchBindSno/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        // schoolId and from are sent exactly as they were received from the intent.
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // data is treated as an array of plain strings, each cast and appended. For
                    // example, an array of two strings adds two rows.
                    JSONArray snoList = jsonObject.getJSONArray("data");
                    for (int i = 0; i < snoList.size(); i++) {
                        list.add((String) snoList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // Success shows the list area and hides the error panel, even when the array
                    // is empty.
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);

                } else {
                    // A non-zero status hides the list area, shows the error panel, and also
                    // toasts the server's msg.
                    default_ll.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Failure swaps the same two areas as a non-zero status, but without a toast.
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });
    }

    /**
     * 关联学籍号
     */
    private void bindSno(SchoolResultEntity entity) {

        showDialog();

        String url = "https://app.api.testing-platform.example/student/user/bindSno/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        // The chosen result's studentNo and year are sent together with the school and from
        // values.
        params.addFormDataPart("studentNo", entity.getStudentNo());
        params.addFormDataPart("year", entity.getYear());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // On success, the server's data field is shown as the message, and the bound
                    // list is then cleared and fetched again.
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    refreshStudentNo();
                } else {
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                closeDialog();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed bind only closes the loading dialog. No message is shown and the list
                // is left unchanged.
                closeDialog();
            }
        });
    }

    /**
     * 查询学籍号
     */
    private void searchSno(String studentId) {

        showDialog();

        String url = "https://app.api.testing-platform.example/student/user/searchSno/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        // The trimmed input text is sent as studentId together with schoolId.
        params.addFormDataPart("studentId", studentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray studentNoList = jsonObject.getJSONArray("data");
                    for (int i = 0; i < studentNoList.size(); i++) {
                        JSONObject json = studentNoList.getJSONObject(i);
                        SchoolResultEntity entity = new SchoolResultEntity();
                        entity.setStudentNo(json.getString("studentNo"));
                        entity.setName(json.getString("name"));
                        entity.setSchoolName(json.getString("schoolName"));
                        entity.setYear(json.getString("year"));
                        // Only index 0 starts out selected. With three results, for example, the
                        // first is flagged true and the other two false, so a plain confirm binds
                        // the first.
                        if (i == 0) {
                            entity.setIs_selected(true);
                        } else {
                            entity.setIs_selected(false);
                        }
                        schoolResultEntityList.add(entity);
                    }
                    // The dialog is given the list again and shown, even when the data array was
                    // empty.
                    dialog.setList(schoolResultEntityList);
                    dialog.show();

                } else {
                    // On a non-zero status, the server's msg is toasted and the dialog is not
                    // shown.
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
        // Page start and page end use the same name, so Umeng can pair them.
        MobclickAgent.onPageStart("MyCodeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCodeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the HTTP tasks are removed here, since this activity does not register with
        // EventBus.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
