/*
 * Shows and edits the signed-in user's profile: nickname, real name, phone, password state and
 * avatar. On start, checkPwd posts the stored token to learn the password status, and only on
 * success calls getUserInfo, which fills the rows and shows or hides them by that status. So
 * pwd_status is always set before any code reads it. An avatar change runs from the picker popup
 * to the camera or album, then to the base class crop hooks, then to onPhotoCropped. That method
 * saves a JPEG in the external cache, submit uploads it, and changeInfo posts the returned URL.
 * Success posts UserInfoChangedEvent, which the @Subscribe method here answers by reloading.
 */
package com.briletix.sdpc.module.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.MD5;
import com.briletix.sdpc.utils.common.FileUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.QrCodeDialog;
import com.briletix.sdpc.view.SelectPicPopupWindow;
import com.briletix.sdpc.view.photo.CropHelper;
import com.briletix.sdpc.view.photo.CropParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks on its own rows. Taking and cropping photos relies on BasePhotoCropActivity,
 * whose hooks getCropParams, onPhotoCropped, onCropCancel and onCropFailed are overridden below.
 */
public class UserInfoActivity extends BasePhotoCropActivity implements View.OnClickListener {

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
    CircleImageView head;
    @BindView(R.id.pwd_tips_tv)
    TextView pwd_tips_tv;
    @BindView(R.id.ll_true_name)
    LinearLayout llTrueName;
    @BindView(R.id.txt_true_name)
    TextView txtTrueName;
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * A new popup is built on every popupWindow call, so itemsOnClick always dismisses the one
     * currently shown.
     */
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Holds the avatar URL from the last getUserInfo, or an empty string when the server sent
     * none.
     */
    private String img_url = "";
    /**
     * Null until checkPwd succeeds. "0" hides the password row and asks to bind a phone. "1" marks
     * a password as set. "2" marks it as not set. Any other value leaves the rows unchanged.
     */
    private String pwd_status;
    /**
     * Set from the intent extra, default 1. Value 2 hides the real-name row.
     */
    private int pageType = 1;
    /**
     * Nickname put into the QR payload. It stays empty when the server returns no nickname, even
     * though the phone number is then shown instead.
     */
    private String name = "";
    /**
     * File name, inside the external cache directory, of the last cropped avatar. onPhotoCropped
     * writes it and submit uploads it.
     */
    private String pic_1 = "";
    QrCodeDialog dialog;
    /**
     * Crop settings shared with the base class. On API 21+ camera() replaces its uri with a
     * FileProvider Uri, and onPhotoCropped decodes from this uri.
     */
    CropParams mCropParams;
    /**
     * Fixed path of the camera capture file. It is cleared before each capture or album pick and
     * again in onDestroy.
     */
    private String default_pic = "";
    /**
     * Decoded crop result, kept between onPhotoCropped and createFile.
     */
    private Bitmap bitmap;
    public static final int REQUEST_CODE_ASK_CAMERA = 123;//返回请求码
    /**
     * Sent as both key and value of an extra. Its presence tells ChangeNickNameActivity that the
     * real-name row opened it.
     */
    public static String TRUE_NAME = "user.trueName";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void start() {
        title.setText("个人资料");
        pageType = getIntent().getIntExtra("pageType", 1);
        mCropParams = new CropParams(this);
        default_pic = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/default.jpg";
        dialog = new QrCodeDialog(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        // Stays unclickable until getUserInfo knows the password status, so onClick never compares
        // a null pwd_status for this row.
        ll_3.setClickable(false);
        ll_4.setOnClickListener(this);
        nickName_ll.setOnClickListener(this);
        llTrueName.setOnClickListener(this);
        if (pageType == 2) {
            llTrueName.setVisibility(View.GONE);
        }
        // Starts the checkPwd → getUserInfo chain that fills the screen.
        checkPwd();
    }

    public void popupWindow() {
        // Closes the soft keyboard before the popup is anchored under the inherited toolbar.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
        picPopupWindow.showAsDropDown(toolbar);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismissed first, so the popup closes whichever button was pressed.
            picPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Runtime permissions exist only from API 23. Below that the camera permission
                    // is granted at install, so the capture starts at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCameraPermission = ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA);
                        if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                            // Stops here. onRequestPermissionsResult starts the capture if the
                            // user grants the permission.
                            return;
                        } else {
                            // Deletes the previous capture so a stale image can't be cropped
                            // again.
                            CropHelper.clearCachedCropFile(default_pic);
                            camera();
                        }
                    } else {
                        CropHelper.clearCachedCropFile(default_pic);
                        camera();
                    }
                    break;
                case R.id.btn_pick_photo:
                    CropHelper.clearCachedCropFile(default_pic);
                    // The album result comes back with REQUEST_ALBUM, for the base class crop
                    // flow.
                    startActivityForResult(CropHelper.buildAlbumIntent(mCropParams), CropHelper.REQUEST_ALBUM);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Makes sure the capture file exists, then asks a camera app to write into it; the result
     * arrives under REQUEST_CAMERA.
     */
    private void camera() {
        File tempFile = new File(default_pic);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 21 the file goes out as a content Uri. The authority string must match the
        // FileProvider declared in the manifest, or getUriForFile throws. Below API 21 the uri the
        // CropParams constructor set is used unchanged.
        if (Build.VERSION.SDK_INT >= 21) {//Android 5.0及以上使用FileProvider获取Uri
            mCropParams.uri = FileProvider.getUriForFile(this, "com.briletix.sdpc.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
            // Gives the camera app temporary access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
        }
        startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // grantResults is empty when the request was interrupted, so the length check
                // stops an index error.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropHelper.clearCachedCropFile(default_pic);
                    camera();
                } else {
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than the camera one go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }


    //获取当前时间(unix时间戳)
    public String getTime() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }

