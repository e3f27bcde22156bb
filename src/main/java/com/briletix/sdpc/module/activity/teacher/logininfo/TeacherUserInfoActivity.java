/*
 * Shows a teacher's profile (name, phone, avatar) loaded from the server, and lets the user
 * replace the avatar with a camera or album photo that is then cropped and uploaded. start wires
 * the row clicks and calls getUserInfo. Picking a source in the popup leads, through a camera
 * permission check, to camera() or to the album intent. The crop base class then calls
 * onPhotoCropped, which saves the bitmap under a new name in the external cache and records that
 * name in pic_1 for submit. submit uploads the file, and changeInfo sends the returned URL to the
 * avatar endpoint, stores it in preferences and posts a UserInfoChangedEvent.
 */
package com.briletix.sdpc.module.activity.teacher.logininfo;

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
import com.briletix.sdpc.R;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.BasePhotoCropActivity;
import com.briletix.sdpc.module.activity.other.ChangePwdOneActivity;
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
 * 个人资料
 */
public class TeacherUserInfoActivity extends BasePhotoCropActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nickName_tv)
    TextView nickName_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.default_ll)
    LinearLayout default_ll;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    /**
     * File name of the saved cropped JPEG inside the external cache directory; empty until the
     * first crop, set in onPhotoCropped and read by submit.
     */
    private String pic_1="";
    /**
     * Fixed capture path in the external cache, built in start; the camera writes here, and it is
     * cleared before each new pick and on destroy.
     */
    private String default_pic="";

    private SelectPicPopupWindow picPopupWindow;
    /**
     * Crop settings handed to the base class through getCropParams; on API 21 and above, camera()
     * replaces its uri with a FileProvider Uri.
     */
    CropParams mCropParams;
    /**
     * Decoded cropped image; onPhotoCropped sets it immediately before createFile writes it to
     * disk.
     */
    private Bitmap bitmap;

    /**
     * Request code matched in onRequestPermissionsResult to resume the camera flow.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 123;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_user_info;
    }

    @Override
    protected void start() {
        title.setText("个人资料");

        // Created here, before any listener can reach camera() or the album intent, both of which
        // read it.
        mCropParams = new CropParams(this);
        default_pic = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/default.jpg";

        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow();
            }
        });
        // Opens the password change screen with pageType 2.
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TeacherUserInfoActivity.this,ChangePwdOneActivity.class);
                intent.putExtra("pageType",2);
                startActivity(intent);
            }
        });

        // Shows a loading dialog that both branches of the success callback and the failure
        // callback dismiss.
        getUserInfo();
    }

    /**
     * Posts the stored token. On status "0" it fills the name, phone and avatar and shows
     * default_ll. Any other status shows internet_error_ll with the server msg as a toast, and a
     * network failure shows internet_error_ll with no toast.
     */
    private void getUserInfo(){
        showLoadDialog();
        String url= "https://app.api.example/teacher/index/teacherInfo";
        OkHttpClient.Builder okHttpBulider = BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, okHttpBulider, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    JSONObject obj=jsonObject.getJSONObject("data");
                    nickName_tv.setText(obj.getString("name"));
                    phone_tv.setText(obj.getString("tel"));
                    String imgurl=obj.getString("image_url");
                    // A null or empty image_url falls back to the bundled head_img drawable.
                    if(imgurl!=null&&!imgurl.equals("")){
                        ImageLoader.getLoader().loadAvatar(activity,imgurl,head);
                    }else{
                        head.setImageResource(R.drawable.head_img);
                    }
                    default_ll.setVisibility(View.VISIBLE);
                    internet_error_ll.setVisibility(View.GONE);
                }else{
                    default_ll.setVisibility(View.GONE);
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(TeacherUserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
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
     * Uploads the file named by pic_1 as the multipart part "Filedata" using the default client
     * builder. Only state "01" with a non-null url continues to changeInfo; any other state shows
     * msg, and a failure runs only the superclass handler.
     */
    private void submit() {
        String time=getTime();
        // The key is the MD5 of the second-resolution time string followed by a fixed suffix; for
        // example, time "12345" hashes "12345UPLOAD_KEY_SALT".
        String key=new MD5().md5s(time+"UPLOAD_KEY_SALT");
        String url= "https://upload.example";
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("time",time);
        params.addFormDataPart("resize","0");
        params.addFormDataPart("resolution_ratio","0");
        params.addFormDataPart("mode","0");
        params.addFormDataPart("key",key);
        params.addFormDataPart("status", "1");
        params.addFormDataPart("Filedata", new File(FileUtils.getExternalCacheDirectory(getApplicationContext())+"/"+pic_1),"application/octet-stream");

        HttpRequest.post(url, params,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("state").equals("01")){
                    if(jsonObject.getString("url")!=null){
                        changeInfo(jsonObject.getString("url"));
                    }
                }else{
                    Toast.makeText(TeacherUserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Saves the uploaded image URL as the avatar. Only on status "0" does it refresh the head
     * view, persist the URL and notify listeners; otherwise it shows the server msg.
     */
    private void changeInfo(final String img_url){
        String url= "https://app.api.example/teacher/index/changeAvatar";
        OkHttpClient.Builder okHttpBulider = BuilderProvider.getBuilder();
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("imageUrl",img_url);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url, params, okHttpBulider, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
                    if(img_url!=null&&!img_url.equals("")){
                        ImageLoader.getLoader().loadAvatar(activity,img_url,head);
                    }else{
                        head.setImageResource(R.drawable.head_img);
                    }
                    // Persisting "image_url" and posting the event lets other screens that read
                    // the preference or subscribe to UserInfoChangedEvent pick up the new avatar.
                    SharePreferenceUtils.editSharePreference(TeacherUserInfoActivity.this,"image_url",img_url);
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    Toast.makeText(TeacherUserInfoActivity.this,"头像修改成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(TeacherUserInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });

    }

    /**
     * Builds a new SelectPicPopupWindow on each call and anchors it below the base class toolbar,
     * with itemsOnClick handling its buttons.
     */
    public void popupWindow() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getLayoutInflater().inflate(R.layout.activity_user_img, null).getWindowToken(), 0);
        //实例化SelectPicPopupWindow
        picPopupWindow = new SelectPicPopupWindow(this, itemsOnClick);
        //显示窗口
        picPopupWindow.showAsDropDown(toolbar);
    }
    /**
     * Dismisses the popup before acting, so it closes whichever button was pressed, including
     * unknown ids.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            picPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // From API 23, camera permission is checked at runtime; if it is missing, the
                    // flow resumes in onRequestPermissionsResult instead of opening the camera
                    // here.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(TeacherUserInfoActivity.this, Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(TeacherUserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                        } else {
                            // default_pic is cleared before every capture or album pick, so each
                            // path starts from the same state.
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
                    startActivityForResult(CropHelper.buildAlbumIntent(mCropParams), CropHelper.REQUEST_ALBUM);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ensures the capture file exists, points the camera intent's output at it, and waits for the
     * REQUEST_CAMERA result, which the base crop class handles.
     */
    private void camera() {
        //创建file 用来传递当前拍照相对路径
        File tempFile = new File(default_pic);
        // A createNewFile failure is only logged; the intent is still launched.
        if (!tempFile.exists()) {
            try {
                //在指定的文件夹中创建文件
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android自带的照相机
        // On API 21 and above, a content Uri from FileProvider with the app's authority replaces
        // mCropParams.uri and is granted read access; below that, the Uri already held by
        // CropParams is used.
        if (Build.VERSION.SDK_INT >= 21) {//如果在Android5.0以上,使用FileProvider获取Uri
            mCropParams.uri = FileProvider.getUriForFile(this, "com.briletix.sdpc.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {//否则使用已有的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropParams.uri);
        }
        startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // 如果请求被取消，grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 申请成功，进行调用
                    CropHelper.clearCachedCropFile(default_pic);
                    camera();

                } else {
                    Toast.makeText(TeacherUserInfoActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Current Unix time in whole seconds as a string; for example, 12345678 ms gives "12345".
     */
    public String getTime() {
        long time = System.currentTimeMillis() / 1000L;
        String str = String.valueOf(time);
        return str;
    }

    /**
     * Decodes the image from mCropParams.uri rather than the uri argument. It then saves it as a
     * JPEG under a fresh file name in the external cache and uploads it only if the file exists
     * afterwards.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        bitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        pic_1 = FileUtils.getFileName();
        String path = FileUtils.getExternalCacheDirectory(getApplicationContext()) + "/" + pic_1;
        createFile(path);
        // The existence check catches a failed saveJpeg before submit tries to upload a missing
        // file.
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
     * Relies on bitmap having been set just before, by onPhotoCropped.
     */
    private void createFile(String file_path) {
        FileUtils.saveJpeg(bitmap, file_path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getCropParams() != null) {
            // Removes the capture file at default_pic when the screen goes away, if crop params
            // were created.
            CropHelper.clearCachedCropFile(default_pic);
        }
    }
}
