/*
 * Shows a student's home test screen: a pull-to-refresh list of recent reports under two list
 * headers that describe the current school, with a toolbar that changes with the school type.
 * start looks up the header views, sets the listeners and attaches the adapter, then runs
 * getDefaultSchoolInfo, which fills the headers and stores school_type, school_id, school_name,
 * header_type and textStudentId, and getRecentReportList, which appends reports to the list shared
 * with the adapter. A pull-down, a segment switch (through setCurrSchoolV2), or a
 * DefaultSchoolChangedEvent or ReportRefreshEvent each lead to refreshData, which clears the list
 * and reruns both requests. The scroll listener, item taps and header taps all read the fields
 * stored by the last school-info response.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.http.ReportResponse;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.GetViewEventOne;
import com.briletix.sdpc.event.HomeTestChangedEvent;
import com.briletix.sdpc.event.ReportRefreshEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.other.OrganizationDetailActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ExamChargeListActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.adapter.ReportAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.HelpDialog;
import com.briletix.sdpc.view.NewAccountBindPopup;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;
import com.zxing.activity.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeTestFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.relay_head)
    RelativeLayout relayLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    /**
     * Pinned banners in the fragment layout that stand in for headerSuspend once it scrolls away:
     * onScroll shows invis when header_type is "1" and invis_1 when it is "2", and hides both
     * while headerSuspend is on screen.
     */
    @BindView(R.id.invis)
    RelativeLayout invis;
    @BindView(R.id.invis_1)
    RelativeLayout invis_1;
    @BindView(R.id.schoolTypeImg_3_iv)
    ImageView schoolTypeImg_3_iv;
    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    /**
     * The ListView inside report_lv. Both header views and the adapter are attached to it, so its
     * positions count header rows as well as reports.
     */
    ListView listView;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    @BindView(R.id.top_fl)
    FrameLayout top_fl;
    @BindView(R.id.segmentView)
    SegmentView segmentView;

    @BindView(R.id.school_name_tv)
    TextView school_name_tv;//最上面机构名称
    @BindView(R.id.test_num_tv)
    TextView test_num_tv;//最上面测试次数
    @BindView(R.id.recently_test_tv)
    TextView recently_test_tv;//最上面最近测试时间

    /**
     * These views live in headerSuspend, which is inflated by hand in start, so they are found
     * with findViewById there instead of being bound.
     */
    TextView schoolName_tv;//顶部机构业务名称
    TextView testNum_tv;//顶部机构业务测试次数
    TextView recentlyTest_tv;//顶部机构业务最近测试时间

    RelativeLayout top_rl;//点击跳转id


    @BindView(R.id.school_name_1_tv)
    TextView school_name_1_tv;//最上面（图标机构）机构名称
    @BindView(R.id.test_num_1_tv)
    TextView test_num_1_tv;//最上面（图标机构）测试次数
    @BindView(R.id.recently_test_1_tv)
    TextView recently_test_1_tv;//最上面（图标机构）最近测试时间

    TextView schoolName_1_tv;//顶部机构业务名称（图标机构）
    TextView testNum_1_tv;//顶部机构业务测试次数（图标机构）
    TextView recentlyTest_1_tv;//顶部机构业务最近测试时间（图标机构）

    RelativeLayout top_1_rl;//点击跳转id（图标机构）

    /**
     * Part of headerSuspend. When the first-run guide is shown, it is handed on in GetViewEventOne
     * once it has been laid out.
     */
    LinearLayout ll_2;


    TextView newest_report_tv;//最新报告
    TextView newest_report_1_tv;//最新报告（图标机构）
    @BindView(R.id.schoolTypeImg_4_iv)
    ImageView schoolTypeImg_4_iv;
    private ReportAdapter adapter;
    /**
     * The same list instance is passed to ReportAdapter, so it is changed in place and followed by
     * notifyDataSetChanged; replacing it would detach it from the adapter.
     */
    private List<ReportResponse> list = new ArrayList<>();

    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * First list header; headerSuspend is the second and holds the school banner that the invis
     * views copy.
     */
    View header;
    View headerSuspend;
    /**
     * Created on the first help tap and reused after that.
     */
    public HelpDialog helpDialog;
    ImageView schoolTypeImg_iv;
    ImageView schoolTypeImg_1_iv;
    @BindView(R.id.toolbar_school)
    Toolbar toolbarSchool;
    @BindView(R.id.school_img_sdv)
    CircleImageView school_img_sdv;//最上面（图标机构）
    CircleImageView school_img_1_sdv;//顶部机构业务（图标机构）

    private SharedPreferences preferences;

    /**
     * These four fields stay empty until getDefaultSchoolInfo succeeds. Until then item taps are
     * ignored and header taps open nothing, because no branch matches an empty school_type.
     */
    private String school_id = "";//跳转机构详情用的学校id
    private String school_name = "";//跳转机构详情用的学校name
    private String school_type = "";//学校类型，决定头部点击后的跳转页面
    /**
     * While this is empty, onScroll changes neither invis view but still shows or hides
     * headerSuspend.
     */
    private String header_type = "";//头部样式：'1'无头像，'2'有头像

    /**
     * Sent back as testStudentId when the segment is switched.
     */
    private String textStudentId = "";//测试学生id，切换群体测/即时测时使用
    /**
     * Set by a segment tap and cleared only after setCurrSchoolV2 gets status "0" and posts
     * HomeTestChangedEvent; a failed or rejected request leaves it true.
     */
    public boolean qunTiJishiChanged = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_1;
    }

    /**
     * Views and listeners are set up before the two requests start, because the request callbacks
     * write into the header views looked up here.
     */
    @Override
    protected void start() {


        initSegmentListener();

        // This "sdcp" store is only read here, for the test_guide_first flag.
        preferences = this.getActivity().getSharedPreferences("sdcp",
                Context.MODE_PRIVATE);

        header = View.inflate(getActivity(), R.layout.report_list_header, null);
        header.setClickable(true);
        headerSuspend = View.inflate(getActivity(), R.layout.report_list_sticky, null);

        schoolName_tv = (TextView) headerSuspend.findViewById(R.id.schoolName_tv);
        testNum_tv = (TextView) headerSuspend.findViewById(R.id.testNum_tv);
        recentlyTest_tv = (TextView) headerSuspend.findViewById(R.id.recentlyTest_tv);
        schoolTypeImg_iv = (ImageView) headerSuspend.findViewById(R.id.schoolTypeImg_iv);
        top_rl= (RelativeLayout) headerSuspend.findViewById(R.id.top_rl);
        top_1_rl= (RelativeLayout) headerSuspend.findViewById(R.id.top_1_rl);


        ll_2= (LinearLayout) headerSuspend.findViewById(R.id.ll_2);

        schoolName_1_tv= (TextView) headerSuspend.findViewById(R.id.schoolName_1_tv);
        testNum_1_tv= (TextView) headerSuspend.findViewById(R.id.testNum_1_tv);
        recentlyTest_1_tv= (TextView) headerSuspend.findViewById(R.id.recentlyTest_1_tv);
        schoolTypeImg_1_iv = (ImageView) headerSuspend.findViewById(R.id.schoolTypeImg_1_iv);
        school_img_1_sdv= (CircleImageView) headerSuspend.findViewById(R.id.school_img_1_sdv);

        newest_report_tv= (TextView) headerSuspend.findViewById(R.id.newest_report_tv);
        newest_report_1_tv= (TextView) headerSuspend.findViewById(R.id.newest_report_1_tv);

        // Both banner variants go to onClick below. After each school-info response only the one
        // matching header_type is made clickable.
        top_rl.setOnClickListener(this);
        top_1_rl.setOnClickListener(this);
        //界面显示顶部banner能点击

        relayLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initHelpDialog runs on every tap, but the HelpDialog object is built only once.
                if (helpDialog==null) {
                    helpDialog = new HelpDialog();
                }
                helpDialog.initHelpDialog(activity);
            }
        });
        // right_icon and imgRight do the same thing: each opens CaptureActivity with pageType 1.
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        CaptureActivity.class);
                intent.putExtra("pageType",1);
                startActivity(intent);
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        CaptureActivity.class);
                intent.putExtra("pageType",1);
                startActivity(intent);
            }
        });

        // The third argument 1 sets the adapter's mode; the adapter reads from list directly.
        adapter = new ReportAdapter(getActivity(), list, 1);

        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time, abbreviated, before the
                // reload starts.
                String label = DateUtils.formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Waits 2000 ms before refreshData. The spinner keeps turning until a request
                // callback calls onRefreshComplete.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        // Only pulling down from the top starts a refresh; there is no pull-up load.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView = report_lv.getRefreshableView();
        registerForContextMenu(listView);
        // header and then headerSuspend are added before setAdapter. The threshold of 2 in
        // onScroll and the offset of 3 in the item click are counted in these ListView positions,
        // so adding or removing a header shifts both.
        listView.addHeaderView(header);
        listView.addHeaderView(headerSuspend);
        listView.setAdapter(adapter);

        initListView();

        //item点击为跳转报告
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a school type is known.
                if (!school_type.equals("")) {
                    // Positions below 3 are not reports. Position 3 maps to list index 0; for
                    // example, a tap at position 5 opens list.get(2).
                    if (position - 3 >= 0) {
                        Intent intent = new Intent(getActivity(),
                                StudentReportActivity.class);
                        ReportResponse response = list.get(position - 3);
                        intent.putExtra("reportId", response.getId());//报告id
                        intent.putExtra("reportGread", response.getGread());//年级
                        intent.putExtra("reportSubject", response.getSubject());//学科
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        // The two requests run in parallel, and both callbacks call onRefreshComplete.
        getDefaultSchoolInfo();
        getRecentReportList();
    }


    //群体测、即时测的切换按钮Listener
    private void initSegmentListener() {
        // Position 0 sends from "1" and any other position sends from "2", together with the
        // stored test student and school ids.
        segmentView.setLeft_str("群体测");
        segmentView.setRight_str("即时测");
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                qunTiJishiChanged = true;
                if (position==0) {//群体测
                    setCurrSchoolV2(textStudentId,school_id,"1");//群体测from=1
                }else {//即时测
                    setCurrSchoolV2(textStudentId,school_id,"2");//即时测form=2
                }
            }
        });
    }

    //获取机构信息
    private void getDefaultSchoolInfo() {

        String url = "https://api.example/student/test/getDefaultSchoolInfo/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(HomeTestFragment.this);
        // The login token comes from shared preferences and is posted as form data.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));

        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Status "0" means success; any other status only shows the server's msg in a
                // toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONObject result = jsonObject.getJSONObject("data");
                    // Each field is overwritten only when its key is present, so a key missing
                    // from a response keeps the value from the previous one.
                    if (result.containsKey("school_type")) {
                        school_type = result.getString("school_type");
                    }
                    // getString can return null for a null value, and school_type is compared with
                    // equals below and in both click handlers.
                    if (school_type == null) {
                        school_type = "";
                    }
                    if (result.containsKey("school_id")) {
                        school_id = result.getString("school_id");
                    }
                    if (result.containsKey("name")) {
                        school_name = result.getString("name");
                    }
                    if (result.containsKey("test_student_id")) {
                        textStudentId = result.getString("test_student_id");
                    }
                    
                    // Type "3" uses the base toolbar. Any other type uses the school toolbar, and
                    // the segment is synced: "1" selects index 0, "2" selects index 1, and other
                    // values leave it as it is.
                    if (school_type.equals("3")) {//机构
                        toolbar.setVisibility(View.VISIBLE);
                        toolbarSchool.setVisibility(View.GONE);
                    }else {
                        //更新即时测或者小群体
                        if (school_type.equals("1")) {//群体测
                            segmentView.setCurrent(0);
                        }else if (school_type.equals("2")){//即时测
                            segmentView.setCurrent(1);
                        }
                        
                        toolbar.setVisibility(View.GONE);
                        toolbarSchool.setVisibility(View.VISIBLE);
                    }

                    // Three cases decide the header style: an absent imageurl goes to the outer
                    // else (no avatar), an empty string gives header_type "1", and a non-empty URL
                    // gives header_type "2" with the avatar layout.
                    String imgUrl = null;
                    if (result.containsKey("imageurl")) {
                        imgUrl = result.getString("imageurl");
                    }

                    if (imgUrl!=null) {
                        //根据是否有头像切换头部样式
                        if (imgUrl.equals("")) {
                            //没有头像
                            header_type = "1";
                            schoolName_tv.setText(result.getString("name"));
                            // The count is wrapped in text; for example, test_num "5" becomes
                            // "已测次数5次". The time comes from stampToDateOne.
                            testNum_tv.setText("已测次数" + result.getString("test_num") + "次");
                            recentlyTest_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));

                            // Picks the school_1, school_2 or school_3 drawable; any other type
                            // keeps the image already set.
                            if (result.getString("school_type").equals("1")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_1);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_1);
                            }else if (result.getString("school_type").equals("2")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_2);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_2);
                            }else if (result.getString("school_type").equals("3")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_3);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_3);
                            }
                            top_rl.setVisibility(View.VISIBLE);
                            top_1_rl.setVisibility(View.GONE);
                            invis.setVisibility(View.VISIBLE);
                            invis_1.setVisibility(View.GONE);

                            school_name_tv.setText(result.getString("name"));
                            test_num_tv.setText("已测次数" + result.getString("test_num") + "次");
                            recently_test_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));
                        }else {
                            header_type = "2";
                            //顶上导航部显示
                            schoolName_1_tv.setText(result.getString("name"));
                            // The avatar layout shows the bare test_num, without the surrounding
                            // text.
                            testNum_1_tv.setText(result.getString("test_num"));
                            recentlyTest_1_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));
                            //账号下显示
                            if (result.getString("school_type").equals("1")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_1);
                                schoolTypeImg_1_iv.setImageResource(R.drawable.school_1);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_1);
                                schoolTypeImg_4_iv.setImageResource(R.drawable.school_1);
                            }else if (result.getString("school_type").equals("2")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_2);
                                schoolTypeImg_1_iv.setImageResource(R.drawable.school_2);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_2);
                                schoolTypeImg_4_iv.setImageResource(R.drawable.school_2);
                            }else if (result.getString("school_type").equals("3")) {
                                schoolTypeImg_iv.setImageResource(R.drawable.school_3);
                                schoolTypeImg_1_iv.setImageResource(R.drawable.school_3);
                                schoolTypeImg_3_iv.setImageResource(R.drawable.school_3);
                                schoolTypeImg_4_iv.setImageResource(R.drawable.school_3);
                            }
                            top_rl.setVisibility(View.GONE);
                            top_1_rl.setVisibility(View.VISIBLE);
                            invis.setVisibility(View.GONE);
                            invis_1.setVisibility(View.VISIBLE);

                            // The same URL fills both avatars: the one in headerSuspend and the
                            // pinned one in the fragment layout.
                            ImageLoader.getLoader().loadAvatar(activity, imgUrl, school_img_1_sdv);//机构图标大
                            ImageLoader.getLoader().loadAvatar(activity, imgUrl, school_img_sdv);//机构图标大

                            school_name_1_tv.setText(result.getString("name"));
                            test_num_1_tv.setText(result.getString("test_num"));
                            recently_test_1_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));
                        }
                        // Makes only the visible banner variant clickable. This runs only when
                        // imageurl was present; otherwise the clickable flags keep their earlier
                        // values.
                        if (header_type.equals("1")) {
                            top_rl.setClickable(true);
                            top_1_rl.setClickable(false);
                            invis.setClickable(true);
                            invis_1.setClickable(false);
                        }else if (header_type.equals("2")){
                            top_rl.setClickable(false);
                            top_1_rl.setClickable(true);
                            invis.setClickable(false);
                            invis_1.setClickable(true);
                        }
                    }else {
                        header_type = "1";
                        schoolName_tv.setText(result.getString("name"));
                        testNum_tv.setText("已测次数" + result.getString("test_num") + "次");
                        recentlyTest_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));

                        if (result.getString("school_type").equals("1")) {
                            schoolTypeImg_iv.setImageResource(R.drawable.school_1);
                            schoolTypeImg_3_iv.setImageResource(R.drawable.school_1);
                        }else if (result.getString("school_type").equals("2")) {
                            schoolTypeImg_iv.setImageResource(R.drawable.school_2);
                            schoolTypeImg_3_iv.setImageResource(R.drawable.school_2);
                        }else if (result.getString("school_type").equals("3")) {
                            schoolTypeImg_iv.setImageResource(R.drawable.school_3);
                            schoolTypeImg_3_iv.setImageResource(R.drawable.school_3);
                        }
                        top_rl.setVisibility(View.VISIBLE);
                        top_1_rl.setVisibility(View.GONE);
                        invis.setVisibility(View.VISIBLE);
                        invis_1.setVisibility(View.GONE);

                        school_name_tv.setText(result.getString("name"));
                        test_num_tv.setText("已测次数" + result.getString("test_num") + "次");
                        recently_test_tv.setText(FormatUtils.stampToDateOne(result.getString("uptime")));
                    }


                    // The top banner area is shown only after a status-"0" response.
                    top_fl.setVisibility(View.VISIBLE);

                    // The guide appears whenever the stored flag is missing or true, since the
                    // default is true.
                    if (preferences.getBoolean("test_guide_first", true)) {
                        NewAccountBindPopup popup = new NewAccountBindPopup();
                        popup.show(activity);


                        //布局完成后发送事件，传递引导所需的view
                        ViewTreeObserver vto = ll_2.getViewTreeObserver();

                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removes itself first, so the event is posted only once per guide
                                // display, after the first layout pass.
                                ll_2.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                // Carries header_type, ll_2 and the toolbar height, all measured
                                // after layout so their sizes are real.
                                EventBus.getDefault().post(new GetViewEventOne(header_type,ll_2,toolbar.getHeight()));
                            }
                        });


                    }


                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs for both zero and non-zero status, so the spinner stops either way; the
                // four type icons are then hidden.
                report_lv.onRefreshComplete();
                schoolTypeImg_iv.setVisibility(View.INVISIBLE);
                schoolTypeImg_1_iv.setVisibility(View.INVISIBLE);
                schoolTypeImg_3_iv.setVisibility(View.INVISIBLE);
                schoolTypeImg_4_iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Stops the spinner on network failure; the fields and views keep their previous
                // values.
                report_lv.onRefreshComplete();
            }
        });

    }


    //获取报告列表
    private void getRecentReportList() {

        String url = "https://api.example/student/test/getRecentReportList/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(HomeTestFragment.this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Closes any loading dialog, whatever the status.
                cancelLoadDialog();
                if (jsonObject.getString("status").equals("0")) {
                    // Each item becomes a ReportResponse with ctime already formatted, and is
                    // appended to list. Items are never cleared here, so callers must clear list
                    // first, as refreshData does.
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        ReportResponse response = new ReportResponse();
                        response.setId(item.getString("id"));
                        response.setCtime(FormatUtils.stampToDateOne(item.getString("ctime")));
                        response.setGread(item.getString("gread"));
                        response.setReport_name(item.getString("report_name"));
                        response.setSubject(item.getString("subject"));
                        list.add(response);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs even on a non-zero status and checks whatever list holds. Zero reports
                // shows the empty view and hides both "newest report" labels.
                if (list.size()==0) {
                    no_data_ll.setVisibility(View.VISIBLE);
                    newest_report_tv.setVisibility(View.GONE);
                    newest_report_1_tv.setVisibility(View.GONE);
                }else {
                    no_data_ll.setVisibility(View.GONE);
                    newest_report_tv.setVisibility(View.VISIBLE);
                    newest_report_1_tv.setVisibility(View.VISIBLE);
                }
                report_lv.onRefreshComplete();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                report_lv.onRefreshComplete();
                cancelLoadDialog();
            }
        });

    }

    //滚动监听
    private void initListView() {
        report_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once ListView position 2 or later is the first visible row, both headers have
                // scrolled past the top. The pinned copy for the current header_type then replaces
                // headerSuspend.
                if (firstVisibleItem >= 2) {
                    if (header_type.equals("1")) {
                        invis.setVisibility(View.VISIBLE);
                        invis_1.setVisibility(View.GONE);
                    }else if (header_type.equals("2")) {
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.VISIBLE);
                    }
                    // INVISIBLE keeps headerSuspend's space in the list, so the rows below do not
                    // shift.
                    headerSuspend.setVisibility(View.INVISIBLE);
                } else {
                    if (header_type.equals("1")) {
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.GONE);
                    }else if (header_type.equals("2")) {
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.GONE);
                    }
                    headerSuspend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //刷新数据
    private void refreshData() {
        // Clears and notifies first because getRecentReportList appends; without this, every
        // refresh would repeat the reports.
        list.clear();
        adapter.notifyDataSetChanged();
        getDefaultSchoolInfo();
        getRecentReportList();
    }


    //切换群体测和即时刷新页面
    private void setCurrSchoolV2(String testStudentId, String schoolId, String from) {

        // Switches the current school's test mode on the server: "1" for group test and "2" for
        // instant test.
        String url = "https://api.example/student/user/setCurrSchool";
        final OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(HomeTestFragment.this);
        params.addFormDataPart("schoolId", schoolId);
        params.addFormDataPart("from", from);
        params.addFormDataPart("testStudentId", testStudentId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // Only a zero status puts the list into its refreshing state and posts
                    // HomeTestChangedEvent, once per segment tap; failures do nothing visible.
                    report_lv.setRefreshing();
                    if (qunTiJishiChanged) {
                        EventBus.getDefault().post(new HomeTestChangedEvent());
                        qunTiJishiChanged = false;
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event){

        // A school change from AccountFragment resets the segment to its first option before
        // reloading.
        if (event.type.equals(AccountFragment.CHANGE_CUR_SCHOOL)) {
            segmentView.setCurrent(0);
        }
        refreshData();

    }

    @Subscribe
    public void onEventMainThread(ReportRefreshEvent event){

        // Reloads both the school header and the report list.
        refreshData();

    }
    /**
     * Opens a page based on school_type: "3" opens OrganizationDetailActivity with pageType 3, "2"
     * opens it with pageType 2, "1" opens ExamChargeListActivity, and any other value does
     * nothing.
     */
    @Override
    @OnClick({R.id.top_rl,R.id.top_1_rl})//主要是为了头像以及以下分别跳转
    public void onClick(View v) {
        if (school_type.equals("3")) {//机构
            Intent intent = new Intent(getActivity(),
                    OrganizationDetailActivity.class);
            intent.putExtra("id", school_id);
            intent.putExtra("school_name", school_name);
            intent.putExtra("pageType", 3);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.translate_in,
                    R.anim.translate_out);
        }else if (school_type.equals("2")) {//直营
            Intent intent = new Intent(getActivity(),
                    OrganizationDetailActivity.class);
            intent.putExtra("id", school_id);
            intent.putExtra("school_name", school_name);
            intent.putExtra("pageType", 2);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.translate_in,
                    R.anim.translate_out);
        }else if (school_type.equals("1")) {//个人用户跳转至报测页面
            getActivity().startActivity(new Intent(getActivity(), ExamChargeListActivity.class));
        }
    }
}
