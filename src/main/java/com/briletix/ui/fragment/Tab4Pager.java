/*
 * Shows the signed-in student's profile tab. It posts the stored token to the user-info endpoint
 * and fills the nickname, avatar and school selector from the JSON reply. It runs that fetch again
 * when the tab is shown, or when an EventBus user-info or default-school event arrives. Row clicks
 * open other activities, and the sign-out link asks for confirmation, clears preferences and
 * returns to login. The school row posts a set-school request whose success refetches. initEvents
 * registers with EventBus, and onDestroy unregisters and drops HTTP tasks under the same
 * per-instance key.
 */
package com.briletix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.briletix.api.presenter.UserInfoPresenter;
import com.briletix.bean.http.StudentResponse;
import com.briletix.event.DefaultSchoolChangedEvent;
import com.briletix.event.UserInfoChangedEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.CollectActivity;
import com.briletix.ui.activity.LoginActivity;
import com.briletix.ui.activity.SchoolListActivity;
import com.briletix.ui.activity.SettingActivity;
import com.briletix.ui.activity.UserInfoActivity;
import com.briletix.ui.widget.DropZoomScrollView;
import com.briletix.ui.widget.PromptDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.FileUtils;
import com.briletix.utils.common.SharePreferenceUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 个人
 */
public class Tab4Pager extends BaseFragment implements View.OnClickListener, MyHttpCycleContext {
    @BindView(R.id.logoff)
    TextView logoff;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.personalScrollView)
    DropZoomScrollView personalSv;
    @BindView(R.id.top_iv)
    ImageView top_iv;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.shida_tv)
    TextView shida_tv;
    @BindView(R.id.shida_iv)
    ImageView shida_iv;
    @BindView(R.id.school_1_tv)
    TextView school_1_tv;
    @BindView(R.id.school_2_tv)
    TextView school_2_tv;
    @BindView(R.id.shida_ll)
    LinearLayout shida_ll;

    private UserInfoPresenter userInfoPresenter;
    private StudentResponse studentResponse;

    PromptDialog dialog;

    /**
     * Builds the fragment with the given tag stored in its argument bundle under the key "tag".
     */
    public static Tab4Pager newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);
        Tab4Pager fragment = new Tab4Pager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tab_4, container, false);
    }

    /**
     * Per-instance key made from the identity hash code. getHttpTaskKey hands it to the HTTP
     * library through RequestParams(this), and onDestroy removes tasks under the same key, so each
     * fragment instance clears only its own requests.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Runs once the views are bound. It registers for events before the first fetch so later
     * events refresh the tab, starts the first fetch, sets up the scroll view's zoom header, and
     * routes every clickable row to onClick.
     */
    @Override
    protected void initEvents() {
        EventBus.getDefault().register(this);

        getUserInfo();

        personalSv.setZoomView(top_iv);
        personalSv.setLinearLayout(top_ll);

        logoff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        logoff.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);

        shida_ll.setOnClickListener(this);

        // The dialog is built only once per fragment instance, so a repeated initEvents call
        // reuses it; the listener below is set again each time.
        if (dialog == null) {
            dialog = new PromptDialog(getActivity(), R.string.prompt_dialog_title, R.string.tips_3,
                    R.string.tips_12, R.string.tips_18);
        }

        dialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.cancel();
                SharePreferenceUtils.clearSharePreference(getActivity());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_in,
                        R.anim.translate_out);

                getActivity().finish();
            }

            @Override
            public void doCancel() {
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the stored token as form data through a client with a cookie jar. On a status of "0"
     * it fills the header from the data object; any other status shows the server's msg as a
     * toast. Failures go only to the superclass handler.
     */
    private void getUserInfo() {
        String url = "https://api.school-app.example/student/user/getUserInfo/verson-2.shtml";

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置Cookie
        builder.cookieJar(new CookiesManager(getActivity()));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(final JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    final JSONObject data = jsonObject.getJSONObject("data");

                    // Falls back to the tel field when the reply carries no nickname.
                    if (data.getString("nickname") == null) {
                        nickName.setText(data.getString("tel"));
                    } else {
                        nickName.setText(data.getString("nickname"));
                    }
                    // With an avatar URL, the drawee view loads it. A separate thread also saves a
                    // copy through downHeadImg, because Android does not allow network I/O on the
                    // main thread.
                    if (data.getString("avatar") != null) {
                        Uri uri = Uri.parse(data.getString("avatar"));
                        head.setImageURI(uri);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downHeadImg(data.getString("avatar"));
                            }
                        }).start();
                    } else {
                        // Without an avatar, a local resource URI is shown instead.
                        Uri uri = Uri.parse("res:///2130903089");
                        head.setImageURI(uri);
                    }
                    // A schoolType of "3" marks the shida row as selected and hides the second
                    // school label. Any other value highlights the first school label and shows
                    // schoolName in the second, which is made visible again in case an earlier
                    // reply hid it.
                    if (data.getString("schoolType").equals("3")) {
                        shida_tv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        shida_iv.setImageResource(R.mipmap.selected);
                        school_1_tv.setTextColor(getActivity().getResources().getColor(R.color.gray_666));
                        school_2_tv.setVisibility(View.INVISIBLE);
                    } else {
                        shida_tv.setTextColor(getActivity().getResources().getColor(R.color.gray_666));
                        shida_iv.setImageResource(R.mipmap.unselected);
                        school_1_tv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                        school_2_tv.setText(data.getString("schoolName"));
                        school_2_tv.setVisibility(View.VISIBLE);
                    }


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

    /*
    * 下载头像
    * */
    public void downHeadImg(String url) {
        // Opens the URL, decodes the whole response stream into a bitmap and hands it to
        // saveBitmapFile. Any exception is printed and swallowed, including a failed cast when the
        // URL does not open an HTTP connection.
        try {
            //通过一个URL地址来实例化一个URL对象
            URL picurl = new URL(url);

            //获得连接
            URLConnection conn = picurl.openConnection();

            HttpURLConnection http = (HttpURLConnection) conn;
            // getContentLength returns -1 when the server sends no size. The value only picks the
            // buffer size, for example a 20480-byte body gets a 20480-byte buffer, while -1 or 0
            // uses the default.
            int length = http.getContentLength();//文件大小

            conn.connect();
            InputStream is = conn.getInputStream();

            // 服务器未返回文件大小时使用默认缓冲区
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);

            // Closing in finally releases both streams even when decoding or saving throws.
            try {
                Bitmap bm = BitmapFactory.decodeStream(bis);

                saveBitmapFile(bm);//保存图片
            } finally {
                bis.close();
                is.close();//关闭流
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces head.jpg in the image cache directory. An existing file is deleted and recreated,
     * then the bitmap is written as JPEG at quality 100.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File file = new File(FileUtils.getImageCachePath(getActivity()) + "/head.jpg");///图片文件所存放的文件路径
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Flush runs inside try so buffered bytes reach the file; close runs in finally even
            // if compress throws.
            try {
                //将bitmap压缩以后写到outStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(boolean isSavedNull) {

    }

    /**
     * Refetches the profile each time the fragment is shown again, for example when switching back
     * to this tab in the host's show/hide fragment switching.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the four navigation rows share the same start-and-slide pattern,
        // and unlisted ids do nothing.
        switch (v.getId()) {
            case R.id.logoff:
                dialog.show();
                break;
            case R.id.ll_1:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_in,
                        R.anim.translate_out);
                break;
            case R.id.ll_2:
                Intent intent02 = new Intent(getActivity(), SchoolListActivity.class);
                getActivity().startActivity(intent02);
                getActivity().overridePendingTransition(R.anim.translate_in,
                        R.anim.translate_out);
                break;
            case R.id.ll_5:
                Intent intent05 = new Intent(getActivity(), CollectActivity.class);
                getActivity().startActivity(intent05);
                getActivity().overridePendingTransition(R.anim.translate_in,
                        R.anim.translate_out);
                break;
            case R.id.ll_6:
                // The boolean result is ignored, so nothing is shown to the user when no app
                // handles the join link.
                joinQQGroup("Eslm-lzmglSkqL8BzKzlXM3TnIjLxzgd");
                break;
            case R.id.ll_7:
                Intent intent07 = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent07);
                getActivity().overridePendingTransition(R.anim.translate_in,
                        R.anim.translate_out);
                break;
            case R.id.shida_ll:
                setCurrSchool();
                break;
        }
    }

    /**
     * Posts a fixed schoolId and from value with the token. On status "0" it refreshes this tab
     * and posts DefaultSchoolChangedEvent, which this fragment also receives, so the profile is
     * fetched once more from that subscriber.
     */
    private void setCurrSchool() {
        String url = "https://api.school-app.example/student/user/setCurrSchool/verson-2.shtml";

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置Cookie
        builder.cookieJar(new CookiesManager(getActivity()));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("schoolId", "100002");
        params.addFormDataPart("from", "3");
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(final JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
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

    /****************
     *
     * 发起添加QQ群流程，key 为群的 key
     * 返回true表示呼起成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to a URL that is already percent-encoded and carried as the url
        // query of a custom scheme. startActivity throws ActivityNotFoundException when no
        // installed app handles the scheme, and the catch turns that into false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装QQ或安装的版本不支持
            return false;
        }
    }

    /**
     * 修改个人信息回调
     */
    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        // With the default @Subscribe mode, EventBus calls this on the posting thread, so the
        // refetch starts on whichever thread posted the event.
        getUserInfo();
    }

    /**
     * 切换默认学校回调
     */
    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event) {
        getUserInfo();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    /**
     * Returns the host activity, which serves both as Fragment.getContext and as the context
     * MyHttpCycleContext gives the HTTP library.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking pairs onPageStart here with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("Tab4Pager");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab4Pager");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvents and removes pending HTTP tasks registered
        // under this instance's key.
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
