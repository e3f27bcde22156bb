/*
 * Shows the report list for a parent's default child. Setup registers for bus events, builds the
 * child popup and the list, then fetches children. The child response fills child_list, and for a
 * child flagged as default it stores child_id and fetches one page of reports. Pages append to
 * list, with pageNo and canload controlling scroll paging. Pull, swipe, bus events and child
 * switches all end in refreshData, which resets paging, clears both lists and starts again from
 * the child fetch.
 */
package com.briletix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.ChildEntity;
import com.briletix.bean.http.ReportResponse;
import com.briletix.event.BindChildEvent;
import com.briletix.event.DefaultStudentChangedEvent;
import com.briletix.event.GetViewEventTwo;
import com.briletix.event.SwitchChildEvent;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.ReportActivity;
import com.briletix.ui.adapter.ReportAdapter;
import com.briletix.ui.widget.SelectChildPopWindow;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这个Fragment是家长用户（第一个Tab）
 */
public class PatriarchTab1Fragment extends BaseFragment implements MyHttpCycleContext, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Bound fields are package-visible because the generated binding class in this package assigns
     * them directly.
     */
    @BindView(R.id.rightMore_tv)
    TextView rightMore_tv;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;
    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    /**
     * Shares the child_list instance with this fragment, and setList hands it the list again after
     * each change.
     */
    SelectChildPopWindow popWindow;

    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    private TextView add_tv;
    ListView listView;
    private ReportAdapter adapter;
    private SharedPreferences preferences;

    /**
     * Server children followed by one trailing "add child" entry, so a size of 1 means no real
     * children.
     */
    private List<ChildEntity> child_list = new ArrayList<ChildEntity>();
    /**
     * Backing list of the adapter; it grows across pages and is cleared only by refreshData.
     */
    private List<ReportResponse> list = new ArrayList<ReportResponse>();

    //HTTP请求的Key
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    /**
     * Carries the delayed refresh and paging runnables; onDestroy clears it.
     */
    Handler handler = new Handler();
    /**
     * One-based page requested next; it is raised before a load and lowered again on failure.
     */
    private int pageNo = 1;
    /**
     * Gate that stops the scroll listener from starting a second load while one is pending or
     * after the last page.
     */
    private boolean canload = true;
    /**
     * Compared with a page's length to decide whether more pages exist.
     */
    private int pageSize = 20;

    private String child_id;

    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Receives REFRESH_COMPLETE from onRefresh and reloads everything.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:

                    refreshData();

                    break;
            }
            ;
        }
    };

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.patriarch_tab_1, container, false);
    }

    @Override
    protected void initEvents() {

        EventBus.getDefault().register(this);

        // Read here only for the first-run guide flag.
        preferences = getActivity().getSharedPreferences("sdcp", Context.MODE_PRIVATE);

        // Created before any data arrives, holding the still-empty child_list.
        popWindow=new SelectChildPopWindow(getActivity(),child_list);

        initListView();
        getChildList();

    }

    private void initListView(){

        // Pull-down stamps the current date and time as the last-updated label, then reloads after
        // a 2 second delay.
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();


                    }
                }, 2000);
            }
        });
        // Only pull-from-start is enabled, because loading more at the bottom comes from the
        // scroll listener.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView = report_lv.getRefreshableView();
        registerForContextMenu(listView);

        initFooter();

        adapter = new ReportAdapter(getActivity(), list,2);
        // The footer is added before setAdapter because older platform versions reject footers
        // added afterwards.
        listView.addFooterView(footView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // Opens the report screen with its id and pageType 2, the same type code given to
                // the adapter.
                intent.putExtra("reportId", list.get(position).getId());
                intent.putExtra("pageType",2);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

            }
        });

        rightMore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popWindow.isShowing())
                    popWindow.dismiss();
                else
                    popWindow.show(rightMore_tv);
            }
        });

        //引导页监听
        if(preferences.getBoolean("patriarch_guide_first",true)){
            // Runs only while patriarch_guide_first is true, which is the default when the key is
            // absent. It waits for the first layout so rightMore_tv has a size and position, then
            // removes itself so it fires once and posts the view for the guide.
            ViewTreeObserver vto=rightMore_tv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rightMore_tv.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    EventBus.getDefault().post(new GetViewEventTwo(rightMore_tv));
                }
            });
        }

        //设置listview滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // The footer counts as an item, so reaching count minus 1 means the footer is in
                // view. Clearing canload blocks repeat triggers until a response sets it again.
                if(absListView.getLastVisiblePosition() == absListView.getCount() - 1 && canload) {
                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Page advances only inside the delayed runnable, just before the
                            // request that uses it.
                            pageNo++;
                            getReportList();

                        }
                    },1000);

                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initFooter(){
        // Inflated without a parent because ListView attaches it as a footer; its empty click
        // listener keeps footer taps from acting as item clicks.
        footView = getActivity().getLayoutInflater().inflate(R.layout.load_more,null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        load_more=(LinearLayout)footView.findViewById(R.id.foot);
        progressBar1=(ProgressBar)footView.findViewById(R.id.progressBar1);
        add_tv= (TextView) footView.findViewById(R.id.add_tv);
        add_tv.setTextColor(getActivity().getResources().getColor(R.color.white));
    }

    /**
     * Posts the saved token with a fresh cookie-managed client and appends the response to
     * child_list without clearing it. Callers reset first through refreshData.
     */
    private void getChildList(){
        String url="https://app.api.example/parent/user/getChildList/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(getActivity()));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(getActivity(),"token"));

        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                // Status "0" is the success code here; anything else shows the server's msg.
                if(jsonObject.getString("status").equals("0")){

                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject item=jsonArray.getJSONObject(i);
                        ChildEntity e=new ChildEntity();
                        e.setName(item.getString("name"));
                        e.setParent_user_id(item.getString("parent_user_id"));
                        e.setSchool_id(item.getString("school_id"));
                        e.setStudent_name(item.getString("student_name"));
                        e.setStudent_user_id(item.getString("student_user_id"));
                        e.setIs_default(item.getString("is_default"));
                        child_list.add(e);
                        // Each child flagged is_default "1" sets child_id and fetches its reports
                        // from the current pageNo.
                        if(item.getString("is_default").equals("1")){
                            child_id=item.getString("student_user_id");
                            getReportList();
                        }
                    }
                    // Placeholder appended after the real children so the popup always ends with
                    // an add entry.
                    ChildEntity e=new ChildEntity();
                    e.setName("添加孩子");
                    child_list.add(e);
                    popWindow.setList(child_list);

                    // Size 1 means only the placeholder exists, so the empty view asks the user to
                    // add a child.
                    if(child_list.size()==1){
                        no_data_tv.setText("扫描二维码添加孩子就可以查看TA的报告了~~");
                        internet_error_ll.setVisibility(View.VISIBLE);
                    }

                }else{
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // Ends the pull spinner on both branches.
                report_lv.onRefreshComplete();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

                no_data_tv.setText("出错啦~~，请检查你的网络");
                internet_error_ll.setVisibility(View.VISIBLE);
                report_lv.onRefreshComplete();
            }
        });

    }

    /**
     * Request depends on child_id and pageNo as set by the caller; gread and subject are sent
     * empty.
     */
    private void getReportList(){
        String url="https://app.api.example/student/report/studentReportList/verson-2.shtml";

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(getActivity()));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("studentUserId",child_id);
        params.addFormDataPart("gread","");
        params.addFormDataPart("subject", "");
        params.addFormDataPart("pageNo",pageNo);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(getActivity(),"token"));

        HttpRequest.post(url, params, builder,new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject item=jsonArray.getJSONObject(i);
                        ReportResponse e=new ReportResponse();
                        e.setId(item.getString("id"));
                        // test_time is converted through FormatUtils before display.
                        e.setCtime(FormatUtils.stampToDateOne(item.getString("test_time")));
                        e.setGread(item.getString("gread"));
                        e.setReport_name(item.getString("report_name"));
                        e.setSubject(item.getString("subject"));
                        e.setIs_pay(item.getString("is_pay"));
                        e.setIs_look(item.getString("is_look"));
                        e.setPayer_type(item.getString("payer_type"));
                        e.setMark(item.getString("mark"));

                        list.add(e);
                    }
                    adapter.notifyDataSetChanged();

                    // A full page means more may follow. With 20 items canload becomes true; with
                    // 7 it becomes false and paging stops.
                    if(jsonArray.size()==pageSize)
                        canload=true;
                    else
                        canload=false;
                    // The no-reports message is skipped when there are no real children, so the
                    // add-child prompt stays.
                    if(child_list.size()!=1) {
                        if (list.size() == 0) {
                            no_data_tv.setText("您的孩子还没有报告哦~~");
                            internet_error_ll.setVisibility(View.VISIBLE);
                        }else {
                            internet_error_ll.setVisibility(View.GONE);
                        }
                    }
                }else{

                    Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    // Rolls back the page raised by the scroll listener. A failed page 3 returns
                    // pageNo to 2, so the next scroll asks for page 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                        canload = true;
                    }
                    if (list.size() == 0) {
                        no_data_tv.setText("出错啦~~，请检查你的网络");
                        internet_error_ll.setVisibility(View.VISIBLE);
                    }
                }
                // Footer and spinner are hidden after every response, success or not.
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (pageNo > 1) {
                    pageNo--;
                    canload = true;
                }
                if (list.size() == 0) {
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_ll.setVisibility(View.VISIBLE);
                }
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                report_lv.onRefreshComplete();
            }
        });

    }

    /**
     * Tells the server which child is default. On success, the reload fetches the child list
     * again, and its is_default flag then selects the new child.
     */
    private void setDefaultChild(String userId){
        String url="https://app.api.example/parent/user/setDefaultChild/verson-2.shtml";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(getActivity()));

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("studentId",userId);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(getActivity(),"token"));

        HttpRequest.post(url, params,builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                Log.d("aaaaaa","--------"+jsonObject.toJSONString());
                if(jsonObject.getString("status").equals("0")){
                    refreshData();
                }else{
                    Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Resets paging and empties both lists, pushing the empty list to the popup, before
     * refetching. Without this, the appending callbacks would duplicate children and reports.
     */
    public void refreshData(){

        pageNo = 1;
        canload = true;
        child_list.clear();
        popWindow.setList(child_list);
        list.clear();
        adapter.notifyDataSetChanged();
        getChildList();

    }

    @Override
    public void onRefresh() {
        // Swipe-refresh callback; it defers the reload by 2 seconds through mHandler.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public String getHttpTaskKey() {
        // Per-instance key built from hashCode; onDestroy passes it to removeTask to cancel this
        // fragment's requests.
        return HTTP_TASK_KEY;
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    @Subscribe
    public void onEventMainThread(BindChildEvent event){
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(DefaultStudentChangedEvent event){
        refreshData();
    }

    @Subscribe
    public void onEventMainThread(SwitchChildEvent event){
        // Switching children goes through the server first; the list reloads only after
        // setDefaultChild succeeds.
        setDefaultChild(event.getStudentId());

    }

    @Override
    protected void initData(boolean isSavedNull) {

    }

    /**
     * 页面恢复时会调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page timing is started here and ended in onPause, so each resume gets its own paired
        // entry.
        MobclickAgent.onPageStart("PatriarchTab1Fragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PatriarchTab1Fragment");
    }

    /**
     * 页面被销毁时会调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refresh and paging runnables so none fire after destroy, then
        // stops bus delivery.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        //取消本页面的异步请求
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
