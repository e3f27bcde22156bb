/*
 * Shows a paged list of reports fetched by form POST, with a side drawer of grade and subject
 * buttons that filter the request. Loading starts in initEvents. Pull-down, the drawer's submit
 * button and two EventBus events all go through refreshData, which clears the list and asks for
 * page 1, while scrolling to the footer asks for the next page. getReportList appends parsed rows
 * to testPaperResponseList, the list the adapter reads, and sets pageNo and canload for the next
 * scroll. Drawer taps change the checked and clickable flags on gradeList and subjectList, then
 * setGradeStatus and setSubjectStatus repaint every button from those flags.
 */
package com.briletix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.GradeEntity;
import com.briletix.bean.entity.ReportEntity;
import com.briletix.bean.entity.SubjectEntity;
import com.briletix.event.DefaultSchoolChangedEvent;
import com.briletix.event.ReportRefreshEvent;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.briletix.module.com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.ReportActivity;
import com.briletix.ui.adapter.ReportListAdapter;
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
 * Acts as its own click listener for every drawer button and as the MyHttpCycleContext handed to
 * each request, so request tasks are grouped under this instance's key.
 */
public class Tab2Pager extends BaseFragment implements MyHttpCycleContext, View.OnClickListener {
    /**
     * Differs per instance because it includes hashCode(); getHttpTaskKey hands it to the HTTP
     * layer, and onDestroy removes tasks under the same key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    static final int MENU_MANUAL_REFRESH = 0;
    static final int MENU_DISABLE_SCROLL = 1;
    static final int MENU_SET_MODE = 2;
    static final int MENU_DEMO = 3;
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Grade filter sent as the gread form field: "3" to "12" after a grade tap, and an empty
     * string at start and after all_tv.
     */
    private String gread = "";
    /**
     * Subject filter sent as the subject form field: "1" to "9" after a subject tap, and an empty
     * string at start and after all_tv.
     */
    private String subject = "";
    /**
     * One entry per grade button, from index 0 for grade_3_tv up to index 9 for grade_12_tv; each
     * entry holds the checked and clickable flags that setGradeStatus paints.
     */
    private List<GradeEntity> gradeList = new ArrayList<GradeEntity>();
    /**
     * One entry per subject button, from index 0 for subject_1_tv up to index 8 for subject_9_tv.
     */
    private List<SubjectEntity> subjectList = new ArrayList<SubjectEntity>();
    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    /**
     * Inner ListView of report_lv, set in initPullToRefreshListView, where the footer, adapter and
     * listeners are attached to it.
     */
    ListView actualListView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;
    @BindView(R.id.grade_3_tv)
    TextView grade_3_tv;
    @BindView(R.id.grade_4_tv)
    TextView grade_4_tv;
    @BindView(R.id.grade_5_tv)
    TextView grade_5_tv;
    @BindView(R.id.grade_6_tv)
    TextView grade_6_tv;
    @BindView(R.id.grade_7_tv)
    TextView grade_7_tv;
    @BindView(R.id.grade_8_tv)
    TextView grade_8_tv;
    @BindView(R.id.grade_9_tv)
    TextView grade_9_tv;
    @BindView(R.id.grade_10_tv)
    TextView grade_10_tv;
    @BindView(R.id.grade_11_tv)
    TextView grade_11_tv;
    @BindView(R.id.grade_12_tv)
    TextView grade_12_tv;
    @BindView(R.id.all_tv)
    TextView all_tv;
    @BindView(R.id.subject_1_tv)
    TextView subject_1_tv;
    @BindView(R.id.subject_2_tv)
    TextView subject_2_tv;
    @BindView(R.id.subject_3_tv)
    TextView subject_3_tv;
    @BindView(R.id.subject_4_tv)
    TextView subject_4_tv;
    @BindView(R.id.subject_5_tv)
    TextView subject_5_tv;
    @BindView(R.id.subject_6_tv)
    TextView subject_6_tv;
    @BindView(R.id.subject_7_tv)
    TextView subject_7_tv;
    @BindView(R.id.subject_8_tv)
    TextView subject_8_tv;
    @BindView(R.id.subject_9_tv)
    TextView subject_9_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    @BindView(R.id.title)
    TextView title;

    private ReportListAdapter adapter;
    /**
     * Backing list shared with the adapter: getReportList appends to it and refreshData clears it,
     * and each is followed by notifyDataSetChanged.
     */
    private List<ReportEntity> testPaperResponseList = new ArrayList<ReportEntity>();

