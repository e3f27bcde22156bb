/*
 * Runs a teacher's home screen. start() reads the account type and either a grade list or grade,
 * class and subject from the launching intent, then initView() builds the tab fragments in one
 * shared container and shows the first. Tab taps go through onClick(), which picks an index, then
 * showCurrentFragment(), which swaps the visible fragment and recolors the tab labels. On launch
 * it also asks for camera and storage permissions, clears the cache, and posts the saved token to
 * fetch the teacher's account list, which it caches. Two guide overlays appear only while their
 * preference flags are first-time and close on a tap; back must be pressed twice within two
 * seconds to finish.
 */
package com.briletix.sdpc.module.activity.teacher.logininfo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.TeacherIdentityEntity;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.fragment.teacher.TeacherAccountFragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherRoleHomeWorkFragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherTab1Fragment;
import com.briletix.sdpc.module.fragment.teacher.TeacherTab2Fragment;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class TeacherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always warns.
     */
    private long mExitTime;

    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.menu_1)
    TextView menu_1;
    @BindView(R.id.menu_2)
    TextView menu_2;
    @BindView(R.id.toolbar_1)
    Toolbar toolbar_1;
    @BindView(R.id.guide_mask_rl_1)
    RelativeLayout guide_mask_rl_1;
    @BindView(R.id.guide_mask_rl_2)
    RelativeLayout guide_mask_rl_2;
    @BindView(R.id.head_sdv)
    CircleImageView head_sdv;
    @BindView(R.id.identity_tv)
    TextView identity_tv;
    @BindView(R.id.txt_homework_change)
    TextView txtHomeWorkChange;

    /**
     * oldIndex and currentIndex index both views and list, so both lists must keep the same order:
     * 0 is the identity tab, 1 is the account tab and 2 the homework tab.
     */
    private int oldIndex = 0;
    private int currentIndex = 0;

    /**
     * Tab labels in index order, filled by initView(); onClick() and showCurrentFragment() index
     * into it, so it must exist before any tap.
     */
    private List<TextView> views;
    /**
     * Index 0 holds TeacherTab1Fragment or TeacherTab2Fragment depending on identityType, then the
     * account fragment, then the homework fragment.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * start() overwrites this default from the intent extra before initView() reads it.
     */
    private String identityType = "1";
    private String gread, subject, class_number, true_name;

    private ACache mCache;
    /**
     * Filled by getAccountList() and then stored in mCache under "teacherIdentityList".
     */
    private ArrayList<TeacherIdentityEntity> teacherIdentityList = new ArrayList<>();

    private List<GradeEntity> greadList = new ArrayList<>();

    /**
     * onRequestPermissionsResult() uses these codes to learn which permissions were asked for and
     * in what array order.
     */
    public static final int REQUEST_CODE_ASK_ALL = 122;
    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    public static final int REQUEST_CODE_ASK_STOREREGE = 124;

    /**
     * Created fresh in initView(); only one of the first two goes into the container, chosen by
     * identityType.
     */
    TeacherTab1Fragment teacherTab1Fragment;
    TeacherTab2Fragment teacherTab2Fragment;
    TeacherAccountFragment teacherTab3Fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_layout;
    }

    /**
     * Must run after start() has read identityType, true_name and the grade or class fields,
     * because it copies them into one Bundle. For type "1" the bundle gets the grade list and goes
     * to TeacherTab1Fragment; otherwise it gets grade, class number and subject and goes to
     * TeacherTab2Fragment. That same Bundle object is then set on the account and homework
     * fragments, so they see whichever keys the branch added.
     */
    private void initView() {
        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        txtHomeWorkChange.setOnClickListener(this);
        // Tab 0 starts selected to match oldIndex and currentIndex, which both start at 0.
        menu_1.setSelected(true);

        views = new ArrayList<>();
        views.add(menu_1);
        views.add(menu_2);
        views.add(txtHomeWorkChange);

        teacherTab1Fragment = new TeacherTab1Fragment();
        teacherTab2Fragment = new TeacherTab2Fragment();
        teacherTab3Fragment = new TeacherAccountFragment();

        Bundle bundle = new Bundle();
        bundle.putString("account_type", identityType);
        bundle.putString("true_name", true_name);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (identityType.equals("1")) {
            bundle.putSerializable("greadList", (Serializable) greadList);
            teacherTab1Fragment.setArguments(bundle);
            transaction.add(R.id.content, teacherTab1Fragment);
            list.add(teacherTab1Fragment);
        } else  {
            bundle.putString("gread", gread);
            bundle.putString("class_number", class_number);
            bundle.putString("subject", subject);
            teacherTab2Fragment.setArguments(bundle);
            transaction.add(R.id.content, teacherTab2Fragment);
            list.add(teacherTab2Fragment);
        }

        // The account fragment is added now but hidden, so a later switch to index 1 only needs
        // show().
        teacherTab3Fragment.setArguments(bundle);
        transaction.add(R.id.content, teacherTab3Fragment);
        transaction.hide(teacherTab3Fragment);

        if (identityType.equals("1")) {
            transaction.show(teacherTab1Fragment);
        } else {
            transaction.show(teacherTab2Fragment);
        }
        transaction.commit();

        // Added after the first-tab fragment so the account tab lands at index 1.
        list.add(teacherTab3Fragment);
        // The homework tab, index 2 (txtHomeWorkChange), gets the class tab's arguments and is added on its first tap.
        TeacherRoleHomeWorkFragment homeWorkFragment = new TeacherRoleHomeWorkFragment();
        homeWorkFragment.setArguments(bundle);
        list.add(homeWorkFragment);

    }

    /**
     * Order matters: the intent extras must be read before initView() builds the fragments, and
     * mCache must be set before getAccountList(), whose callback writes to it. Clearing the cache
     * first drops any identity list stored earlier.
     */
    @Override
    protected void start() {
        requestRuntimePermission();
        getSwipeBackLayout().setEnableGesture(false);

        mCache = ACache.get(this);
        mCache.clear();

        identityType = getIntent().getStringExtra("account_type");
        true_name = getIntent().getStringExtra("true_name");

        // Type "1" gets the grade list as one serializable extra; every other type gets single
        // grade, class and subject strings and may see the first guide overlay.
        if (identityType.equals("1")) {
            greadList = (List<GradeEntity>) getIntent().getSerializableExtra("greadList");
        } else {
            // changeToSecond flips the flag that getIsFirst reads, so the report guide appears
            // only on the first launch that reaches this branch.
            if (SharePreferenceUtils.getIsFirst(this, "teacher_report_guide_first")) {
                guide_mask_rl_1.setVisibility(View.VISIBLE);
                SharePreferenceUtils.changeToSecond(this, "teacher_report_guide_first");
            }
            gread = getIntent().getStringExtra("gread");
            class_number = getIntent().getStringExtra("class_number");
            subject = getIntent().getStringExtra("subject");
        }
        initView();
        setSupportActionBar(toolbar_1);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Paint.setFlags replaces the paint's existing flags instead of adding to them.
        identity_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        head_sdv.setImageResource(R.drawable.head_img);

        guide_mask_rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide_mask_rl_1.setVisibility(View.GONE);
            }
        });

        guide_mask_rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide_mask_rl_2.setVisibility(View.GONE);
            }
        });

        // Called last, after mCache is set; its result arrives later in the asynchronous callback.
        getAccountList();
    }


    //运行时权限申请
    private void requestRuntimePermission() {
        // Runtime checks apply only from API 23 up; on older versions nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int isGranted_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int isGranted_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (isGranted_camera != PackageManager.PERMISSION_GRANTED || isGranted_write != PackageManager.PERMISSION_GRANTED) {
                // One request code per case: both missing asks for both in one array with CAMERA
                // first, otherwise only the missing one is asked, so onRequestPermissionsResult()
                // can read the arrays by position.
                if (isGranted_camera != PackageManager.PERMISSION_GRANTED &&
                        isGranted_write != PackageManager.PERMISSION_GRANTED) {
                    //请求多个权限
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            REQUEST_CODE_ASK_ALL);

                } else if (isGranted_camera != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.CAMERA
                            },
                            REQUEST_CODE_ASK_CAMERA);
                } else if (isGranted_write != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            REQUEST_CODE_ASK_STOREREGE);
                }
            }
        }
    }

    /**
     * Posts the saved token as form data. On status "0", each element of data becomes a
     * TeacherIdentityEntity with username, account_type, current and duty copied as strings, and
     * the whole list is put in the cache. Any other status, or a failure, leaves the list and the
     * cache as they were. Example: a data array of two objects appends two entities and caches a
     * two-entry list.
     */
    private void getAccountList() {
        String url = "https://api.app.example/teacher/index/accountList";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");

                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        TeacherIdentityEntity entity = new TeacherIdentityEntity();
                        entity.setUsername(object.getString("username"));
                        entity.setAccount_type(object.getString("account_type"));
                        entity.setCurrent(object.getString("current"));
                        entity.setDuty(object.getString("duty"));
                        teacherIdentityList.add(entity);
                    }

                    mCache.put("teacherIdentityList", teacherIdentityList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Maps each tab view to its index in views and list (menu_1 to 0, menu_2 to 1, the homework
     * label to 2), then switches to it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_1:
                currentIndex = 0;
                break;
            case R.id.menu_2:
                currentIndex = 1;
                // Only for types other than "1": the first visit to the account tab writes a class
                // description into identity_tv and shows the second guide. Types "2" and "3" get
                // different texts, while any other type keeps the current text.
                if (!identityType.equals("1"))
                    if (SharePreferenceUtils.getIsFirst(this, "teacher_account_guide_first")) {
                        if (identityType.equals("2")) {
                            identity_tv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班班主任");
                        } else if (identityType.equals("3")) {
                            identity_tv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班" + FormatUtils.formatSubject(subject) + "老师");
                        }
                        guide_mask_rl_2.setVisibility(View.VISIBLE);
                        SharePreferenceUtils.changeToSecond(this, "teacher_account_guide_first");
                    }
                break;
            case R.id.txt_homework_change:
                currentIndex = 2;
                break;
        }
        showCurrentFragment(currentIndex);
    }

    /**
     * Tapping the tab already shown does nothing. Otherwise it deselects and grays the old label,
     * selects the new one and colors it blue, and in one transaction hides the old fragment and
     * shows the new one, adding it first if it is not attached yet. Example: going from 0 to 2
     * adds and shows the homework fragment and sets oldIndex to 2, so the next switch hides it.
     */
    private void showCurrentFragment(int currentIndex) {
        if (currentIndex != oldIndex) {
            views.get(oldIndex).setSelected(false);
            views.get(oldIndex).setTextColor(getResources().getColor(R.color.gray_666));
            views.get(currentIndex).setSelected(true);
            views.get(currentIndex).setTextColor(getResources().getColor(R.color.blue));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.hide(list.get(oldIndex));
            if (!list.get(currentIndex).isAdded()) {
                ft.add(R.id.content, list.get(currentIndex));
            }
            ft.show(list.get(currentIndex)).commit();
            // Recorded after the commit so the next switch knows which fragment to hide.
            oldIndex = currentIndex;
        }
    }


    /**
     * Back is consumed (returns true) and needs two presses within 2000 ms to finish; a press more
     * than 2000 ms after the last warning shows the toast again and restarts the window. Example:
     * presses at 5000 and 6500 ms finish; presses at 5000 and 7100 ms only warn twice. Other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean onKeyUp = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyUp = true;
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                // 如果点击返回的间隔时间控大于2000毫秒 就是不退
                Toast.makeText(TeacherActivity.this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();// 刷新时间
            } else {
                // 退出应用
                finish();
            }
        } else {
            onKeyUp = super.onKeyUp(keyCode, event);
        }
        return onKeyUp;
    }

    /**
     * An empty result, which Android delivers when the request is interrupted, goes straight to
     * the superclass. Otherwise results are read by array position in the order
     * requestRuntimePermission() used, and each denied permission gets a toast; 0 equals
     * PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (permissions.length == 0 || grantResult.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResult);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResult[0] != 0) {
                        showToast("获取相机权限失败");
                    }
                }
                break;
            case REQUEST_CODE_ASK_STOREREGE:
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult[0] != 0) {
                        showToast("获取读写sd卡权限失败");
                    }
                }
                break;
            // Both were requested together, so index 0 is the camera result and index 1 the
            // storage result, and each denial gets its own toast.
            case REQUEST_CODE_ASK_ALL:
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResult[0] != 0) {
                        showToast("获取相机权限失败");
                    }
                }

                if (permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult[1] != 0) {
                        showToast("获取读写sd卡权限失败");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }
}
