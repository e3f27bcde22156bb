/*
 * Collects a student's name, a parent's name and a parent's phone number for the school passed in
 * through the launching Intent, then submits them with the user's token as a form POST. start()
 * fills the header from the extras and wires the submit button, which checks the three fields
 * before calling bindSno(). A success status opens a confirmation dialog that initDialog() builds
 * once and keeps in the dialog field. Either dialog button cancels the dialog and closes the
 * activity, but only the confirm button first posts a PerfectInfoEvent on the default EventBus.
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
import com.briletix.sdpc.event.PerfectInfoEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.view.PromptDialog;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class PerfectStudentInfoActivity extends BaseActivity {
    @BindView(R.id.schoolName_tv)
    TextView schoolName_tv;
    @BindView(R.id.schoolId_tv)
    TextView schoolId_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_1)
    EditText et_1;
    @BindView(R.id.et_2)
    EditText et_2;
    @BindView(R.id.et_3)
    EditText et_3;
    @BindView(R.id.submit)
    TextView submit;
    private String schoolId;
    private String schoolName;

    @BindView(R.id.default_ll)
    LinearLayout defaultLl;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    PromptDialog dialog;

    /**
     * Origin marker read from the Intent and sent back unchanged as the "from" form field.
     */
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
        // Defaulting to the empty string keeps the literal text null out of the header and out of
        // the dialog message, which concatenates schoolName.
        if (schoolName == null) {
            schoolName = "";
        }
        schoolName_tv.setText(schoolName);
        schoolId_tv.setText(schoolId);
        defaultLl.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_1.getText().toString().trim();
                String parentName = et_2.getText().toString().trim();
                String tel = et_3.getText().toString().trim();
                // The checks run in field order and only the first empty field is reported. Each
                // value is trimmed, so input of only spaces counts as empty: "  " in the name box
                // shows the name prompt and nothing is sent.
                if (name.equals("")) {
                    Toast.makeText(PerfectStudentInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (parentName.equals("")) {
                    Toast.makeText(PerfectStudentInfoActivity.this, "请输入家长姓名", Toast.LENGTH_SHORT).show();
                } else if (tel.equals("")) {
                    Toast.makeText(PerfectStudentInfoActivity.this, "请输入家长手机号", Toast.LENGTH_SHORT).show();
                } else {
                    bindSno(
                            name, parentName, tel);
                }
            }
        });

    }

    private void bindSno(String name, String parentName, String tel) {
        String url = "https://app.api.assessment.example/student/user/saveTrainInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("from", from);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("name", name);
        params.addFormDataPart("parentName", parentName);
        params.addFormDataPart("tel", tel);
        // The token comes from the shared Global.user, so a signed-in user must be set before
        // submitting.
        params.addFormDataPart("token", Global.user.getToken());

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means success. Any other status shows the server's msg text and
                // leaves the form open for another try.
                if (jsonObject.getString("status").equals("0")) {
                    // The dialog is built on the first success and reused on later ones, so its
                    // message keeps the schoolName that start() read.
                    if (dialog == null) {
                        initDialog();
                    }
                    dialog.show();

                } else {
                    showToast(jsonObject.getString("msg"));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showToast("提交失败，请检查网络后重试");
            }
        });
    }

    /**
     * Locks the form by disabling the three inputs and hiding the submit button; INVISIBLE keeps
     * the button's layout space.
     */
    private void refreshView() {
        et_1.setEnabled(false);
        et_2.setEnabled(false);
        et_3.setEnabled(false);
        submit.setClickable(false);
        submit.setVisibility(View.INVISIBLE);

    }

    public void initDialog() {
        dialog = new PromptDialog(activity
                , R.string.prompt_dialog_title
                , "开始测试后，您的信息将同步给" + schoolName + "，并且该学校将会出现在你的学校列表中，是否继续测试？"
                , R.string.tips_12, R.string.tips_18);
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                // The event is posted before finish(), so subscribers hear of the completed info
                // while this screen closes; cancel skips the event.
                EventBus.getDefault().post(new PerfectInfoEvent());
                finish();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
                finish();
            }
        });
    }
}
