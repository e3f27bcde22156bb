/*
 * The student account screen loads the profile with the stored token and shows the nickname and
 * avatar. It splits the bound school entries: the first goes into the header card and
 * `shidaModel`, and the rest go into `datas`, which backs the list adapter. The user can switch
 * the current school, unbind or edit an entry, log out, switch to a parent or teacher session with
 * saved tokens, call the support line or open the report purchase list. Every successful switch or
 * unbind reloads the profile through `getUserInfo` and posts a `DefaultSchoolChangedEvent`, whose
 * subscriber here reloads it again.
 */
package com.briletix.sdpc.module.fragment.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Constants;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.User;
import com.briletix.sdpc.bean.entity.newaccount.SchoolNew;
import com.briletix.sdpc.bean.entity.newcharge.PayPrePackageFather;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.activity.other.CollectActivity;
import com.briletix.sdpc.module.activity.other.SettingActivity;
import com.briletix.sdpc.module.activity.other.UserInfoActivity;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ReportPayedListActivity;
import com.briletix.sdpc.module.activity.student.newcount.ChangeInSchoolNameActivity;
import com.briletix.sdpc.module.activity.student.newcount.NewAccountActivity;
import com.briletix.sdpc.module.activity.teacher.logininfo.TeacherActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.common.FileUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.DropZoomScrollView;
import com.briletix.sdpc.view.MyListView;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set as the `type` of the `DefaultSchoolChangedEvent` posted by `setCurrSchoolV2`, so
     * subscribers can tell a school switch from the untyped events posted after `setCurrSchool` or
     * an unbind.
     */
    public static String CHANGE_CUR_SCHOOL = "AccountFragment.changeschool";

    @BindView(R.id.head)
    CircleImageView head;

    @BindView(R.id.logoff)
    TextView logoff;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_buy_report)
    LinearLayout llBuyReport;
    @BindView(R.id.txt_change_account)
    TextView txtChangeAccount;
    @BindView(R.id.img_select_school)
    ImageView imgSelectSchool;
    @BindView(R.id.rl_select_school)
    RelativeLayout rlSelectSchool;
    @BindView(R.id.txt_student_name)
    TextView txtStudentName;
    @BindView(R.id.txt_platform_name)
    TextView txtSchoolName;
    @BindView(R.id.txt_shool_contact)
    TextView txtSchoolContact;
    @BindView(R.id.ll_myschool)
    LinearLayout llMySchool;
    @BindView(R.id.list_myschool)
    MyListView listMyschool;
    @BindView(R.id.txt_add_school)
    TextView txtAddSchool;
    @BindView(R.id.personalScrollView)
    DropZoomScrollView personalSv;
    @BindView(R.id.top_iv)
    ImageView top_iv;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.img_edit)
    ImageView imgEdit;


    @BindView(R.id.txt_call)
    TextView txtCall;

    /**
     * `dialog` is created once in `start` and confirms logout; `dialogCall` and `dialogUnbind` are
     * built lazily the first time they are needed and then reused.
     */
    PromptDialog dialog, dialogCall, dialogUnbind;
    private User user;
    /**
     * Holds the avatar URL from the latest successful `getUserInfo` response; it is only assigned
     * when the response carries an avatar.
     */
    String urlAvatar;

    /**
     * Holds every bound school except the first one returned by the server, which is removed after
     * being copied into the header. The adapter renders this same list, and `longclickPos` indexes
     * into it.
     */
    public List<SchoolNew> datas = new ArrayList<>();
    private BasicAdapter adapter;
    /**
     * Mirrors the first (header) school entry's name and test student id, so a tap on
     * `rl_select_school` can re-select that entry without looking at `datas`.
     */
    public SchoolNew shidaModel = new SchoolNew();
    /**
     * Index into `datas` of the last long-pressed row. The unbind dialog reads it when the user
     * confirms, not when the dialog opens.
     */
    public int longclickPos;

    /**
     * Built on the first tap of `txt_change_account` by `initChangeAccountDialog`, then shown
     * again on later taps.
     */
    Dialog changeAccountDialog;
    /**
     * Width in pixels from the `dp250` dimension resource; it is used as the content view width of
     * the account-switch dialog.
     */
    @BindDimen(R.dimen.dp250)
    int changeAccountDiaLogWidth;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account;
    }

    /**
     * Setup order matters: the adapter must exist before `getUserInfo` runs, because its success
     * callback calls `adapter.notifyDataSetChanged`.
     */
    @Override
    protected void start() {
        // Hands the header image and layout to the custom scroll view, which uses them for its
        // pull-to-zoom header.
        personalSv.setZoomView(top_iv);
        personalSv.setLinearLayout(top_ll);

        logoff.setOnClickListener(this);
        head.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        rlSelectSchool.setOnClickListener(this);
        txtAddSchool.setOnClickListener(this);
        llBuyReport.setOnClickListener(this);

        txtChangeAccount.setOnClickListener(this);

        // The dialog instance survives repeated `start` calls, but its click listener is set again
        // each time. Confirm cancels the dialog and then runs the logout request.
        if (dialog == null) {
            dialog = new PromptDialog(getActivity(), R.string.prompt_dialog_title, R.string.tips_3, R.string.tips_12, R.string.tips_18);
        }
        dialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                exit();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });

        // `initAdapter` binds `datas` to the list before the first profile request fills it.
        initAdapter();
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the views registered in `start`. Ids without a case, including
        // `ll_6`, fall through to `default` and do nothing.
        switch (v.getId()) {
            case R.id.ll_5:
                Intent intent5 = new Intent(getActivity(), CollectActivity.class);
                // Opens the target through the host activity so the custom slide-in transition can
                // be applied right after the start.
                getActivity().startActivity(intent5);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_7:
                Intent intent7 = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent7);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.ll_buy_report:
                buyReport();
                break;
            // Both the avatar and the nickname open the same profile screen with the same
            // transition.
            case R.id.head:
                Intent intentheadInfo = new Intent(getActivity(), UserInfoActivity.class);
                getActivity().startActivity(intentheadInfo);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.nickName:
                Intent intentheadInfo2 = new Intent(getActivity(), UserInfoActivity.class);
                getActivity().startActivity(intentheadInfo2);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;

            case R.id.rl_select_school:
                // Re-selects the header school using the test student id cached in `shidaModel`,
                // with fixed `schoolId` and `from` values passed straight to the request.
                setCurrSchoolV2(shidaModel.getTest_student_id(), "100002", "3");
                break;

            case R.id.txt_add_school:
                Intent intent = new Intent(activity, NewAccountActivity.class);
                startActivity(intent);
                break;


            case R.id.logoff: {
                dialog.show();
            }
            break;
            // Lazy creation means the dialog layout is inflated only when the user first asks to
            // switch accounts.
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
     * 获取个人信息
     */
    private void getUserInfo() {
        // Posts the stored token as form data. On `status` "0" it fills the header from the `data`
        // object and rebuilds the school list; any other status only shows the server's `msg` as a
        // toast. Transport failures only reach the base callback.
        String url = "https://app.api.exam-service.example/student/user/getUserInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        String token = SharePreferenceUtils.getSharePreference(getActivity(), "token");
        params.addFormDataPart("token", token);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(final JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");
                    // Falls back to the phone number when the response has no nickname, so the
                    // text view is never left with a null nickname.
                    if(data.getString("nickname") == null){
                        nickName.setText(data.getString("tel"));
                    }else{
                        nickName.setText(data.getString("nickname"));
                    }

                    // With an avatar URL, the image loader shows it right away and a worker thread
                    // also downloads a copy to the local cache. Without one, the default head
                    // drawable is shown.
                    if (data.getString("avatar") != null) {
                        urlAvatar = data.getString("avatar");
                        ImageLoader.getLoader().loadAvatar(activity, urlAvatar, head);

                        // `downHeadImg` does blocking network and file I/O, which Android forbids
                        // on the main thread. The thread therefore also reports failure through
                        // `handler` instead of touching views directly.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downHeadImg(data.getString("avatar"));
                            }
                        }).start();
                    } else {
                        head.setImageResource(R.drawable.head_img);
                    }

                    // Parses the same `data` object again into a `User` entity, which is where the
                    // school list comes from.
                    user = JsonUtils.getParser().fromJson(jsonObject.getString("data"), User.class);

                    // The list is cleared before refilling, so repeated refreshes never duplicate
                    // rows. With a null or empty school list, `datas` stays empty and the header
                    // texts keep whatever they showed before.
                    datas.clear();
                    if (user.getSchoolNewList() != null && user.getSchoolNewList().size() != 0) {
                        datas.addAll(user.getSchoolNewList());

                        // Example: schools [A, B, C] put A's name, platform name and contact in
                        // the header. `datas` ends as [B, C], so the list shows two rows.
                        txtStudentName.setText("学生姓名：" + datas.get(0).getName());
                        txtSchoolName.setText("平台名称：" + datas.get(0).getSchoolName());
                        txtSchoolContact.setText("在校联系方式：" + datas.get(0).getTel());

                        shidaModel.setName(datas.get(0).getName());
                        shidaModel.setTest_student_id(datas.get(0).getTest_student_id());

                        // The header checkmark is selected only when the first entry's
                        // `is_default` equals exactly "1".
                        if (datas.get(0).getIs_default().equals("1")) {
                            imgSelectSchool.setSelected(true);
                        } else {
                            imgSelectSchool.setSelected(false);
                        }
                        // Removing index 0 only after copying its fields keeps the header entry
                        // out of the list below it.
                        datas.remove(0);
                    }

                    // The adapter must be told about the refilled list, or it keeps drawing the
                    // old rows.
                    adapter.notifyDataSetChanged();
                    llMySchool.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.white_round_corner));

                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    /**
     * Runs on a worker thread. It opens the connection, reads the declared content length, decodes
     * the body into a Bitmap and writes it to the cache through `saveBitmapFile`. Any exception is
     * logged and turned into a message to `handler`, which resets the avatar to the default
     * drawable on the handler's thread.
     */
    public void downHeadImg(String url) {
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            int length = http.getContentLength();
            conn.connect();
            // 获得图像的输入流
            InputStream is = conn.getInputStream();
            try {
                // 长度未知时使用默认缓冲区大小
                BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                // If the bytes cannot be decoded, `decodeStream` returns null and `compress` in
                // `saveBitmapFile` throws. That exception reaches the outer catch and the default
                // avatar.
                Bitmap bm = BitmapFactory.decodeStream(bis);
                //将图片保存到本地
                saveBitmapFile(bm);
                bis.close();
            } finally {
                // The `finally` block closes the raw stream and disconnects even when decoding or
                // saving throws. The exception still propagates to the outer catch afterwards.
                is.close();// 关闭流
                http.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The message's `what` value is not read; `handleMessage` resets the avatar for any
            // message.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Logs out on the server with the stored token. The success and failure callbacks do the same
     * local cleanup, and `onSuccess` never checks `status`, so the app always ends up logged out
     * locally whatever the server replies.
     */
    private void exit() {
        showLoadDialog();
        String url = "https://app.api.exam-service.example/login/login/logout";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        String token = SharePreferenceUtils.getSharePreference(getActivity(), "token");
        params.addFormDataPart("token", token);
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            /**
             * 退出登录
             * @param jsonObject
             */
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                cancelLoadDialog();
                // Clears the in-memory session first, so code reading `Global.user` no longer sees
                // the old token or identity.
                Global.user.setToken("");
                Global.user.setIdentity(-1);
                dialog.cancel();
                // 清除登录信息
                SharedPreferences sharedPreferences = activity.getSharedPreferences("user",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userId", "");
                editor.putString("identity", "");
                editor.putString("bindSchoolNum", "");
                editor.putString("token", "");
                // `commit` writes synchronously, so the cleared values are on disk before the
                // identity-selection screen starts.
                editor.commit();

                Intent intent8 = new Intent(getActivity(), SelectIdentityV5Activity.class);
                getActivity().startActivity(intent8);
                // Finishing the host activity keeps Back from returning to the logged-in screens.
                getActivity().finish();
            }

            // The failure path repeats the success cleanup step for step. A network error
            // therefore still clears the local token and leaves for identity selection.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Global.user.setToken("");
                Global.user.setIdentity(-1);
                dialog.cancel();
                // 清除登录信息
                SharedPreferences sharedPreferences = activity.getSharedPreferences("user",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userId", "");
                editor.putString("identity", "");
                editor.putString("bindSchoolNum", "");
                editor.putString("token", "");
                editor.commit();

                Intent intent8 = new Intent(getActivity(), SelectIdentityV5Activity.class);
                getActivity().startActivity(intent8);
                getActivity().finish();
            }
        });
    }

    //将Bitmap保存为.jpg文件
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(FileUtils.getImageCachePath(getActivity()) + "/head.jpg");//将要保存图片的路径
        if (file.exists()) {
            file.delete();
        }
        BufferedOutputStream bos = null;
        try {
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A fragment switched with show/hide does not get `start` again. Reloading when it becomes
     * visible picks up changes made on other screens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * Switches the current school with fixed `schoolId` and `from` values. On status "0" it
     * reloads the profile and posts an untyped `DefaultSchoolChangedEvent`; otherwise it toasts
     * the server message.
     */
    private void setCurrSchool() {
        String url = "https://app.api.exam-service.example/student/user/setCurrSchool/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", "100002");
        params.addFormDataPart("from", "3");
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    getUserInfo();
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Sends the chosen school and test student id with the caller's `from` value. On success it
     * reloads the profile and posts a `DefaultSchoolChangedEvent` tagged `CHANGE_CUR_SCHOOL`. If
     * this fragment is registered on the default bus, its own subscriber reloads the profile a
     * second time.
     */
    private void setCurrSchoolV2(String testStudentId, final String schoolId, String from) {
        String url = "https://app.api.exam-service.example/student/user/setCurrSchool";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        params.addFormDataPart("testStudentId", testStudentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    getUserInfo();
                    DefaultSchoolChangedEvent event = new DefaultSchoolChangedEvent();
                    event.type = CHANGE_CUR_SCHOOL;

                    EventBus.getDefault().post(event);
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    /**
     * Unbinds one test student from one school. On status "0" it refreshes the profile and
     * notifies other screens through an untyped `DefaultSchoolChangedEvent`; otherwise it shows
     * the server's message.
     */
    private void unbindSchool(String testStudentId, String schoolId) {
        String url = "https://app.api.exam-service.example/student/student/unbindStudent";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("testStudentId", testStudentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    getUserInfo();
                    EventBus.getDefault().post(new DefaultSchoolChangedEvent());
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Appends `key` to a fixed deep-link URI and tries to open it. When no installed app handles
     * the URI, `startActivity` throws, the exception is caught and the method returns false; true
     * means an activity was started.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * From API 23 on, `CALL_PHONE` must be granted at runtime. Without it the method only requests
     * the permission with code 1, and `onRequestPermissionsResult` shows the dialog once it is
     * granted. Below 23 the install-time grant is enough, so the dialog opens directly.
     */
    @OnClick(R.id.txt_call)
    void call() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                if (dialogCall == null) {
                    initCallDialog();
                }
                dialogCall.show();
            }
        } else {
            if (dialogCall == null) {
                initCallDialog();
            }
            dialogCall.show();
        }
    }

    /**
     * Request code 1 matches the request in `call`. An empty `grantResults` array, as on a
     * cancelled request, counts as denial and shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialogCall == null) {
                        initCallDialog();
                    }
                    dialogCall.show();
                } else {
                    Toast.makeText(activity, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
    }

    /**
     * Confirm starts `ACTION_CALL`, which places the call directly without the dialer screen. That
     * is why `call` secures `CALL_PHONE` before this dialog can be shown.
     */
    public void initCallDialog() {
        dialogCall = new PromptDialog(activity, R.string.prompt_dialog_title, "是否要拨打客服电话 ？", R.string.tips_12, R.string.tips_18);
        dialogCall.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogCall.cancel();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-00000000"));
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialogCall.cancel();
            }
        });
    }

    /**
     * Confirm unbinds the entry at `longclickPos` as it stands in `datas` at that moment, taking
     * its test student id and school id.
     */
    public void initUnbindDialog() {
        dialogUnbind = new PromptDialog(activity, R.string.prompt_dialog_title, "解除绑定后，您将无法查看此次学生身份下的测评报告，是否确认解除绑定？", R.string.unbind, R.string.tips_18);
        dialogUnbind.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogUnbind.cancel();
                unbindSchool(datas.get(longclickPos).getTest_student_id(), datas.get(longclickPos).getSchoolId());
            }

            @Override
            public void doCancel() {
                dialogUnbind.cancel();
            }
        });
    }

    /**
     * Builds an adapter over `datas` that renders each non-header school with its row controls.
     * `getUserInfo` notifies it after every refill.
     */
    public void initAdapter() {
        adapter = new BasicAdapter<SchoolNew>(activity, datas, R.layout.item_myschool) {
            @Override
            protected void render(ViewHolder holder, final SchoolNew item, final int position) {
                holder.setText(R.id.txt_student_name, "学生姓名：" + item.getName());
                holder.setText(R.id.txt_platform_name, "学校名称：" + item.getSchoolName());
                holder.setText(R.id.txt_shool_contact, "在校联系方式：" + item.getTel());

                final ImageView imgSelect = (ImageView) holder.getSubView(R.id.img_select_school);
                final ImageView imgEdit = (ImageView) holder.getSubView(R.id.img_edit);

                // Hides the divider under the last row only. Example: with two rows, position 1
                // hides it and position 0 shows it.
                if (position == datas.size() - 1) {
                    holder.getSubView(R.id.v_line).setVisibility(View.GONE);
                } else {
                    holder.getSubView(R.id.v_line).setVisibility(View.VISIBLE);
                }

                // Rows treat any `is_default` other than "0" as selected, while the header checks
                // for exactly "1". For example, a value of "2" marks a row but not the header.
                if (item.getIs_default().equals("0")) {
                    imgSelect.setSelected(false);
                } else {
                    imgSelect.setSelected(true);
                }
                // The edit icon appears unless `canEdit` is "0".
                if (item.getCanEdit().equals("0")) {
                    imgEdit.setVisibility(View.GONE);
                } else {
                    imgEdit.setVisibility(View.VISIBLE);
                }

                // Passes the row's entry to the rename screen as a Serializable under
                // `SchoolNew.KEY`.
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, ChangeInSchoolNameActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SchoolNew.KEY, item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                // Tapping an already selected mark sends nothing. An unselected one asks the
                // server to make this row current, with `from` set to "1".
                holder.onClick(R.id.img_select_school, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!v.isSelected()) {
                            setCurrSchoolV2(item.getTest_student_id(), item.getSchoolId(), "1");
                        }
                    }
                });

                // Returning true consumes the long press, so no normal click follows it. The row
                // position is stored before the dialog opens, because the confirm handler reads it
                // later.
                holder.onLongClick(R.id.item_parent, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longclickPos = position;
                        if (dialogUnbind == null) {
                            initUnbindDialog();
                        }
                        dialogUnbind.show();

                        return true;
                    }
                });
            }


        };

        listMyschool.setAdapter(adapter);
    }


    /**
     * Inflates the role chooser with the current role (student) marked. The parent and teacher
     * options read saved tokens from the `Constants.LoginType.KEY` preferences: a saved token is
     * used to log in automatically, and a missing one clears the task and opens identity
     * selection.
     */
    public void initChangeAccountDialog() {
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.layout_change_acount_dialog, null);

        changeAccountDialog = new Dialog(getContext(), R.style.MyChooseDialogStyle);
        changeAccountDialog.setCancelable(true);
        changeAccountDialog.setCanceledOnTouchOutside(true);
        // Gives the content view the fixed `dp250` width, while the window itself wraps its
        // content and is centred below.
        changeAccountDialog.setContentView(menuView, new LinearLayout.LayoutParams(changeAccountDiaLogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = changeAccountDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.ll_choose_student);
        LinearLayout llChoosePatriarch = (LinearLayout) menuView.findViewById(R.id.ll_choose_patriarch);
        LinearLayout llChooseTeacher = (LinearLayout) menuView.findViewById(R.id.ll_choose_teacher);

        ImageView img = (ImageView) menuView.findViewById(R.id.img_choose_student);
        img.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.gou_lv));

        // Declared final so both click listeners can read it. The tokens are read at click time,
        // so a token saved after the dialog was built is still seen.
        final SharedPreferences mySharedPreferences = activity.getSharedPreferences(Constants.LoginType.KEY, Activity.MODE_PRIVATE);

        llChoosePatriarch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                String token = mySharedPreferences.getString(Constants.LoginType.PATRIARCH_TOKEN, "");
                // `getString` returns the "" default when the key is absent, so a missing token
                // and an empty stored token both take this branch.
                if (token.equals("")) {
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

                } else {
                    login(token);
                }
            }
        });

        llChooseTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccountDialog.dismiss();
                String token = mySharedPreferences.getString(Constants.LoginType.TEACHER_TOKEN, "");
                if (token.equals("")) {
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    teacherLogin(token);
                }
            }
        });

    }

    /**
     * Refreshes the profile whenever another screen posts a `UserInfoChangedEvent`.
     */
    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        getUserInfo();
    }

    /**
     * Also receives the events this fragment posts after a school switch or unbind, so each of
     * those triggers a further `getUserInfo` call.
     */
    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event) {
        getUserInfo();
    }


    /**
     * 登录
     */
    private void login(String token) {
        showLoadDialog();
        String url = "https://app.api.exam-service.example/login/login/login/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", token);
        params.addFormDataPart("login", "token");
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            /**
             * 跳转
             * @param jsonObject
             */
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                if (jsonObject.getString("status").equals("0")) {
                    SharedPreferences mySharedPreferences = activity.getSharedPreferences("user",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("userId", jsonObject.getJSONObject("data").getString("userId"));
                    editor.putString("identity", jsonObject.getJSONObject("data").getString("identity"));
                    editor.putString("bindSchoolNum", jsonObject.getJSONObject("data").getString("bindSchoolNum"));
                    editor.putString("token", jsonObject.getJSONObject("data").getString("token"));
                    editor.commit();
                    Global.user.setToken(jsonObject.getJSONObject("data").getString("token"));
                    // An identity of "1" opens the student home with the task cleared. Any other
                    // identity opens the parent home without clearing flags, so the current task
                    // stays beneath it.
                    if (jsonObject.getJSONObject("data").getString("identity").equals("1")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    } else {
                        Intent intent = new Intent(activity, PatriarchHomeActivity.class);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                    }
                } else {
                    Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

            }
        });
    }


    /*
     * 老师登陆
     * */
    private void teacherLogin(String token) {
        showLoadDialog();
        String url = "https://app.api.exam-service.example/teacher/index/login";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("loginType", "3");
        params.put("token", token);
        Api.getApi().post(url, this, params, new RequestHandler<JsonObject>(JsonObject.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonObject result) {
                String account_type = result.get("account_type").getAsString();
                // The account type string is parsed into an int for `Global.user`; for example "1"
                // becomes 1. A non-numeric value would make `parseInt` throw.
                Global.user.setAccountType(account_type != null ? Integer.parseInt(account_type) : 0);
                SharedPreferences mySharedPreferences = activity.getSharedPreferences("user",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();

                String token = result.get("token").getAsString();
                String avatar = result.get("image_url").getAsString();

                editor.putString("accountType", account_type);
                // 3.教师
                editor.putString("identity", "3");
                editor.putString("token", token);
                editor.putString("image_url", avatar);

                Global.user.setToken(token);
                Global.user.setAvatar(avatar);

                // All the edits are committed together, after the token, avatar and account type
                // have been written.
                editor.commit();

                Intent intent = new Intent(activity, TeacherActivity.class);
                intent.putExtra("account_type", account_type);
                if (account_type.equals("1")) {
                    //班主任
                    if (result.get("greadList").getAsJsonArray() != null) {
                        // Each grade id becomes an unchecked `GradeEntity` whose value is the id
                        // formatted by `FormatUtils.formatGrade`. Example: two ids in `greadList`
                        // give two entities in the same order.
                        JsonArray list = result.get("greadList").getAsJsonArray();
                        List<GradeEntity> greadList = new ArrayList<GradeEntity>();
                        for (int i = 0; i < list.size(); i++) {
                            GradeEntity entity = new GradeEntity();
                            entity.setId(list.get(i).getAsString());
                            entity.setIs_checked(false);
                            entity.setValue(FormatUtils.formatGrade(list.get(i).getAsString()));
                            greadList.add(entity);
                        }
                        // `List` is not itself declared Serializable. The cast selects the
                        // `putExtra(String, Serializable)` overload for the `ArrayList` built
                        // above.
                        intent.putExtra("greadList", (Serializable) greadList);
                    }
                } else {
                    //科任老师
                    intent.putExtra("gread", result.get("gread").getAsString());
                    intent.putExtra("class_number", result.get("class").getAsString());
                    intent.putExtra("subject", result.get("subject").getAsString());
                }
                // The display name is sent for both account types, after whichever branch ran.
                intent.putExtra("true_name", result.get("name").getAsString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                Intent intent = new Intent(activity, SelectIdentityV5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            }
        });

    }

    /**
     * 购买报告
     */
    public void buyReport() {
        showLoadDialog();
        String url = "https://app.api.exam-service.example/pay/index/prePackage";
        ArrayMap<String, String> params = new ArrayMap<>();

        Api.getApi().post(url, this, params, new RequestHandler<PayPrePackageFather>(PayPrePackageFather.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PayPrePackageFather model) {
                startActivity(new Intent(activity, ReportPayedListActivity.class));
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }
        });
    }

    /**
     * Receives the failure message from `downHeadImg`, which runs on a worker thread, and resets
     * the avatar view on the thread that created this handler, whatever the message contains.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            head.setImageResource(R.drawable.head_img);
        }
    };
}
