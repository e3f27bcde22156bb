/*
 * Shows the reports tab: a header card for the user's default school and, below it, the list of
 * recent test reports. initEvents wires the views and then fires two independent POST requests.
 * getDefaultSchoolInfo fills the header and records school_type, school_id, school_name and
 * header_type. getRecentReportList appends entries to the list the adapter shares.
 * Pull-to-refresh, the school-changed event and the report-refresh event all go through
 * refreshData, which clears the list before refetching both. A scroll listener swaps the in-list
 * header for a pinned copy once the list scrolls far enough, and the choice between the plain and
 * the image layout depends on header_type.
 */
package com.briletix.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.http.ReportResponse;
import com.briletix.event.DefaultSchoolChangedEvent;
import com.briletix.event.GetViewEventOne;
import com.briletix.event.ReportRefreshEvent;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briletix.sdpc.MainActivity;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.OrganizationDetailActivity;
import com.briletix.ui.activity.ReportActivity;
import com.briletix.ui.adapter.ReportAdapter;
import com.briletix.ui.widget.LoadingDialog;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 报告Tab1
 */

public class Tab1Pager extends BaseFragment implements MyHttpCycleContext, View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message code the handler reacts to; onRefresh schedules it and handleMessage turns it into
     * refreshData.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Includes hashCode so each fragment instance gets its own key. getHttpTaskKey returns it,
     * requests built with RequestParams(this) are tied to this context, and onDestroy removes
     * tasks under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Views bound from the fragment layout. They make up the pinned header shown over the list
     * once it scrolls, plus the empty-state panel and the list itself.
     */
    @BindView(R.id.school_img_sdv)                    SimpleDraweeView       school_img_sdv;
    @BindView(R.id.right_icon)                        ImageView              right_icon;
    @BindView(R.id.school_name_tv)                    TextView               school_name_tv;
    @BindView(R.id.test_num_tv)                       TextView               test_num_tv;
    @BindView(R.id.recently_test_tv)                  TextView               recently_test_tv;
    @BindView(R.id.schoolTypeImg_3_iv)                ImageView              schoolTypeImg_3_iv;
    @BindView(R.id.no_data_ll)                        LinearLayout           no_data_ll;
    @BindView(R.id.school_name_1_tv)                  TextView               school_name_1_tv;
    @BindView(R.id.test_num_1_tv)                     TextView               test_num_1_tv;
    @BindView(R.id.recently_test_1_tv)                TextView               recently_test_1_tv;
    @BindView(R.id.schoolTypeImg_4_iv)                ImageView              schoolTypeImg_4_iv;
    @BindView(R.id.report_lv)                         PullToRefreshListView  report_lv;
    @BindView(R.id.top_fl)                            FrameLayout            top_fl;

    /**
     * Views of the in-list header (header_suspend) and of the toolbar and overlays, looked up by
     * hand in initRootView and initEvents. Names ending in _1 belong to the layout variant with a
     * school image.
     */
    SimpleDraweeView                                  school_img_1_sdv;

    ImageView                                         schoolTypeImg_iv;
    ImageView                                         schoolTypeImg_1_iv;
    TextView                                          schoolName_tv;
    TextView                                          testNum_tv;
    TextView                                          recentlyTest_tv;
    TextView                                          schoolName_1_tv;
    TextView                                          testNum_1_tv;
    TextView                                          recentlyTest_1_tv;
    Toolbar                                           toolbar;
    RelativeLayout                                    top_rl;
    RelativeLayout                                    top_1_rl;
    RelativeLayout                                    invis;
    RelativeLayout                                    invis_1;
    ListView                                          listView;
    LinearLayout                                      ll_2;
    TextView                                          newest_report_tv;
    TextView                                          newest_report_1_tv;
    View                                              header;
    View                                              header_suspend;

    /**
     * Opened in initEvents; only read here, for the first-run guide flag.
     */
    private SharedPreferences                         preferences;
    private SharedPreferences.Editor                  editor;
    private Dialog                                    dialog;
    private ReportAdapter                             adapter;
    /**
     * Backing list shared with the adapter. It must be mutated only through the steps that follow
     * with notifyDataSetChanged, and it is cleared only by refreshData.
     */
    private List<ReportResponse>                      list=new ArrayList<>();
    /**
     * Filled from the school-info response. onClick and the item-click guard read them, so before
     * that response arrives both do nothing because school_type is still empty.
     */
    private String                                    school_id="";
    private String                                    school_name="";
    private String                                    school_type="";
    /**
     * "1" means the layout without a school image and "2" the layout with one. Empty until the
     * first successful school-info response, and while empty the scroll listener leaves the
     * overlays untouched.
     */
    private String                                    header_type="";

    /**
     * Fragment标识
     */
    public static Tab1Pager newInstance(String tag) {
        // Stores the tag in the arguments bundle so it survives fragment recreation; nothing else
        // in this class reads it.
        Bundle args=new Bundle();
        args.putString("tag",tag);
        Tab1Pager fragment=new Tab1Pager();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置布局前的初始化
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置布局和View初始化
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the base class is expected to return
        // mRootView as the fragment view. The two overlay layouts both route clicks to onClick.
        mRootView=inflater.inflate(R.layout.tab_1,container,false);
        toolbar=(Toolbar)mRootView.findViewById(R.id.toolbar);
        invis_1=(RelativeLayout)mRootView.findViewById(R.id.invis_1);
        invis=(RelativeLayout)mRootView.findViewById(R.id.invis);
        invis.setOnClickListener(this);
        invis_1.setOnClickListener(this);
    }

    /**
     * 初始化控件后的事件
     */
    @Override
    protected void initEvents() {
        // Registration is paired with unregister in onDestroy. Without it the school-changed and
        // report-refresh subscribers would never run.
        EventBus.getDefault().register(this);
        preferences=getActivity().getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        // Created here but not shown or dismissed anywhere in this fragment.
        dialog= LoadingDialog.createLoadingDialog(getActivity());

        // The first list header is a static card made clickable so taps on it are not treated as
        // list item clicks.
        header=View.inflate(getActivity(),R.layout.report_list_header,null);
        header.setClickable(true);
        // Second list header, holding both layout variants (top_rl without image, top_1_rl with
        // image). getDefaultSchoolInfo shows one and hides the other.
        header_suspend=View.inflate(getActivity(),R.layout.report_list_sticky,null);
        schoolName_tv=(TextView)header_suspend.findViewById(R.id.schoolName_tv);
        testNum_tv=(TextView)header_suspend.findViewById(R.id.testNum_tv);
        recentlyTest_tv=(TextView)header_suspend.findViewById(R.id.recentlyTest_tv);
        schoolTypeImg_iv=(ImageView) header_suspend.findViewById(R.id.schoolTypeImg_iv);
        top_rl=(RelativeLayout)header_suspend.findViewById(R.id.top_rl);
        top_1_rl=(RelativeLayout)header_suspend.findViewById(R.id.top_1_rl);
        ll_2=(LinearLayout)header_suspend.findViewById(R.id.ll_2);
        schoolName_1_tv=(TextView)header_suspend.findViewById(R.id.schoolName_1_tv);
        testNum_1_tv=(TextView)header_suspend.findViewById(R.id.testNum_1_tv);
        recentlyTest_1_tv=(TextView)header_suspend.findViewById(R.id.recentlyTest_1_tv);
        schoolTypeImg_1_iv=(ImageView) header_suspend.findViewById(R.id.schoolTypeImg_1_iv);
        school_img_1_sdv=(SimpleDraweeView) header_suspend.findViewById(R.id.school_img_1_sdv);
        newest_report_tv=(TextView) header_suspend.findViewById(R.id.newest_report_tv);
        newest_report_1_tv=(TextView)header_suspend.findViewById(R.id.newest_report_1_tv);
        // Both header variants and both overlays share onClick, which decides the target by
        // school_type rather than by which view was tapped.
        top_rl.setOnClickListener(this);
        top_1_rl.setOnClickListener(this);

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner with pageType 1 and slides it in with the app's translate
                // animations.
                Intent intent=new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("pageType",1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
            }
        });

        // The adapter holds the same list instance, so later appends and clears show up after
        // notifyDataSetChanged without creating a new adapter.
        adapter=new ReportAdapter(getActivity(),list,1);

        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time in abbreviated form before
                // reloading.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Reload starts 2000 ms after the pull. The spinner stops only when a request
                // callback calls onRefreshComplete.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        // Only pull-down from the top triggers a refresh; no load-more from the bottom.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Headers and the adapter go onto the inner ListView. The header order matters because
        // onScroll and onItemClick both count positions that include them.
        listView=report_lv.getRefreshableView();
        registerForContextMenu(listView);
        listView.addHeaderView(header);
        listView.addHeaderView(header_suspend);
        listView.setAdapter(adapter);
        initListView();

        // Item clicks open the report screen. They are ignored until the school-info response has
        // set school_type.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!school_type.equals("")){
                    Intent intent=new Intent(getActivity(), ReportActivity.class);
                    // Adapter positions are shifted by 3 to index the list, so position 3 opens
                    // list.get(0) and position 5 opens list.get(2).
                    intent.putExtra("reportId",list.get(position-3).getId());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
                }
            }
        });

        // The two requests run independently, and either may finish first. Each one calls
        // onRefreshComplete on its own.
        getDefaultSchoolInfo();
        getRecentReportList();
    }

    /**
     * POSTs the stored token and, when status is "0", fills both header variants from data. It
     * chooses the image layout when imageurl is present and non-empty, and stores school fields
     * for click handling.
     */
    private void getDefaultSchoolInfo() {
        String url="https://app.api.example/student/test/getDefaultSchoolInfo/verson-2.shtml";
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        // Each call builds a fresh client builder with a cookie jar over the activity, so session
        // cookies stored by CookiesManager go with the request.
        builder.cookieJar(new CookiesManager(getActivity()));
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(),"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Status "0" is treated as success; any other value shows the server's msg as a
                // toast and leaves the header as it was.
                if (jsonObject.getString("status").equals("0")){
                    JSONObject jsonObject1=jsonObject.getJSONObject("data");
                    school_type=jsonObject1.getString("school_type");
                    school_id=jsonObject1.getString("school_id");
                    school_name=jsonObject1.getString("name");
                    // fastjson returns null for a missing key. A null imageurl falls to the outer
                    // else, and an empty imageurl goes through the inner branch; both end with the
                    // plain layout, header_type "1".
                    if (jsonObject1.getString("imageurl")!=null){
                        if (jsonObject1.getString("imageurl").equals("")){
                            header_type="1";
                            schoolName_tv.setText(jsonObject1.getString("name"));
                            testNum_tv.setText("已测次数"+jsonObject1.getString("test_num")+"次");
                            recentlyTest_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                            if (jsonObject1.getString("school_type").equals("1")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_1);
                            }else if (jsonObject1.getString("school_type").equals("2")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_2);
                            }else if (jsonObject1.getString("school_type").equals("3")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_3);
                            }
                            top_rl.setVisibility(View.VISIBLE);
                            top_1_rl.setVisibility(View.GONE);
                            invis.setVisibility(View.VISIBLE);
                            invis_1.setVisibility(View.GONE);
                            school_name_tv.setText(jsonObject1.getString("name"));
                            test_num_tv.setText("已测次数"+jsonObject1.getString("test_num")+"次");
                            recently_test_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                        }else{
                            // Image variant: the test count is shown as the bare number, while the
                            // plain variant wraps it in a text label.
                            header_type="2";
                            schoolName_1_tv.setText(jsonObject1.getString("name"));
                            testNum_1_tv.setText(jsonObject1.getString("test_num"));
                            recentlyTest_1_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                            if (jsonObject1.getString("school_type").equals("1")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_1);
                                schoolTypeImg_1_iv.setImageResource(R.mipmap.school_1);
                                schoolTypeImg_3_iv.setImageResource(R.mipmap.school_1);
                                schoolTypeImg_4_iv.setImageResource(R.mipmap.school_1);
                            }else if (jsonObject1.getString("school_type").equals("2")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_2);
                                schoolTypeImg_1_iv.setImageResource(R.mipmap.school_2);
                                schoolTypeImg_3_iv.setImageResource(R.mipmap.school_2);
                                schoolTypeImg_4_iv.setImageResource(R.mipmap.school_2);
                            }else if (jsonObject1.getString("school_type").equals("3")){
                                schoolTypeImg_iv.setImageResource(R.mipmap.school_3);
                                schoolTypeImg_1_iv.setImageResource(R.mipmap.school_3);
                                schoolTypeImg_3_iv.setImageResource(R.mipmap.school_3);
                                schoolTypeImg_4_iv.setImageResource(R.mipmap.school_3);
                            }
                            top_rl.setVisibility(View.GONE);
                            top_1_rl.setVisibility(View.VISIBLE);
                            invis.setVisibility(View.GONE);
                            invis_1.setVisibility(View.VISIBLE);
                            // The same parsed URI feeds both image views, the one in the list
                            // header and the pinned one, so they show the same picture.
                            Uri uri=Uri.parse(jsonObject1.getString("imageurl"));
                            school_img_1_sdv.setImageURI(uri);
                            school_img_sdv.setImageURI(uri);
                            school_name_1_tv.setText(jsonObject1.getString("name"));
                            test_num_1_tv.setText(jsonObject1.getString("test_num"));
                            recently_test_1_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                        }
                        // Makes only the visible variant clickable, so the hidden one cannot take
                        // taps. For example, header_type "2" leaves only top_1_rl and invis_1
                        // clickable.
                        if (header_type.equals("1")){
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
                    }else{
                        header_type="1";
                        schoolName_tv.setText(jsonObject1.getString("name"));
                        testNum_tv.setText("已测次数"+jsonObject1.getString("test_num")+"次");
                        recentlyTest_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                        if (jsonObject1.getString("school_type").equals("1")){
                            schoolTypeImg_iv.setImageResource(R.mipmap.school_1);
                        }else if (jsonObject1.getString("school_type").equals("2")){
                            schoolTypeImg_iv.setImageResource(R.mipmap.school_2);
                        }else if (jsonObject1.getString("school_type").equals("3")){
                            schoolTypeImg_iv.setImageResource(R.mipmap.school_3);
                        }
                        top_rl.setVisibility(View.VISIBLE);
                        top_1_rl.setVisibility(View.GONE);
                        invis.setVisibility(View.VISIBLE);
                        invis_1.setVisibility(View.GONE);
                        school_name_tv.setText(jsonObject1.getString("name"));
                        test_num_tv.setText("已测次数"+jsonObject1.getString("test_num")+"次");
                        recently_test_tv.setText(FormatUtils.stampToDateOne(jsonObject1.getString("uptime")));
                    }
                    // Refreshes the list because the header views sit inside it as list headers.
                    adapter.notifyDataSetChanged();
                    // The pinned header container stays hidden until the first successful
                    // school-info response.
                    top_fl.setVisibility(View.VISIBLE);
                    // The guide flag defaults to true when absent. Nothing in this class sets it
                    // to false, so the guide event fires after every successful response while it
                    // is unset.
                    if (preferences.getBoolean("test_guide_first",true)){
                        ViewTreeObserver vto=ll_2.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removes itself first, so the event is posted once per request,
                                // after ll_2 has been laid out and has real bounds.
                                ll_2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Passes the layout variant, the ll_2 view and the toolbar height
                                // so a subscriber can position a guide over it.
                                EventBus.getDefault().post(new GetViewEventOne(header_type,ll_2,toolbar.getHeight()));
                            }
                        });
                    }
                }else{
                    Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // Stops the pull spinner whatever the status. Failure does the same, so a refresh
                // never stays spinning after this request ends.
                report_lv.onRefreshComplete();
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                report_lv.onRefreshComplete();
            }
        });
    }

    /**
     * POSTs the token and appends one ReportResponse per element of data. It does not clear first;
     * callers that reload must clear the list beforehand, as refreshData does, or entries repeat.
     */
    private void getRecentReportList() {
        String url="https://app.api.example/student/test/getRecentReportList/verson-2.shtml";
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(getActivity()));
        RequestParams params=new RequestParams(this);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(),"token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // On a non-"0" status nothing is added and no message is shown, but the
                // empty-state check below still runs.
                if (jsonObject.getString("status").equals("0")){
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    // An empty data array adds nothing, which leads to the no-data panel when the
                    // list was already empty.
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        ReportResponse entity=new ReportResponse();
                        entity.setId(jsonObject1.getString("id"));
                        // The ctime timestamp is converted to display text here, so the adapter
                        // receives a formatted string rather than the raw value.
                        entity.setCtime(FormatUtils.stampToDateOne(jsonObject1.getString("ctime")));
                        entity.setGread(jsonObject1.getString("gread"));
                        entity.setReport_name(jsonObject1.getString("report_name"));
                        entity.setSubject(jsonObject1.getString("subject"));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty state depends on the list contents, not on the response. With zero
                // entries the no-data panel shows and both latest-report labels hide; with any
                // entries the reverse.
                if (list.size()==0){
                    no_data_ll.setVisibility(View.VISIBLE);
                    newest_report_tv.setVisibility(View.GONE);
                    newest_report_1_tv.setVisibility(View.GONE);
                }else{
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
            }
        });
    }

    /**
     * 初始化滚动数据
     */
    private void initListView() {
        // Swaps between the in-list header and the pinned overlay based on how far the list has
        // scrolled. The overlay chosen matches header_type.
        report_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 2 is treated as the point where header_suspend has scrolled past. For
                // example, firstVisibleItem 2 with header_type "2" shows invis_1 and hides the
                // in-list copy, while firstVisibleItem 1 hides both overlays.
                if(firstVisibleItem >=2) {
                    if (header_type.equals("1")){
                        invis.setVisibility(View.VISIBLE);
                        invis_1.setVisibility(View.GONE);
                    }else if (header_type.equals("2")){
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.VISIBLE);
                    }
                    // INVISIBLE rather than GONE keeps the header's height, so hiding it does not
                    // make the list content jump.
                    header_suspend.setVisibility(View.INVISIBLE);
                } else {
                    // Both header types hide both overlays here; with header_type still empty, the
                    // overlays keep their current state and only header_suspend is shown.
                    if (header_type.equals("1")){
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.GONE);
                    }else if (header_type.equals("2")){
                        invis.setVisibility(View.GONE);
                        invis_1.setVisibility(View.GONE);
                    }
                    header_suspend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化数据
     * @param isSavedNull
     */
    @Override
    protected void initData(boolean isSavedNull) {
    }

    /**
     * 刷新数据
     */
    private void refreshData(){
        // Clears first so the following getRecentReportList does not append onto old entries;
        // notifying right away empties the list on screen during the reload.
        list.clear();
        adapter.notifyDataSetChanged();
        // Re-runs both requests in the same order as the first load. Each request stops the pull
        // spinner on its own.
        getDefaultSchoolInfo();
        getRecentReportList();
    }

    /**
     * 学校更改回调
     * @param event
     */
    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event){
        // Changing the default school reloads both the header and the report list.
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(ReportRefreshEvent event){
        // Reloads the same way when another screen posts ReportRefreshEvent.
        refreshData();
    }

    @Override
    public String getHttpTaskKey() {
        // Returns the per-instance key, so tasks can be looked up and removed per fragment.
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null before attach and after detach.
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so the analytics agent counts
        // time while the tab is visible.
        MobclickAgent.onPageStart("Tab1Pager");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab1Pager");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refreshes from either refresh path so they cannot run after
        // destruction. The unregister and the task removal that follow are paired with the setup
        // in initEvents.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    @Override
    public void onClick(View v) {
        // Routes by school type. Type "3" opens the organization detail with pageType 3, "2" does
        // the same with pageType 2, "1" asks the main activity to switch to fragment 1, and an
        // empty or unknown type does nothing.
        if (school_type.equals("3")){
            Intent intent=new Intent(getActivity(),OrganizationDetailActivity.class);
            intent.putExtra("id",school_id);
            intent.putExtra("school_name",school_name);
            intent.putExtra("pageType",3);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
        }else if (school_type.equals("2")){
            Intent intent=new Intent(getActivity(),OrganizationDetailActivity.class);
            intent.putExtra("id",school_id);
            intent.putExtra("school_name",school_name);
            intent.putExtra("pageType",2);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
        }else if (school_type.equals("1")){
            ((MainActivity)getActivity()).switcherFragment(1);
        }
    }

    /**
     * 下拉刷新的 handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only REFRESH_COMPLETE is handled; other message codes are ignored.
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    refreshData();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Defers the reload by 2000 ms through the handler, giving the same delay as the
        // pull-to-refresh listener.
        handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
