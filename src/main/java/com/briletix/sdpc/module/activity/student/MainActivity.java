/*
 * Runs the student home screen. A bottom bar of five menu TextViews switches between five
 * fragments held in the parallel lists views and list, where one index addresses both a menu entry
 * and its fragment. On start it requests camera and storage permissions, fetches the nine
 * question-type groups when ACache has none stored, and reads the status bar height. An EventBus
 * event carrying a layout positions the rl_guide overlay so that ll_guide frames that layout.
 * Pressing back twice within two seconds finishes the activity.
 */
package com.briletix.sdpc.module.activity.student;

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
import android.widget.LinearLayout;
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
import com.briletix.sdpc.bean.entity.QuestionTypeEntity;
import com.briletix.sdpc.bean.entity.QuestionTypesEntity;
import com.briletix.sdpc.event.GetViewEventOne;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.fragment.student.AccountFragment;
import com.briletix.sdpc.module.fragment.student.ExerciseListFragment;
import com.briletix.sdpc.module.fragment.student.HomeTestFragment;
import com.briletix.sdpc.module.fragment.student.HomeWorkFragment;
import com.briletix.sdpc.module.fragment.student.ReportListFragment;
import com.briletix.sdpc.utils.ACache;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult;
     * ASK_ALL is used for the two-permission request, the other two for a single permission each.
     */
    public static final int REQUEST_CODE_ASK_ALL = 122;//权限申请
    public static final int REQUEST_CODE_ASK_CAMERA = 123;//权限申请
    public static final int REQUEST_CODE_ASK_STOREREGE = 124;//权限申请

    @BindView(R.id.menu_1) TextView menu_1;
    @BindView(R.id.menu_2) TextView menu_2;
    @BindView(R.id.menu_3) TextView menu_3;
    @BindView(R.id.menu_4) TextView menu_4;
    @BindView(R.id.menu_5) TextView menu_5;
    @BindView(R.id.rl_guide) RelativeLayout rl_guide;
    @BindView(R.id.ll_guide) LinearLayout ll_guide;
    /**
     * invis and invis_1 are alternative placeholders that setGuideLocation picks between according
     * to header_type.
     */
    @BindView(R.id.invis) RelativeLayout invis;
    @BindView(R.id.invis_1) RelativeLayout invis_1;

    /**
     * Menu entries in tab order; index i here pairs with the fragment at index i in list, and
     * showCurrentFragment relies on that pairing.
     */
    private List<TextView> views;
    /**
     * Built from this instance's toString() at construction and handed out through getHttpTaskKey.
     */
    protected String HTTP_TASK_KEY = "HttpTask" + toString();
    private HomeTestFragment mTab1;
    private ReportListFragment mTab2;
    private ExerciseListFragment mTab3;
    private AccountFragment mTab4;
    private HomeWorkFragment mTab5;

    /**
     * Fragments in the same order as views: home test, report list, exercise list, account,
     * homework.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * oldIndex is the tab currently shown; currentIndex holds the last tab chosen through onClick.
     */
    private int currentIndex = 0;
    private int oldIndex = 0;
    /**
     * Filled by setData with one group per key "01" to "09", then stored in the cache.
     */
    private ArrayList<QuestionTypesEntity> questionTypesEntityList = new ArrayList<>();
    private ACache mCache;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Reused buffer for getLocationOnScreen: x at index 0, y at index 1.
     */
    private int[] location = new int[2];
    private int width;
    private int height;
    private float xLocation;
    private float yLocation;
    private String header_type;
    /**
     * Stays 0 when the platform has no status_bar_height resource, so guide margins are then not
     * shifted.
     */
    private int statusBarHeight;
    PromptDialog dialog;
    /**
     * Supplies the content layout to BaseActivity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }
    @Override
    protected void start() {
        // initView runs first because it wires the menu views and attaches the first two
        // fragments.
        initView();
        mCache = ACache.get(this);
        // A cached list means the question types were fetched earlier and have not expired, so the
        // network request is skipped.
        ArrayList<QuestionTypesEntity> questionTypesList = (ArrayList<QuestionTypesEntity>) mCache.getAsObject("questionTypes");
        if (questionTypesList == null) getQuestionTypes();
        dialog = new PromptDialog(this, R.string.prompt_dialog_title, R.string.tips_22, R.string.tips_12, R.string.tips_18);
        if (Build.VERSION.SDK_INT >= 23) {// 判断是否为android6.0系统版本，如果是，需要动态添加权限
            int checkCameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
            int CheckStoreRagePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When both are missing, one combined request is sent with camera at index 0 and
            // storage at index 1, the order the ASK_ALL branch of onRequestPermissionsResult reads
            // them in.
            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED && CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED) {//如果都没有权限就申请相机和读写权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_ALL);
            }
            else{
                // Here at most one permission is missing, so at most one of these two single
                // requests is sent.
                if(checkCameraPermission != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                }
                if(CheckStoreRagePermission != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STOREREGE);
                }
            }
        }
        getSwipeBackLayout().setEnableGesture(false);//取消侧滑退出
        // Same "sdcp" preferences file that setGuideLocation writes its flag into.
        preferences = getSharedPreferences("sdcp",MODE_PRIVATE);
        getstatusBarHeight();//获取状态栏高度
        // Tapping anywhere on the overlay dismisses the guide; only setGuideLocation makes it
        // visible.
        rl_guide.setOnClickListener(new View.OnClickListener() {//取消引导监听
            @Override
            public void onClick(View v) {
                rl_guide.setVisibility(View.GONE);
            }
        });
    }


    /**
     * A refused permission only produces a toast; the activity keeps running either way. Results
     * are read by position, so each check first confirms the array is long enough and that the
     * permission at that position is the one requested there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_ALL:
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) ) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//如果用户申请相机失败
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Index 1 exists only for the combined request, where storage was placed second.
                if(permissions.length > 1 && permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {//如果用户申请读写sd卡失败
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_CAMERA:
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)){
                    if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {//如果用户申请相机失败
                        Toast.makeText(this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CODE_ASK_STOREREGE:
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {//如果用户申请读写sd卡失败
                        Toast.makeText(this, "获取读写sd卡权限失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Codes not issued by this class go to the superclass handler.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Tabs 1 and 2 are added up front, with tab 2 hidden. Tabs 3, 4 and 5 are added on first
     * selection in showCurrentFragment. menu_1 starts selected to match oldIndex = 0.
     */
    private void initView() {
        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        menu_3.setOnClickListener(this);
        menu_4.setOnClickListener(this);
        menu_5.setOnClickListener(this);

        menu_1.setSelected(true);
        views = new ArrayList<>();
        views.add(menu_1);
        views.add(menu_2);
        views.add(menu_3);
        views.add(menu_4);
        views.add(menu_5);

        mTab1 = new HomeTestFragment();
        mTab2 = new ReportListFragment();
        mTab3 = new ExerciseListFragment();
        mTab4 = new AccountFragment();
        mTab5 = new HomeWorkFragment();
        list.add(mTab1);
        list.add(mTab2);
        list.add(mTab3);
        list.add(mTab4);
        list.add(mTab5);
        // Only the first two fragments are attached here; mTab2 is attached hidden, so switching
        // to the report tab needs no add.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, mTab1)
                .add(R.id.content, mTab2)
                .hide(mTab2)
                .show(mTab1)
                .commit();
    }

    /**
     * Posts the stored token as a form field and, when the response's status is "0", hands its
     * data object to setData, which fills and caches the question types. Other statuses and
     * failures leave the cache empty, so the next start tries again.
     */
    private void getQuestionTypes() {
        String  url = "https://app.api.testapp.example/other/dict/types/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(this, "token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback(){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if(jsonObject.getString("status").equals("0")){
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
     * Expects data to hold arrays under the keys "01" through "09". Each array element becomes a
     * QuestionTypeEntity carrying its id, name and option strings, and each array becomes a
     * QuestionTypesEntity named after its key; for example an array "03" with two elements yields
     * a group named "03" with a two-entry list. The nine groups are appended to
     * questionTypesEntityList in key order.
     */
    private void setData(JSONObject data) {
        JSONArray array_1 = data.getJSONArray("01");
        QuestionTypesEntity entity_1 = new QuestionTypesEntity();
        entity_1.setName("01");
        List<QuestionTypeEntity> list_1 = new ArrayList<>();
        for (int i = 0; i < array_1.size() ; i++) {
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
        for (int i = 0; i < array_2.size() ; i++) {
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
        for (int i = 0; i < array_3.size() ; i++) {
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
        for (int i = 0; i < array_4.size() ; i++) {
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
        for (int i = 0; i < array_5.size() ; i++) {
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
        for (int i = 0; i < array_6.size() ; i++) {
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
        for (int i = 0; i < array_7.size() ; i++) {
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
        for (int i = 0; i < array_8.size() ; i++) {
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
        for (int i = 0; i < array_9.size() ; i++) {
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
        // Saves the list under "questionTypes", the key start reads, with a lifetime of 864000,
        // which ACache counts in seconds, so ten days.
        mCache.put("questionTypes", questionTypesEntityList , 864000);
    }

    /**
     * Maps each menu id to its index in views and list; an id not listed keeps the previous
     * currentIndex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_1:
                currentIndex = 0;
                break;
            case R.id.menu_2:
                currentIndex = 1;
                break;
            case R.id.menu_5:
                currentIndex = 4;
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
        showCurrentFragment(currentIndex);
    }

    /**
     * Lets other code switch tabs by index 0 to 4; unlike onClick it leaves the currentIndex field
     * unchanged, and only oldIndex moves through showCurrentFragment.
     */
    public void switcherFragment(int currentIndex) {
        showCurrentFragment(currentIndex);
    }

    /**
     * Does nothing when the requested tab is already shown. Otherwise it moves the selected state
     * and blue text colour from the old menu entry to the new one, hides the old fragment,
     * attaches the new one on its first visit, shows it, and records it as oldIndex. For example,
     * from tab 0 a tap on menu_4 gives index 3: mTab1 is hidden, mTab4 is added and shown, and
     * oldIndex becomes 3.
     */
    private void showCurrentFragment(int currentIndex) {
        if (currentIndex != oldIndex) {
            views.get(oldIndex).setSelected(false);
            views.get(oldIndex).setTextColor(getResources().getColor(R.color.gray_666));
            views.get(currentIndex).setSelected(true);
            views.get(currentIndex).setTextColor(getResources().getColor(R.color.blue));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(list.get(oldIndex));
            // Each fragment is added once; later visits only show it again, so its state survives
            // while hidden.
            if (!list.get(currentIndex).isAdded()) {
                ft.add(R.id.content, list.get(currentIndex));
            }
            ft.show(list.get(currentIndex)).commit();
            oldIndex = currentIndex;
        }
    }

    /**
     * EventBus delivers the layout to highlight and a header type; header_type is set before
     * getGuideParams because setGuideLocation reads it.
     */
    @Subscribe
    public void onEventMainThread(GetViewEventOne event) {
        LinearLayout ll = event.getLinearLayout();
        header_type = event.getHead_type();
        getGuideParams(ll);
    }

    /**
     * 取得引导参数
     * @param ll
     */
    private void getGuideParams(LinearLayout ll) {//根据拿到的view指定view位置
        // Screen coordinates include the status bar, which setGuideLocation subtracts to get the
        // offset inside the content area.
        ll.getLocationOnScreen(location);
        width = ll.getWidth();
        height = ll.getHeight();
        xLocation = location[0];
        yLocation = location[1];
        setGuideLocation(rl_guide,ll_guide);
    }

    /**
     * 设置引导位置布局
     * @param rl_guide
     * @param ll_guide
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setGuideLocation(RelativeLayout rl_guide, LinearLayout ll_guide) {
        // Header type "1" shows invis and "2" shows invis_1, each moved down to the target's top;
        // any other value leaves both placeholders as they were.
        if(header_type.equals("1")){
            invis.setVisibility(View.VISIBLE);
            invis_1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) invis.getLayoutParams();
            // Example: a target at screen y 400 with a 72-pixel status bar gets a top margin of
            // 328.
            layoutParams_1.setMargins(0,(int)yLocation-statusBarHeight,0,0);
            invis.setLayoutParams(layoutParams_1);
        }else if(header_type.equals("2")){
            invis.setVisibility(View.GONE);
            invis_1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) invis_1.getLayoutParams();
            layoutParams_1.setMargins(0,(int)yLocation-statusBarHeight,0,0);
            invis_1.setLayoutParams(layoutParams_1);
        }
        // ll_guide takes the target's exact size and position, so its dashed background outlines
        // the highlighted layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_guide.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins((int)xLocation,(int)yLocation-statusBarHeight,0,0);
        ll_guide.setLayoutParams(layoutParams);
        // setBackground needs API 16, hence the JELLY_BEAN target on this method.
        ll_guide.setBackground(getResources().getDrawable(R.drawable.dash_bg));
        // Sets test_guide_first to false once the guide has been laid out; commit writes it
        // synchronously before the overlay appears.
        editor = preferences.edit();
        editor.putBoolean("test_guide_first",false);
        editor.commit();
        rl_guide.setVisibility(View.VISIBLE);
    }


    private void getstatusBarHeight () {
        // getIdentifier returns 0 when the resource is missing, which the check below treats as no
        // known height.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height","dimen","android");//获取状态栏高度的资源id
        if(statusBarHeightId > 0){
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            System.out.println("dev:statusBarHeight"+statusBarHeight);
        }
    }

    private long mExitTime; // 定义一个变量，来标识是否退出

    /**
     * Consumes the back key and passes other keys to the superclass. The first press, or one more
     * than 2000 ms after the last, shows a toast and restarts the window; a press inside the
     * window finishes the activity. For example, presses at t and t+1500 ms exit, while presses at
     * t and t+2500 ms only show the toast twice.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
            if ((System.currentTimeMillis() - mExitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出试达测评", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();// 将mExitTime的值更新为当前点击的时间
            } else {
                finish();// 否则退出程序
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }
}
