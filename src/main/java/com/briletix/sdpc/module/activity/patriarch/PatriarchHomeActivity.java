/*
 * Runs the parent's home screen: two bottom tabs switch between a report list fragment and an
 * account fragment, plus runtime camera and storage permission prompts, a guide overlay and a
 * press-twice-to-exit back key. start() asks for permissions, opens the "sdcp" preferences and
 * reads the status bar height, then initView() builds the tab list and the fragment list in the
 * same order. showCurrentFragment swaps fragments by hiding one and showing the other. A
 * GetViewEventTwo from EventBus carries a TextView whose screen position places the guide
 * highlight, and showing the guide records a flag in preferences.
 */
package com.briletix.sdpc.module.activity.patriarch;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.event.GetViewEventTwo;
import com.briletix.sdpc.module.fragment.patriarch.PatriarchAccountFragment;
import com.briletix.sdpc.module.fragment.patriarch.PatriarchReportListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PatriarchHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.menu_1)
    TextView menu_1;
    @BindView(R.id.menu_2)
    TextView menu_2;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;

    /**
     * Tabs are indexed in the same order as list, so views.get(i) and list.get(i) always belong to
     * one tab.
     */
    private List<TextView> views;
    private int oldIndex = 0;           //之前选中的Fragment
    private int currentIndex = 0;       //当前选中的Fragment
    private List<Fragment> list = new ArrayList<>();

    PatriarchReportListFragment patriarchReportListFragment;
    PatriarchAccountFragment patriarchAccountFragment;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    /**
     * Reused buffer for getLocationOnScreen; getGuideParams fills this and the size fields, and
     * setGuideLocation reads them.
     */
    private int[] location = new int[2];
    private float xLocation;
    private float yLocation;
    private int height;
    private int width;
    /**
     * Stays 0 if the system status_bar_height resource is not found, in which case the guide uses
     * the raw screen y.
     */
    private int statusBarHeight;

    //获取权限
    public static final int REQUEST_CODE_ASK_ALL = 122;
    /**
     * Code 122 marks a combined request and 123 or 124 a single one; onRequestPermissionsResult
     * relies on this to know which array index holds which permission.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    public static final int REQUEST_CODE_ASK_STOREREGE = 124;

    @Override
    protected int getLayoutResId() {
        return R.layout.patriarch_home_layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_ALL:
                // For the combined request, CAMERA sits at index 0 and WRITE_EXTERNAL_STORAGE at
                // index 1, matching the array built in start(); each denied permission gets its
                // own toast.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                if (grantResults.length > 1 && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_CAMERA:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_STOREREGE:
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Request codes not handled here are passed to BaseActivity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initView() {
        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        menu_1.setSelected(true);
        views = new ArrayList<>();
        views.add(menu_1);
        views.add(menu_2);

        // After a restore the fragment manager may already hold fragments under these tags;
        // reusing them avoids duplicates stacking in R.id.content.
        Fragment restoredReport = getSupportFragmentManager().findFragmentByTag("patriarch_report");
        Fragment restoredAccount = getSupportFragmentManager().findFragmentByTag("patriarch_account");
        patriarchReportListFragment = restoredReport instanceof PatriarchReportListFragment
                ? (PatriarchReportListFragment) restoredReport : new PatriarchReportListFragment();
        patriarchAccountFragment = restoredAccount instanceof PatriarchAccountFragment
                ? (PatriarchAccountFragment) restoredAccount : new PatriarchAccountFragment();
        list.add(patriarchReportListFragment);
        list.add(patriarchAccountFragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!patriarchReportListFragment.isAdded()) {
            ft.add(R.id.content, patriarchReportListFragment, "patriarch_report");
        }
        if (!patriarchAccountFragment.isAdded()) {
            ft.add(R.id.content, patriarchAccountFragment, "patriarch_account");
        }
        // The report tab starts visible and the account tab hidden, matching menu_1 being selected
        // and oldIndex being 0.
        ft.hide(patriarchAccountFragment).show(patriarchReportListFragment).commit();
    }

    @Override
    protected void start() {
        //获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int CheckStoreRagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED
                    && CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_ALL);
            } else if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
            } else if (CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STOREREGE);
            }
        }

        // Turns off the swipe-back gesture on this home screen.
        getSwipeBackLayout().setEnableGesture(false);
        // These preferences are written only in setGuideLocation, which sets patriarch_guide_first
        // to false.
        preferences = getSharedPreferences("sdcp", MODE_PRIVATE);
        // Must run before any guide event arrives, since setGuideLocation subtracts
        // statusBarHeight.
        getStatusBarHeight();
        initView();
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_guide.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_1:
                currentIndex = 0;
                break;

            case R.id.menu_2:
                currentIndex = 1;
                break;
        }
        showCurrentFragment(currentIndex);
    }

    private void showCurrentFragment(int currentIndex) {
        // Tapping the tab that is already selected is ignored; otherwise the old tab turns grey,
        // the new one turns blue, and the old fragment is hidden before the new one is shown.
        if (currentIndex != oldIndex) {
            //点击的为其他选中按钮，隐藏之前的Fragment，显示当前点击的
            views.get(oldIndex).setSelected(false);
            views.get(oldIndex).setTextColor(getResources().getColor(R.color.gray_666));
            views.get(currentIndex).setSelected(true);
            views.get(currentIndex).setTextColor(getResources().getColor(R.color.blue));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(list.get(oldIndex));
            // initView adds both fragments, so this add only matters if one has been removed
            // since.
            if (!list.get(currentIndex).isAdded()) {
                ft.add(R.id.content, list.get(currentIndex));
            }
            ft.show(list.get(currentIndex)).commit();
            oldIndex = currentIndex;
        }

    }

    /**
     * 接收EventBus的方法
     */
    @Subscribe
    public void onEventMainThread(GetViewEventTwo event) {
        TextView textView = event.getTextView();
        getGuideParams(textView);
    }

    private void getGuideParams(TextView tv) {
        // Screen coordinates include the status bar, which setGuideLocation subtracts; a view at
        // y=300 with a 72 px status bar gets a top margin of 228.
        tv.getLocationOnScreen(location);
        width = tv.getWidth();
        height = tv.getHeight();
        xLocation = location[0];
        yLocation = location[1];
        setGuideLocation(rl_guide, ll_guide);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGuideLocation(RelativeLayout rl, LinearLayout ll) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Moves the pointer image right by two thirds of the target's width; a 300 px wide view
        // gives a 200 px left margin.
        lp.setMargins((int) (width / 1.5), 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // The highlight box copies the target's size and screen position so it lies over the same
        // TextView.
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins((int) xLocation, (int) yLocation - statusBarHeight, 0, 0);
        ll.setLayoutParams(layoutParams);
        editor = preferences.edit();
        editor.putBoolean("patriarch_guide_first", false);
        // commit() writes the flag at once, before the overlay becomes visible.
        editor.commit();
        rl.setVisibility(View.VISIBLE);
    }

    /**
     * 获取通知栏的高度
     */
    private void getStatusBarHeight() {
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the resource is missing, so statusBarHeight keeps its
        // default of 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            System.out.println("dev:statusBarHeight" + statusBarHeight);
        }
    }

    //再按一次退出程序
    private long mExitTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the toast and records
            // the time; a second press within 2000 ms finishes the activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

}
