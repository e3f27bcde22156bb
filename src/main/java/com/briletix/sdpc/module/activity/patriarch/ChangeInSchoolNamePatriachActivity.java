/*
 * Lets a parent edit the student name and phone bound to a school record passed in through the
 * launching Intent, checking the change with an SMS code. start() reads the
 * PatriarchSubchilidModel extra, fills the form and creates the 60-second TimeCount. The code
 * button calls getCodeData, which disables the button and starts the timer while the SMS request
 * runs. The submit button checks the fields before submit() posts the change, and on status "0" a
 * UserInfoChangedEvent goes out over EventBus and the screen closes.
 */
package com.briletix.sdpc.module.activity.patriarch;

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
import com.briletix.sdpc.bean.entity.newaccount.PatriarchSubchilidModel;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 家长端修改绑定的信息
 */
public class ChangeInSchoolNamePatriachActivity extends BaseActivity {


    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.title)
    TextView title;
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
     * Countdown shared by the SMS request callbacks and the button; it is created in start() and
     * must exist before getCodeData runs, because onStart calls time.start().
     */
    private TimeCount time;

    //是否发送验证码失败
    public boolean ifFail = false;
    /**
     * Supplies the school name, school id, student user id and test student id, used both to fill
     * the form and to build the submit form.
     */
    PatriarchSubchilidModel schoolNew;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_inschool_name;
    }

    @Override
    protected void start() {
        title.setText("修改信息");
        // Without extras there is no record to edit, so the activity closes and returns before any
        // view is filled or the timer is created.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolNew = (PatriarchSubchilidModel) bundle.getSerializable(PatriarchSubchilidModel.KEY);
        } else {
            finish();
            return;
        }
        initViewAndData();
        // The timer runs 60000 ms with a 1000 ms tick, so the button counts down from about 59
        // before onFinish enables it again.
        time = new TimeCount(60000, 1000);
    }

    void initViewAndData() {
        txtSchoolName.setText(schoolNew.getSchoolName());
        txtSchoolId.setText(schoolNew.getSchoolId());
        etName.setText(schoolNew.getName());
        etTel.setText(schoolNew.getTel());
    }

    @OnClick({R.id.et_varify_code_click, R.id.txt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_varify_code_click:
                /**
                 * 获取验证码
                 */
                String phone = etTel.getText().toString().trim();
                // Only a phone whose length, as measured by StringUtil, equals 11 sends a request;
                // a 10-digit entry just shows the toast.
                if (StringUtil.getStringLengthIncludeChinese(phone) == 11) {
                    getCodeData(phone);
                } else {
                    Toast.makeText(activity, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_submit:
                // The checks run in the order name, phone, code, and only the first empty field is
                // reported; the phone length is checked only on the code button, not here.
                if (TextUtils.isEmpty(etName.getText())){
                    showToast("请填写学生姓名");
                }else if (TextUtils.isEmpty(etTel.getText())){
                    showToast("请填写手机号");
                }else if(TextUtils.isEmpty(etVarifyCode.getText())){
                    showToast("请填写验证码");
                }else {
                    submit();
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void getCodeData(String phone) {

        String url = "https://api.service.example/other/other/sendSms/verson-2.shtml";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("telephone", phone);
        /**
         * 短信验证时的字段
         */
        params.put("tplNum", "2");

        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {

            @Override
            public void onStart() {
                // The timer starts and the button is greyed and disabled as soon as the request
                // begins, so repeated taps cannot send a second SMS during the countdown.
                time.start();
                ifFail = false;
                etVarifyCodeClick.setClickable(false);
                etVarifyCodeClick.setEnabled(false);
                etVarifyCodeClick.setBackgroundResource(R.drawable.gray_round_bg);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(String result) {
                showToast("短信发送成功");
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                showToast("短信发送失败");
                // Restores the clickable blue button right after a failure; because ifFail is now
                // true, later ticks leave the text alone, and onFinish later applies the same
                // restore again.
                ifFail = true;
                etVarifyCodeClick.setText("验证码");
                etVarifyCodeClick.setClickable(true);
                etVarifyCodeClick.setEnabled(true);
                etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.blue));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }
        });
    }


    private void submit(){
        // Both onSuccess and onFailure below dismiss this dialog, so it closes on either outcome.
        showLoadDialog();
        final String url = "https://api.service.example/parent/user/updateNameTel";

        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("name",etName.getText().toString());
        params.addFormDataPart("tel",etTel.getText().toString());
        params.addFormDataPart("schoolId",schoolNew.getSchoolId());
        params.addFormDataPart("childUserId",schoolNew.getStudentUserId());
        params.addFormDataPart("testStudentId",schoolNew.getTestStudentId());
        params.addFormDataPart("vCode",etVarifyCode.getText().toString());
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means success: listeners are told the user info changed and the
                // screen closes with a back-style animation; any other status shows the server's
                // msg and keeps the form open.
                if (jsonObject.getString("status").equals("0")) {
                    UserInfoChangedEvent event = new UserInfoChangedEvent();
                    EventBus.getDefault().post(event);
                    finish();
                    overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);
                }else {
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onDestroy() {
        // time is null when start() returned early because no extras were passed; cancelling it
        // stops ticks from touching views after destruction.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定时器的方法
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            etVarifyCodeClick.setText("验证码");
            etVarifyCodeClick.setClickable(true);
            etVarifyCodeClick.setEnabled(true);
            etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
            etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.blue));
            etVarifyCodeClick.setPadding(0, 1, 0, 1);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (!ifFail) {
                // Integer division drops the fraction, so 59400 ms shows as 59.
                etVarifyCodeClick.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }
        }
    }
}
