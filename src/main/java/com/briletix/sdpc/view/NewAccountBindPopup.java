/*
 * Runs a full-screen dialog in which a parent or student binds a child's school, either by contact
 * phone plus SMS code or by school number, student name and school code. Input is checked in the
 * commit button's click handler, then posted to one of several endpoints through Api; successful
 * results fill the datas list shown by the ListView adapter and broadcast a
 * DefaultSchoolChangedEvent. Public flags such as isSubmit, schoolNoChoosing and toBindPhone hold
 * the current step and are read by that handler to choose the next action. The dialog and its
 * views are built once, on the first show call, and then reused.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newaccount.SchoolNew;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.student.newcount.MianzeActivity;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.StringUtil;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定学校（孩子信息）的弹窗
 */
public class NewAccountBindPopup {
    /**
     * Captured on the first init only; code here casts it to BaseActivity for toasts, loading
     * dialogs and starting activities, so it must be one.
     */
    private Context context;
    private TextView txtShidaTicker;//产品介绍文字，可展开/收起
    private TextView etVarifyCodeClick;//验证码
    private EditText etStudentName;//学生姓名
    private EditText etStudentConnect;//在校联系方式
    private EditText etVarifyCode;//验证码
    private LinearLayout llStudentInfo;//学生信息Linear
    private ListView listSchool;//家庭绑定学校列表
    private TextView txtGoToMainPage;//进入主页按钮文字
    LinearLayout llGoToMainPage;//home
    private TextView txtChooseConnect;//使用联系方式输入 按钮
    private TextView txtChooseSchoolno;//使用学籍说明输入 按钮
    private EditText etSchoolNo;//学号
    private EditText etStudentNameXueji;//学生姓名
    private EditText etSchoolUniqueNo;//学校唯一码
    private LinearLayout llSchoolNo;//使用学籍 模式下出现
    private LinearLayout llBtnChoose;//上两个按钮 Linear
    private ImageView imgMianzeshengming;//免责声明按钮
    private TextView txtMianzeshengming;//免责声明文字
    /**
     * Sixty-second SMS countdown, created once in init and started by getCodeData's onStart.
     */
    private TimeCount time;
    private BasicAdapter adapter;
    /**
     * True while span2 (the long text) is displayed; toggled only by clickableSpan.
     */
    private boolean textSpreading = false;
    private TextView txtCommit;//提交按钮
    private TextView txtBindSchool;
    /**
     * 产品介绍文字分为收起状态span1和展开状态span2两个变量，根据textSpreading决定显示哪一个
     */
    private SpannableString span1, span2;
    private ClickableSpan clickableSpan;
    List<SchoolNew> datas = new ArrayList<SchoolNew>();//绑定的孩子信息列表

    /**
     * Null until the first show call, which also serves as the one-time init guard.
     */
    private Dialog instance;

    /**
     * True while the commit button submits input; false once a binding result is listed, when the
     * next click calls resetStatus instead.
     */
    public boolean isSubmit = true;//当前是否是submit模式
    /**
     * Set by the two mode buttons; resetStatus reads it to know which input group to reveal again.
     */
    public boolean schoolNoChoosing = false;//当前模式是否是使用学籍模式
    /**
     * Becomes true only after the user confirms bindDialog, turning the next commit into a
     * bindByXueji call instead of selectSNo.
     */
    public boolean toBindPhone = false;//是否进入绑定手机号步骤
    /**
     * Starts true to match the image being pre-selected in init; a false value blocks both
     * selectSNo and getSchoolList.
     */
    public boolean mianzeSelected = true;//是否同意免责声明
    /**
     * Set when the SMS request fails so the still-running countdown stops overwriting the restored
     * button label.
     */
    public boolean ifFail = false;//验证码是否发送失败
    /**
     * Chooses the parent endpoints over the student ones in getSchoolList and bindByXueji, and the
     * intro text in setShidaSpan.
     */
    public boolean isPatrich;

    /**
     * Built lazily on the first selectSNo response whose flag is "1", then reused.
     */
    private ReportTipsDialog bindDialog;//提示绑定联系方式的dialog

