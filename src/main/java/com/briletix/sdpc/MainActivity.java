/*
 * Hosts four tab fragments behind a bottom menu and switches between them by hiding the old one
 * and showing the new one, adding it lazily if needed; views and list share the same 0..3 index.
 * On creation it fetches the question-type dictionary unless a cached copy exists and asks for
 * camera and storage permissions. Five seconds later it checks the server version and offers to
 * download an update APK, which is opened for install only if its package name and signatures
 * match the running app. An EventBus event carrying a fragment's layout places a guide overlay
 * over that layout's screen rectangle. onDestroy releases the EventBus subscription, pending HTTP
 * tasks under this instance's key, and the delayed version check.
 */
package com.briletix.sdpc;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.QuestionTypeEntity;
import com.briletix.bean.entity.QuestionTypesEntity;
import com.briletix.event.GetViewEventOne;
import com.briletix.ui.activity.BaseActivity;
import com.briletix.ui.fragment.Tab1Pager;
import com.briletix.ui.fragment.Tab2Pager;
import com.briletix.ui.fragment.Tab3Pager;
import com.briletix.ui.fragment.Tab4Pager;
import com.briletix.ui.widget.PromptDialog;
import com.briletix.utils.ACache;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.common.SharePreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for all four menu items and as the HttpCycleContext, supplying
 * HTTP_TASK_KEY as its task key.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, HttpCycleContext {

    @BindView(R.id.menu_1)
    TextView menu_1;
    @BindView(R.id.menu_2)
    TextView menu_2;
    @BindView(R.id.menu_3)
    TextView menu_3;
    @BindView(R.id.menu_4)
    TextView menu_4;
    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;

    /**
     * Two alternative markers in the guide overlay: setGuideLocation shows invis for head type "1"
     * and invis_1 for "2", hides the other, and moves the shown one to the target's top edge.
     */
    @BindView(R.id.invis)
    RelativeLayout invis;
    @BindView(R.id.invis_1)
    RelativeLayout invis_1;


    private Tab1Pager mTab1;
    private Tab2Pager mTab2;
    private Tab3Pager mTab3;
    private Tab4Pager mTab4;

    /**
     * Menu TextViews in tab order, so index i here matches fragment i in list and the currentIndex
     * values set in onClick.
     */
    private List<TextView> views;
    /**
     * Fragments in the same order as views; showCurrentFragment hides and shows entries by index.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Index chosen by the last menu click; oldIndex is the tab currently shown and starts at 0
     * because initView shows mTab1 first.
     */
    private int currentIndex=0;
    private int oldIndex=0;
    //判断是否点击的menu
    private  boolean isMenuSelect=false;

    private ACache mCache;
    /**
     * Filled only by setData with nine groups, then written to the cache as one object.
     */
    private ArrayList<QuestionTypesEntity> questionTypesEntityList = new ArrayList<>();
    /**
     * Includes hashCode so each activity instance has its own key; onDestroy removes the HTTP
     * tasks held under this key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    /**
     * Time of the last back press that showed the exit toast; starting at 0, the first press
     * always shows the toast.
     */
    private long mExitTime;
    private String header_type;

    private SharedPreferences preferences;

    public static final int REQUEST_CODE_ASK_ALL = 122;
    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    public static final int REQUEST_CODE_ASK_STOREREGE = 124;
    private SharedPreferences.Editor editor;
    /**
     * Guide geometry: getstatusBarHeight sets the status bar height and getGuideParams sets the
     * target's size and screen position; setGuideLocation reads them.
     */
    private int statusBarHeight;
    private int height;
    private int width;
    private float xLocation;
    private float yLocation;
    /**
     * Created once in onCreate; getInfo attaches the confirm/cancel listener and shows it when an
     * update exists.
     */
    PromptDialog dialog;

    /**
     * Posts the delayed version check; onDestroy clears its queue so the check can't fire after
     * the activity is gone.
     */
    Handler mHandler = new Handler();


    /**
     * Reused buffer for getLocationOnScreen, holding x at index 0 and y at index 1.
     */
    private int[] location = new int[2];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before initView, because initView
        // immediately calls methods on the bound menu views.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        mCache = ACache.get(this);
        // A null result means no cached dictionary (never stored, or no longer available), so it
        // is requested from the server; setData stores it on success.
        ArrayList<QuestionTypesEntity> questionTypesList = (ArrayList) mCache.getAsObject("questionTypes");
        if (questionTypesList == null) {
            getQuestionTypes();
        }

        dialog = new PromptDialog(this,R.string.prompt_dialog_title,R.string.tips_22,R.string.tips_12,R.string.tips_18);

        // Runtime permissions only exist from API 23. When both are missing, one request with
        // REQUEST_CODE_ASK_ALL asks for camera then storage, and its result handler reads that
        // order. Otherwise only the single missing permission is requested under its own code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int CheckStoreRagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED && CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_ALL);
            } else if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
            } else if (CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STOREREGE);
            }
        }


        // Runs the update check 5000 ms after creation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInfo();
            }
        },5000);



    }

    @Override
    protected void initEvents() {
        // Disables the swipe-back gesture. The EventBus registration here is paired with the
        // unregister in onDestroy, and the status bar height measured here is later subtracted
        // from screen y in setGuideLocation.
        getSwipeBackLayout().setEnableGesture(false);
        EventBus.getDefault().register(this);
        preferences = getSharedPreferences("sdcp",0);
        getstatusBarHeight();

        // The guide overlay stays visible until the user taps it once.
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_guide.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code matches a request made in onCreate, and result indexes follow the order in
        // which the permissions were requested. A toast appears only for a denial; grants are
        // silent. Codes not made here go to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_ALL:
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                if (permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_CAMERA:
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_STOREREGE:
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }


    /**
     * Wires the four menu items to onClick and marks menu_1 selected so the highlight matches
     * oldIndex 0.
     */
    private void initView() {
        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        menu_3.setOnClickListener(this);
        menu_4.setOnClickListener(this);
        menu_1.setSelected(true);

        views = new ArrayList<>();
        views.add(menu_1);
        views.add(menu_2);
        views.add(menu_3);
        views.add(menu_4);

        mTab1 = new Tab1Pager();
        mTab2 = new Tab2Pager();
        mTab3 = new Tab3Pager();
        mTab4 = new Tab4Pager();


        list.add(mTab1);
        list.add(mTab2);
        list.add(mTab3);
        list.add(mTab4);

        // Only tabs 1 and 2 are added now, with tab 2 hidden. Tabs 3 and 4 are added the first
        // time showCurrentFragment selects them.
        getSupportFragmentManager().beginTransaction().
                add(R.id.content, mTab1).
                add(R.id.content, mTab2).hide(mTab2).
                show(mTab1).
                commit();

    }

    /**
     * Posts the stored token as a form field, using a client whose cookies come from
     * CookiesManager. Only a response with status "0" reaches setData; any other status or a
     * failure stores nothing, so the next onCreate finds no cache and asks again.
     */
    private void getQuestionTypes() {
        String url = "https://app.api.example/other/dict/types/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new CookiesManager(MainActivity.this));
        final RequestParams params = new RequestParams(MainActivity.this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(MainActivity.this, "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());

                if (jsonObject.getString("status").equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    setData(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

            }
        });
    }

    /**
     * Builds one QuestionTypesEntity for each data key "01" through "09", each holding the id,
     * name and option of every element of that key's array in array order. The groups are appended
     * in key order, so list index k holds key k+1, for example index 0 holds "01" and index 8
     * holds "09".
     */
    private void setData(JSONObject data) {

        JSONArray array_1 = data.getJSONArray("01");
        QuestionTypesEntity entity_1 = new QuestionTypesEntity();
        entity_1.setName("01");
        List<QuestionTypeEntity> list_1 = new ArrayList<>();
        // One counter is shared by all nine loops; each for header resets it to 0.
        int i;
        for (i = 0; i < array_1.size(); i++) {
            JSONObject object = array_1.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_1.add(entity);

        }
        entity_1.setList(list_1);

        JSONArray array_2 = data.getJSONArray("02");
        QuestionTypesEntity entity_2 = new QuestionTypesEntity();
        entity_2.setName("02");
        List<QuestionTypeEntity> list_2 = new ArrayList<>();
        for (i = 0; i < array_2.size(); i++) {
            JSONObject object = array_2.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_2.add(entity);

        }
        entity_2.setList(list_2);

        JSONArray array_3 = data.getJSONArray("03");
        QuestionTypesEntity entity_3 = new QuestionTypesEntity();
        entity_3.setName("03");
        List<QuestionTypeEntity> list_3 = new ArrayList<>();
        for (i = 0; i < array_3.size(); i++) {
            JSONObject object = array_3.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_3.add(entity);

        }
        entity_3.setList(list_3);

        JSONArray array_4 = data.getJSONArray("04");
        QuestionTypesEntity entity_4 = new QuestionTypesEntity();
        entity_4.setName("04");
        List<QuestionTypeEntity> list_4 = new ArrayList<>();
        for (i = 0; i < array_4.size(); i++) {
            JSONObject object = array_4.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_4.add(entity);

        }
        entity_4.setList(list_4);

        JSONArray array_5 = data.getJSONArray("05");
        QuestionTypesEntity entity_5 = new QuestionTypesEntity();
        entity_5.setName("05");
        List<QuestionTypeEntity> list_5 = new ArrayList<>();
        for (i = 0; i < array_5.size(); i++) {
            JSONObject object = array_5.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_5.add(entity);

        }
        entity_5.setList(list_5);

        JSONArray array_6 = data.getJSONArray("06");
        QuestionTypesEntity entity_6 = new QuestionTypesEntity();
        entity_6.setName("06");
        List<QuestionTypeEntity> list_6 = new ArrayList<>();
        for (i = 0; i < array_6.size(); i++) {
            JSONObject object = array_6.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_6.add(entity);

        }
        entity_6.setList(list_6);

        JSONArray array_7 = data.getJSONArray("07");
        QuestionTypesEntity entity_7 = new QuestionTypesEntity();
        entity_7.setName("07");
        List<QuestionTypeEntity> list_7 = new ArrayList<>();
        for (i = 0; i < array_7.size(); i++) {
            JSONObject object = array_7.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_7.add(entity);

        }
        entity_7.setList(list_7);

        JSONArray array_8 = data.getJSONArray("08");
        QuestionTypesEntity entity_8 = new QuestionTypesEntity();
        entity_8.setName("08");
        List<QuestionTypeEntity> list_8 = new ArrayList<>();
        for (i = 0; i < array_8.size(); i++) {
            JSONObject object = array_8.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_8.add(entity);

        }
        entity_8.setList(list_8);

        JSONArray array_9 = data.getJSONArray("09");
        QuestionTypesEntity entity_9 = new QuestionTypesEntity();
        entity_9.setName("09");
        List<QuestionTypeEntity> list_9 = new ArrayList<>();
        for (i = 0; i < array_9.size(); i++) {
            JSONObject object = array_9.getJSONObject(i);
            QuestionTypeEntity entity = new QuestionTypeEntity();
            entity.setId(object.getString("id"));
            entity.setName(object.getString("name"));
            entity.setOption(object.getString("option"));
            list_9.add(entity);

        }
        entity_9.setList(list_9);

        questionTypesEntityList.add(entity_1);
        questionTypesEntityList.add(entity_2);
        questionTypesEntityList.add(entity_3);
        questionTypesEntityList.add(entity_4);
        questionTypesEntityList.add(entity_5);
        questionTypesEntityList.add(entity_6);
        questionTypesEntityList.add(entity_7);
        questionTypesEntityList.add(entity_8);
        questionTypesEntityList.add(entity_9);

        // Stores the whole list under "questionTypes", the key onCreate checks before deciding to
        // fetch.
        mCache.put("questionTypes", questionTypesEntityList, 864000);

    }

    /**
     * Fetches the latest version info with from=2. The update dialog appears only when the status
     * is "0", data and its version are present, and VersionComparison says the server version is
     * newer than the installed versionName.
     */
    private void getInfo(){
        String url = "https://app.api.example/other/other/version/verson-2.shtml";
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new CookiesManager(MainActivity.this));
        final RequestParams params = new RequestParams(MainActivity.this);
        params.addFormDataPart("from","2");
        HttpRequest.get(url,params,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                Log.d("aaaaa",jsonObject.toJSONString());
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")){
                    if (jsonObject.getJSONObject("data") != null){
                        final JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getString("version") != null){
                            final String version = data.getString("version");
                            String cur_version = getVersionName();
                            // Only a result of 1, meaning the server version is strictly newer,
                            // shows the dialog. For example, server "2.1" against local "2.0.5"
                            // compares 2=2 and then 1>0, which returns 1.
                            if (VersionComparison(version,cur_version) == 1){
                                dialog.setClicklistener(new PromptDialog.ClickListenerInterface(){

                                    @Override
                                    public void doConfirm() {
                                        dialog.dismiss();
                                        String url = data.getString("url");
                                        if (!url.equals("")){
                                            // The APK goes to the external cache dir as
                                            // sdcp_<server version>.apk; createFile first removes
                                            // any earlier file of that name.
                                            final File saveFile = createFile(getExternalCacheDir()+"/sdcp_"+version+".apk");
                                            HttpRequest.download(url, saveFile, new FileDownloadCallback() {
                                                @Override
                                                public void onStart() {
                                                    super.onStart();
                                                    Toast.makeText(MainActivity.this,"已开始下载",Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onProgress(int progress, long networkSpeed) {
                                                    super.onProgress(progress, networkSpeed);
                                                    // Called repeatedly during the download, so a toast
                                                    // with the current progress value appears on each
                                                    // update.
                                                    Toast.makeText(MainActivity.this,"已开始下载"+progress,Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    super.onFailure();
                                                    Toast.makeText(MainActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onDone() {
                                                    super.onDone();
                                                    // The downloaded file is opened only when its
                                                    // package name and signing certificates match the
                                                    // installed app; otherwise it is deleted and a
                                                    // failure toast is shown.
                                                    if (hasInstalledAppSignature(saveFile)) {
                                                        openFile(saveFile);
                                                    } else {
                                                        saveFile.delete();
                                                        Toast.makeText(MainActivity.this,"文件下载失败",Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }else {
                                            Toast.makeText(MainActivity.this,"文件下载失败",Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void doCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

            }
        });
    }

    private File createFile(String file_path) {
        // Deletes an existing file so the download writes into an empty file. If createNewFile
        // throws, the error is only printed and the File is still returned.
        File file = new File(file_path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Reads the archive's package info with signatures. It returns false if the file can't be
     * parsed, has no signatures, or declares a package name other than this app's. Otherwise it
     * compares signature arrays with the installed package's.
     */
    private boolean hasInstalledAppSignature(File file) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, each equal, so
            // a reordered or extra certificate gives false.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开程序安装包软件
     */
    private void openFile(File file) {
        // Sends an ACTION_VIEW intent with the APK MIME type and a file Uri, so the handler
        // registered for package archives, normally the system installer, opens it in a new task.
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //文件作为数据源
        intent.setAction(Intent.ACTION_VIEW);
        //设置intent的file与MimeType
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * Compares dot-separated numeric versions segment by segment and returns 1, 0 or -1. Null or
     * empty input throws IllegalArgumentException. For example, "1.10" against "1.9" gives 1
     * because 10>9 numerically. If all shared segments are equal, the longer string wins, so
     * "1.2.0" against "1.2" returns 1.
     */
    public static int VersionComparison(String versionServer,String versionLocal){
        //先处理null或者长度为0的版本号
        if (versionServer == null || versionServer.length() == 0
                || versionLocal == null || versionLocal.length() == 0)
            throw new IllegalArgumentException("Invalid parameter!");
        int index1 = 0;
        int index2 = 0;
        while (index1 < versionServer.length() && index2 < versionLocal.length())
        {
            // Each call returns the segment's value at [0] and the index of the dot or end at [1].
            int[] number1 = getValue(versionServer, index1);
            int[] number2 = getValue(versionLocal, index2);
            if (number1[0] < number2[0])//结果在number1[0] < number2[0]取-1
                return -1;
            else if (number1[0] > number2[0])//在number1[0] > number2[0]取1
                return 1;
            else
            {
                // Moves past the dot to the start of the next segment; at the last segment this
                // index passes the length and ends the loop.
                index1 = number1[1] + 1;
                index2 = number2[1] + 1;
            }
        }
        //走到这一步，只有三种情况：
        //version1和version2均走到结尾
        //version1没走到结尾，version2走到了结尾
        //version1走到了结尾，version2没走到结尾
        if (index1 >= versionServer.length() && index2 >= versionLocal.length())
            return 0;
            //若version1没走到结尾，version2已经走到结尾了
        else if (index1 < versionServer.length())
            return 1;
        else
            return -1;
    }

    // 得到.之间的值，并且将指针指向下一个值的开始
    public static int[] getValue(String version, int index) {
        // Collects characters up to the next '.' or the end, starting at index.
        int[] value_index = new int[2];
        StringBuilder sb = new StringBuilder();
        while (index < version.length() && version.charAt(index) != '.') {
            sb.append(version.charAt(index));
            index++;
        }
        // A non-numeric or empty segment, such as the middle of "1..2", makes parseInt throw
        // NumberFormatException, which propagates out of VersionComparison.
        value_index[0] = Integer.parseInt(sb.toString());
        value_index[1] = index;
        return value_index;
    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails.
     */
    private String getVersionName() {
        String version = "";
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version=packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    @Override
    public void onClick(View v) {
        // Maps each menu id to its tab index 0..3. An unknown id leaves currentIndex unchanged, so
        // showCurrentFragment does nothing if it equals oldIndex.
        switch (v.getId()) {
            case R.id.menu_1:
                currentIndex = 0;
                break;
            case R.id.menu_2:
                currentIndex = 1;
                break;
            case R.id.menu_3:
                currentIndex = 2;
                break;
            case R.id.menu_4:
                currentIndex = 3;
                break;
            default:
                break;

        }
        isMenuSelect=false;
        showCurrentFragment(currentIndex);
    }

    /**
     * Selects a tab by index through the same path as a menu click. The parameter shadows the
     * field, so the currentIndex field is not updated here, and an index outside 0..3 throws from
     * views.get.
     */
    public void switcherFragment(int currentIndex) {
        isMenuSelect = false;
        showCurrentFragment(currentIndex);
    }
    private void showCurrentFragment(int currentIndex){
        // Reselecting the current tab does nothing. Otherwise the old menu item is greyed and
        // deselected, the new one is highlighted, and one transaction hides the old fragment and
        // shows the new one.
        if (currentIndex!=oldIndex) {
            views.get(oldIndex).setSelected(false);
            views.get(oldIndex).setTextColor(getResources().getColor(R.color.gray_666));
            views.get(currentIndex).setSelected(true);
            views.get(currentIndex).setTextColor(getResources().getColor(R.color.blue));
            FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
            ft.hide(list.get(oldIndex));
            // Adds the fragment on first selection; re-adding an added fragment throws, so the
            // isAdded check is required.
            if (!list.get(currentIndex).isAdded()){
                ft.add(R.id.content,list.get(currentIndex));
            }
            ft.show(list.get(currentIndex)).commit();
            // Recorded only after commit, so the next switch hides this fragment.
            oldIndex=currentIndex;
        }

    }

    @Subscribe
    public void onEventMainThread(GetViewEventOne event){
        LinearLayout ll = event.getLinearLayout();
        header_type = event.getHead_type();
        getGuideParams(ll);
    }

    private void getGuideParams(LinearLayout rl) {

        // Screen position and size are read at delivery time. A view that hasn't been laid out yet
        // reports width and height 0.
        rl.getLocationOnScreen(location);
        width = rl.getWidth();
        height = rl.getHeight();
        xLocation = location[0];
        yLocation = location[1];
        setGuideLocation(rl_guide,ll_guide);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGuideLocation(RelativeLayout rl,LinearLayout ll) {


        // A head type other than "1" or "2" leaves both markers as they were and only positions
        // ll_guide.
        if (header_type.equals("1")){
            invis.setVisibility(View.VISIBLE);
            invis_1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) invis.getLayoutParams();
            // getLocationOnScreen includes the status bar, so it is subtracted to get a top
            // margin. For example, y=300 with a 72-px status bar gives a margin of 228.
            layoutParams_1.setMargins(0, (int) yLocation-statusBarHeight, 0, 0);
            invis.setLayoutParams(layoutParams_1);
        }else if (header_type.equals("2")){
            invis.setVisibility(View.GONE);
            invis_1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) invis_1.getLayoutParams();
            layoutParams_1.setMargins(0, (int) yLocation-statusBarHeight, 0, 0);
            invis_1.setLayoutParams(layoutParams_1);
        }

        Log.d("height","width:"+width);
        Log.d("height","height:"+height);
        // Sizes ll_guide to the target's width and height and places it at the same x and adjusted
        // y, so the dashed background outlines the target.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins((int) xLocation, (int) yLocation-statusBarHeight, 0, 0);
        ll.setLayoutParams(layoutParams);
        ll.setBackground(getResources().getDrawable(R.drawable.dash_bg));

        // Records test_guide_first=false in the sdcp preferences before the overlay appears.
        editor = preferences.edit();
        editor.putBoolean("test_guide_first", false);
        editor.commit();
        rl.setVisibility(View.VISIBLE);


    }

    private void getstatusBarHeight(){
        // Looks up the platform dimen status_bar_height. If it isn't found the id is 0 and
        // statusBarHeight stays 0, so no offset is applied.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0){
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            System.out.println("dev:statusBarHeight" + statusBarHeight);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Requires two back presses within 2000 ms to finish. For example, a press at t=10000
        // after mExitTime 0 shows the toast, and a press at t=11500 finishes because 1500 ≤ 2000.
        // Back always returns true, so the superclass never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                MainActivity.this.finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause to report the activity's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases, in order, the EventBus subscription from initEvents, the HTTP tasks under
        // HTTP_TASK_KEY, and any pending delayed getInfo call.
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
        mHandler.removeCallbacksAndMessages(null);
    }


}
