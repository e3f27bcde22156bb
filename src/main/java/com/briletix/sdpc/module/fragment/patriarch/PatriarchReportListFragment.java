/*
 * Shows a paged list of test reports for a parent account, with a segment control that switches
 * between two report types, and opens StudentReportActivity for a tapped row. start sets the type,
 * builds the toolbar and list, then requests page 1. Pull-to-refresh, the swipe refresh callback
 * and several EventBus events all lead to refreshReportList, which resets paging and empties list
 * before requesting again. Scrolling to the footer raises pageNo and requests the next page, and
 * getReportList appends rows to list, which the adapter shares. Separate requests fill child_list
 * and school_list and record the entries marked as default.
 */
package com.briletix.sdpc.module.fragment.patriarch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.ChildEntity;
import com.briletix.sdpc.bean.http.ReportResponse;
import com.briletix.sdpc.bean.http.SchoolResponse;
import com.briletix.sdpc.event.BindChildEvent;
import com.briletix.sdpc.event.DefaultChildChangedEvent;
import com.briletix.sdpc.event.DefaultSchoolChangedEvent;
import com.briletix.sdpc.event.DefaultStudentChangedEvent;
import com.briletix.sdpc.event.SwitchChildEvent;
import com.briletix.sdpc.event.SwitchSchoolEvent;
import com.briletix.sdpc.event.WXEvent;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.adapter.ReportAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.HelpDialog;
import com.briletix.sdpc.view.NewAccountBindPopup;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.SelectChildPopWindow;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * 家长报告列表fragment
 */