    /**
     * Created with the fragment and used only for delayed load runnables, so refreshData and
     * onDestroy can cancel all of them with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    /**
     * Page asked for by the next request; starts at 1, is raised just before each load-more
     * request and is lowered again when that load fails.
     */
    private int pageNo = 1;
    /**
     * Gate for load-more: it is cleared when a scroll starts a load and set again only when a page
     * comes back full, when a later page fails, or when refreshData runs.
     */
    private boolean canload = true;
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * A page with exactly this many rows means more may follow; any other count means the end was
     * reached.
     */
    private int pageSize = 20;
    /**
     * Counts the requests sent; each response compares its own number against this one and is
     * dropped when a newer request has started since.
     */
    private int requestSeq = 0;


    /**
     * Only stores the tag in the arguments; nothing in this class reads it back.
     */
    public static Tab2Pager newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        Tab2Pager fragment = new Tab2Pager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tab_2, container, false);
    }

    /**
     * Runs setup in an order the later steps depend on: the entity lists exist before any click
     * repaints from them, footView exists before it is added as a list footer, and the adapter
     * exists before setAdapter. The last step loads page 1 with empty filters.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initEvents() {
        title.setText("个人报告");
        // Balanced by unregister in onDestroy; it is needed for the two onEventMainThread
        // subscribers to receive events.
        EventBus.getDefault().register(this);
        initGradeList();
        initSubjectList();
        initFooter();
        adapter = new ReportListAdapter(getActivity(), testPaperResponseList);
        bindClickListener();
        initGradeList();
        initPullToRefreshListView();
        getReportList();
    }

    /**
     * Inflates the load-more footer with no parent. Its foot container and progress bar are shown
     * while a next page loads and are hidden again in both response callbacks.
     */
    private void initFooter() {
        footView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        footView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    /**
     * Adds ten blank entries, one for each of the ten grade buttons that switchGrade handles by
     * index.
     */
    private void initGradeList() {
        for (int i = 0; i < 10; i++) {
            GradeEntity entity = new GradeEntity();
            gradeList.add(entity);
        }
    }

    /**
     * Adds nine blank entries, one for each of the nine subject buttons that switchSubject handles
     * by index.
     */
    private void initSubjectList() {
        for (int i = 0; i < 9; i++) {
            SubjectEntity entity = new SubjectEntity();
            subjectList.add(entity);
        }
    }

    /**
     * Routes every drawer button to onClick, which tells them apart by view id.
     */
    private void bindClickListener() {
        grade_3_tv.setOnClickListener(this);
        grade_4_tv.setOnClickListener(this);
        grade_5_tv.setOnClickListener(this);
        grade_6_tv.setOnClickListener(this);
        grade_7_tv.setOnClickListener(this);
        grade_8_tv.setOnClickListener(this);
        grade_9_tv.setOnClickListener(this);
        grade_10_tv.setOnClickListener(this);
        grade_11_tv.setOnClickListener(this);
        grade_12_tv.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        subject_1_tv.setOnClickListener(this);
        subject_2_tv.setOnClickListener(this);
        subject_3_tv.setOnClickListener(this);
        subject_4_tv.setOnClickListener(this);
        subject_5_tv.setOnClickListener(this);
        subject_6_tv.setOnClickListener(this);
        subject_7_tv.setOnClickListener(this);
        subject_8_tv.setOnClickListener(this);
        subject_9_tv.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
    }

    /**
     * Returns all ten grade buttons to the default clickable gray look. setGradeStatus calls it
     * first because switchGrade only paints checked or disabled entries, so a button that was
     * selected or disabled earlier would otherwise keep its old look.
     */
    private void refreshGradeCheckedView() {
        grade_3_tv.setClickable(true);
        grade_4_tv.setClickable(true);
        grade_5_tv.setClickable(true);
        grade_6_tv.setClickable(true);
        grade_7_tv.setClickable(true);
        grade_8_tv.setClickable(true);
        grade_9_tv.setClickable(true);
        grade_10_tv.setClickable(true);
        grade_11_tv.setClickable(true);
        grade_12_tv.setClickable(true);
        grade_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_9_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_10_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_11_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_12_tv.setTextColor(getResources().getColor(R.color.gray_666));
        grade_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_10_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_11_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        grade_12_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Does the same reset for the nine subject buttons; setSubjectStatus runs it first.
     */
    private void refreshSubjectCheckedView() {
        subject_1_tv.setClickable(true);
        subject_2_tv.setClickable(true);
        subject_3_tv.setClickable(true);
        subject_4_tv.setClickable(true);
        subject_5_tv.setClickable(true);
        subject_6_tv.setClickable(true);
        subject_7_tv.setClickable(true);
        subject_8_tv.setClickable(true);
        subject_9_tv.setClickable(true);
        subject_1_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_2_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_3_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_4_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_5_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_6_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_7_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_8_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_9_tv.setTextColor(getResources().getColor(R.color.gray_666));
        subject_1_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_2_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_3_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_4_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_5_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_6_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_7_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_8_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        subject_9_tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
    }

    /**
     * Toggles the filter drawer from the title bar's right control.
     */
    @OnClick(R.id.title_right)
    public void controlDrawer() {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }

    /**
     * Wires the pull-down refresh, the footer, row taps and the bottom-of-list load on the inner
     * ListView. It is called once from initEvents, after initFooter.
     */
    private void initPullToRefreshListView() {
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with date and time, in abbreviated form, for the
                // refresh header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Do work to refresh the list here.
                handler.postDelayed(new Runnable() {
                    // Runs two seconds after the pull. refreshData cancels every pending handler
                    // runnable, and report_lv.onRefreshComplete in the response callbacks closes
                    // the header.
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });

        // Add an end-of-list listener
        report_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {


            }
        });

        // Only pulling down from the top triggers a refresh; the end of the list is handled by the
        // scroll listener instead.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        actualListView = report_lv.getRefreshableView();

        // Need to use the Actual ListView when registering for Context Menu
        registerForContextMenu(actualListView);
        // The footer is added before setAdapter, an order that ListView requires on versions
        // before API 19.
        actualListView.addFooterView(footView);
        actualListView.setAdapter(adapter);
        //添加上下点击事件
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // Subtracting one maps list position 1 to the first report. The value passed to
                // ReportActivity is the row's id field, not its report_id.
                intent.putExtra("reportId", testPaperResponseList.get(position - 1).getId());
                getActivity().startActivity(intent);
                // Plays the translate_in and translate_out animations for the switch to
                // ReportActivity.
                getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

            }
        });

        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Checks only when the scroll state changes, not on every scroll frame. getCount
            // includes the footer row, so the test is true once the footer is the last visible
            // item.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // canload is cleared at once, so further state changes during the one-second
                    // delay cannot start a second load.
                    if (canload) {
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            // pageNo is raised only when the delayed load runs, so a refreshData
                            // during the delay cancels the load before the page number changes.
                            public void run() {

                                pageNo++;
                                getReportList();

                            }

                        }, 1000);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
    }

    /**
     * Posts the filters and page number as form data and handles the JSON reply. Page 1 results
     * land in a list that refreshData has emptied, and later pages are appended after the rows
     * already shown.
     */
    private void getReportList() {
        String url = "https://api.example/student/report/studentReportList/verson-2.shtml";
        // Makes a fresh client builder on every call and gives it a CookiesManager cookie jar for
        // the host activity.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(getActivity()));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("studentUserId", "");
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("pageNo", pageNo);
        // Reads the token from shared preferences on every call.
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        // Tags this request with a number. For example, a page-2 load holds seq 2 and then
        // refreshData sends seq 3. When the page-2 reply arrives, 2 != 3, so it is ignored instead
        // of adding page-2 rows to the list just cleared for page 1.
        final int seq = ++requestSeq;
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                if (seq != requestSeq) {
                    return;
                }
                Log.d("aaaaaa", "--------" + jsonObject.toJSONString());
                // Status "0" is the success branch; any other status leaves the rows as they are.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Copies each field of each data element into a new ReportEntity; test_time
                    // passes through FormatUtils.stampToDateOne before it is stored.
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        ReportEntity entity = new ReportEntity();
                        entity.setGread(object.getString("gread"));
                        entity.setId(object.getString("id"));
                        entity.setReport_id(object.getString("report_id"));
                        entity.setReport_name(object.getString("report_name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setIs_look(object.getString("is_look"));
                        entity.setIs_pay(object.getString("is_pay"));
                        entity.setMark(object.getString("mark"));
                        entity.setPayer_type(object.getString("payer_type"));
                        entity.setTest_time(FormatUtils.stampToDateOne(object.getString("test_time")));
                        testPaperResponseList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // With pageSize 20, a reply of 20 rows re-enables load-more. A reply of 7 rows
                    // leaves load-more off until refreshData sets canload again.
                    if (data.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                    // The empty view shows only when no rows have been loaded at all, so an empty
                    // later page keeps the earlier rows visible.
                    if (testPaperResponseList.size() == 0) {
                        no_data_ll.setVisibility(View.VISIBLE);
                    } else {
                        no_data_ll.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success status hides the empty view even when the list is empty.
                    no_data_ll.setVisibility(View.GONE);
                }
                // Closes the pull-down header, whichever way the request started.
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);//无论数据加载出来还是没有数据都隐藏
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Stale failures are dropped just like stale successes, so they cannot roll back
                // pageNo or hide the footer of a newer load.
                if (seq != requestSeq) {
                    return;
                }
                Log.d("aaaaaa", "--------" + msg);
                // Rolls back a failed load-more so the next bottom scroll asks for the same page
                // again. For example, if page 3 fails, pageNo returns to 2 and canload to true,
                // and the next scroll raises pageNo to 3 again. A failed page 1 leaves canload as
                // refreshData set it.
                if (pageNo > 1) {
                    pageNo--;
                    canload = true;
                }
                // Shows the empty view only when nothing has been loaded.
                no_data_ll.setVisibility(testPaperResponseList.size() == 0 ? View.VISIBLE : View.GONE);
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);//无论数据加载出来还是没有数据都隐藏
                progressBar1.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Paints one view in the checked look (white on blue_5_padding_bg) or the default look
     * (gray_666 on gray_line_no_padding_bg), the same pair of looks the repaint methods use.
     */
    private void setTextView(TextView tv, boolean is_checked) {

        if (is_checked) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_666));
            tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        }
    }

    /**
     * Updates the filter fields and the entity flags for the tapped button, then repaints every
     * grade and subject button from those flags. Only submit_tv fetches; all_tv clears filters and
     * flags without sending a request. For example, tapping grade_7_tv sets gread to "7", checks
     * grade index 4 and calls setSubjectView(2), which disables subject indexes 3 and 4, so the
     * repaint shows grade_7_tv blue and subject_4_tv and subject_5_tv gray and unclickable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tv:
                gread = "";
                subject = "";
                resetGreadList();
                resetSubjectList();
                break;
            case R.id.submit_tv:
                // Closes the drawer, then reloads from page 1 with the current gread and subject.
                drawerLayout.closeDrawer(id_drawer);
                refreshData();
                break;
            // Each grade case passes its list index (grade number minus 3) to setGreadList and a
            // group number to setSubjectView: 1 for grades 3 to 6, 2 for grade 7, 3 for grade 8, 4
            // for grade 9 and 5 for grades 10 to 12.
            case R.id.grade_3_tv:
                gread = "3";
                setGreadList(0);
                setSubjectView(1);
                break;
            case R.id.grade_4_tv:
                gread = "4";
                setGreadList(1);
                setSubjectView(1);
                break;
            case R.id.grade_5_tv:
                gread = "5";
                setGreadList(2);
                setSubjectView(1);
                break;
            case R.id.grade_6_tv:
                gread = "6";
                setGreadList(3);
                setSubjectView(1);
                break;
            case R.id.grade_7_tv:
                gread = "7";
                setGreadList(4);
                setSubjectView(2);
                break;
            case R.id.grade_8_tv:
                gread = "8";
                setGreadList(5);
                setSubjectView(3);
                break;
            case R.id.grade_9_tv:
                gread = "9";
                setGreadList(6);
                setSubjectView(4);
                break;
            case R.id.grade_10_tv:
                gread = "10";
                setGreadList(7);
                setSubjectView(5);
                break;
            case R.id.grade_11_tv:
                gread = "11";
                setGreadList(8);
                setSubjectView(5);
                break;
            case R.id.grade_12_tv:
                gread = "12";
                setGreadList(9);
                setSubjectView(5);
                break;
            // Each subject case passes its index (subject number minus 1) to setSubjectList and a
            // group number to setGreadView: 7 for subjects 1 to 3, then 1, 2, 3, 4, 4 and 6 for
            // subjects 4 to 9.
            case R.id.subject_1_tv:
                subject = "1";
                setSubjectList(0);
                setGreadView(7);
                break;
            case R.id.subject_2_tv:
                subject = "2";
                setSubjectList(1);
                setGreadView(7);
                break;
            case R.id.subject_3_tv:
                subject = "3";
                setSubjectList(2);
                setGreadView(7);
                break;
            case R.id.subject_4_tv:
                subject = "4";
                setSubjectList(3);
                setGreadView(1);
                break;
            case R.id.subject_5_tv:
                subject = "5";
                setSubjectList(4);
                setGreadView(2);
                break;
            case R.id.subject_6_tv:
                subject = "6";
                setSubjectList(5);
                setGreadView(3);
                break;
            case R.id.subject_7_tv:
                subject = "7";
                setSubjectList(6);
                setGreadView(4);
                break;
            case R.id.subject_8_tv:
                subject = "8";
                setSubjectList(7);
                setGreadView(4);
                break;
            case R.id.subject_9_tv:
                subject = "9";
                setSubjectList(8);
                setGreadView(6);
                break;
            default:
                break;
        }
        // Runs after every tap, including submit_tv and ids that match no case, so the buttons
        // match the flags whenever onClick returns.
        setGradeStatus();
        setSubjectStatus();
    }

    /**
     * Clears the selection and re-enables every grade entry; only the flags change, and the final
     * repaint in onClick shows the result.
     */
    private void resetGreadList() {
        for (GradeEntity entity : gradeList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    /**
     * Clears the selection and re-enables every subject entry, the subject counterpart of
     * resetGreadList.
     */
    private void resetSubjectList() {
        for (SubjectEntity entity : subjectList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    /**
     * Marks only the entry at position as checked and unchecks the rest; clickable flags are left
     * alone.
     */
    private void setSubjectList(int position) {
        for (int i = 0; i < subjectList.size(); i++) {
            if (i == position) {
                subjectList.get(i).setIs_checked(true);
            } else {
                subjectList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Resets every grade button, then paints from the flags: checked entries get the blue look and
     * unclickable entries get the gray, disabled look. When an entry is both, the second call runs
     * last, so the disabled look wins.
     */
    private void setGradeStatus() {
        refreshGradeCheckedView();
        for (int i = 0; i < gradeList.size(); i++) {
            if (gradeList.get(i).is_checked()) {
                switchGrade(i, 1);
            }
            if (!gradeList.get(i).is_clickable()) {
                switchGrade(i, 2);
            }
        }
    }

    /**
     * Applies the same two-pass repaint to the subject buttons, so a subject that is checked and
     * unclickable also ends up disabled.
     */
    private void setSubjectStatus() {
        refreshSubjectCheckedView();
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).is_checked()) {
                switchSubject(i, 1);
            }
            if (!subjectList.get(i).is_clickable()) {
                switchSubject(i, 2);
            }
        }
    }

    /**
     * Maps a grade list index from 0 to 9 onto grade_3_tv to grade_12_tv. Type 1 paints the
     * checked look, and type 2 paints the disabled look and turns off clicks. Any other index or
     * type changes nothing.
     */
    private void switchGrade(int i, int type) {
        switch (i) {
            case 0:
                if (type == 1) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_3_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_4_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_4_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_5_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_5_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_6_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_6_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_7_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_7_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_8_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_8_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_9_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_9_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_10_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_10_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_10_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_11_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_11_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_11_tv.setClickable(false);
                }
                break;
            case 9:
                if (type == 1) {
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_12_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_12_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    grade_12_tv.setClickable(false);
                }
                break;
        }
    }

    /**
     * Maps subject indexes 0 to 8 onto subject_1_tv to subject_9_tv, with the same type 1 and type
     * 2 handling and no change for any other index or type.
     */
    private void switchSubject(int i, int type) {
        switch (i) {
            case 0:
                if (type == 1) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_1_tv.setClickable(false);
                }
                break;
            case 1:
                if (type == 1) {
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_2_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_2_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_2_tv.setClickable(false);
                }
                break;
            case 2:
                if (type == 1) {
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_3_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_3_tv.setClickable(false);
                }
                break;
            case 3:
                if (type == 1) {
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_4_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_4_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_4_tv.setClickable(false);
                }
                break;
            case 4:
                if (type == 1) {
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_5_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_5_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_5_tv.setClickable(false);
                }
                break;
            case 5:
                if (type == 1) {
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_6_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_6_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_6_tv.setClickable(false);
                }
                break;
            case 6:
                if (type == 1) {
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_7_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_7_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_7_tv.setClickable(false);
                }
                break;
            case 7:
                if (type == 1) {
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_8_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_8_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_8_tv.setClickable(false);
                }
                break;
            case 8:
                if (type == 1) {
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_9_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_9_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    subject_9_tv.setClickable(false);
                }
                break;
        }
    }

    /**
     * Checks only the entry at position and leaves the clickable flags unchanged, so limits set by
     * an earlier subject choice stay in force.
     */
    private void setGreadList(int position) {
        for (int i = 0; i < gradeList.size(); i++) {
            if (i == position) {
                gradeList.get(i).setIs_checked(true);
            } else {
                gradeList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * 当选择哪个年级时，选择哪些科目是不可选的
     *
     * @param type
     */
    private void setSubjectView(int type) {
        // Starts from all subjects clickable, so each call replaces the limits of the previous
        // grade rather than adding to them. Group 1 leaves only indexes 0 to 2 (subject_1_tv to
        // subject_3_tv) clickable, and group 5 leaves all subjects clickable.
        for (SubjectEntity entity : subjectList) {
            entity.setIs_clickable(true);
        }
        // Group 2 disables indexes 3 and 4, group 3 disables index 4, and group 4 disables indexes
        // 5 and 8.
        if (type == 1) {
            subjectList.get(3).setIs_clickable(false);
            subjectList.get(4).setIs_clickable(false);
            subjectList.get(5).setIs_clickable(false);
            subjectList.get(6).setIs_clickable(false);
            subjectList.get(7).setIs_clickable(false);
            subjectList.get(8).setIs_clickable(false);
        } else if (type == 2) {
            subjectList.get(3).setIs_clickable(false);
            subjectList.get(4).setIs_clickable(false);
        } else if (type == 3) {
            subjectList.get(4).setIs_clickable(false);
        } else if (type == 4) {
            subjectList.get(5).setIs_clickable(false);
            subjectList.get(8).setIs_clickable(false);
        } else if (type == 5) {
            for (SubjectEntity entity : subjectList) {
                entity.setIs_clickable(true);
            }
        }
    }

    /**
     * 当选择科目时，哪些年级是不可选的
     *
     * @param type
     */
    private void setGreadView(int type) {
        // Starts from all grades clickable. Groups 1, 2, 3, 4 and 6 disable the first four grades
        // through setGreadViewOne and then add more: group 1 adds index 4 (grade_7_tv), group 2
        // adds indexes 4 and 5, and groups 3 and 6 add index 6. Group 7 leaves all grades
        // clickable.
        for (GradeEntity entity : gradeList) {
            entity.setIs_clickable(true);
        }
        if (type == 1) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
        } else if (type == 2) {
            setGreadViewOne();
            gradeList.get(4).setIs_clickable(false);
            gradeList.get(5).setIs_clickable(false);
        } else if (type == 3) {
            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (type == 4) {
            setGreadViewOne();
        } else if (type == 6) {

            setGreadViewOne();
            gradeList.get(6).setIs_clickable(false);
        } else if (type == 7) {
            for (GradeEntity entity : gradeList) {
                entity.setIs_clickable(true);
            }
        }
    }

    /**
     * 设置前四个年级不可选
     */
    private void setGreadViewOne() {
        // Indexes 0 to 3 are grade_3_tv to grade_6_tv.
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }

    /**
     * Common reload path for pull-down, submit_tv and both events.
     */
    private void refreshData() {
        // Cancels any pending delayed load-more, so its pageNo++ cannot run after pageNo has been
        // set to 1.
        handler.removeCallbacksAndMessages(null);
        pageNo = 1;
        canload = true;
        // The list is cleared and the adapter notified before the request, so the adapter stays in
        // step with the empty list until page 1 arrives.
        testPaperResponseList.clear();
        adapter.notifyDataSetChanged();
        getReportList();
    }

    @Override
    protected void initData(boolean isSavedNull) {
    }

    /**
     * 改变学校的时候，重新读取数据
     */
    @Subscribe
    public void onEventMainThread(DefaultSchoolChangedEvent event) {
        refreshData();
    }

    /**
     * 刷新报告列表
     */
    @Subscribe()
    public void onEventMainThread(ReportRefreshEvent event) {
        refreshData();
    }

    /**
     * Returns the same key that onDestroy passes to removeTask.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("Tab2Pager");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab2Pager");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Drops the delayed load runnables so none of them fires after the fragment is destroyed.
        // It then undoes the EventBus registration made in initEvents and removes the HTTP tasks
        // under this instance's key.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