    /**
     * Builds the dialog once; every later field access assumes this ran, so the public methods
     * below need a prior show call.
     */
    private void init(Context context) {
        this.context = context;
        View menuView = LayoutInflater.from(context).inflate(R.layout.pop_new_account, null);
        instance = new Dialog(context, R.style.MyChooseDialogStyle);
        instance.setCancelable(true);
        instance.setCanceledOnTouchOutside(true);
        // The match-parent layout params together with the window attributes below make the dialog
        // fill the screen.
        instance.setContentView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        txtShidaTicker = menuView.findViewById(R.id.txt_shida_ticker);
        etVarifyCodeClick = menuView.findViewById(R.id.et_varify_code_click);
        etStudentName = menuView.findViewById(R.id.et_student_name);
        etStudentConnect = menuView.findViewById(R.id.et_student_connect);
        etVarifyCode = menuView.findViewById(R.id.et_varify_code);
        llStudentInfo = menuView.findViewById(R.id.ll_student_info);
        listSchool = menuView.findViewById(R.id.list_school);
        txtCommit = menuView.findViewById(R.id.txt_commit);
        llGoToMainPage = menuView.findViewById(R.id.ll_go_to_main_page);
        txtGoToMainPage = menuView.findViewById(R.id.txt_go_to_main_page);
        txtBindSchool = menuView.findViewById(R.id.txt_bind_school);

        txtChooseConnect = menuView.findViewById(R.id.txt_choose_connect);
        txtChooseSchoolno = menuView.findViewById(R.id.txt_choose_schoolno);
        etSchoolNo = menuView.findViewById(R.id.et_school_no);
        etStudentNameXueji = menuView.findViewById(R.id.et_student_name_xueji);
        etSchoolUniqueNo = menuView.findViewById(R.id.et_school_unique_no);
        llSchoolNo = menuView.findViewById(R.id.ll_school_no);
        llBtnChoose = menuView.findViewById(R.id.ll_btn_choose);
        imgMianzeshengming = menuView.findViewById(R.id.img_mianzeshengming);
        txtMianzeshengming = menuView.findViewById(R.id.txt_mianzeshengming);

        Window window = instance.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // The selected image state and mianzeSelected must start in agreement, as the click
        // handler flips both together.
        imgMianzeshengming.setSelected(true);//默认选中免责声明

        // setFlags replaces all existing paint flags, so only the underline flag remains on that
        // text.
        txtMianzeshengming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtChooseConnect.setSelected(true);

        // Runs after the views are bound, because it writes into txtShidaTicker and txtBindSchool.
        setShidaSpan();

        // 60000 ms total with a 1000 ms tick, so the label counts down from about 59 to 0.
        time = new TimeCount(60000, 1000);

        // initAdapter needs listSchool already bound; setClick comes last so no listener fires
        // before the adapter exists.
        initAdapter();
        setClick();

    }

    /**
     * Reuses the existing dialog after the first call, so a different context passed later is
     * ignored.
     */
    public void show(Context context) {
        if (instance == null) {
            init(context);
        }
        instance.show();
    }

    /**
     * isPatrich is set before init so the first build picks the parent text; on later calls only
     * the endpoints see the new value, since setShidaSpan ran once already.
     */
    public void show(Context context, boolean isPatrich) {
        this.isPatrich = isPatrich;
        if (instance == null) {
            init(context);
        }
        instance.show();
    }

    public void dismiss() {
        if (instance != null) {
            instance.dismiss();
        }
    }

    public Dialog getInstance() {
        return instance;
    }

