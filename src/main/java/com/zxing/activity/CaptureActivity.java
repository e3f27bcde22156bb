/*
 * QR scanner screen. The camera opens only once the preview surface exists, the screen is resumed
 * and the camera permission is granted. openCamera starts the preview and asks for one frame.
 * onPreviewFrame decodes it and either asks for the next frame or passes the text to handleText,
 * which parses JSON and, by pageType, posts a bind request for a child or a school. A successful
 * bind posts events and finishes; an unknown code or a failed bind waits RESCAN_DELAY and resumes.
 * Frames come through a one-shot callback, so at most one is pending, and closeCamera cancels any
 * waiting rescan.
 */
package com.zxing.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.BindChildEvent;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.SchoolListRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.utils.MD5;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫：相机预览（android.hardware.Camera + SurfaceView），逐帧用 zxing 解 NV21 预览帧里的二维码。
 * pageType 1：学生扫学校的二维码（含 schoolId）绑定学校；
 * pageType 2：家长扫孩子"我的二维码"（type 3，含 userId 和 sign）绑定孩子。
 * 绑定成功后发事件让列表刷新并关闭；认不出或绑定失败时提示，稍后继续扫。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_CAMERA = 123;
    /** 提示后隔这么久再接着扫，免得同一个码连续提示 */
    private static final long RESCAN_DELAY = 2000;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.preview_view)
    SurfaceView preview_view;
    @BindView(R.id.hint_tv)
    TextView hint_tv;

    private int pageType;
    private Camera camera;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume and the permission result
     * open the camera only while it is true, because setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Only CHARACTER_SET is put in, so the text in a code is read as UTF-8.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * Posted on the preview view so closeCamera can cancel it with removeCallbacks; it asks for a
     * frame only if the camera is still open.
     */
    private final Runnable rescan = new Runnable() {
        @Override
        public void run() {
            requestFrame();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void start() {
        // Defaults to 1, the school flow, when the caller passes no pageType.
        pageType = getIntent().getIntExtra("pageType", 1);
        title.setText("扫一扫");
        hint_tv.setText(pageType == 2 ? "扫描孩子的二维码，添加孩子" : "扫描学校的二维码，添加学校");
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        preview_view.getHolder().addCallback(this);
        // Until permission is granted the camera stays closed, and openCamera checks again, so an
        // early surfaceCreated does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause, and the pending rescan is cancelled with
        // it.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults array, as when the prompt is interrupted, counts as a denial
            // and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasSurface) {
                    openCamera();
                }
            } else {
                showToast("获取权限失败");
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openCamera() {
        // The null check keeps surfaceCreated and onResume from opening a second camera when both
        // fire.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                showToast("没有可用的相机");
                return;
            }
            // Rotates only the on-screen preview to portrait; frame data stays in sensor
            // orientation, so decode reads frames unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(preview_view.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // Releases a camera that opened but failed later, e.g. in setPreviewDisplay.
            closeCamera();
            showToast("打开相机失败");
        }
    }

    private void closeCamera() {
        preview_view.removeCallbacks(rescan);
        if (camera != null) {
            // Clears any pending one-shot callback before release, so no frame is delivered for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 要下一帧预览 */
    private void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size comes from the camera's parameters on each frame and gives the frame
        // dimensions passed to decode.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            requestFrame();
        } else {
            handleText(text);
        }
    }

    /** NV21 帧的前 width*height 字节是亮度，直接交给 zxing；二维码转了 90 度也认得出 */
    private String decode(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame: left 0, top 0, full width and height, not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // No code found, or a failed checksum or format check, gives null, and onPreviewFrame
            // then asks for another frame at once.
            return null;
        } catch (IllegalArgumentException e) {
            // Invalid source dimensions are also treated as no result.
            return null;
        } finally {
            // reset clears the reader's state between frames, whether or not decoding succeeded.
            reader.reset();
        }
    }

    private void handleText(String text) {
        JSONObject code = null;
        try {
            code = JSON.parseObject(text);
        } catch (Exception e) {
            // 不是本应用的二维码
        }
        // The child flow needs type "3", a userId, and a sign equal to the MD5 digest computed
        // here; the school flow needs only schoolId. Other text falls to the last branch,
        // including text that is not JSON, for which code stays null.
        if (code != null && pageType == 2 && "3".equals(code.getString("type")) && code.getString("userId") != null
                && new MD5().md5s("SIGN_SECRET_PLACEHOLDER").equals(code.getString("sign"))) {
            bindChild(code.getString("userId"));
        } else if (code != null && pageType == 1 && code.getString("schoolId") != null) {
            bindSchool(code.getString("schoolId"));
        } else {
            showToast("无法识别的二维码");
            rescanLater();
        }
    }

    private void rescanLater() {
        // The 2000 ms pause keeps a single unknown code from raising a toast on every frame;
        // posting on the view lets closeCamera cancel it.
        preview_view.postDelayed(rescan, RESCAN_DELAY);
    }

    //家长绑定孩子，type 1 绑定（0 为解绑）
    private void bindChild(String studentId) {
        String url = "https://app.api.example/parent/user/bindChild/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("type", 1);
        params.addFormDataPart("studentId", studentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        // On success the child list is told to refresh through BindChildEvent.
        bind(url, params, new BindChildEvent());
    }

    //学生绑定学校，type 1 绑定（0 为解绑）
    private void bindSchool(String schoolId) {
        String url = "https://app.api.example/student/user/bindSchool/verson-2.shtml";
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("type", 1);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", 1);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        // A school bind posts two events: one refreshes the school list and one reports the
        // default school change.
        bind(url, params, new SchoolListRefreshEvent(), new DefaultSchoolChangedEvent());
    }

    /**
     * Shared POST flow for both binds. Scanning stays paused while the request runs, because no
     * frame is requested until the reply arrives.
     */
    private void bind(String url, RequestParams params, final Object... events) {
        showLoadDialog();
        HttpRequest.post(url, params, BuilderProvider.getBuilder(), new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                cancelLoadDialog();
                // status "0" means success, and data then holds the message to show.
                if (jsonObject.getString("status").equals("0")) {
                    showToast(jsonObject.getString("data"));
                    // Events are posted in the order given, before finish.
                    for (Object event : events) {
                        EventBus.getDefault().post(event);
                    }
                    finish();
                } else {
                    showToast(jsonObject.getString("msg"));
                    // A rejected bind waits, then resumes scanning, so another code can be tried.
                    rescanLater();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelLoadDialog();
                showToast(msg);
                // A network failure also resumes scanning after the delay.
                rescanLater();
            }
        });
    }
}
