/*
 * Shows a paged, pull-to-refresh list of the student's exams, which can be filtered by a subject
 * picked in a side drawer. start() wires the drawer toggle, collects the nine subject buttons,
 * builds the list with its footer and adapter, and then fetches page 1 through initData().
 * initData() posts the current subject and pageNo and appends the parsed results to datas, which
 * the adapter renders. The flags refreshing, isLoading and canload are shared by the scroll
 * listener, refreshData() and the response callbacks. They decide whether the list is cleared,
 * whether another page may be requested and whether an empty reply shows the error panel.
 */
package com.briletix.sdpc.module.activity.student.newcharge;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.newcharge.ExamChargeModel;
import com.briletix.sdpc.bean.entity.newcharge.SubjectReportPayModel;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.adapter.GalleryAdapter;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.JsonUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ExamChargeListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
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
    @BindView(R.id.pull_to_refresh_exam)
    PullToRefreshListView pullToRefreshExam;
    @BindView(R.id.drawer_patrent)
    DrawerLayout drawerParent;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    /**
     * Backing list for the adapter; it grows page by page and is cleared only when a refresh reply
     * arrives.
     */
    List<ExamChargeModel> datas = new ArrayList<>();
    /**
     * Subject buttons in order, so index i holds the button for subject i + 1; setViews() relies
     * on this order.
     */
    List<TextView> views = new ArrayList<>();
    private BasicAdapter adapter;

    /**
     * Kept in step by the drawer listener so the filter icon knows whether to open or close the
     * drawer.
     */
    public boolean drawerIsShowing = false;
    /**
     * Page requested by initData(), starting at 1; the scroll listener increments it and
     * refreshData() resets it to 1.
     */
    public int pageNo = 1;
    /**
     * Set by refreshData() so the next successful reply clears datas before adding rows; every
     * successful reply resets it.
     */
    public boolean refreshing = false;//下拉刷新
    private View footView;// 脚部布局
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * Cleared when a reply carries fewer than 20 items, which stops further auto-loading until a
     * refresh sets it again.
     */
    private boolean canload = true;// 是否显示加载更多
    ListView subListView;
    Handler handler = new Handler();
    /**
     * Subject filter sent to the server; 0 means no subject is picked, and 1 to 9 match the drawer
     * buttons.
     */
    public int subject = 0;
    /**
     * Blocks a second load-more request while one is pending, and tells onSuccess that an empty
     * reply came from paging rather than from a first load.
     */
    private boolean isLoading = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam_charge_list;
    }

    @Override
    protected void start() {
        title.setText("考试列表");
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(ResourcesUtils.getDrawable(activity, R.drawable.filtrate_img));
        initListener();
        initView();
        initPullToRefreshListView();
        showLoadDialog();
        initData();
    }

    public void initView() {

        // The add order maps button n to list index n - 1.
        views.add(subject_1_tv);
        views.add(subject_2_tv);
        views.add(subject_3_tv);
        views.add(subject_4_tv);
        views.add(subject_5_tv);
        views.add(subject_6_tv);
        views.add(subject_7_tv);
        views.add(subject_8_tv);
        views.add(subject_9_tv);
    }

    public void initListener() {
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses drawerIsShowing, which the listener below keeps current, instead of asking
                // the DrawerLayout.
                if (drawerIsShowing) {
                    drawerParent.closeDrawer(llChoose);
                } else {
                    drawerParent.openDrawer(llChoose);
                }
            }
        });

        drawerParent.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerIsShowing = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerIsShowing = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 初始化pulltoRefreshlistview
     */
    private void initPullToRefreshListView() {
        // The footer must exist before the list adds it, and the adapter must exist before
        // setAdapter.
        initFooter();
        initAdapter();
        pullToRefreshExam.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Waits 2000 ms after the pull before reloading; onRefreshComplete() in the reply
                // handler ends the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        // Only pull-down is enabled; paging is handled by the scroll listener below.
        pullToRefreshExam.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subListView = pullToRefreshExam.getRefreshableView();
        registerForContextMenu(subListView);
        // Because of this footer, getCount() is one more than datas.size(), so the scroll check
        // below fires only when the footer itself is visible.
        subListView.addFooterView(footView);
        subListView.setAdapter(adapter);

        subListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int i = view.getLastVisiblePosition();// 最后一个元素
                /**
                 * 滑动到最后一项并且 canload 为 true 时自动加载
                 */
                if ((i == view.getCount() - 1) && canload && !isLoading) {
                    isLoading = true;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    // After 1000 ms the next page is requested; isLoading stays true until the
                    // reply or failure handler clears it.
                    handler.postDelayed(new Runnable() { // 延迟加载更多
                        public void run() {
                            // 加载更多操作
                            isLoading = true;
                            pageNo = pageNo + 1;
                            initData();
                        }
                    }, 1000);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 初始化 最后一个item
     */
    private void initFooter() {
        footView = getLayoutInflater().inflate(R.layout.load_more, null);
        // 设置加载更多布局的点击事件
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // These are shown when paging starts and hidden after each successful reply.
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }


    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // Renders each ExamChargeModel in datas using the item_charge_exam layout.
        adapter = new BasicAdapter<ExamChargeModel>(activity, datas, R.layout.item_charge_exam) {
            @Override
            protected void render(ViewHolder holder, final ExamChargeModel item, int position) {
                holder.setText(R.id.txt_title, item.getName());
                // The grade line joins the formatted grade and the test date with two spaces.
                holder.setText(R.id.txt_grade, FormatUtils.formatGrade(item.getGread())
                        + "  " + DateTimeUtil.timeStampToDate(item.getTestDate()));
                final ImageView payFlag = (ImageView) holder.getSubView(R.id.img_pay_flag);
                ImageView imgType = (ImageView) holder.getSubView(R.id.img_type);
                RecyclerView recyclerView = (RecyclerView) holder.getSubView(R.id.list_report);
                // Pay types "2" and "3" leave the pay flag unselected; any other value selects it.
                if (item.getPayeType().equals("2") || item.getPayeType().equals("3")) {
                    payFlag.setSelected(false);
                } else {
                    payFlag.setSelected(true);
                }

                // Rows with zhks "1" use the "00" image and show the horizontal report strip;
                // other rows hide the strip and take their icon from their reports.
                if (item.getZhks().equals("1")) {
                    imgType.setImageResource(FormatUtils.formatImg("00"));
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    // Without reports the type icon goes back to the default one.
                    if (item.getReportList() != null && item.getReportList().size() != 0) {
                        // Only the first report decides the icon, even when there are several.
                        String subject = ((SubjectReportPayModel) item.getReportList().get(0)).getSubject();
                        imgType.setImageResource(FormatUtils.formatImg(subject));
                    } else {
                        imgType.setImageResource(R.drawable.home_subject_1);
                    }
                }
                // A new horizontal layout manager and GalleryAdapter are set on every bind,
                // because a reused row may now show a different item.
                LinearLayoutManager manager = new LinearLayoutManager(ExamChargeListActivity.this.activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new GalleryAdapter(ExamChargeListActivity.this.activity, item.getReportList(), item));

                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getZhks().equals("1")) {//综合考试
                        } else {
                            // 没有报告时不跳转
                            if (item.getReportList() == null || item.getReportList().size() == 0) {
                                return;
                            }
                            // Opens the report screen for the first report, passing its id and
                            // subject along with the exam's grade.
                            Intent intent = new Intent(context, StudentReportActivity.class);
                            intent.putExtra("reportId", ((SubjectReportPayModel) item.getReportList().get(0)).getId());
                            intent.putExtra("reportGread", item.getGread());
                            intent.putExtra("reportSubject", ((SubjectReportPayModel) item.getReportList().get(0)).getSubject());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        };
    }


    /**
     * Posts subject and pageNo; a failure hides the list and shows the server message in the error
     * panel.
     */
    public void initData() {
        //获取我的考试列表
        String url = "https://app.api.example/student/report/testList";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subject", subject + "");
        params.put("pageNo", pageNo + "");
        Api.getApi().post(url, this, params, new RequestHandler<JSONArray>(JSONArray.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(JSONArray array) {
                // The list is cleared here rather than in refreshData(), so the old rows stay
                // visible while the reload runs.
                if (refreshing) {
                    datas.clear();
                }
                refreshing = false;
                // An empty reply on a first load or refresh shows the empty-list message, while an
                // empty reply to a load-more only ends the paging state and keeps the list.
                if (array == null || array.size() == 0) {
                    if (!isLoading) {
                        pullToRefreshExam.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        txtError.setText("暂时还没有考试哦~~");
                    } else {
                        isLoading = false;
                    }
                } else {
                    pullToRefreshExam.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    // For example, 15 items sets canload to false so no further page is requested,
                    // while exactly 20 keeps it true.
                    if (array.size() < 20) {
                        canload = false;
                    }

                    for (int i = 0; i < array.size(); i++) {
                        // Each element is turned back into a string and parsed into an
                        // ExamChargeModel.
                        ExamChargeModel exam = JsonUtils.getParser().fromJson(array.get(i).toString(), ExamChargeModel.class);
                        datas.add(exam);
                    }
                }
                // Ends the pull spinner and hides the footer progress whether or not any rows were
                // added.
                isLoading = false;
                adapter.notifyDataSetChanged();
                pullToRefreshExam.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                isLoading = false;
                pullToRefreshExam.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                txtError.setText(msg);
            }
        });
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        // Resets paging so initData() fetches page 1 and the reply replaces datas instead of
        // extending it.
        pageNo = 1;
        canload = true;
        refreshing = true;
        initData();
    }


    @OnClick({R.id.subject_1_tv, R.id.subject_2_tv, R.id.subject_3_tv, R.id.subject_4_tv, R.id.subject_5_tv, R.id.subject_6_tv, R.id.subject_7_tv, R.id.subject_8_tv, R.id.subject_9_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subject_1_tv:
                subject = 1;
                break;
            case R.id.subject_2_tv:
                subject = 2;
                break;
            case R.id.subject_3_tv:
                subject = 3;
                break;
            case R.id.subject_4_tv:
                subject = 4;
                break;
            case R.id.subject_5_tv:
                subject = 5;
                break;
            case R.id.subject_6_tv:
                subject = 6;
                break;
            case R.id.subject_7_tv:
                subject = 7;
                break;
            case R.id.subject_8_tv:
                subject = 8;
                break;
            case R.id.subject_9_tv:
                subject = 9;
                break;
        }
        setViews(subject);
    }

    @OnClick({R.id.txt_sure, R.id.txt_reset})
    public void sure(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                drawerParent.closeDrawer(llChoose);
                refreshData();
                break;
            case R.id.txt_reset:
                drawerParent.closeDrawer(llChoose);
                subject = 0;
                setViews(0);
                refreshData();
                break;
        }
    }

    /**
     * 设置科目的选中状态
     *
     * @param index 选中的科目序号，0 表示不选
     */
    public void setViews(int index) {
        // Button i + 1 gets white text on the blue background and every other button gets the gray
        // style; for example, index 3 highlights views.get(2), and 0 highlights none.
        for (int i = 0; i < views.size(); i++) {
            if (index == i + 1) {
                views.get(i).setTextColor(ResourcesUtils.getColor(activity, R.color.white));
                views.get(i).setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.blue_round_bg));
            } else {
                views.get(i).setTextColor(ResourcesUtils.getColor(activity, R.color.gray_666));
                views.get(i).setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.gray_line_no_padding_bg));
            }
        }
    }

}