public class PatriarchReportListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    //群体测
    public static final String QUN_TI = "1";
    //即时测
    public static final String JI_SHI = "2";
    //报告列表
    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    /**
     * Error panel, shown only when a request fails and no rows are loaded.
     */
    @BindView(R.id.internet_error_ll)
    LinearLayout internet_error_ll;

    SelectChildPopWindow popWindow;
    SelectChildPopWindow school_popWindow;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.toolbar_school)
    Toolbar toolbarSchool;
    @BindView(R.id.relay_head)
    RelativeLayout relayLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    /**
     * Filled by getChildList, always ending with an add-child entry after the real children.
     */
    private List<ChildEntity> child_list = new ArrayList<>();
    private List<SchoolResponse> school_list = new ArrayList<>();
    /**
     * Set from the child entry whose is_default is "1".
     */
    private String child_id;
    /**
     * Replaced by the default school from getChildSchoolList and by the switch-school and
     * default-change events.
     */
    private String school_id;
    /**
     * Shared with the adapter. Rows are appended page by page and cleared only by
     * refreshReportList and refreshData.
     */
    private List<ReportResponse> list = new ArrayList<>();
    //刷新报告列表
    private static final int REFRESH_COMPLETE = 0X110;

    /**
     * The ListView inside report_lv, assigned in initListView.
     */
    ListView listView;
    //加载更多视图
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    private TextView add_tv;
    private View footView;

    private ReportAdapter adapter;

    /**
     * Created with the fragment, so load-more runnables run on the thread that built it.
     */
    Handler handler = new Handler();

    /**
     * One-based page index. Load-more raises it before the request, and a failed later page lowers
     * it again.
     */
    private int pageNo = 1;
    /**
     * Guards load-more so only one page request is queued at a time. It becomes true again when a
     * full page arrives or a load-more page request fails.
     */
    private boolean canload = true;
    /**
     * Only compared with the size of a returned page to decide whether more pages may follow.
     */
    private int pageSize = 20;
    private SharedPreferences preferences;

    /**
     * Holds "1" or "2" and is sent as the type parameter of every report request.
     */
    public String type;//群体测/即时测
    HelpDialog helpDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_patriarch_report_list;
    }

    @Override
    protected void start() {
        // "1" equals QUN_TI, which matches the left segment shown at first.
        type = "1";
        // Private preferences file that holds the one-time guide flag read in initListView.
        preferences = getActivity().getSharedPreferences("sdcp", Context.MODE_PRIVATE);
        initTitle();
        initListView();
        getReportList();
    }

    /***
     * Toolbar
     */
    public void initTitle() {
        imgRight.setVisibility(View.GONE);
        relayLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created on the first tap and reused afterwards.
                if(helpDialog == null){
                    helpDialog = new HelpDialog();
                }
               helpDialog.initHelpDialog(activity);
            }
        });
        segmentView.setLeft_str("群体测");
        segmentView.setRight_str("即时测");
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Position 0 (left) selects "1", and any other position selects "2".
                if(position == 0){
                    type = "1";
                }else {
                    type = "2";
                }
                // The new type takes effect on the next getReportList call, which replaces the
                // rows once the refresh runs.
                report_lv.setRefreshing();
            }
        });
    }

    /***
     * 列表设置
     */
    private void initListView() {
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label shows the current date and time in abbreviated form.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                //加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs two seconds after the pull, on the thread that handled onRefresh.
                        refreshReportList();
                    }
                }, 2000);
            }
        });
        // Only the top edge pulls to refresh, and the bottom is loaded through the scroll listener
        // instead.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView = report_lv.getRefreshableView();
        //注册上下文菜单
        registerForContextMenu(listView);
        //初始化加载更多视图
        initFooter();
        // The adapter keeps this same list instance, so each change to list appears after
        // notifyDataSetChanged.
        adapter = new ReportAdapter(getActivity(), list, 2);
        // 添加脚布局
        listView.addFooterView(footView);
        // The footer is added before setAdapter, which older platform versions require for footer
        // views.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 先把position位置的对象取出来
                if (position > 0) {
                    // Item positions are one ahead of list indexes, so position 1 opens
                    // list.get(0). Position 0 never opens a report.
                    Intent intent = new Intent(getActivity(), StudentReportActivity.class);
                    intent.putExtra("reportId", list.get(position - 1).getId());
                    intent.putExtra("reportGread", list.get(position - 1).getGread());
                    intent.putExtra("reportSubject", list.get(position - 1).getSubject());
                    intent.putExtra("patriach", "patriach");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
            }
        });
        // Missing key defaults to true, so the guide popup shows on the first run only. The flag
        // is then written false.
        if(preferences.getBoolean("patriarch_guide_first",true)){
            NewAccountBindPopup newAccountBindPopup = new NewAccountBindPopup();
            newAccountBindPopup.show(activity, true);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("patriarch_guide_first",false);
            // commit writes synchronously, so the flag is stored before the method goes on.
            edit.commit();
        }


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 上拉加载更多
                if (view.getLastVisiblePosition() == view.getCount() - 1 && canload) {
                    // Cleared before the delayed request so further scroll events don't queue
                    // another page. getReportList sets it back on a full page or a failed page.
                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    // The page request waits one second while the footer spinner stays visible.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageNo rises only when the request actually starts. Example: page 2
                            // fails, getReportList sets pageNo back to 1 and canload to true, and
                            // the next scroll asks for page 2 again.
                            pageNo++;
                            getReportList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /***
     * 底部加载更多的视图
     */
    private void initFooter() {
        // 初始化脚布局
        footView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        // An empty listener makes the footer clickable, so it takes its own taps.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
        add_tv = (TextView) footView.findViewById(R.id.add_tv);
        // Footer text is forced to white.
        add_tv.setTextColor(getActivity().getResources().getColor(R.color.white));
    }

    /***
     * 请求孩子列表
     */
    private void getChildList() {
        String url = "https://api.server.example/parent/user/getChildList/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The token is read from shared preferences on each request, not cached in the fragment.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only status "0" counts as success. Any other status shows the error panel and
                // the server's msg.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data_array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data_array.size(); i++) {
                        JSONObject object = data_array.getJSONObject(i);
                        ChildEntity childEntity = new ChildEntity();
                        childEntity.setName(object.getString("name"));
                        childEntity.setParent_user_id(object.getString("parent_user_id"));
                        childEntity.setSchool_id(object.getString("school_id"));
                        childEntity.setStudent_name(object.getString("student_name"));
                        childEntity.setStudent_user_id(object.getString("student_user_id"));
                        childEntity.setIs_default(object.getString("is_default"));
                        child_list.add(childEntity);
                        // Each entry flagged default sets child_id and starts a school-list
                        // request for that child.
                        if (object.getString("is_default").equals("1")) {
                            child_id = object.getString("student_user_id");
                            getChildSchoolList();
                        }
                    }
                    // Appended after the loop, so the add-child entry is always last and carries
                    // only a name.
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setName("添加孩子");
                    child_list.add(childEntity);
                    popWindow.refreshData(1);
                } else {
                    no_data_tv.setText("出错啦~~，请检查你的网络");
                    internet_error_ll.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // The pull indicator is stopped whether or not the status was success.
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

    /***
     * 请求孩子学校列表
     */
    private void getChildSchoolList() {
        String url = "https://api.server.example/parent/user/getChildSchoolList";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", child_id);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        SchoolResponse entity = new SchoolResponse();
                        entity.setSchoolId(object.getString("school_id"));
                        entity.setSchoolName(object.getString("name"));
                        entity.setCurrent(object.getString("is_default"));
                        // The default school is marked selected and becomes school_id. Other
                        // schools are stored unselected.
                        if (object.getString("is_default").equals("1")) {
                            entity.setIs_selected(true);
                            school_id = object.getString("school_id");
                            // Rows are appended without clearing list, so each default school in
                            // the response adds its reports to what is already there.
                            getReportList();//请求报告列表
                        } else {
                            entity.setIs_selected(false);
                        }
                        school_list.add(entity);
                    }
                    school_popWindow.refreshData(2);
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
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

    /***
     * 请求报告列表
     */
    private void getReportList() {
        String url = "https://api.server.example/parent/user/reportList";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        // The grade and subject parameters below are sent empty, so the request filters only by
        // type and page.
        params.addFormDataPart("type", type);//1群体测 2即时测
        params.addFormDataPart("gread", "");
        params.addFormDataPart("subject", "");
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Rows are appended, never replaced, so a page-1 reload depends on the caller
                // clearing list first.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        ReportResponse entity = new ReportResponse();
                        entity.setId(object.getString("id"));
                        // test_time is converted by FormatUtils.stampToDateOne and stored as the
                        // row's time text.
                        String time = FormatUtils.stampToDateOne(object.getString("test_time"));
                        entity.setCtime(time);
                        entity.setGread(object.getString("gread"));
                        entity.setReport_name(object.getString("report_name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setIs_pay(object.getString("is_pay"));
                        entity.setIs_look(object.getString("is_look"));
                        entity.setPayer_type(object.getString("payer_type"));
                        entity.setMark(object.getString("mark"));
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    internet_error_ll.setVisibility(View.GONE);
                    // A full page means more may follow. Example: with pageSize 20, a 20-row page
                    // re-enables load-more, while a 7-row page disables it until the next refresh.
                    if (data.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    showToast(jsonObject.getString("msg"));
                    // Only later pages roll back. A failed page 1 keeps pageNo at 1 and leaves
                    // canload as it was.
                    if (pageNo > 1) {
                        pageNo--;
                        canload = true;
                    }
                    // The error panel appears only if nothing was loaded, so earlier pages stay
                    // visible after a later page fails.
                    if (list.size() == 0) {
                        no_data_tv.setText("出错啦~~，请检查你的网络");
                        internet_error_ll.setVisibility(View.VISIBLE);
                    }
                }
                // Every response, success or not, hides the footer spinner and ends the pull
                // indicator.
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Same rollback as for an error status: pageNo goes back one and load-more is
                // re-enabled, but only past page 1.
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

    /***
     * 设置默认孩子
     */
    private void setDefaultChild(String userId) {
        String url = "https://api.server.example/parent/user/setDefaultChild/verson-2.shtml";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("studentId", userId);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (jsonObject.getString("status").equals("0")) {
                    // After the server confirms the new default, all local lists are emptied.
                    refreshData();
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

    /**
     * Resets paging and empties the child, school and report lists, telling both popups and the
     * adapter, but sends no request.
     */
    public void refreshData() {
        pageNo = 1;
        canload = true;
        child_list.clear();
        popWindow.refreshData(1);
        school_list.clear();
        school_popWindow.refreshData(2);
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * list is cleared before the request, so page 1 replaces the old rows instead of adding to
     * them.
     */
    private void refreshReportList() {
        pageNo = 1;
        canload = true;
        list.clear();
        adapter.notifyDataSetChanged();
        getReportList();
    }

    /**
     * SwipeRefreshLayout callback. It posts REFRESH_COMPLETE with a two-second delay, and mHandler
     * then reloads page 1.
     */
    @Override
    public void onRefresh() {
        //加载数据
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * Bound to the thread that creates the fragment. Messages with any other what value are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    refreshReportList();
                    break;
            }
        }
    };

    /**************** 刷新消息 ***********************/
    @Subscribe
    public void onEventMainThread(BindChildEvent event) {
        refreshReportList();
    }
    @Subscribe
    public void onEventMainThread(DefaultStudentChangedEvent event) {
        refreshReportList();
    }
    @Subscribe
    public void onEventMainThread(WXEvent event) {
        refreshReportList();
    }
    //切换孩子
    @Subscribe
    public void onEventMainThread(SwitchChildEvent event) {

    }

    // 切换学校
    @Subscribe
    public void onEventMainThread(SwitchSchoolEvent event) {
        // The selected school from the event becomes school_id before page 1 is reloaded.
        school_id = event.getSchoolResponse().getSchoolId();
        refreshReportList();
    }

    // 默认孩子变更
    @Subscribe
    public void onEventMainThread(DefaultChildChangedEvent event) {
        // The event's schoolId replaces school_id, then the report list is reloaded from page 1.
        school_id = event.schoolId;
        refreshReportList();
    }

    // 默认学校变更
    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event) {
        school_id = event.schoolId;
        refreshReportList();
    }
}
