/*
 * Hosts two tab fragments in one container and switches between them by hiding and showing, with
 * two text menus acting as tab buttons. On Android 6.0 and later it asks at startup for camera and
 * external-storage permission, and shows a toast for each one that is denied. When a TextView is
 * posted on the EventBus, the screen measures it, places a guide overlay over it and records in
 * shared preferences that the guide has been shown. Back must be pressed twice within two seconds
 * to close the screen.
 */
package com.briletix.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briletix.event.GetViewEventTwo;
import com.briletix.sdpc.R;
import com.briletix.ui.fragment.PatriarchTab1Fragment;
import com.briletix.ui.fragment.PatriarchTab2Fragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatriarchHomeActivity extends BaseActivity  implements View.OnClickListener{


    @BindView(R.id.menu_1)
    TextView menu_1;

    @BindView(R.id.menu_2)
    TextView menu_2;

    @BindView(R.id.content)
    RelativeLayout content;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;
    /**
     * Index of the tab now shown. It starts at 0 because initView shows tab 1 first, and
     * showCurrentFragment compares against it, so clicking the tab that is already shown does
     * nothing.
     */
    private int oldIndex = 0;
    private int currentIndex = 0;
    PatriarchTab1Fragment patriarchTab1Fragment;
    PatriarchTab2Fragment patriarchTab2Fragment;
    /**
     * Fragments in tab order, parallel to views: index 0 is tab 1 with its menu_1 button, and
     * index 1 is tab 2 with menu_2.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    private List<TextView> views;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private long mExitTime;

    private int statusBarHeight;

    /**
     * Reused buffer that getLocationOnScreen fills with the target view's x at [0] and y at [1].
     */
    private int[] location = new int[2];
    private float xLocation, yLocation;
    private int width, height;

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
     * to tell which permissions were asked for.
     */
    public static final int REQUEST_CODE_ASK_ALL = 122;
    public static final int REQUEST_CODE_ASK_STOREREGE = 124;
    public static final int REQUEST_CODE_ASK_CAMERA = 123;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.patriarch_home_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();

        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int checkCameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
            int CheckStoreRagePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // 0 is PERMISSION_GRANTED, so a nonzero value means not granted. One combined request
            // is made when both permissions are missing; otherwise only the missing one is
            // requested, each with its own code.
            if (checkCameraPermission != 0&&CheckStoreRagePermission!=0) {

                ActivityCompat.requestPermissions(PatriarchHomeActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_ALL);

            }else if(checkCameraPermission != 0){
                ActivityCompat.requestPermissions(PatriarchHomeActivity.this, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_ASK_CAMERA);
            }else if(CheckStoreRagePermission!=0){
                ActivityCompat.requestPermissions(PatriarchHomeActivity.this,  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_STOREREGE);
            }
         }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_ALL:
                // The combined request lists camera first and storage second, and the grant
                // results follow that order. The length check skips the empty arrays returned when
                // a request is interrupted.
                if (permissions.length < 2 || grantResults.length < 2) break;
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] != 0) {
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                if(permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[1] != 0) {
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_CAMERA:
                // A single-permission request has one entry, and empty arrays are skipped.
                if (permissions.length == 0 || grantResults.length == 0) break;
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] != 0) {
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case REQUEST_CODE_ASK_STOREREGE:
                if (permissions.length == 0 || grantResults.length == 0) break;
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] != 0) {
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Codes not issued by this screen go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initView(){
        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        menu_1.setSelected(true);
        views = new ArrayList<>();
        views.add(menu_1);
        views.add(menu_2);

        // After the activity is recreated, the fragment manager may already hold the tab fragments
        // under these tags. Reusing them keeps a second copy of each from being added into
        // content.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        patriarchTab1Fragment = (PatriarchTab1Fragment) getSupportFragmentManager().findFragmentByTag("patriarch_tab1");
        if (patriarchTab1Fragment == null) {
            patriarchTab1Fragment = new PatriarchTab1Fragment();
            ft.add(R.id.content, patriarchTab1Fragment, "patriarch_tab1");
        }
        patriarchTab2Fragment = (PatriarchTab2Fragment) getSupportFragmentManager().findFragmentByTag("patriarch_tab2");
        if (patriarchTab2Fragment == null) {
            patriarchTab2Fragment = new PatriarchTab2Fragment();
            ft.add(R.id.content, patriarchTab2Fragment, "patriarch_tab2");
        }
        list.add(patriarchTab1Fragment);
        list.add(patriarchTab2Fragment);

        // Tab 2 starts hidden and tab 1 visible, matching oldIndex 0 and menu_1 being selected.
        ft.hide(patriarchTab2Fragment).show(patriarchTab1Fragment).commit();
    }
    @Override
    protected void initEvents() {
        getSwipeBackLayout().setEnableGesture(false);
        // setGuideLocation writes through preferences, so it depends on this assignment having run
        // first.
        preferences = getSharedPreferences("sdcp",Context.MODE_PRIVATE);
        // From here, GetViewEventTwo posts reach onEventMainThread.
        EventBus.getDefault().register(this);
        getstatusBarHeight();

        // Tapping anywhere on the overlay dismisses it.
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_guide.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_1:
                currentIndex = 0;
                break;
            case R.id.menu_2:
                currentIndex = 1;
                break;
        }
        showCurrentFragment(currentIndex);
    }
    /**
     * Moves selection state, text color and fragment visibility from oldIndex to currentIndex in
     * one transaction. For example, with oldIndex 0 and menu_2 clicked, menu_1 turns gray and
     * unselected, menu_2 turns blue and selected, tab 1 is hidden, tab 2 is shown, and oldIndex
     * becomes 1.
     */
    private void showCurrentFragment(int currentIndex) {
        if (currentIndex != oldIndex) {
            views.get(oldIndex).setSelected(false);
            views.get(oldIndex).setTextColor(getResources().getColor(R.color.gray_666));
            views.get(currentIndex).setSelected(true);
            views.get(currentIndex).setTextColor(getResources().getColor(R.color.blue));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(list.get(oldIndex));
            // Fragments are normally added in initView, so this adds one only if it is not yet
            // attached.
            if (!list.get(currentIndex).isAdded()) {
                ft.add(R.id.content, list.get(currentIndex));
            }
            ft.show(list.get(currentIndex)).commit();
            oldIndex = currentIndex;
        }
    }

    /**
     * Takes the target TextView from the event and positions the guide over it.
     */
    @Subscribe
    public void onEventMainThread(GetViewEventTwo event){
        TextView textView = event.getTextView();
        getGuideParams(textView);
    }
    /**
     * Stores the view's screen position and size in fields that setGuideLocation then reads.
     */
    private void getGuideParams(TextView tv){
        tv.getLocationOnScreen(location);
        width = tv.getWidth();
        height = tv.getHeight();
        xLocation = location[0];
        yLocation = location[1];
        setGuideLocation(rl_guide,ll_guide);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGuideLocation(RelativeLayout rl,LinearLayout ll){
        //设置图标位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // The arrow icon is shifted right by two thirds of the target width; for example, a 300 px
        // wide view gives a 200 px left margin.
        lp.setMargins((int)(width/1.5),0,0,0);

        Log.d("height","width:"+width);

        Log.d("height","height:"+height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Screen coordinates include the status bar, but the margin is measured from the top of
        // the overlay's parent, so the status bar height is subtracted. For example, a view at y
        // 300 with a 72 px status bar gets a top margin of 228, and its x is used as the left
        // margin directly.
        layoutParams.setMargins((int)xLocation,(int)yLocation-statusBarHeight,0,0);
        ll.setLayoutParams(layoutParams);

        // Marks the guide as shown; commit writes synchronously, before the overlay becomes
        // visible.
        editor = preferences.edit();
        editor.putBoolean("patriarch_guide_first",false);
        editor.commit();

        rl.setVisibility(View.VISIBLE);

    }

    private void getstatusBarHeight(){
        // Looks up the platform's own status bar dimension by name. getIdentifier returns 0 when
        // there is none, which leaves statusBarHeight at 0 and the guide margin unadjusted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            System.out.println("hxy:statusBarHeight"+statusBarHeight);
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // mExitTime starts at 0, so the first back press always shows the hint and stores the
        // time. A second press within 2000 ms finishes the activity: presses at t and t+1500 ms
        // close it, while presses at t and t+2500 ms only show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initEvents, so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
