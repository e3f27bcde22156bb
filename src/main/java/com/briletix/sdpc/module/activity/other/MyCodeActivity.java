/*
 * Shows the student numbers bound to one school and lets the user search for and bind another.
 * start reads schoolId, schoolName and from from the launching intent, wires the result dialog and
 * the keyboard search action, then loads the bound numbers into list through searchBindSno. A
 * search calls searchSno, which fills schoolResultEntityList and opens the dialog; confirming
 * calls bindSno for each selected entry, and a successful bind clears and reloads the list through
 * refreshStudentNo. Each request posts form fields, including schoolId and a token, to a fixed
 * URL, and its callback updates the views.
 */
package com.briletix.sdpc.module.activity.other;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.adapter.StudentCodeAdapter;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.SchoolResultDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class MyCodeActivity extends BaseActivity {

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

    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;


    /**
     * The adapter displays list; searchBindSno only appends to list and refreshStudentNo clears
     * it, so the adapter is notified after each change.
     */
    private StudentCodeAdapter adapter;
    private List<String> list = new ArrayList<>();

    /**
     * Read from the launching intent in start and sent as form fields with the requests; each is
     * null if its extra is absent.
     */
    private String schoolId, schoolName,from;

    /**
     * Shares schoolResultEntityList with the activity: searchSno fills that list, and doConfirm
     * reads back each entry's is_selected flag.
     */
    SchoolResultDialog dialog;
    private List<SchoolResultEntity> schoolResultEntityList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_code;
    }

    @Override
    protected void start() {
        title.setText("我的学籍号");
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        from = getIntent().getStringExtra("from");
        schoolName_tv.setText(schoolName);
        schoolId_tv.setText(schoolId);

        // The dialog is created only once and is given the same list instance that the search code
        // clears and fills.
        if (dialog == null) {
            dialog = new SchoolResultDialog(this, schoolResultEntityList, 1);
        }
        dialog.setClicklistener(new SchoolResultDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Every entry flagged as selected gets its own bindSno request, so confirming with
                // two entries marked sends two binds.
                for (SchoolResultEntity entity : schoolResultEntityList) {
                    if (entity.is_selected()) {
                        bindSno(entity);
                    }
                }
                dialog.cancel();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
        studentCode_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a lookup, and the shared result list is
                // cleared first so that a new search does not append to the old hits; returning
                // false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    schoolResultEntityList.clear();
                    dialog.setList(schoolResultEntityList);
                    // Blank or whitespace-only input shows a prompt instead of sending a request;
                    // otherwise the trimmed text is sent, so " 123 " is sent as "123".
                    if (studentCode_et.getText().toString().trim().equals("")) {
                        Toast.makeText(MyCodeActivity.this, "请输入学籍号", Toast.LENGTH_SHORT).show();
                    }else {
                        searchSno(studentCode_et.getText().toString().trim());
                    }
                }
                return false;
            }
        });
        // The adapter must exist before searchBindSno runs, because that request's success
        // callback calls notifyDataSetChanged on it.
        adapter = new StudentCodeAdapter(this, list);
        code_lv.setAdapter(adapter);

        searchBindSno();
    }

    /**
     * 获取学校信息
     */
    private void getSchoolInfo() {
        String url = "https://app.api.exam-service.example/student/user/getSchoolInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        // Unlike the other requests, this token comes from Global.user rather than from shared
        // preferences.
        params.addFormDataPart("token", Global.user.getToken());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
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
     * 刷新列表
     */
    private void refreshStudentNo() {
        // The list is cleared before reloading because searchBindSno only appends; without this
        // step every bind would show the existing numbers twice.
        list.clear();
        adapter.notifyDataSetChanged();
        searchBindSno();
    }

    /**
     * 查询学号绑定
     */
    private void searchBindSno() {
        // The loading dialog opened here is closed by cancelLoadDialog on the success path and on
        // the failure path.
        showLoadDialog();
        String url = "https://app.api.exam-service.example/student/user/searchBindSno/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means success: the strings in data are appended and the default
                // layout is shown. Any other status shows the error layout and the server's msg,
                // and a network failure shows the error layout without a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Each element of data is cast to String before it is added to list.
                    for (int i = 0;i<array.size();i++){
                        list.add((String) array.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                } else {
                    default_ll.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 学号绑定
     */
    private void bindSno(SchoolResultEntity entity) {
        showLoadDialog();
        String url = "https://app.api.exam-service.example/student/user/bindSno/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        // The student number and year come from the chosen search result, while schoolId and from
        // are this screen's own values.
        params.addFormDataPart("studentNo", entity.getStudentNo());
        params.addFormDataPart("year", entity.getYear());
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // On success the data field is shown as the toast text and the bound list is
                // reloaded; refreshStudentNo calls showLoadDialog again before this callback's
                // cancelLoadDialog runs.
                if (jsonObject.getString("status").equals("0")) {
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    refreshStudentNo();
                } else {
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 学号查询
     */
    private void searchSno(String studentId){
        showLoadDialog();
        String url = "https://app.api.exam-service.example/student/user/searchSno/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        // studentId is the trimmed text from the search field.
        params.addFormDataPart("studentId", studentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Each result becomes an entity that is appended to the shared list, and only
                    // index 0 starts selected, so confirming without changing anything binds the
                    // first hit.
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        SchoolResultEntity entity = new SchoolResultEntity();
                        entity.setStudentNo(object.getString("studentNo"));
                        entity.setName(object.getString("name"));
                        entity.setSchoolName(object.getString("schoolName"));
                        entity.setYear(object.getString("year"));
                        if (i == 0) {
                            entity.setIs_selected(true);
                        } else {
                            entity.setIs_selected(false);
                        }
                        schoolResultEntityList.add(entity);
                    }
                    // The dialog opens only when the status is "0"; an empty data array still
                    // opens it with no entries.
                    dialog.setList(schoolResultEntityList);
                    dialog.show();
                } else {
                    Toast.makeText(MyCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On failure only the loading dialog is closed here, and the result list stays as
                // it was cleared before the search.
                cancelLoadDialog();
            }
        });
    }
}
