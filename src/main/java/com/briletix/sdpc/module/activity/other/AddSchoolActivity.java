/*
 * Lets a user look up a student record by school id and student code, then bind the chosen record.
 * The search button clears the shared result list and calls searchSchool(), which fills the list
 * and shows a SchoolResultDialog built in start(). Confirming the dialog calls bindSno() for the
 * selected entries. A successful bind opens MyCodeActivity and posts a SchoolListRefreshEvent. The
 * list, the dialog and the schoolId field are shared across these steps, so start() must run
 * before the first search.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.event.SchoolListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.SchoolResultDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class AddSchoolActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.studentCode_et)
    EditText studentCode_et;
    @BindView(R.id.schoolId_et)
    EditText schoolId_et;

    /**
     * Set on each search and reused by bindSno(), so a bind always uses the school id from the
     * latest search, not a value from the result entity.
     */
    private String schoolId;
    private String studentId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_school;
    }

    @OnClick({R.id.search})
    public void search() {
        list.clear();
        dialog.setList(list);
        schoolId = schoolId_et.getText().toString().trim();
        studentId = studentCode_et.getText().toString().trim();
        if (!schoolId.equals("") && !studentId.equals(""))
            searchSchool(schoolId, studentId);
    }

    private void searchSchool(String schoolId, String studentId) {
        // The loading dialog is cancelled on success, on a non-zero status and on failure.
        showLoadDialog();
        String url = "https://app.api.example/student/user/searchSno/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);//学校id
        params.addFormDataPart("studentId", studentId);//学籍编号
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // On status "0", each element of "data" becomes one entry, and only index 0 is
                // preselected. For example, three results give selected flags true, false, false.
                // An empty array still shows the dialog, with no entries.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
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
                        list.add(entity);
                    }
                    dialog.setList(list);
                    dialog.show();
                } else {
                    // A non-zero status shows the server's "msg" text and leaves the list empty.
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * The dialog is built over this same list instance, and setList is called again after every
     * change so the dialog reflects its contents.
     */
    SchoolResultDialog dialog;
    private List<SchoolResultEntity> list = new ArrayList<>();

    @Override
    protected void start() {
        title.setText("添加学校");
        // The dialog is created only once, so a repeated start() keeps the same instance and list.
        if (dialog == null)
            dialog = new SchoolResultDialog(this, list, 0);
        dialog.setClicklistener(new SchoolResultDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                // Every selected entry triggers its own bindSno() call; the number of requests
                // depends on how many entries the dialog left selected.
                for (SchoolResultEntity entity : list) {
                    if (entity.is_selected()) {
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

    private void bindSno(SchoolResultEntity entity) {
        showLoadDialog();
        String url = "https://app.api.example/student/user/bindSno/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);//学校id
        // Sent as the integer 1 here, while the "from" extra passed to MyCodeActivity is the
        // string "1".
        params.addFormDataPart("from", 1);
        params.addFormDataPart("studentNo", entity.getStudentNo());//学籍编号
        params.addFormDataPart("year", entity.getYear());//年份
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // On success, the "data" field itself is shown as the toast text. This
                    // activity stays open behind MyCodeActivity.
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddSchoolActivity.this, MyCodeActivity.class);
                    intent.putExtra("schoolId", schoolId);
                    intent.putExtra("schoolName", entity.getSchoolName());
                    intent.putExtra("from", "1");
                    startActivity(intent);
                    // Posted after navigation so that any subscriber showing the school list
                    // reloads it.
                    EventBus.getDefault().post(new SchoolListRefreshEvent());
                } else {
                    Toast.makeText(AddSchoolActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed bind only hides the loading dialog; no message is shown.
                cancelLoadDialog();
            }
        });
    }
}
