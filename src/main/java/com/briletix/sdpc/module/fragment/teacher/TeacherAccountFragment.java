/*
 * Builds the teacher's "me" page. start wires the header and click targets, shows the name and
 * role from the fragment arguments, then asks the server for the current name and avatar. Taps
 * open the profile, password and settings screens, a logout confirmation, or a dialog for
 * switching to a student or parent login. Logout clears the session; switching replaces it. Both
 * restart at identity selection or another role's home screen. Name and avatar are refreshed again
 * when the fragment is shown after being hidden, and when the subscribed events arrive.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.event.NotifyAccountFragmentChangeEvent;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.other.ChangePwdOneActivity;
import com.briletix.sdpc.module.activity.other.SettingActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherUserInfoActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.DropZoomScrollView;
import com.briletix.sdpc.view.PromptDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教师身份 -》 我的：个人资料（头像）、修改密码、设置、客服电话、切换身份、退出登录
 */
public class TeacherAccountFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.personalScrollView)
    DropZoomScrollView personalSv;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.top_iv)
    ImageView top_iv;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.logoff)
    TextView logoff;
    @BindView(R.id.identity_tv)
    TextView identityTv;
    @BindView(R.id.txt_change_account)
    TextView txtChangeAccount;

    @BindDimen(R.dimen.dp250)
    int popWindowClassWidth;
    @BindDimen(R.dimen.dp400)
    int popWindowClassHeight;
    /**
     * Width given to the switch-account dialog's content view in initChangeAccountDialog.
     */
    @BindDimen(R.dimen.dp250)
    int changeAccountDiaLogWidth;

    /**
     * Both prompts are built lazily and reused: dialog in start for logout, dialogCall on the
     * first call request.
     */
    PromptDialog dialog, dialogCall;
    /**
     * Built on the first tap of the switch-account text and kept for later taps.
     */
    Dialog changeAccountDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_teacher_account;
    }

    @Override
    protected void start() {
        personalSv.setZoomView(top_iv);
        personalSv.setLinearLayout(top_ll);

        head.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        logoff.setOnClickListener(this);
        txtChangeAccount.setOnClickListener(this);

        // Built only once per fragment instance, while the listener below is reattached on each
        // start.
        if (dialog == null) {
            dialog = new PromptDialog(getActivity(), R.string.prompt_dialog_title, R.string.tips_3, R.string.tips_12, R.string.tips_18);
        }
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                // The prompt closes before the logout request starts, so only the load dialog is
                // visible while it runs.
                exit();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });

        //TeacherActivity 传来的身份信息
        nickName.setText(getArguments().getString("true_name"));
        // The role text starts from the arguments, and a NotifyAccountFragmentChangeEvent may
        // replace it later.
        setIdentity(getArguments().getString("account_type"), getArguments().getString("gread"),
                getArguments().getString("class_number"), getArguments().getString("subject"));
        // On success the server's name overwrites the name just taken from the arguments.
        getUserInfo();
    }

    /**
     * 根据身份显示职务：1 校长，2 班主任，3 科任老师
     */
    private void setIdentity(String accountType, String gread, String classNumber, String subject) {
        // The equals calls are made on the literals, so a null account type matches no branch and
        // leaves the text unchanged.
        if ("1".equals(accountType)) {
            identityTv.setText("校长");
        } else if ("2".equals(accountType)) {
            // For example, class number 3 yields the formatted grade followed by "(3)班班主任".
            identityTv.setText(FormatUtils.formatGrade(gread) + "(" + classNumber + ")班班主任");
        } else if ("3".equals(accountType)) {
            identityTv.setText(FormatUtils.formatGrade(gread) + "(" + classNumber + ")班" + FormatUtils.formatSubject(subject) + "老师");
        }
    }

    @Override
    public void onClick(View v) {
        // Head, nickname and ll_1 share one branch, so any of the three opens the profile screen.
        switch (v.getId()) {
            case R.id.head:
            case R.id.nickName:
            case R.id.ll_1:
                Intent intentInfo = new Intent(getActivity(), TeacherUserInfoActivity.class);
                getActivity().startActivity(intentInfo);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_3:
                Intent intentPwd = new Intent(getActivity(), ChangePwdOneActivity.class);
                // pageType 2 tells the password screen which flow it is in; its meaning is handled
                // there.
                intentPwd.putExtra("pageType", 2);
                getActivity().startActivity(intentPwd);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_4:
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intentSetting);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.logoff:
                dialog.show();
                break;
            case R.id.txt_change_account:
                if (changeAccountDialog == null) {
                    initChangeAccountDialog();
                }
                changeAccountDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取教师信息：姓名、头像
     */
    private void getUserInfo() {
        String url = "https://app.api.example/teacher/index/teacherInfo";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" is treated as success; any other status shows the server's msg
                // as a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // When the server has no name, the phone number from tel is shown instead.
                    if (data.getString("name") == null) {
                        nickName.setText(data.getString("tel"));
                    } else {
                        nickName.setText(data.getString("name"));
                    }
                    // setAvatar falls back to the bundled head image when image_url is absent.
                    setAvatar(data.getString("image_url"));
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request only reaches the base callback, and whatever name is already on
            // screen stays.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    private void setAvatar(String avatar) {
        // A null or zero-length URL counts as no avatar and shows the default drawable; anything
        // else goes to the loader.
        if (avatar != null && !avatar.equals("")) {
            ImageLoader.getLoader().loadAvatar(activity, avatar, head);
        } else {
            head.setImageResource(R.drawable.head_img);
        }
    }

    /**
     * 退出登录
     */
    private void exit() {
        // The load dialog is shown before the request and closed in both callbacks.
        showLoadDialog();
        String url = "https://app.api.example/login/login/logout";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                cancelLoadDialog();
                // Success and failure end the same way: the local session is cleared whatever the
                // server answered, so logout also works offline.
                toSelectIdentity();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                // Same ending as onSuccess, so a network error still logs the user out locally.
                toSelectIdentity();
            }
        });
    }

    //清除登录信息并回到身份选择
    private void toSelectIdentity() {
        // Both the in-memory user and the saved preferences are reset, so code reading either
        // source sees no logged-in user.
        Global.user.setToken("");
        Global.user.setIdentity(-1);
        SharePreferenceUtils.clearSharePreference(getActivity());
        Intent intent = new Intent(getActivity(), SelectIdentityV5Activity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        // Finishing the host activity stops the back button from returning to the teacher screens.
        getActivity().finish();
    }

    public void initChangeAccountDialog() {
        // The layout is inflated without a parent; its size comes from the layout params passed to
        // setContentView.
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_change_acount_dialog, null);

        changeAccountDialog = new Dialog(getContext(), R.style.MyChooseDialogStyle);
        changeAccountDialog.setCancelable(true);
        changeAccountDialog.setCanceledOnTouchOutside(true);
        // The content width is fixed to the dp250 dimension, and the height wraps its content.
        changeAccountDialog.setContentView(menuView, new LinearLayout.LayoutParams(changeAccountDiaLogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = changeAccountDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window wraps its content view and is centred on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        LinearLayout llChooseStudent = (LinearLayout) menuView.findViewById(R.id.ll_choose_student);
        LinearLayout llChoosePatriarch = (LinearLayout) menuView.findViewById(R.id.ll_choose_patriarch);
        LinearLayout llChooseTeacher = (LinearLayout) menuView.findViewById(R.id.ll_choose_teacher);

        //当前是教师身份
        ImageView img = (ImageView) menuView.findViewById(R.id.img_choose_teacher);
        // The teacher row gets the tick mark because this dialog is opened only from the teacher
        // page.
        img.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.gou_lv));

        // The other roles' tokens are read from this file when a row is tapped. A missing key
        // returns the given default, which switchAccount treats as no saved token.
        final SharedPreferences mySharedPreferences = activity.getSharedPreferences(Constants.LoginType.KEY, Activity.MODE_PRIVATE);

        llChooseStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                switchAccount(mySharedPreferences.getString(Constants.LoginType.STUDENT_TOKEN, ""));
            }
        });

        llChoosePatriarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                switchAccount(mySharedPreferences.getString(Constants.LoginType.PATRIARCH_TOKEN, ""));
            }
        });

        llChooseTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the current role only closes the dialog.
                changeAccountDialog.dismiss();
            }
        });
    }

    /**
     * 有保存的 token 直接登录，没有则去选择身份登录
     */
    private void switchAccount(String token) {
        // When getString returned its default, no token was saved for that role, so the user
        // restarts at identity selection; any other value is tried as a token login.
        if (token.equals("")) {
            toSelectIdentityClearTask();
        } else {
            login(token);
        }
    }

    private void toSelectIdentityClearTask() {
        Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to
        // the teacher screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
    }

    /**
     * 用保存的学生 / 家长 token 登录并跳转到对应首页
     */
    private void login(String token) {
        showLoadDialog();
        String url = "https://app.api.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", token);
        params.addFormDataPart("login", "token");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The load dialog closes before branching, so it is gone whether the token was
                // accepted or rejected.
                cancelLoadDialog();
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The new session overwrites the teacher's values for these four keys in the
                    // user preferences. commit writes synchronously, so the values are stored
                    // before the next screen starts.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("user",
                            Activity.MODE_PRIVATE).edit();
                    editor.putString("userId", data.getString("userId"));
                    editor.putString("identity", data.getString("identity"));
                    editor.putString("bindSchoolNum", data.getString("bindSchoolNum"));
                    editor.putString("token", data.getString("token"));
                    editor.commit();
                    Intent intent;
                    // Identity "1" goes to the student home; every other identity goes to the
                    // parent home.
                    if (data.getString("identity").equals("1")) {
                        intent = new Intent(activity, MainActivity.class);
                    } else {
                        intent = new Intent(activity, PatriarchHomeActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    // A rejected token is handled like a failed request: identity selection opens
                    // with the task cleared.
                    toSelectIdentityClearTask();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                toSelectIdentityClearTask();
            }
        });
    }

    @OnClick(R.id.txt_call)
    void call() {
        // Runtime permission is checked only from API 23; older versions go straight to the
        // confirmation prompt.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one matched in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            showCallDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array counts as a refusal and shows the failure toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCallDialog();
            } else {
                Toast.makeText(activity, "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showCallDialog() {
        // Built on first use and reused, with its listener attached only once.
        if (dialogCall == null) {
            dialogCall = new PromptDialog(activity, R.string.prompt_dialog_title, "是否要拨打客服电话 ？", R.string.tips_12, R.string.tips_18);
            dialogCall.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialogCall.cancel();
                    // ACTION_CALL dials without the dialer's own confirmation, so it relies on the
                    // permission check and this prompt coming first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-00000000"));
                    startActivity(intent);
                }

                @Override
                public void doCancel() {
                    dialogCall.cancel();
                }
            });
        }
        dialogCall.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again after being hidden, user info is fetched
        // anew, so edits made on the profile screen appear.
        if (!hidden) {
            getUserInfo();
        }
    }

    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        // The event carries no data; the page just re-fetches from the server.
        getUserInfo();
    }

    /**
     * 报告页切换了班级身份
     */
    @Subscribe
    public void onEventMainThread(NotifyAccountFragmentChangeEvent event) {
        // String.valueOf turns the event's account type into the form that setIdentity's string
        // comparisons expect.
        setIdentity(String.valueOf(event.accountType), event.gread, event.classNumber, event.subject);
        // The avatar comes from the image_url saved in preferences, not from a new request.
        setAvatar(SharePreferenceUtils.getSharePreference(activity, "image_url"));
    }
}
