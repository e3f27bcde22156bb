/*
 * Lets the user view and replace their avatar. start shows either a default drawable or the image
 * at the imgUrl extra. Tapping the avatar opens a popup that offers the camera or the album. The
 * camera path requests the camera permission when needed and writes the capture to a fixed cache
 * file whose uri is kept in mCropParams; the album path builds its intent from the same
 * CropParams. After a crop, onPhotoCropped decodes the image, saves it as a JPEG under a new cache
 * name and shows it. submit then uploads that file, and a returned url goes to changeInfo, which
 * updates the profile and posts UserInfoChangedEvent.
 */
package com.briletix.sdpc.module.activity.other;

import android.Manifest;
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
import com.briletix.sdpc.view.SelectPicPopupWindow;
import com.briletix.sdpc.view.photo.CropHelper;
import com.briletix.sdpc.view.photo.CropParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * “个人头像”界面
 */

public class UserImgActivity extends BasePhotoCropActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    CircleImageView head;

    /**
     * Request code for the camera permission prompt. onRequestPermissionsResult matches on it to
     * resume the camera path once the permission is granted.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 123;

    /**
     * Holds the decoded crop between the decode in onPhotoCropped and the save done in createFile.
     */
    private Bitmap bitmap;
    /**
     * Cache file name of the saved avatar. submit reads it, so onPhotoCropped must set it before
     * submit runs.
     */
    private String pic_1 = "";

    private String imgUrl = "";

    CropParams mCropParams;

    private SelectPicPopupWindow picPopupWindow;

    /**
     * Fixed path of the camera output file in the external cache directory. It is set in start and
     * cleared before each new pick and again in onDestroy.
     */
    private String default_pic = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_img;
    }

    @Override
    protected void start() {
        title.setText("个人头像");

        imgUrl = getIntent().getStringExtra("imgUrl");

        // An empty imgUrl selects the bundled default image; any other value is loaded as a remote
        // avatar.
        if (imgUrl.equals("")) {
            head.setImageResource(R.drawable.head_img);
        } else {
            ImageLoader.getLoader().loadAvatar(activity, imgUrl, head);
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

    //弹出框
    public void popupWindow() {
        // The soft keyboard is hidden before the popup is anchored below the toolbar.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);

        picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);

        picPopupWindow.showAsDropDown(toolbar);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before either choice is handled, so it is already closed when
            // the permission prompt appears.
            picPopupWindow.dismiss();

            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // From Android M the camera permission is checked at runtime. If it is not yet
                    // granted, the request is made here and the camera is started later from
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkCameraPermission = ContextCompat.checkSelfPermission(UserImgActivity.this, Manifest.permission.CAMERA);

                        if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UserImgActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                        } else {
                            // The cached file at default_pic is cleared before each new capture or
                            // album pick.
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

                    Intent intent = CropHelper.buildAlbumIntent(mCropParams);

                    startActivityForResult(intent, CropHelper.REQUEST_ALBUM);

                    break;
                default:
                    break;
            }

        }
    };

    private void camera() {
        // The output file is created beforehand if absent. A failure to create it is only printed,
        // and the capture intent is still sent.
        File tempFile = new File(default_pic);

        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From Lollipop the file is exposed through FileProvider with read permission granted.
        // That content uri replaces mCropParams.uri so the later decode reads the captured image.
        // On older versions the uri already held in mCropParams is passed unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCropParams.uri = FileProvider.getUriForFile(this, "com.briletix.sdpc.fileProvider", tempFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
        }

        startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // An empty result array is treated the same as an explicit denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropHelper.clearCachedCropFile(default_pic);

                    camera();
                } else {
                    Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                // Other request codes fall through to the base class handling.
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
        // The bitmap is decoded from mCropParams.uri, not from the uri argument, so whatever uri
        // mCropParams holds decides which image is used.
        bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);

        // The same file name is reused for the saved JPEG, the preview uri and the upload in
        // submit.
        pic_1 = FileUtils.getFileName();

        String path = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1;
        createFile(path);
        // If saving produced no file, the method stops here, and neither the preview nor the
        // upload happens.
        if (!new File(path).exists()) {
            Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        head.setImageURI(Uri.parse("file://" + FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1));

        submit();
    }

    public String getTime() {
        // Gives seconds since the epoch as a decimal string; for example, 5000 ms gives "5".
        long currentTime = System.currentTimeMillis() / 1000;
        String time = String.valueOf(currentTime);

        return time;
    }

    private void submit() {
        String time = getTime();

        MD5 md5 = new MD5();
        String sercet = "YOUR_UPLOAD_SECRET";
        // The key is the MD5 of the timestamp followed by a fixed string. The same time value is
        // sent in the time field so the two correspond.
        String key = md5.md5s(time + sercet);

        String url = "https://upload.edu-reports.example";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("time", time);
        params.addFormDataPart("resize", "0");
        params.addFormDataPart("resolution_ratio", "0");
        params.addFormDataPart("mode", "0");
        params.addFormDataPart("key", key);
        params.addFormDataPart("status", "1");
        // This part uploads the JPEG written by createFile, at the path built from pic_1.
        params.addFormDataPart("Filedata", new File(FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1), "application/octet-stream");

        HttpRequest.post(url, params, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                // Upload success is state "01", and changeInfo runs only when a non-null url also
                // comes back. A failed request shows nothing beyond the base callback's handling.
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

    private void changeInfo(String img_url) {
        String url = "https://app.api.edu-reports.example/student/user/changeInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("changeInfoType", "avatar");
        params.addFormDataPart("url", img_url);
        // The token here is read from shared preferences.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                if (jsonObject.getString("status").equals("0")) {
                    // Subscribers to UserInfoChangedEvent are told about the change only after the
                    // server reports status "0".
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

    private void createFile(String file_path) {
        FileUtils.saveJpeg(bitmap, file_path);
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
    protected void onResume() {
        super.onResume();

        // identity "1" selects one page name and any other value selects the alternate. onPause
        // runs the same test, so each page start is paired with its matching end.
        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageStart("UserImgActivity");
        } else {
            MobclickAgent.onPageStart("UserImgActivity_Patriarch");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (SharePreferenceUtils.getSharePreference(this, "identity").equals("1")) {
            MobclickAgent.onPageEnd("UserImgActivity");
        } else {
            MobclickAgent.onPageEnd("UserImgActivity_Patriarch");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The camera file at default_pic is cleared when the activity is destroyed, provided crop
        // params exist.
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(default_pic);
        }
    }

}