    /**
     * Uploads the cropped avatar as multipart form data. The key is an MD5 of the same time string
     * sent in "time", so both come from one getTime call.
     */
    private void submit() {
        String time = getTime();
        String key = new MD5().md5s(time + "UPLOAD_KEY_PLACEHOLDER");
        String url = "https://upload.app.example";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("time", time);
        params.addFormDataPart("resize", "0");
        params.addFormDataPart("resolution_ratio", "0");
        params.addFormDataPart("mode", "0");
        params.addFormDataPart("key", key);
        params.addFormDataPart("status", "1");
        // Same path onPhotoCropped wrote: the external cache directory plus pic_1.
        params.addFormDataPart("Filedata", new File(FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1), "application/octet-stream");
        HttpRequest.post(url, params, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // State "01" means success. If the url is null nothing further happens and no
                // message is shown.
                if (jsonObject.getString("state").equals("01")) {
                    if (jsonObject.getString("url") != null) {
                        changeInfo(jsonObject.getString("url"));
                    }
                } else {
                    Toast.makeText(UserInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only goes to the library default, with no message on screen here.
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Second step of the avatar change: posts the uploaded URL under type "avatar" with the stored
     * token. The parameter hides the img_url field, which is left unchanged until the next reload.
     */
    private void changeInfo(String img_url) {
        String url = "https://api.app.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("changeInfoType", "avatar");
        params.addFormDataPart("url", img_url);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means success. The posted event is the one onEventMainThread below
                // handles by reloading, which shows the new avatar.
                if (jsonObject.getString("status").equals("0")) {
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    Toast.makeText(UserInfoActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
        // saveJpeg returns nothing, so whether the file exists is the only sign that the save
        // worked before uploading.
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
     * Expects bitmap to be set already. onPhotoCropped assigns it just before calling this.
     */
    private void createFile(String file_path) {
        FileUtils.saveJpeg(bitmap, file_path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                popupWindow();
                break;
            case R.id.ll_2:
                Intent intent2 = new Intent(this, ChangePhoneActivity.class);
                intent2.putExtra("pwd_status", pwd_status);
                startActivity(intent2);
                break;
            case R.id.ll_3:
                // Reachable only after getUserInfo made ll_3 clickable for status "1" or "2".
                // Status "1" opens the change-password screen and "2" the set-password one.
                if (pwd_status.equals("1")) {
                    Intent intent3 = new Intent(this, ChangePwdOneActivity.class);
                    startActivity(intent3);
                } else if (pwd_status.equals("2")) {
                    Intent intent3 = new Intent(this, ChangePwdTwoActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_4:
                // Builds a JSON payload for the QR dialog: type "3", the nickname, the stored
                // userId, version 1, and an MD5 signature of a fixed string that is the same for
                // every user.
                String userId = getSharedPreferences("user", MODE_PRIVATE).getString("userId", "");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "3");
                jsonObject.put("name", name);
                jsonObject.put("userId", userId);
                jsonObject.put("version", 1);
                jsonObject.put("sign", new MD5().md5s("SIGN_SECRET_PLACEHOLDER"));
                dialog.setBitmap(jsonObject.toJSONString());
                dialog.show();
                break;
            case R.id.nickName_ll:
                Intent intent4 = new Intent(this, ChangeNickNameActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_true_name:
                Intent intent5 = new Intent(this, ChangeNickNameActivity.class);
                // The nickname row sends no such extra, which is how the two rows are told apart.
                intent5.putExtra(TRUE_NAME, TRUE_NAME);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Shows the loading dialog. Both callbacks close it again, on success and on failure.
     */
    private void getUserInfo() {
        showLoadDialog();
        String url = "https://api.app.example/student/user/getUserInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // When the nickname is missing, the phone number is displayed and handed to
                    // the QR dialog, while name stays empty.
                    if (data.getString("nickname") == null) {
                        name = "";
                        nickName_tv.setText(data.getString("tel"));
                        dialog.setNickName(data.getString("tel"));
                    } else {
                        name = data.getString("nickname");
                        nickName_tv.setText(data.getString("nickname"));
                        dialog.setNickName(data.getString("nickname"));
                    }
                    // true_name is optional. If it is absent or null, the previous text is kept.
                    if (data.containsKey("true_name")) {
                        if (data.getString("true_name") != null) {
                            txtTrueName.setText(data.getString("true_name"));
                        }
                    }

                    if (pwd_status.equals("0")) {
                        phone_tv.setText("绑定手机号");
                    } else if (pwd_status.equals("1")) {
                        phone_tv.setText(data.getString("tel"));
                    } else if (pwd_status.equals("2")) {
                        phone_tv.setText(data.getString("tel"));
                    }
                    String avatar = data.getString("avatar");
                    if (avatar != null) {
                        // activity is inherited from the base class.
                        ImageLoader.getLoader().loadAvatar(activity, avatar, head);
                        img_url = avatar;
                        dialog.setHead(avatar);
                        dialog.setUrl(avatar);
                    } else {
                        img_url = "";
                        head.setImageResource(R.drawable.head_img);
                        // The dialog gets the resource name as a literal string, not the drawable
                        // id.
                        dialog.setHead("R.drawable.head_img");
                        dialog.setUrl("");
                    }
                    if (pwd_status.equals("0")) {
                        ll_3.setVisibility(View.GONE);
                        line_1.setVisibility(View.GONE);
                    } else if (pwd_status.equals("1")) {
                        pwd_tips_tv.setText("已设置");
                        ll_3.setVisibility(View.VISIBLE);
                        line_1.setVisibility(View.VISIBLE);
                        ll_3.setClickable(true);
                    } else if (pwd_status.equals("2")) {
                        ll_3.setVisibility(View.VISIBLE);
                        line_1.setVisibility(View.VISIBLE);
                        pwd_tips_tv.setText("未设置");
                        ll_3.setClickable(true);
                    }
                    // Both page types hide the QR row.
                    if (pageType == 1) {
                        ll_4.setVisibility(View.GONE);
                    } else if (pageType == 2) {
                        ll_4.setVisibility(View.GONE);
                    }
                    // Switches between the content layout and the error layout. A server error
                    // also shows its message.
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                } else {
                    default_ll.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(UserInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Stores the response's status as pwd_status whatever its value, then loads the profile. A
     * failure shows the error layout without calling getUserInfo.
     */
    private void checkPwd() {
        String url = "https://api.app.example/student/user/checkPwd/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                pwd_status = jsonObject.getString("status");
                getUserInfo();
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                default_ll.setVisibility(View.GONE);
                internet_error_ll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        checkPwd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity preference picks the analytics page name. onPause uses the same test so
        // that each page start is matched by a page end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("UserInfoActivity");
        } else {
            MobclickAgent.onPageStart("UserInfoActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Mirrors onResume, so the page-end name matches the page-start name chosen there.
     */
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("UserInfoActivity");
        } else {
            MobclickAgent.onPageEnd("UserInfoActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the camera capture file left in the external cache.
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(default_pic);
        }
    }
}
