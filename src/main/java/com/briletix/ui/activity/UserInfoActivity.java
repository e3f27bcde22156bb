/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, password entry and a QR
 * code dialog. On start it posts the stored token to a password-status endpoint and keeps the
 * returned status. It then fetches the user info and fills the views according to that status and
 * the pageType intent extra. Changing the avatar runs from a popup to the camera or album, then
 * the base class crop, a JPEG written to the external cache, an upload that returns a URL, and a
 * profile-change request with that URL. A successful change posts UserInfoChangedEvent, which this
 * activity also receives and answers by reloading status and info.
 */
package com.briletix.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.briletix.event.UserInfoChangedEvent;
import com.briletix.module.com.cjw.photo.BasePhotoCropActivity;
import com.briletix.module.com.cjw.photo.CropHelper;
import com.briletix.module.com.cjw.photo.CropParams;
import com.briletix.sdpc.R;
import com.briletix.ui.widget.QrCodeDialog;
import com.briletix.ui.widget.SelectPicPopupWindow;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MD5;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.FileUtils;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Crop results come back through onPhotoCropped, onCropCancel and onCropFailed, which work from
 * the CropParams that getCropParams hands out. The MyHttpCycleContext methods supply the task key
 * and activity that the HTTP requests are registered under.
 */
public class UserInfoActivity extends BasePhotoCropActivity implements View.OnClickListener, MyHttpCycleContext {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.nickName_ll)
    LinearLayout nickName_ll;
    @BindView(R.id.nickName_tv)
    TextView nickName_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.pwd_tips_tv)
    TextView pwd_tips_tv;
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    /**
     * Made unique per instance by appending hashCode; onDestroy passes it to
     * HttpTaskHandler.removeTask so the requests registered under it are removed with the
     * activity.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    private SelectPicPopupWindow picPopupWindow;

    /**
     * Created in initEvents and read by the base class through getCropParams; on API 21 and up
     * camera() overwrites its uri with the FileProvider URI of the capture file.
     */
    CropParams mCropParams;

    /**
     * Cropped image decoded in onPhotoCropped; createFile compresses this field, so it must be set
     * before createFile runs.
     */
    private Bitmap bitmap;
    /**
     * Avatar URL from the last getUserInfo response, or empty when the server sends none.
     */
    private String img_url = "";
    /**
     * Status string from checkPwd: "0" hides the password row and shows a bind prompt instead of
     * the phone number, "1" marks the password as set and "2" as not set. Null until checkPwd
     * succeeds.
     */
    private String pwd_status;
    QrCodeDialog dialog;
    /**
     * Read from the intent extra with default 1; 1 shows the QR row ll_4 and 2 hides it.
     */
    private int pageType = 1;
    /**
     * Nickname put into the QR payload; left empty when the server returns no nickname.
     */
    private String name = "";
    /**
     * File name of the latest avatar JPEG in the external cache, set in onPhotoCropped and read by
     * submit to build the upload path.
     */
    private String pic_1 = "";
    /**
     * Capture file in the external cache; cleared before each camera or album start and again in
     * onDestroy.
     */
    private String default_pic = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so every bound field is
        // already filled when the base class runs its own setup.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        title.setText("个人资料");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        pageType = getIntent().getIntExtra("pageType",1);
        mCropParams = new CropParams(this);
        default_pic = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/default.jpg";

        EventBus.getDefault().register(this);

        dialog = new QrCodeDialog(this);

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_3.setClickable(false);
        ll_4.setOnClickListener(this);
        nickName_ll.setOnClickListener(this);

        checkPwd();
    }


    //显示选择图片的弹出窗口
    public void popupWindow() {
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        //实例化SelectPicPopupWindow
        picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
        //显示窗口
        picPopupWindow.showAsDropDown(mToolbar); //设置layout在PopupWindow中显示的位置
    }

    // 为弹出窗口按钮实现点击事件监听
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // The popup is dismissed first, then a capture or album pick starts. On API 23 and up
        // without camera permission it only requests it; onRequestPermissionsResult opens the
        // camera once the user grants it.
        @Override
        public void onClick(View v) {
            picPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCameraPermission = ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA);
                        if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                        }else{
                            CropHelper.clearCachedCropFile(default_pic);
                            camera();
                        }
                    }else{
                        CropHelper.clearCachedCropFile(default_pic);
                        camera();
                    }
                    break;
                case R.id.btn_pick_photo:
                    CropHelper.clearCachedCropFile(default_pic);
                    // The album result returns with request code 129, kept apart from the camera's
                    // 128.
                    startActivityForResult(CropHelper.buildAlbumIntent(mCropParams), 129);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the permission request in itemsOnClick and the matching case in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 123;

    /**
     * Makes sure the capture file exists, then launches the camera with EXTRA_OUTPUT pointing at
     * it under request code 128. On API 21 and up the URI comes from FileProvider with the listed
     * authority and read access granted; below that mCropParams.uri is passed as it already is. A
     * failed createNewFile is only logged and the capture still starts.
     */
    private  void camera() {

        File file = new File(default_pic);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0及以上,使用FileProvider获取Uri
            mCropParams.uri = FileProvider.getUriForFile(this, "com.briletix.sdpc.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //否则使用已有的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
        }
        startActivityForResult(intent, 128);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    CropHelper.clearCachedCropFile(default_pic);
                    camera();
                } else {
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Current Unix time in whole seconds as a decimal string; for example 12345678 ms divided by
     * 1000 gives "12345".
     */
    public String getTime(){
        long time = System.currentTimeMillis()/1000;
        String str = String.valueOf(time);
        return str;
    }

    /**
     * Uploads the JPEG named pic_1 from the external cache as multipart form data. The key field
     * is md5s of the time string with a fixed suffix, so time and key must come from the same
     * getTime call. A state of "01" with a non-null url passes that URL to changeInfo; any other
     * state shows msg in a toast, and a failure only reaches the superclass.
     */
    private void submit(){
        String time = getTime();
        MD5 md5 =  new MD5();
        String sessionId = md5.md5s(time+"UPLOAD_SALT_PLACEHOLDER");

        String url = "https://upload.example";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("time" , time);
        params.addFormDataPart("resize" , "0");
        params.addFormDataPart("resolution_ratio" , "0");
        params.addFormDataPart("mode" , "0");
        params.addFormDataPart("key" , sessionId);
        params.addFormDataPart("Filedata",new File(FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1), "application/octet-stream");

        HttpRequest.post(url, params, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                Log.d("aaaaa",jsonObject.toJSONString());
                super.onSuccess(jsonObject);
                if(jsonObject.getString("state").equals("01")){
                    if(jsonObject.getString("url")!=null){
                        changeInfo(jsonObject.getString("url"));
                    }
                }else{
                    Toast.makeText(UserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Saves the uploaded image URL as the new avatar, sending the stored token with cookies from
     * CookiesManager. Status "0" posts UserInfoChangedEvent, which makes this activity reload
     * through checkPwd, and shows a success toast; any other status shows msg.
     */
    private void changeInfo(String img_url) {
        String url = "https://api.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("changeInfoType","avatar");
        params.addFormDataPart("url",img_url);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    Toast.makeText(UserInfoActivity.this,"头像修改成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(UserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        pic_1 = FileUtils.getFileName();
        String path = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1;
        createFile(path);
        if (new File(path).exists()) {
            submit();
        } else {
            Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onCropCancel() {
        Toast.makeText(this, "已取消裁剪!", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "裁剪失败！" + message, Toast.LENGTH_LONG).show();

    }

    /**
     * Replaces any file at the path with bitmap compressed as JPEG at quality 100. A false return
     * from compress becomes an IOException, so the catch deletes the partial file. The stream is
     * closed in finally whether or not writing succeeded.
     */
    private void createFile(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            file.delete();
        }
        BufferedOutputStream bos = null;
        try {
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("compress failed");
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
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



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                popupWindow();
                break;
            case R.id.ll_2:
                Intent intent_3 = new Intent(this, ChangePhoneActivity.class);
                intent_3.putExtra("pwd_status", pwd_status);
                UIUtils.startActivity(intent_3);

                break;
            case R.id.ll_3:
                // "1" opens the first password screen and "2" the second; for "0" the row is
                // hidden, and any other value opens nothing.
                if (pwd_status.equals("1")) {
                    Intent intent = new Intent(this, ChangePwdOneActivity.class);
                    UIUtils.startActivity(intent);
                } else if (pwd_status.equals("2")) {
                    Intent intent = new Intent(this, ChangePwdTwoActivity.class);
                    UIUtils.startActivity(intent);
                }

                break;
            case R.id.ll_4:
                SharedPreferences preferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
                String userId = preferences.getString("userId", "");
                // The QR content is JSON with type "3", the current nickname, userId from the
                // "user" preferences (empty if absent) and version 1. The sign is md5s of a fixed
                // string alone, so it does not depend on the other fields.
                JSONObject json = new JSONObject();
                json.put("type", "3");
                json.put("name", name);
                json.put("userId", userId);
                json.put("version", 1);
                MD5 md5 =  new MD5();
                String sign = md5.md5s("QR_SIGN_SALT_PLACEHOLDER");
                json.put("sign", sign);
                dialog.setBitmap(json.toJSONString());
                dialog.show();


                break;
            case R.id.nickName_ll:
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                UIUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, fetches the profile and fills the views. It reads pwd_status,
     * which is set by then because only checkPwd's success handler calls this. Status "0" shows
     * default_ll and hides the error layout; any other status or a request failure does the
     * reverse, and each of these outcomes closes the dialog.
     */
    private void getUserInfo() {
        showDialog();
        String url = "https://api.example/student/user/getUserInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    JSONObject jsonObject_1 = jsonObject.getJSONObject("data");
                    // A missing nickname falls back to the phone number for display while name
                    // stays empty, so the QR payload then carries an empty name.
                    if(jsonObject_1.getString("nickname") == null){
                        name="";
                        nickName_tv.setText(jsonObject_1.getString("tel"));
                        dialog.setNickName(jsonObject_1.getString("tel"));
                    }else{
                        name = jsonObject_1.getString("nickname");
                        nickName_tv.setText(jsonObject_1.getString("nickname"));
                        dialog.setNickName(jsonObject_1.getString("nickname"));
                    }

                    if(pwd_status.equals("0")){
                        phone_tv.setText("绑定手机号");
                    }else if(pwd_status.equals("1")) {
                        phone_tv.setText(jsonObject_1.getString("tel"));
                    }else if(pwd_status.equals("2")) {
                        phone_tv.setText(jsonObject_1.getString("tel"));
                    }

                    // Without an avatar URL a bundled resource image is shown and img_url is
                    // cleared; the dialog receives the same URI as the header view in both cases.
                    if(jsonObject_1.getString("avatar") != null){
                        Uri uri = Uri.parse(jsonObject_1.getString("avatar"));
                        head.setImageURI(uri);
                        img_url = jsonObject_1.getString("avatar");
                        dialog.setHead(uri);
                        dialog.setUrl(jsonObject_1.getString("avatar"));
                    }else{
                        img_url = "";
                        Uri uri = Uri.parse("res:///2130903089");
                        head.setImageURI(uri);
                        dialog.setHead(uri);
                    }

                    //密码设置显示
                    if(pwd_status.equals("0")){
                        ll_3.setVisibility(View.GONE);
                        line_1.setVisibility(View.GONE);
                    }else if(pwd_status.equals("1")) {
                        pwd_tips_tv.setText("已设置");
                        ll_3.setVisibility(View.VISIBLE);
                        line_1.setVisibility(View.VISIBLE);
                        ll_3.setClickable(true);
                    }else if(pwd_status.equals("2")) {
                        ll_3.setVisibility(View.VISIBLE);
                        line_1.setVisibility(View.VISIBLE);
                        pwd_tips_tv.setText("未设置");
                        ll_3.setClickable(true);
                    }

                    // pageType values other than 1 and 2 leave ll_4 with the visibility it already
                    // had.
                    if(pageType == 1){
                        ll_4.setVisibility(View.VISIBLE);
                    }else if(pageType == 2){
                        ll_4.setVisibility(View.GONE);
                    }

                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);

                }else{
                    default_ll.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(UserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                closeDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
                closeDialog();
            }
        });
    }

    /**
     * First step of the load chain: it stores the response's status field as pwd_status without
     * checking it, then calls getUserInfo. On failure nothing more is loaded and the views keep
     * their current state.
     */
    private void checkPwd(){
        String url = "https://api.example/student/user/checkPwd/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                super.onSuccess(jsonObject);
                pwd_status = jsonObject.getString("status");
                getUserInfo();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Sends a nickname change with the stored token; status "0" posts UserInfoChangedEvent so
     * subscribers, this activity included, reload, otherwise msg is shown.
     */
    private void editNickName(String nickName){
        String url = "https://api.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("changeInfoType","nickname");
        params.addFormDataPart("nickname",nickName);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                }else{
                    Toast.makeText(UserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event){
        checkPwd();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(SharePreferenceUtils.getSharePreference(this,"identity").equals("1")){
            MobclickAgent.onPageStart("UserInfoActivity"); //统计页面
        }else{
            MobclickAgent.onPageStart("UserInfoActivity_Patriarch");
        }
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(SharePreferenceUtils.getSharePreference(this,"identity").equals("1")){
            MobclickAgent.onPageEnd("UserInfoActivity");
        }else{
            MobclickAgent.onPageEnd("UserInfoActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        EventBus.getDefault().unregister(this);
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(default_pic);
        }



    }
}
