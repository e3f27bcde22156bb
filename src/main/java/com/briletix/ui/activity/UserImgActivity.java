/*
 * Lets the user replace their profile picture. A popup offers the camera or the photo album. After
 * the base crop activity reports a cropped image, the bitmap is saved as a JPEG in the external
 * cache and uploaded with a timestamp signed by MD5. The returned image URL is then sent to the
 * profile-change endpoint with the stored token, and success is broadcast as a
 * UserInfoChangedEvent on EventBus. initEvents sets mCropParams and default_pic, which the click,
 * capture, crop and cleanup steps all read later; pic_1 and bitmap carry the saved image from
 * onPhotoCropped into submit.
 */
package com.briletix.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.briletix.ui.widget.SelectPicPopupWindow;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MD5;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.FileUtils;
import com.briletix.utils.common.SharePreferenceUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class UserImgActivity extends BasePhotoCropActivity implements MyHttpCycleContext {
    /**
     * Unique per instance through hashCode; it groups this activity's HTTP requests so onDestroy
     * can remove them from HttpTaskHandler.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    SimpleDraweeView head;
    /**
     * Crop settings shared with the base class through getCropParams; its uri is where a capture
     * is written and what onPhotoCropped decodes.
     */
    CropParams mCropParams;
    /**
     * Request code for the camera permission, matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    private SelectPicPopupWindow picPopupWindow;
    private Bitmap bitmap;
    /**
     * Name of the saved JPEG inside the external cache directory; createFile sets it to null when
     * writing fails.
     */
    private String pic_1 = "";
    /**
     * Temporary capture file path, cleared before each new pick and again in onDestroy.
     */
    private String default_pic = "";
    private String img_url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_img);
        ButterKnife.bind(this);
        title.setText("个人头像");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        img_url = getIntent().getStringExtra("img_url");
        if(img_url.equals("")){
            Uri uri = Uri.parse("res:///2130903089");
            head.setImageURI(uri);
        }else{
            Uri uri = Uri.parse(img_url);
            head.setImageURI(uri);
        }

        mCropParams = new CropParams(this);
        default_pic = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/default.jpg";
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow();
            }
        });
    }

    /**
     * The popup is dismissed first. The camera button uses request code 128 and the album button
     * uses 129. On API 23 and above, a missing camera permission only triggers the permission
     * request; capture then continues in onRequestPermissionsResult.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            picPopupWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.btn_take_photo:
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCameraPermission = ContextCompat.checkSelfPermission(UserImgActivity.this, Manifest.permission.CAMERA);
                        if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserImgActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                        } else {
                            CropHelper.clearCachedCropFile(default_pic);
                            camera();
                        }
                    } else {
                        CropHelper.clearCachedCropFile(default_pic);
                        camera();
                    }
                    break;
                // 相册选择图片
                case R.id.btn_pick_photo:
                    CropHelper.clearCachedCropFile(default_pic);
                    startActivityForResult(CropHelper.buildAlbumIntent(mCropParams), 129);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The soft keyboard is hidden so the popup, anchored below mToolbar, is not covered.
     */
    public void popupWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);

        picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
        picPopupWindow.showAsDropDown(mToolbar);
    }

    /**
     * A failure to create the temp file is only logged. On API 21 and above, mCropParams.uri is
     * replaced by a FileProvider content URI for that file. getUriForFile throws
     * IllegalArgumentException unless the authority string matches a provider declared in the
     * manifest. Below API 21 the existing mCropParams.uri is used as the output target.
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
        if (Build.VERSION.SDK_INT >= 21) {
            mCropParams.uri = FileProvider.getUriForFile(UserImgActivity.this, "com.briletix.sdpc.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
            // The camera app needs this grant to open the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
        }
        startActivityForResult(intent, 128);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // 请求被中断时grantResults为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the capture intent comes from CropHelper.buildCaptureIntent with
                    // the current mCropParams.uri rather than from camera(), under the same
                    // request code 128.
                    CropHelper.clearCachedCropFile(default_pic);
                    Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                    startActivityForResult(intent, 128);
                } else {
                    Toast.makeText(UserImgActivity.this,"获取权限失败",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Codes other than the camera request are left to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        pic_1 = FileUtils.getFileName();
        createFile(FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1);
        if (pic_1 == null) {
            return;
        }
        // The preview is shown from the local file before the upload has finished.
        head.setImageURI(Uri.parse("file://" + FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1));
        submit();
    }

    /**
     * Integer division drops milliseconds, so 1700000000123 ms becomes "1700000000", a 10-digit
     * seconds value.
     */
    public String getTime() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }

    /**
     * Sends a multipart form with the time, a key that is the MD5 of the time plus a fixed suffix,
     * three flags set to "0", and the image as Filedata. A state of "01" with a non-null url
     * chains to changeInfo; any other state shows the server's msg. Failures are only passed to
     * the superclass callback.
     */
    private void submit() {
        String time = getTime();
        MD5 md5 = new MD5();
        String key = md5.md5s(time + "UPLOAD_SALT_PLACEHOLDER");
        String url = "https://upload.assessment.example";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("time", time);
        params.addFormDataPart("resize", "0");
        params.addFormDataPart("resolution_ratio", "0");
        params.addFormDataPart("mode", "0");
        params.addFormDataPart("key", key);
        params.addFormDataPart("Filedata", new File(FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1), "application/octet-stream");
        HttpRequest.post(url, params, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                Log.d("aaaaa", jsonObject.toJSONString());
                super.onSuccess(jsonObject);
                if (jsonObject.getString("state").equals("01")) {
                    if (jsonObject.getString("url") != null) {
                        changeInfo(jsonObject.getString("url"));
                    }
                } else {
                    Toast.makeText(UserImgActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Builds its own OkHttpClient with a CookiesManager cookie jar, so stored cookies go with this
     * request, and sends the stored token. A status of "0" counts as success.
     */
    private void changeInfo(String img_url) {
        String url = "https://app.api.assessment.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("changeInfoType", "avatar");
        params.addFormDataPart("url", img_url);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    // Lets other screens listening on EventBus know the profile changed.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    Toast.makeText(UserImgActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserImgActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Any old file at the path is deleted first. The bitmap is written as JPEG at quality 100, and
     * the finally block closes the stream even if compress or flush throws. On IOException the
     * partial file is removed and pic_1 is nulled, which stops onPhotoCropped.
     */
    private void createFile(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            pic_1 = null;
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
        // The analytics page name depends on the "identity" preference: "1" uses the plain name,
        // any other value adds the _Patriarch suffix. onPause must end the page under the same
        // name.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("UserImgActivity"); //统计页面
        } else {
            MobclickAgent.onPageStart("UserImgActivity_Patriarch"); //统计页面
        }
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("UserImgActivity"); //统计页面
        } else {
            MobclickAgent.onPageEnd("UserImgActivity_Patriarch"); //统计页面
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any outstanding HTTP tasks for this activity, then deletes the temporary capture
        // file.
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(default_pic);
        }
    }
}
