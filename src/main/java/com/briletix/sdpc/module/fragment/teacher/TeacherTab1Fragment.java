/*
 * Shows a teacher two paged lists of test reports, one for group tests and one for instant tests,
 * filtered by a shared grade row and a shared subject pop-up. start() fills the grade row from the
 * fragment arguments, builds both lists with their footers, and fires the first page of each list
 * plus the subject request. Each list keeps its own grade, page number, can-load flag and request
 * counter, while the subject filter is set for both at once. A filter change or a pull-down resets
 * that list's state and refetches page 1, and scrolling onto the footer fetches the next page.
 * Tapping a row opens a detail activity for that report.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.GradeEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.bean.http.ReportResponse;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.teacher.report.classreport.GradeReportActivity;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleStudentReportActivity;
import com.briletix.sdpc.module.adapter.GradeAdapter;
import com.briletix.sdpc.module.adapter.ReportAdapter;
import com.briletix.sdpc.module.adapter.SubjectAdapter;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.PopupWindowUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.utils.common.SharePreferenceUtils;
import com.briletix.sdpc.view.SegmentView;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教师Tab1
 *
 */
public class TeacherTab1Fragment extends BaseFragment {

    /**
     * Two-segment switch between the lists: position 0 shows the group-test list, position 1 the
     * instant-test list.
     */
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.head_sdv)
    CircleImageView head_sdv;
    /**
     * Inner ListView of report_lv, taken in initPullToRefreshListView; listViewOne is the same for
     * report_lv_1.
     */
    ListView listView ;
    ListView listViewOne ;
    @BindView(R.id.grade_gv)
    GridView grade_gv;
    private GradeAdapter gradeAdapter;
    /**
     * The two report adapters are built with different third arguments (1 and 3). Each wraps a
     * list this fragment mutates and then notifies.
     */
    private ReportAdapter reportAdapter;
    private ReportAdapter reportOneAdapter;
    /**
     * Filled by getScreenDen before any grid width is computed from it.
     */
    DisplayMetrics dm;
    private int reportType = 1; //1：群体测  2：即时测
    private int NUM_1=5  ;//设置GridView列表每行显示的个数
    /**
     * Computed in start as screen width divided by NUM_1, e.g. 1080 / 5 = 216 pixels.
     */
    private int LIEWIDTH_1;//获取GridView列表中每列的宽度
    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    @BindView(R.id.report_lv_1)
    PullToRefreshListView report_lv_1;
    /**
     * Containers the segment listener toggles, so only one list's area is visible at a time.
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    /**
     * The views suffixed _1 form the instant list's empty state; the unsuffixed ones below belong
     * to the group list.
     */
    @BindView(R.id.no_data_iv_1)
    ImageView no_data_iv_1;
    @BindView(R.id.no_data_tv_1)
    TextView no_data_tv_1;
    @BindView(R.id.no_data_ll_1)
    LinearLayout no_data_ll_1;

    @BindView(R.id.no_data_iv)
    ImageView no_data_iv;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    /**
     * Each list's own footer and loading widgets, created in initFooter and shown while a next
     * page is pending.
     */
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    private View footViewOne;
    private LinearLayout load_more_one;
    private ProgressBar progressBarOne;
    /**
     * Delays next-page loads by one second after the footer comes into view.
     */
    Handler handler = new Handler();
    /**
     * Filters for each list start as "0", the same id given to the all-grades and all-subjects
     * entries added locally.
     */
    private String gread = "0";
    private String subject = "0";
    private String greadOne = "0";
    private String subjectOne = "0";
    /**
     * Index into gradeList of the grade each list last chose, used to restore check marks when the
     * segment switches.
     */
    private int checkPosition = 0;
    private int checkPositionOne = 0;
    /**
     * Index 0 is the all-grades entry inserted in start, so list indexes match grid positions.
     */
    private List<GradeEntity> gradeList = new ArrayList<>();
    private List<ReportResponse> reportList = new ArrayList<>();
    private List<ReportResponse> reportOneList = new ArrayList<>();
    /**
     * One-based page numbers. A can-load flag is true only while the last page was full and no
     * next-page load is pending.
     */
    private int pageNo = 1;
    private boolean canload = true;
    /**
     * Generation counters bumped by the refresh methods; a response whose captured number no
     * longer matches is dropped.
     */
    private int testRequestNo = 0;
    private int pageNoOne = 1;
    private boolean canloadOne = true;
    private int reportRequestNo = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.teacher_tab_1;
    }

    @Override
    protected void start() {
        // The arguments must carry a serialized grade list under "greadList"; a null result would
        // make addAll throw.
        gradeList.addAll((List<GradeEntity>) getArguments().getSerializable("greadList"));
        GradeEntity entityOne = new GradeEntity();
        entityOne.setId("0");
        entityOne.setValue("全部");
        entityOne.setIs_checked(true);
        // Inserted at index 0 and checked, so the grid opens with all grades marked, matching the
        // initial "0" filters.
        gradeList.add(0,entityOne);
        setImage();

        segmentView.setLeft_str("群体测");
        segmentView.setRight_str("即时测");
        // Both lists share the check flags in gradeList, so switching re-marks only the grade the
        // shown list last chose. Example: group list at position 2 and instant list at 0;
        // switching to instant unchecks 2 and checks 0.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if(position == 0){
                    reportType = 1;
                    for(int i=0;i<gradeList.size();i++){
                        if(checkPosition == i){
                            gradeList.get(i).setIs_checked(true);
                        }else{
                            gradeList.get(i).setIs_checked(false);
                        }
                    }
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);

                }else if(position ==1 ){
                    reportType = 2;
                    for(int i=0;i<gradeList.size();i++){
                        if(checkPositionOne == i){
                            gradeList.get(i).setIs_checked(true);
                        }else{
                            gradeList.get(i).setIs_checked(false);
                        }
                    }
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.VISIBLE);
                }
                gradeAdapter.notifyDataSetChanged();
            }
        });
        // The adapters are created after the segment listener is set; the listener only touches
        // gradeAdapter on a tap, by which time it exists.
        gradeAdapter = new GradeAdapter(getActivity(),gradeList);
        reportAdapter = new ReportAdapter(getActivity(),reportList,1);
        reportOneAdapter = new ReportAdapter(getActivity(),reportOneList,3);
        getScreenDen();
        // getScreenDen must run first, because dm is null until then.
        LIEWIDTH_1=dm.widthPixels/NUM_1;
        grade_gv.setAdapter(gradeAdapter);
        initGridView(gradeAdapter);

        grade_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before checking the tapped one keeps exactly one grade
                // marked.
                for(GradeEntity entity : gradeList){
                    entity.setIs_checked(false);
                }
                gradeList.get(position).setIs_checked(true);
                gradeAdapter.notifyDataSetChanged();

                // Only the visible list takes the new grade and is refreshed; the other list keeps
                // its own choice.
                if(reportType == 1){
                    checkPosition = position;
                    gread = gradeList.get(position).getId();
                    refreshTestData();
                }else if(reportType == 2){
                    checkPositionOne = position;
                    greadOne = gradeList.get(position).getId();
                    refreshReportData();
                }

            }
        });
        // The footers must exist before either list is initialised, because each list adds its own
        // footer and its scroll listener uses that footer's loading widgets.
        initFooter();
        initPullToRefreshListView();
        initPullToRefreshListViewOne();
        // First page of each list with the initial filters; the subjects request fills the pop-up
        // in parallel.
        getTestList();
        getReportList();
        requestAllSubject();
    }

    /**
     * Adds the local all-subjects entry first so it sits at index 0, which the pop-up click treats
     * as "all" when setting the label. The server's subjects are then appended, and a null result
     * leaves only the local entry. A loading dialog covers the request.
     */
    private void requestAllSubject() {
        SubjectEntity entity = new SubjectEntity();
        entity.setId("0");
        entity.setName(ResourcesUtils.getString(activity, R.string.text_subject_all));
        entity.setSelected(true);
        subjectList.add(entity);
        String url = "other/dict/subjects";
        Api.getApi().post(url, this, new RequestHandler<SubjectEntity[]>(SubjectEntity[].class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(SubjectEntity[] result) {
                if (result != null) {
                    for(SubjectEntity entity : result) {
                        subjectList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Pop-up width, read from a dimension resource.
     */
    @BindDimen(R.dimen.dp120)
    int popWindowWidth;

    /**
     * Builds the pop-up lazily on the first tap, then toggles it. Opening flips the arrow up and
     * dims the background to 0.7; the dismiss listener restores both.
     */
    @OnClick(R.id.subject_tv)
    void click(View view) {
        switch (view.getId()) {
            case R.id.subject_tv:
                if(popWindow == null) {
                    initSubjectSelectPop();
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    ResourcesUtils.setDrawable(textSubject, 0, 0, R.drawable.ic_subject_select_arrow_up, 0);
                    PopupWindowUtils.show(popWindow, textSubject, 0);
                    UIUtils.dimBackground(activity, 0.7f);
                }
                break;
        }
    }

    @BindView(R.id.subject_tv)
    TextView textSubject;
    /**
     * The adapter holds this same list instance, so appending subjects and notifying updates the
     * pop-up.
     */
    ArrayList<SubjectEntity> subjectList = new ArrayList<>();
    SubjectAdapter adapter = new SubjectAdapter(subjectList);
    private PopupWindow popWindow;
    /**
     * Built once and reused by later taps on the subject label.
     */
    private void initSubjectSelectPop() {
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_subject, null);
        popWindow = new PopupWindow(menuView, popWindowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background with outside-touchable and focusable lets a touch outside
        // dismiss the pop-up, which then runs the dismiss listener below.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ResourcesUtils.setDrawable(textSubject, 0, 0, R.drawable.ic_subject_select_arrow_down, 0);
                UIUtils.dimBackground(activity, 1.0f);
            }
        });
        ListView lvSubject = (ListView)menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(adapter);

        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped entry and unmarks all others. Re-tapping the already selected
                // subject changes nothing and sends no request.
                for(int i=0;i<subjectList.size();i++){
                    SubjectEntity entity = subjectList.get(i);
                    if(i==position){
                        if(!entity.isSelected()){
                            entity.setSelected(true);
                            adapter.notifyDataSetChanged();
                            String subjectId = entity.getId();
                            // Unlike grade, the subject filter is shared: both list filters take
                            // the new id and both lists refresh.
                            subjectOne = subjectId;
                            subject = subjectId;
                            refreshTestData();
                            refreshReportData();
                            // Position 0 is the local all-subjects entry, so it gets a fixed label
                            // instead of its name.
                            if(position == 0){
                                textSubject.setText(R.string.text_subject_select_all_subject);
                            }else {
                                textSubject.setText(entity.getName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        entity.setSelected(false);
                    }
                }
                // Dismissed in every case, which also restores the arrow and the background.
                popWindow.dismiss();
            }
        });
    }

    /**
     * Sets the grid width to entry count times column width and the column count to the entry
     * count, so all grades lie in one row. Example: 1080 px screen and 7 entries give 216 px
     * columns and a 1512 px wide grid.
     */
    private void initGridView(GradeAdapter adapter) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount()
                * LIEWIDTH_1, LinearLayout.LayoutParams.WRAP_CONTENT);
        grade_gv.setLayoutParams(params);// 设置GridView的布局参数
        grade_gv.setColumnWidth(dm.widthPixels / NUM_1);
        grade_gv.setStretchMode(GridView.NO_STRETCH);
        int count = adapter.getCount();
        grade_gv.setNumColumns(count);
    }

    private void initPullToRefreshListView() {
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current date and time, abbreviated, shown as the last-updated label under
                // the pull header.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The reload runs two seconds later on a Handler bound to the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTestData();
                    }
                }, 2000);
            }
        });
        // Pulling works only from the top; later pages come from the scroll listener instead.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //在context中注册一个菜单
        listView = report_lv.getRefreshableView();
        registerForContextMenu(listView);
        // Footer is added before the adapter is set, so the footer is the final view of the list.
        listView.addFooterView(footView);
        listView.setAdapter(reportAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the pull-to-refresh header, so row n maps to reportList[n - 1].
                if (position > 0) {
                    ReportResponse entity = reportList.get(position - 1);
                    Intent intent = new Intent(getActivity(), GradeReportActivity.class);
                    intent.putExtra("gread", entity.getGread());
                    // The subject extra is the current filter, not the row's own subject, while
                    // the grade comes from the row.
                    intent.putExtra("subject", subject);
                    intent.putExtra("report_name", entity.getReport_name());
                    intent.putExtra("time", entity.getCtime());
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("zhks", entity.getZhks());
                    intent.putExtra("reportType", reportType);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.translate_in,R.anim.translate_out);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll-state change while the last visible view is the final one,
                // the footer. Example: header plus 20 rows plus footer gives count 22, so it fires
                // when position 21 is visible. Clearing canload at once stops repeated events from
                // queuing more pages.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && canload) {
                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page number advances only when the delayed task runs, one second
                            // later.
                            pageNo = pageNo + 1;
                            getTestList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Same setup as initPullToRefreshListView, wired to the instant-test list, its footer and its
     * own paging state.
     */
    private void initPullToRefreshListViewOne() {
        report_lv_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshReportData();
                    }
                }, 2000);
            }
        });
        report_lv_1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //在context中注册一个菜单
        listViewOne = report_lv_1.getRefreshableView();
        registerForContextMenu(listViewOne);
        listViewOne.addFooterView(footViewOne);
        listViewOne.setAdapter(reportOneAdapter);
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = position - 1; // 第 0 行是列表的下拉刷新头部
                Intent intent = new Intent(getActivity(), TeacherRoleStudentReportActivity.class);
                intent.putExtra("reportId", reportOneList.get(position).getId());
                // The opened screen also gets the logged-in user's identity, the row's subject and
                // its student id.
                intent.putExtra("pageType", Global.user.getIdentity());
                intent.putExtra("reportSubject", reportOneList.get(position).getSubject());
                intent.putExtra("studentId", reportOneList.get(position).getUser_id());
                intent.putExtra("reportType", reportType);
                startActivity(intent);

            }
        });

        listViewOne.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same footer trigger as the group list, guarded by canloadOne.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && canloadOne) {
                    canloadOne = false;
                    load_more_one.setVisibility(View.VISIBLE);
                    progressBarOne.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNoOne = pageNoOne + 1;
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

    /**
     * Inflates two footers from one layout, one per list, and keeps each footer's loading bar and
     * container.
     */
    private void initFooter() {
        footView = this.getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        // The empty listeners make each footer clickable, so a tap on it is taken by the footer
        // itself rather than passed to the list's item-click handler.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
        footViewOne = this.getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        footViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        load_more_one = (LinearLayout) footViewOne.findViewById(R.id.foot);
        progressBarOne = (ProgressBar) footViewOne.findViewById(R.id.progressBar1);
    }

    /**
     * Posts the group-list filters and page, capturing testRequestNo so that a page arriving after
     * a later refresh is ignored.
     */
    private void getTestList() {
        String url = "https://app.api.example/teacher/test/testList";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("gread", gread);
        params.put("subject", subject);
        params.put("pageNo", String.valueOf(pageNo));
        final int requestNo = testRequestNo;
        Api.getApi().post(url, this, params, new RequestHandler<JsonArray>(JsonArray.class) {
            // Set by onFailed so that onCompleted keeps the no-internet message instead of
            // replacing it.
            private boolean failed;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonArray result) {
                if (requestNo != testRequestNo) {
                    return;
                }
                // Each element must be an object holding every key read here; a missing key gives
                // null and getAsString then throws.
                for (int i = 0; i < result.size(); i++) {
                    JsonObject object = result.get(i).getAsJsonObject();
                    ReportResponse entity = new ReportResponse();
                    entity.setId(object.get("test_id").getAsString());
                    entity.setCtime(object.get("test_date").getAsString());
                    entity.setGread(object.get("gread").getAsString());
                    entity.setReport_name(object.get("name").getAsString());
                    entity.setSubject(object.get("subject").getAsString());
                    entity.setZhks(object.get("zhks").getAsString());
                    entity.setIs_union(object.get("is_union").getAsString());
                    reportList.add(entity);
                }

                reportAdapter.notifyDataSetChanged();
                // Pages hold 20 rows: a full page allows another load, a shorter one ends paging.
                // Example: 20 rows keeps canload true; 7 rows sets it false.
                if (result.size() == 20) {
                    canload = true;
                } else {
                    canload = false;
                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                failed = true;
                // Shows the no-internet state, ends the pull spinner and hides the footer.
                no_data_iv.setImageResource(R.drawable.no_internet_img);
                no_data_tv.setText(R.string.tips_25);
                no_data_ll.setVisibility(View.VISIBLE);
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
            @Override
            public void onCompleted() {
                // The empty state is decided here, after a success, from the accumulated
                // list rather than from the size of the last page.
                if(reportList.size()==0 && !failed){
                    no_data_iv.setImageResource(R.drawable.no_exercise_img);
                    no_data_tv.setText(R.string.tips_23);
                    no_data_ll.setVisibility(View.VISIBLE);
                }else if(!failed){
                    no_data_ll.setVisibility(View.GONE);
                }
                // Runs after success or failure, ending the pull spinner and hiding the footer.
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);}
        });
    }

    /**
     * Same request pattern as getTestList for the instant list. Here the empty state is decided in
     * onSuccess from the accumulated list, and onCompleted does nothing.
     */
    private void getReportList() {
        String url = "https://app.api.example/teacher/test/trainReportList";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("gread", greadOne);
        params.put("subject", subjectOne);
        params.put("pageNo", String.valueOf(pageNoOne));
        final int requestNo = reportRequestNo;
        Api.getApi().post(url, this, params, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonArray result) {
                if (requestNo != reportRequestNo) {
                    return;
                }
                for (int i = 0; i < result.size(); i++) {
                    JsonObject object = result.get(i).getAsJsonObject();
                    ReportResponse entity = new ReportResponse();
                    entity.setId(object.get("id").getAsString());
                    // The update time goes through FormatUtils.stampToDateOne before being stored
                    // as the row's time.
                    entity.setCtime(FormatUtils.stampToDateOne(object.get("updatetime").getAsString()));
                    entity.setGread(object.get("gread").getAsString());
                    entity.setReport_name(object.get("name").getAsString());
                    entity.setSubject(object.get("subject").getAsString());
                    // The student id is stored as the row's user id, which the row click sends as
                    // "studentId".
                    entity.setUser_id(object.get("student_id").getAsString());
                    entity.setName(object.get("student_name").getAsString());
                    reportOneList.add(entity);
                }
                reportOneAdapter.notifyDataSetChanged();
                // Same 20-row page rule as the group list.
                if (result.size() == 20) {
                    canloadOne = true;
                } else {
                    canloadOne = false;
                }
                if(reportOneList.size()==0){
                    no_data_iv_1.setImageResource(R.drawable.no_exercise_img);
                    no_data_tv_1.setText(R.string.tips_24);
                    no_data_ll_1.setVisibility(View.VISIBLE);
                }else{
                    no_data_ll_1.setVisibility(View.GONE);
                }
                report_lv_1.onRefreshComplete();
                load_more_one.setVisibility(View.GONE);
                progressBarOne.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // Unlike getTestList, no super call is made; it shows the no-internet state and
                // stops the loading widgets.
                no_data_iv_1.setImageResource(R.drawable.no_internet_img);
                no_data_tv_1.setText(R.string.tips_25);
                no_data_ll_1.setVisibility(View.VISIBLE);
                report_lv_1.onRefreshComplete();
                load_more_one.setVisibility(View.GONE);
                progressBarOne.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Bumps the counter first so in-flight pages for older filters are dropped. Clearing and
     * notifying empties the list at once, then page 1 is fetched with canload re-enabled.
     */
    private void refreshTestData() {
        testRequestNo++;
        pageNo = 1;
        canload = true;
        reportList.clear();
        reportAdapter.notifyDataSetChanged();
        getTestList();
    }

    /**
     * Same reset for the instant list, using its own counter, page and flag.
     */
    private void refreshReportData() {
        reportRequestNo++;
        pageNoOne = 1;
        canloadOne = true;
        reportOneList.clear();
        reportOneAdapter.notifyDataSetChanged();
        getReportList();
    }

    /**
     * Fills dm from the default display; it must run before LIEWIDTH_1 and the grid width are
     * computed.
     */
    private void getScreenDen() {
        dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
    }

    /**
     * EventBus subscriber that reloads the avatar whenever a user-info change event is received.
     */
    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        setImage();
    }

    /**
     * Reads the stored "image_url"; a null or empty value shows the bundled default head image,
     * otherwise ImageLoader loads the avatar into head_sdv.
     */
    public void setImage() {
        String imageUrl = SharePreferenceUtils.getSharePreference(getActivity(), "image_url");
        if(imageUrl != null && !imageUrl.equals("")){
            ImageLoader.getLoader().loadAvatar(activity, imageUrl, head_sdv);
        }else {
            head_sdv.setImageResource(R.drawable.head_img);
        }

    }
}