    /**
     * Builds both the collapsed and the expanded intro as spans, but only shows span1; the click
     * toggle swaps them.
     */
    private void setShidaSpan() {
        if (isPatrich) {
            txtBindSchool.setText("如果您孩子的学校正在使用示例测评产品并为您孩子出具了学业水平测评报告，您可以通过以下两种方式添加学校：\n1.输入您孩子在学校登记的联系方式\n2.输入您孩子在学校的学（籍）号/考号\n即可查看您孩子的学业水平测评报告。");
        }
        // The shared clickableSpan must exist before the setSpan calls below attach it.
        initSringSpanClick();//设置需要以下文字点击事件
        String text1 = "尊敬的用户，示例测评APP是一款依照新高考人才招生选拔模式、专业为K12阶段的学生出具学业水平考试测评分析诊断报告的产品。>> 【更多】";
        String text2 = "尊敬的用户，示例测评APP是一款依照新高考人才招生选拔模式、专业为K12阶段的学生出具学业水平考试测评分析诊断报告的产品。示例测评拥有先进的国际学业认知诊断测评技术，从知识、技能、能力、思维多元多维的角度为学生出具全面的血清诊断分析报告，帮助学生快速了解自己学业达标情况以及学科能力方面的长短板、优劣势，并给出科学且富有针对的系统性学习指导方案。从而对学生实现真正的个性化学习指导和人才特点评估。>> 【收起】";
        span1 = new SpannableString(text1);
        // Both texts end with the seven characters ">> 【更多】" or ">> 【收起】", so length - 7 through
        // length colours and links exactly that tail.
        span1.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(context, R.color.blue)), text1.length() - 7, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // span1 and span2 share one ClickableSpan instance, so a single onClick handles both
        // collapse and expand.
        span1.setSpan(clickableSpan, text1.length() - 7, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtShidaTicker.setText(span1);
        span2 = new SpannableString(text2);
        span2.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(context, R.color.blue)), text2.length() - 7, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(clickableSpan, text2.length() - 7, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView ignores touches on ClickableSpan ranges.
        txtShidaTicker.setMovementMethod(LinkMovementMethod.getInstance());//使【更多】/【收起】可点击

    }

