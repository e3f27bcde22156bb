/*
 * Lets the user edit a student's name and phone number on a school record passed in through the
 * launching intent, with an SMS verification code required. start() reads the SchoolNew extra,
 * fills the views from it and creates a 60-second TimeCount. Tapping the code button checks the
 * phone length and calls getCodeData, whose onStart starts that timer and disables the button;
 * TimeCount.onFinish or a failed send enables it again. The ifFail flag is shared by the request
 * callback and the timer so that a failed send stops the countdown text from overwriting the
 * restored label. Submitting posts the form together with the code; a status of "0" posts
 * UserInfoChangedEvent on EventBus and closes the screen.
 */
package com.briletix.sdpc.module.activity.student.newcount;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newaccount.SchoolNew;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ChangeInSchoolNameActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.schoolName_tv)
    TextView txtSchoolName;
    @BindView(R.id.schoolId_tv)
    TextView txtSchoolId;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_varify_code)
    EditText etVarifyCode;
    @BindView(R.id.et_varify_code_click)
    TextView etVarifyCodeClick;
    @BindView(R.id.default_ll)
    LinearLayout defaultLl;
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorLl;


    /**
     * Created once in start() with a total of 60000 ms and 1000 ms ticks, but not started there.
     * It is cancelled in onDestroy so that onTick and onFinish can't touch views after the screen
     * is gone.
     */
    private TimeCount time;
    /**
     * Set true by a failed SMS send and back to false when the next send begins. While it is true,
     * onTick leaves the button text alone, because the timer keeps running after a failure.
     */
    public boolean ifFail = false;
    /**
     * Record being edited, read from the intent extras under SchoolNew.KEY. Its schoolId and
     * test_student_id are sent unchanged on submit; only the name, phone and code come from the
     * inputs.
     */
    SchoolNew schoolNew;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_inschool_name;
    }

    @Override
    protected void start() {
        title.setText("修改学生信息");
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no record to edit, so the screen closes and returns before
        // initViewAndData would read schoolNew.
        if (bundle != null) {
            schoolNew = (SchoolNew) bundle.getSerializable(SchoolNew.KEY);
        }
        else {
            finish();
            return;
        }

        initViewAndData();

        // Only created here; getCodeData's onStart starts it when a send request begins.
        time = new TimeCount(60000, 1000);

    }

    /**
     * School name and ID go into display-only text views, while the name and phone go into
     * editable fields.
     */
    void initViewAndData(){
        txtSchoolName.setText(schoolNew.getSchoolName());
        txtSchoolId.setText(schoolNew.getSchoolId());
        etName.setText(schoolNew.getName());
        etTel.setText(schoolNew.getTel());
    }



    @OnClick({R.id.et_varify_code_click, R.id.txt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_varify_code_click:
                String phone = etTel.getText().toString().trim();
                // Only the length of the trimmed text is checked. Any input whose StringUtil
                // length isn't exactly 11 is refused with a toast, and no request is sent.
                if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
                    Toast.makeText(activity, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                } else {
                    //发送短信到手机
                    getCodeData(phone);
                }
                break;
            case R.id.txt_submit://提交
                // Checks run in the order name, phone, code, and only the first empty field is
                // reported. The phone isn't checked again here for 11 characters.
                if (TextUtils.isEmpty(etName.getText())) {
                    showToast("请填写学生姓名");
                } else if (TextUtils.isEmpty(etTel.getText())) {
                    showToast("请填写手机号");
                } else if (TextUtils.isEmpty(etVarifyCode.getText())) {
                    showToast("请填写验证码");
                } else {//提交
                    submit();
                }
                break;
        }
    }



    private void getCodeData(String phone) {
        String url = "https://app.api.example/other/other/sendSms/verson-2.shtml";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("telephone", phone);
        params.put("tplNum", "2");
        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {

            // Runs as the request begins, before any reply arrives. It starts the countdown,
            // clears ifFail left from an earlier failure, and disables the button so it can't be
            // tapped again until onFinish or onFailed restores it.
            @Override
            public void onStart() {
                time.start();
                ifFail = false;
                etVarifyCodeClick.setClickable(false);
                etVarifyCodeClick.setEnabled(false);
                etVarifyCodeClick.setBackgroundResource(R.drawable.gray_round_bg);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }

            @Override
            public void onSuccess(String str) {
                showToast("短信发送成功");
            }

            // Restores the button to its idle look at once, matching TimeCount.onFinish. The timer
            // isn't cancelled, so ifFail keeps onTick from writing the countdown back over the
            // label, and onFinish later applies the same idle state again.
            @Override
            public void onFailed(int errorType, String errorMsg, String className) {
                showToast("短信发送失败");
                ifFail = true;
                etVarifyCodeClick.setText("验证码");
                etVarifyCodeClick.setClickable(true);
                etVarifyCodeClick.setEnabled(true);
                etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.blue));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Shows the loading dialog, then posts name, tel, schoolId, testStudentId and vCode as form
     * data through a client built from BuilderProvider. Both overridden callbacks dismiss the
     * dialog.
     */
    private void submit() {
        showLoadDialog();
        String url = "https://app.api.example/student/student/updateNameTel";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("name", etName.getText().toString());
        params.addFormDataPart("tel", etTel.getText().toString());
        params.addFormDataPart("schoolId", schoolNew.getSchoolId());
        params.addFormDataPart("testStudentId", schoolNew.getTest_student_id());//测试号
        params.addFormDataPart("vCode",  etVarifyCode.getText().toString());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" counts as success: UserInfoChangedEvent is posted so subscribers can
                // refresh, then the screen closes with the back animation. Any other status shows
                // the server's msg and keeps the form open for another try.
                if (jsonObject.getString("status").equals("0")) {

                    UserInfoChangedEvent event = new UserInfoChangedEvent();
                    EventBus.getDefault().post(event);
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                } else {
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the dialog is dismissed whether or not the screen
                // closes.
                cancelLoadDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // time is still null if start() returned early for missing extras. Cancelling stops any
        // pending ticks from updating views.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Non-static inner class, so it can reach the enclosing screen's etVarifyCodeClick, ifFail and
     * activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Enables the button again with the same label, background, colour and padding that
         * onFailed uses.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            etVarifyCodeClick.setText("验证码");
            etVarifyCodeClick.setClickable(true);
            etVarifyCodeClick.setEnabled(true);
            etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
            etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.blue));
            etVarifyCodeClick.setPadding(0, 1, 0, 1);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left; for example, 42750 ms gives 42750 / 1000 = 42. The update
            // is skipped after a failed send.
            if (!ifFail)
                etVarifyCodeClick.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
    }


}
