/*
 * Lets a user link a student record to their account by one of two routes: a contact phone with
 * the student's name and an SMS code, or a school registration number with name and school unique
 * code, followed by binding a phone. The submit button works as a small state machine driven by
 * the schoolNoChoosing, toBindPhone, isSubmit and mianzeSelected flags. Each successful bind
 * refills datas, which the adapter shows in listSchool. It then relabels the button to continue
 * adding and posts DefaultSchoolChangedEvent on EventBus. The SMS button is throttled by
 * TimeCount, and a KEY extra in the intent switches the screen to parent endpoints and parent
 * wording.
 */
package com.briletix.sdpc.module.activity.student.newcount;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newaccount.SchoolNew;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.view.ReportTipsDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewAccountActivity extends BaseActivity {


    /**
     * Intent extra key; start only checks whether any string is present under it, and any non-null
     * value turns on parent mode (isPatrich).
     */
    public static String KEY = "NewAccountActivity.flag";


    @BindView(R.id.img_mianzeshengming)
    ImageView imgMianzeshengming;
    @BindView(R.id.txt_mianzeshengming)
    TextView txtMianzeshengming;
    /**
     * Mirrors the selected state of the disclaimer image; starts true to match initView, and both
     * submit routes stop with a toast while it is false.
     */
    public boolean mianzeSelected = true;
    @BindView(R.id.txt_choose_connect)
    TextView txtChooseConnect;
    @BindView(R.id.txt_choose_schoolno)
    TextView txtChooseSchoolno;
    @BindView(R.id.et_student_name_xueji)
    EditText etStudentNameXueji;
    @BindView(R.id.et_school_no)
    EditText etSchoolNo;
    @BindView(R.id.et_school_unique_no)
    EditText etSchoolUniqueNo;
    /**
     * True while the school-number tab is active; it chooses the validation branch in
     * onViewClicked3 and the panel that resetStatus shows again.
     */
    public boolean schoolNoChoosing = false;
    @BindView(R.id.txt_bind_school)
    TextView txtBindSchool;
    @BindView(R.id.txt_shida_ticker)
    TextView txtShidaTicker;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_student_name)
    EditText etStudentName;
    @BindView(R.id.et_student_connect)
    EditText etStudentConnect;
    @BindView(R.id.et_varify_code)
    EditText etVarifyCode;
    @BindView(R.id.et_varify_code_click)
    TextView etVarifyCodeClick;
    @BindView(R.id.list_school)
    ListView listSchool;
    /**
     * Set only by confirming the bind dialog; it turns the next school-number submit into
     * bindByXueji, which checks only phone and code.
     */
    public boolean toBindPhone = false;
    @BindView(R.id.ll_btn_choose)
    LinearLayout llBtnChoose;
    @BindView(R.id.ll_school_no)
    LinearLayout llSchoolNo;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.ll_student_info)
    LinearLayout llStudentInfo;
    @BindView(R.id.ll_go_to_main_page)
    LinearLayout llGoToMainPage;
    @BindView(R.id.txt_go_to_main_page)
    TextView txtGoToMainPage;
    /**
     * Created once in start and shared: getCodeData starts it, while resetStatus and onDestroy
     * cancel it.
     */
    private TimeCount time;
    public boolean isPatrich;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_account;
    }

    @Override
    protected void start() {
        // Any value, even an empty string, counts as present; only a missing extra leaves student
        // mode.
        String flag = getIntent().getStringExtra(KEY);
        if(flag != null){
            isPatrich = true;
        }
        title.setText("学情通");
        // 60000 ms total with 1000 ms ticks, so the resend label counts down about sixty seconds
        // before onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
        // Must run after isPatrich is set, because setShidaSpan reads it to pick the parent text.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    void initView() {
        imgMianzeshengming.setSelected(true);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        txtMianzeshengming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The contact tab starts selected, matching schoolNoChoosing starting false.
        txtChooseConnect.setSelected(true);
        setShidaSpan();
        initAdapter();
    }

    @OnClick({R.id.img_mianzeshengming, R.id.txt_mianzeshengming, R.id.txt_choose_connect, R.id.txt_choose_schoolno, 2131755611})
    public void onViewClicked(View view) {
        // The tab cases swap panels and selection together, the disclaimer image flips
        // mianzeSelected and its selected state in step, and the disclaimer text opens
        // MianzeActivity; ids with no case do nothing.
        switch (view.getId()) {
            case R.id.txt_choose_connect:
                schoolNoChoosing = false;
                txtChooseConnect.setSelected(true);
                txtChooseSchoolno.setSelected(false);
                llSchoolNo.setVisibility(View.GONE);
                llStudentInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_choose_schoolno:
                schoolNoChoosing = true;
                txtChooseConnect.setSelected(false);
                txtChooseSchoolno.setSelected(true);
                llSchoolNo.setVisibility(View.VISIBLE);
                llStudentInfo.setVisibility(View.GONE);
                break;
            case R.id.img_mianzeshengming:
                if (mianzeSelected) {
                    imgMianzeshengming.setSelected(false);
                    mianzeSelected = false;
                } else {
                    imgMianzeshengming.setSelected(true);
                    mianzeSelected = true;
                }
                break;
            case R.id.txt_mianzeshengming:
                startActivity(new Intent(activity, MianzeActivity.class));
                break;
        }
    }

    /**
     * Becomes false after a successful bind, when the button reads 继续添加; a tap then clears the
     * form instead of submitting.
     */
    public boolean isSubmit = true;

    @OnClick(R.id.txt_commit)
    public void onViewClicked3() {
        if (!isSubmit) {
            resetStatus();
            return;
        }

        // The school-number route has two phases: first the identity is checked by selectSNo, then
        // after the dialog is confirmed a phone is bound by bindByXueji.
        if (schoolNoChoosing) {

            if (!toBindPhone) {

                // First phase: registration number, name and school code must each be non-empty,
                // checked in this order so only the first gap is reported.
                if (TextUtils.isEmpty(etSchoolNo.getText())) {
                    showToast("请填写学籍号");
                    return;
                }

                if (TextUtils.isEmpty(etStudentNameXueji.getText())) {
                    showToast("请填写学生姓名");
                    return;
                }
                if (TextUtils.isEmpty(etSchoolUniqueNo.getText())) {
                    showToast("请填写学校唯一码");
                    return;
                }
            } else {

                // Second phase: the school-number panel is hidden but its fields keep their text,
                // which bindByXueji sends, so only phone and code are checked here.
                if (TextUtils.isEmpty(etStudentConnect.getText())) {
                    showToast("请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(etVarifyCode.getText())) {
                    showToast("请填写验证码");
                    return;
                }
            }

            // 弹框绑定手机号
            if (toBindPhone) {
                // toBindPhone is tested before the disclaimer, so this phase binds even if the box
                // was unticked after selectSNo, which needed it ticked.
                bindByXueji();
            } else if (!mianzeSelected) {
                // 选择免责声明但选项没选，提示信息
                showToast("请同意免责声明！");

            } else {
                // 选择学籍号，弹框框，确认绑定手机号
                selectSNo();
            }
        } else {

            // Contact route: phone, name and code are checked before the disclaimer, so an empty
            // field is reported ahead of an unticked box.
            if (TextUtils.isEmpty(etStudentConnect.getText())) {
                showToast("请填写手机号");
                return;
            }

            if (TextUtils.isEmpty(etStudentName.getText())) {
                showToast("请填写学生姓名");
                return;
            }

            if (TextUtils.isEmpty(etVarifyCode.getText())) {
                showToast("请填写验证码");
                return;
            }
            if (!mianzeSelected) {
                showToast("请同意免责声明！");
                return;
            }
            // Only reached with all three fields filled and the disclaimer ticked.
            getSchoolList();
        }

    }

    /**
     * Returns the screen to the pre-submit form for adding another student while keeping the
     * chosen tab. It clears the contact fields and list and restores the SMS button; the
     * school-number fields keep their text.
     */
    public void resetStatus() {
        toBindPhone = false;
        llBtnChoose.setVisibility(View.VISIBLE);
        if (schoolNoChoosing) {
            llSchoolNo.setVisibility(View.VISIBLE);
        } else {
            llStudentInfo.setVisibility(View.VISIBLE);
        }
        listSchool.setVisibility(View.GONE);
        txtCommit.setText("提交");
        // Clearing before notifyDataSetChanged empties the visible list.
        datas.clear();
        adapter.notifyDataSetChanged();
        etStudentName.setVisibility(View.VISIBLE);
        etStudentName.setText("");
        etStudentConnect.setText("");
        etVarifyCode.setText("");
        // A cancelled timer never calls onFinish, so the following lines restore the SMS button by
        // hand.
        time.cancel();
        etVarifyCodeClick.setText("验证码");
        etVarifyCodeClick.setClickable(true);
        etVarifyCodeClick.setEnabled(true);
        etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
        etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.blue));
        etVarifyCodeClick.setPadding(0, 1, 0, 1);
        isSubmit = true;

    }

    @OnClick(R.id.et_varify_code_click)
    public void onViewClicked2() {
        // Whitespace is trimmed before the length check and is not sent.
        String phone = etStudentConnect.getText().toString().trim();
        // Only a value whose length, as measured by StringUtil.getStringLengthIncludeChinese,
        // equals 11 triggers the SMS request.
        if (StringUtil.getStringLengthIncludeChinese(phone) != 11) {
            Toast.makeText(this,"请输入11位手机号",Toast.LENGTH_SHORT).show();
        } else {
            getCodeData(phone);
        }
    }

    /**
     * Inner class so the callbacks can reach the activity's SMS button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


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
            // Integer division gives whole seconds, e.g. 45500 ms left shows 45; while ifFail is
            // true the label is left at the text set by the failure handler.
            if (!ifFail)
                etVarifyCodeClick.setText("重新发送(" + millisUntilFinished / 1000 + ")");

        }
    }

    /**
     * Builds a short and a long intro text, each ending in a seven-character tap target (">> 【更多】"
     * or ">> 【收起】"), so length - 7 picks exactly that suffix.
     */
    public void setShidaSpan() {

        if (isPatrich) {
            txtBindSchool.setText("如果您孩子的学校正在使用学情通产品并为您孩子出具了学业水平测评报告，您可以通过以下两种方式添加学校：\n" +
                    "1.输入您孩子在学校登记的联系方式\n" +
                    "2.输入您孩子在学校的学（籍）号/考号\n" +
                    "即可查看您孩子的学业水平测评报告。");
        }
        // Must come before the setSpan calls below, which attach the clickableSpan field this
        // creates.
        initSringSpanClick();
        String f1 = "尊敬的用户，学情通APP是一款依照新高考人才招生选拔模式、专业为K12阶段的学生出具学业水平考试测评分析诊断报告的产品。>> 【更多】";
        String f2 = "尊敬的用户，学情通APP是一款依照新高考人才招生选拔模式、专业为K12阶段的学生出具学业水平考试测评分析诊断报告的产品。学情通拥有先进的国际学业认知诊断测评技术，从知识、技能、能力、思维多元多维的角度为学生出具全面的血清诊断分析报告，帮助学生快速了解自己学业达标情况以及学科能力方面的长短板、优劣势，并给出科学且富有针对的系统性学习指导方案。从而对学生实现真正的个性化学习指导和人才特点评估。>> 【收起】";
        span1 = new SpannableString(f1);
        // Color and click cover the same seven-character range, so the whole tap target is blue
        // and tappable.
        span1.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(activity, R.color.blue)), f1.length() - 7, f1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(clickableSpan, f1.length() - 7, f1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The short version is shown first, matching textSpreading starting false.
        txtShidaTicker.setText(span1);
        span2 = new SpannableString(f2);
        span2.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(activity, R.color.blue)), f2.length() - 7, f2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One ClickableSpan instance is attached to both strings, so its onClick toggles between
        // them whichever is showing.
        span2.setSpan(clickableSpan, f2.length() - 7, f2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        txtShidaTicker.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString span1;
    private SpannableString span2;

    /**
     * True while the long intro text is displayed.
     */
    public boolean textSpreading = false;

    /**
     * onClick swaps the displayed text between span1 and span2 and flips textSpreading;
     * updateDrawState removes the link underline.
     */
    public void initSringSpanClick() {
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (textSpreading) {
                    txtShidaTicker.setText(span1);
                    textSpreading = false;
                } else {
                    txtShidaTicker.setText(span2);
                    textSpreading = true;
                }
            }
        };
    }

    private ClickableSpan clickableSpan;
    public boolean ifFail = false;

    /**
     * Sends the phone with template number 2 to the SMS endpoint. onStart starts the countdown and
     * disables the button before any response, so repeated taps cannot resend until onFinish or
     * onFailed re-enables it.
     */
    private void getCodeData(String phone) {
        String url = "https://app.api.edu-report.example/other/other/sendSms/verson-2.shtml";

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("telephone", phone);
        params.put("tplNum", "2");

        Api.getApi().post(url, this, params, new RequestHandler<String>(String.class) {

            @Override
            public void onStart() {
                time.start();
                // Cleared so a new countdown shows its ticks even after an earlier failed send.
                ifFail = false;
                etVarifyCodeClick.setClickable(false);
                etVarifyCodeClick.setEnabled(false);
                etVarifyCodeClick.setBackgroundResource(R.drawable.gray_round_bg);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
                showLoadDialog();

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();

            }

            @Override
            public void onSuccess(String result) {
                showToast("短信发送成功");
            }

            @Override
            public void onFailed(int code, String errorMsg, String method) {
                showToast("短信发送失败");
                // The timer keeps running after a failure; ifFail stops onTick from overwriting
                // the label, and onFinish later re-applies the same enabled state.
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

    /**
     * Backing list of the adapter; getSchoolList and bindByXueji clear and refill it and then
     * notify the adapter.
     */
    List<SchoolNew> datas = new ArrayList<>();

    /**
     * Posts name, phone and code to the parent or student bind endpoint; the reply is a JSON array
     * of student records.
     */
    public void getSchoolList() {
        String url = "";
        if(isPatrich){
            url = "https://app.api.edu-report.example/parent/user/bindStudent";
        }else{
            url = "https://app.api.edu-report.example/student/student/bindStudent";
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentName.getText().toString());
        params.put("tel", etStudentConnect.getText().toString());
        params.put("vCode", etVarifyCode.getText().toString());

        Api.getApi().post(url, this, params, new RequestHandler<JSONArray>(JSONArray.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONArray array) {
                datas.clear();
                // A null or empty array leaves the list empty, the form visible and isSubmit true;
                // the notify below still clears any old rows.
                if (array != null && array.size() != 0) {
                    for (int i = 0; i < array.size(); i++) {
                        // Each element is turned back into JSON text and parsed by JsonUtils into
                        // a SchoolNew.
                        SchoolNew schoolNew = JsonUtils.getParser().fromJson(array.get(i).toString(), SchoolNew.class);
                        datas.add(schoolNew);
                    }
                    listSchool.setVisibility(View.VISIBLE);
                    llStudentInfo.setVisibility(View.GONE);
                    llBtnChoose.setVisibility(View.GONE);
                    txtCommit.setText("继续添加");
                    isSubmit = false;
                    // The event is posted only when at least one record came back.
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errorMsg, String method) {
                // Failures are handled only by the RequestHandler default.
                super.onFailed(code, errorMsg, method);
            }


        });
    }

    private BasicAdapter adapter;

    public void initAdapter() {
        // Each row shows name, school and contact phone, each with its own label prefix.
        adapter = new BasicAdapter<SchoolNew>(activity, datas, R.layout.item_school_touming) {
            @Override
            protected void render(ViewHolder holder, SchoolNew item, int position) {
                holder.setText(R.id.txt_name, "学生姓名：" + item.getName());
                holder.setText(R.id.txt_school_name, "所在学校：" + item.getSchoolName());
                holder.setText(R.id.txt_phone,"在校联系方式：" + item.getTel());
            }
        };
        listSchool.setAdapter(adapter);
    }

    private ReportTipsDialog bindDialog;

    /**
     * Checks the school-number identity and also sends whatever the phone and code fields hold. A
     * reply of flag 1 opens the bind dialog, and any other reply toasts msg.
     */
    public void selectSNo() {
        showLoadDialog();
        String url = "https://app.api.edu-report.example/student/student/selectSNo";

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentNameXueji.getText().toString());
        params.put("sNo", etSchoolNo.getText().toString());
        params.put("schoolId", etSchoolUniqueNo.getText().toString());
        params.put("tel", etStudentConnect.getText().toString());
        params.put("vCode", etVarifyCode.getText().toString());

        Api.getApi().post(url, this, params, new RequestHandler<JSONObject>(JSONObject.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                String flag = null;
                String msg = null;
                if (json.containsKey("flag")) {
                    flag = json.getString("flag");
                }
                if (json.containsKey("msg")) {
                    msg = json.getString("msg");
                }
                // E.g. {"flag":"1","msg":"13800000000"} opens the dialog and puts that msg in the
                // phone field; a missing or other flag shows msg as a toast.
                if (flag != null && flag.equals("1")) {
                    // Built once on first use and reused on later calls.
                    if (bindDialog == null) {
                        initBindDialog();
                    }
                    bindDialog.show();
                    etStudentConnect.setText(msg == null ? "" : msg);
                } else {
                    showToast(msg);
                }

            }

            @Override
            public void onFailed(int code, String errorMsg, String method) {
                super.onFailed(code, errorMsg, method);
            }


        });
    }

    private void initBindDialog() {
        // Touching outside cannot dismiss it, so the user must choose a button. Confirm shows the
        // contact panel without its name field and sets toBindPhone for the next submit, while
        // cancel clears the prefilled phone and stays in the first phase.
        bindDialog = new ReportTipsDialog(activity, "【提示】", "为确保获取到学校推送给您的报告，请填写正确的学（籍）号/考号，并绑定您的联系方式。", "去绑定");
        bindDialog.setCanceledOnTouchOutside(false);
        bindDialog.setClicklistener(new ReportTipsDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                bindDialog.dismiss();
                llStudentInfo.setVisibility(View.VISIBLE);
                llSchoolNo.setVisibility(View.GONE);
                etStudentName.setVisibility(View.GONE);
                txtCommit.setText("绑定手机");
                toBindPhone = true;
            }

            @Override
            public void doCancel() {
                etStudentConnect.setText("");
                etStudentName.setVisibility(View.VISIBLE);
                bindDialog.dismiss();
            }
        });
    }

    /**
     * Sends the school-number identity plus phone and code to the parent or student bind endpoint;
     * the reply's msg holds one student record as JSON text.
     */
    public void bindByXueji() {
        showLoadDialog();
        String url;
        if(isPatrich){
            url = "https://app.api.edu-report.example/parent/user/bindSNoTel";
        }else{
            url = "https://app.api.edu-report.example/student/student/bindSNoTel";
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentNameXueji.getText().toString());
        params.put("sNo", etSchoolNo.getText().toString());
        params.put("schoolId", etSchoolUniqueNo.getText().toString());
        params.put("tel", etStudentConnect.getText().toString());
        params.put("vCode", etVarifyCode.getText().toString());

        Api.getApi().post(url, this, params, new RequestHandler<JSONObject>(JSONObject.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                datas.clear();
                String msg = null;
                if (json.containsKey("msg")) {
                    msg = json.getString("msg");
                }
                // Without msg the list stays empty, but the screen still switches to the success
                // state and posts the event.
                if (msg != null) {
                    SchoolNew schoolNew = JsonUtils.getParser().fromJson(msg, SchoolNew.class);
                    datas.add(schoolNew);
                }
                listSchool.setVisibility(View.VISIBLE);
                llStudentInfo.setVisibility(View.GONE);
                llBtnChoose.setVisibility(View.GONE);
                txtCommit.setText("继续添加");
                isSubmit = false;

                EventBus.getDefault().post(new DefaultSchoolChangedEvent());

                // Notified last, so the list shows the record only after the panels have switched.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errorMsg, String method) {
                super.onFailed(code, errorMsg, method);
            }


        });
    }


}