    private void initSringSpanClick() {
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from ForegroundColorSpan while removing the default link
                // underline.
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Swaps the whole text and flips textSpreading, so the label reads 【收起】 while
                // expanded and 【更多】 while collapsed.
                if (textSpreading) {//此刻text是展开状态
                    txtShidaTicker.setText(span1);
                    textSpreading = false;
                } else {
                    txtShidaTicker.setText(span2);
                    textSpreading = true;
                }
            }
        };
    }

    /**
     * 请求短信验证码
     *
     * @param phone 手机号
     */
    private void getCodeData(String phone) {
        // Posts the phone number as telephone along with a fixed tplNum value; the result body is
        // not used beyond the toast.
        String url = "https://app.api.assess.example/other/other/sendSms/verson-2.shtml";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("telephone", phone);
        params.put("tplNum", "2");
        Api.getApi().post(url, context, params, new RequestHandler<String>(String.class) {
            @Override
            public void onStart() {
                // Starts the countdown and greys out the code button before any response, blocking
                // repeated taps for the full 60 seconds.
                time.start();
                ifFail = false;
                etVarifyCodeClick.setClickable(false);
                etVarifyCodeClick.setEnabled(false);
                etVarifyCodeClick.setBackgroundResource(R.drawable.gray_round_bg);//先置为灰色
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(context, R.color.white));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(String u) {
                ((BaseActivity) context).showToast("短信发送成功");
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                ((BaseActivity) context).showToast("短信发送失败");
                // Restores the button at once but leaves the timer running; onFinish later applies
                // the same restore again.
                ifFail = true;
                etVarifyCodeClick.setText("验证码");
                etVarifyCodeClick.setClickable(true);
                etVarifyCodeClick.setEnabled(true);
                etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
                etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(context, R.color.blue));
                etVarifyCodeClick.setPadding(0, 1, 0, 1);
            }
        });
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList() {
        // Binds by contact mode: sends the name, phone and code, and expects a JSON array of bound
        // children.
        String url;
        if (isPatrich) {
            url = "https://app.api.assess.example/parent/user/bindStudent";
        } else {
            url = "https://app.api.assess.example/student/student/bindStudent";
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentName.getText().toString());
        params.put("tel", etStudentConnect.getText().toString());
        params.put("vCode", etVarifyCode.getText().toString());
        Api.getApi().post(url, context, params, new RequestHandler<JSONArray>(JSONArray.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                ((BaseActivity) context).cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONArray model) {
                // An empty or null array leaves the form in place and isSubmit true, so the user
                // can correct the input and submit again.
                if (model != null && model.size() != 0) {
                    for (int i = 0; i < model.size(); i++) {
                        // Each array element is re-serialized and parsed into a SchoolNew, then
                        // appended to the existing datas.
                        SchoolNew single = JsonUtils.getParser().fromJson(model.get(i).toString(), SchoolNew.class);
                        datas.add(single);
                    }
                    listSchool.setVisibility(View.VISIBLE);
                    llStudentInfo.setVisibility(View.GONE);
                    txtCommit.setText("继续添加");
                    txtGoToMainPage.setText("进入主页");
                    llGoToMainPage.setVisibility(View.VISIBLE);
                    // From here the commit button, relabelled "continue adding", resets the form
                    // instead of submitting.
                    isSubmit = false;
                    // Notifies subscribers only when at least one child was bound.
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                }

                // Called even for an empty result, so the list always reflects datas.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }
        });

    }

    /**
     * The adapter holds the same datas list the request callbacks modify, so notifyDataSetChanged
     * alone refreshes the rows.
     */
    public void initAdapter() {
        adapter = new BasicAdapter<SchoolNew>(context, datas, R.layout.item_school_touming) {
            @Override
            protected void render(ViewHolder viewHolder, SchoolNew item, int position) {
                // Each row shows name, school name and phone, each after a fixed Chinese label.
                viewHolder.setText(R.id.txt_name, "学生姓名：" + item.getName());
                viewHolder.setText(R.id.txt_school_name, "所在学校：" + item.getSchoolName());
                viewHolder.setText(R.id.txt_phone, "在校联系方式：" + item.getTel());
            }
        };
        listSchool.setAdapter(adapter);
    }

    /**
     * 设置监听
     * 1.使用联系方式输入
     * 2.使用学籍说明输入
     * 3.免责声明 选定
     */
    private void setClick() {
        /**
         * 使用联系方式输入
         */
        txtChooseConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to contact mode also drops toBindPhone and shows the name field that
                // the bind step had hidden.
                schoolNoChoosing = false;
                toBindPhone = false;
                etStudentName.setVisibility(View.VISIBLE);
                txtChooseConnect.setSelected(true);
                txtChooseSchoolno.setSelected(false);
                llSchoolNo.setVisibility(View.GONE);
                llStudentInfo.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 使用学籍模式
         */
        txtChooseSchoolno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the contact button, this does not reset toBindPhone.
                schoolNoChoosing = true;
                txtChooseConnect.setSelected(false);
                txtChooseSchoolno.setSelected(true);
                llSchoolNo.setVisibility(View.VISIBLE);
                llStudentInfo.setVisibility(View.GONE);
            }
        });

        /**
         * 免责声明选取
         */
        imgMianzeshengming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the image's selected state and mianzeSelected in step on every tap.
                if (mianzeSelected) {//当前是选择的
                    imgMianzeshengming.setSelected(false);
                    mianzeSelected = false;
                } else {//当前是未选中的
                    imgMianzeshengming.setSelected(true);
                    mianzeSelected = true;
                }
            }
        });

        /**
         * 点击免责声明文字
         */
        txtMianzeshengming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer screen; the cast requires the context to be a BaseActivity.
                Intent to = new Intent(context, MianzeActivity.class);
                ((BaseActivity) context).startActivity(to);
            }
        });

        /**
         * 点击获取验证码
         */
        etVarifyCodeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before checking, so surrounding spaces do not count toward the 11
                // characters.
                String phoneNumber = etStudentConnect.getText().toString().trim();//输入的手机号
                // Only a length of exactly 11 reaches getCodeData; for example "1380013800" (10
                // characters) only shows a toast.
                if (StringUtil.getStringLengthIncludeChinese(phoneNumber) != 11) {
                    Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCodeData(phoneNumber);//首先请求短信接口
                }
            }
        });

        /**
         * 点击提交按钮
         */
        txtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a result is listed, the same button clears the form for another binding.
                if (!isSubmit) {//再次点击时，恢复到原始状态
                    resetStatus();
                } else {//第一次点击时，进行信息的验证
                    if (schoolNoChoosing) {//使用学籍模式下
                        // Before the bind step, the three school-number fields are required; after
                        // it, phone and code are required instead.
                        if (!toBindPhone) {
                            if (TextUtils.isEmpty(etSchoolNo.getText())) {
                                ((BaseActivity) context).showToast("请填写学籍号");
                                return;
                            }
                            if (TextUtils.isEmpty(etStudentNameXueji.getText())) {
                                ((BaseActivity) context).showToast("请填写学生姓名");
                                return;
                            }
                            if (TextUtils.isEmpty(etSchoolUniqueNo.getText())) {
                                ((BaseActivity) context).showToast("请填写学校唯一码");
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(etStudentConnect.getText())) {
                                ((BaseActivity) context).showToast("请填写手机号");
                                return;
                            }
                            if (TextUtils.isEmpty(etVarifyCode.getText())) {
                                ((BaseActivity) context).showToast("请填写验证码");
                                return;
                            }
                        }

                        // The bind step skips the disclaimer check, since it was already checked
                        // before selectSNo.
                        if (toBindPhone) {
                            bindByXueji();//点击“去绑定”后提交手机号
                        } else {
                            // A first school-number submit needs the disclaimer accepted before
                            // selectSNo is called.
                            if (!mianzeSelected) {
                                ((BaseActivity) context).showToast("请同意免责声明！");
                            } else {
                                selectSNo();
                            }
                        }
                    } else {//使用联系方式模式下
                        // Checks run in order phone, name, code, disclaimer, and only the first
                        // failure is reported.
                        if (TextUtils.isEmpty(etStudentConnect.getText())) {
                            ((BaseActivity) context).showToast("请填写手机号");
                        } else if (TextUtils.isEmpty(etStudentName.getText())) {
                            ((BaseActivity) context).showToast("请填写学生姓名");
                        } else if (TextUtils.isEmpty(etVarifyCode.getText())) {
                            ((BaseActivity) context).showToast("请填写验证码");
                        } else if (!mianzeSelected) {
                            ((BaseActivity) context).showToast("请同意免责声明！");
                        } else {
                            getSchoolList();
                        }
                    }

                }
            }
        });

        // Visible only after a successful contact-mode binding; it simply closes the dialog.
        llGoToMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
            }
        });

    }

    /**
     * 恢复到初始状态
     */
    public void resetStatus() {
        // Restores the submit step and the input group for the current mode, hides the list and
        // empties datas.
        toBindPhone = false;
        llBtnChoose.setVisibility(View.VISIBLE);
        // Only one input group is shown again; the school-number fields keep their text, and only
        // the contact fields are cleared.
        if (schoolNoChoosing) {
            llSchoolNo.setVisibility(View.VISIBLE);
        } else {
            llStudentInfo.setVisibility(View.VISIBLE);
        }
        listSchool.setVisibility(View.GONE);
        txtCommit.setText("提交");
        datas.clear();
        adapter.notifyDataSetChanged();
        etStudentName.setVisibility(View.VISIBLE);
        etStudentName.setText("");
        etStudentConnect.setText("");
        etVarifyCode.setText("");
        // Stops any running countdown so it cannot later overwrite the restored button label.
        time.cancel();
        etVarifyCodeClick.setText("验证码");
        etVarifyCodeClick.setClickable(true);
        etVarifyCodeClick.setEnabled(true);
        etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
        etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(context, R.color.blue));
        etVarifyCodeClick.setPadding(0, 1, 0, 1);
        // Set last, so the next commit click validates and submits again.
        isSubmit = true;
    }

    /**
     * 绑定并返回孩子信息(通过学籍查询、电话)
     */
    public void selectSNo() {
        ((BaseActivity) context).showLoadDialog();
        // Queries by school number, name and school code; the reply either carries a message to
        // show or flag "1" asking to bind a phone.
        String url = "https://app.api.assess.example/student/student/selectSNo";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentNameXueji.getText().toString());//学生姓名
        params.put("sNo", etSchoolNo.getText().toString());//学号
        params.put("schoolId", etSchoolUniqueNo.getText().toString());//学校码
        params.put("tel", etStudentConnect.getText().toString());//手机号码
        params.put("vCode", etVarifyCode.getText().toString());//验证码
        Api.getApi().post(url, context, params, new RequestHandler<JSONObject>(JSONObject.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                ((BaseActivity) context).cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONObject u) {
                String flag = null;
                String msg = null;
                // flag and msg stay null when their keys are missing, which leads to the plain
                // toast branch.
                if (u.containsKey("flag")) {
                    flag = u.getString("flag");
                }
                if (u.containsKey("msg")) {
                    msg = u.getString("msg");
                }
                // flag "1" opens the bind prompt; any other value, or a missing flag, only shows
                // msg as a toast.
                if (flag != null && flag.equals("1")) {//要求用户绑定手机号
                    if (bindDialog == null) {
                        initBindDialog();
                    }
                    bindDialog.show();
                    // Puts msg into the phone field, or clears the field when msg is null.
                    etStudentConnect.setText(msg == null ? "" : msg);
                } else {//进行提示即可
                    ((BaseActivity) context).showToast(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }
        });
    }

    /**
     * 初始化bind Dialog
     */
    private void initBindDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must choose to bind or
        // cancel.
        bindDialog = new ReportTipsDialog(context, "【提示】", "为确保获取到学校推送给您的报告，请填写正确的学（籍）号/考号，并绑定您的联系方式。", "去绑定");
        bindDialog.setCanceledOnTouchOutside(false);
        bindDialog.setClicklistener(new ReportTipsDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Switches to phone entry without the name field and sets toBindPhone, so the next
                // commit calls bindByXueji.
                bindDialog.dismiss();
                llStudentInfo.setVisibility(View.VISIBLE);
                llSchoolNo.setVisibility(View.GONE);
                etStudentName.setVisibility(View.GONE);
                txtCommit.setText("绑定手机");
                toBindPhone = true;
            }

            @Override
            public void doCancel() {
                // Cancelling clears the phone that selectSNo filled in and shows the name field
                // again.
                etStudentConnect.setText("");
                etStudentName.setVisibility(View.VISIBLE);
                bindDialog.dismiss();
            }
        });
    }

    /**
     * 使用学籍绑定联系方式
     */
    public void bindByXueji() {
        ((BaseActivity) context).showLoadDialog();
        // Binds the phone to the school-number record; on success the reply's msg holds one
        // child's JSON.
        String url;
        if (isPatrich) {
            url = "https://app.api.assess.example/parent/user/bindSNoTel";
        } else {
            url = "https://app.api.assess.example/student/student/bindSNoTel";
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", etStudentNameXueji.getText().toString());//学生姓名
        params.put("sNo", etSchoolNo.getText().toString());//学号
        params.put("schoolId", etSchoolUniqueNo.getText().toString());//学校码
        params.put("tel", etStudentConnect.getText().toString());//手机号码
        params.put("vCode", etVarifyCode.getText().toString());//验证码
        Api.getApi().post(url, context, params, new RequestHandler<JSONObject>(JSONObject.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                ((BaseActivity) context).cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONObject u) {
                // Replaces any earlier rows, so after this call the list shows at most this one
                // child.
                datas.clear();
                String msg = null;
                if (u.containsKey("msg")) {
                    msg = u.getString("msg");
                }
                // Without msg, the list is still revealed but stays empty.
                if (msg != null) {//msg中为绑定的孩子信息
                    SchoolNew single = JsonUtils.getParser().fromJson(msg, SchoolNew.class);
                    datas.add(single);
                }
                listSchool.setVisibility(View.VISIBLE);
                llStudentInfo.setVisibility(View.GONE);
                // The mode buttons are hidden too; resetStatus makes them visible again.
                llBtnChoose.setVisibility(View.GONE);
                txtCommit.setText("继续添加");
                isSubmit = false;
                EventBus.getDefault().post(new DefaultSchoolChangedEvent());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }
        });

    }

    /**
     * Inner class so the callbacks can reach the enclosing popup's code button and context.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the same enabled blue label that resetStatus and the failure callback set.
            etVarifyCodeClick.setText("验证码");
            etVarifyCodeClick.setClickable(true);
            etVarifyCodeClick.setEnabled(true);
            etVarifyCodeClick.setBackgroundResource(R.drawable.white_round_corner);
            etVarifyCodeClick.setTextColor(ResourcesUtils.getColor(context, R.color.blue));
            etVarifyCodeClick.setPadding(0, 1, 0, 1);
        }

        // millisUntilFinished 还剩多久
        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the restored "验证码" label after a failed send instead of showing the countdown.
            if (!ifFail) {//接口未返回，或者返回成功正常执行，只有发送短信接口返回了失败才不进行text变换
                // Integer division floors the seconds: 59400 ms left shows 重新发送(59) and 999 ms
                // shows 重新发送(0).
                etVarifyCodeClick.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            }
        }
    }
}
