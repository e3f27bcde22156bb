/*
 * Shows a teacher's report screen with two tabs, group tests (reportType 1) and instant tests
 * (reportType 2), each a pull-to-refresh list that fetches numbered pages from the server, treats
 * 20 rows as a full page and appends them to its own backing list. start reads grade, class
 * number, subject and account type from the fragment arguments, wires both lists, their load-more
 * footers and two popups, then loads the subject list, the teacher's class accounts and the first
 * group-test page. The segment control, subject popup, class popup and an incoming
 * NotifyReportFragmentChangeEvent all lead into refreshData, which resets the page counter of
 * whichever tab reportType selects and reloads that tab. The isQuntiRequest and isJishiRequest
 * flags mark a tab as stale, so it reloads the next time it is shown. Switching class account also
 * posts two EventBus events that carry the new grade, subject, duty, account type and class
 * number.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.ChangeAccountEntity;
import com.briletix.sdpc.bean.entity.ClassIdentifyListEntity;
import com.briletix.sdpc.bean.entity.SubjectEntity;
import com.briletix.sdpc.bean.http.ReportResponse;
import com.briletix.sdpc.event.NotifyAccountFragmentChangeEvent;
import com.briletix.sdpc.event.NotifyReportFragmentChangeEvent;
import com.briletix.sdpc.event.UserInfoChangedEvent;
import com.briletix.sdpc.event.homework.NotifyHomeworkEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.BuilderProvider;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleStudentReportActivity;
import com.briletix.sdpc.module.adapter.ReportAdapter;
import com.briletix.sdpc.module.adapter.SubjectAdapter;
import com.briletix.sdpc.module.adapter.TeacherIdentifyAdapter;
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

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 教师身份 -》 报告
 */
public class TeacherTab2Fragment extends BaseFragment {

    @BindView(R.id.report_lv)
    PullToRefreshListView report_lv;
    @BindView(R.id.report_lv_jishi)
    PullToRefreshListView jishiPullList;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.relay_qunti)
    RelativeLayout relayQunti;
    @BindView(R.id.relay_jishi)
    RelativeLayout relayJishi;
    @BindView(R.id.no_data_tv)
    TextView no_data_tv;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    @BindView(R.id.no_data_iv)
    ImageView no_data_iv;
    @BindView(R.id.subject_tv)
    TextView subjectTV;
    @BindView(R.id.class_name_tv)
    TextView classNametv;
    @BindView(R.id.head_sdv)
    CircleImageView headSdv;
    /**
     * Footer container and spinner of the group-test list; they are made visible while a next page
     * is pending and hidden again when getTestList answers, on success or failure.
     */
    private LinearLayout load_more;
    private LinearLayout load_moreJishi;
    private ProgressBar progressBar1, progressBar1Jishi;
    /**
     * Subject picker popup, built by initSubjectSelectPop; the click listener rebuilds it if it is
     * null.
     */
    private PopupWindow popWindow;
    private PopupWindow popWindowClass;
    @BindDimen(R.dimen.dp100)
    int popWindowWidth;
    @BindDimen(R.dimen.dp200)
    int popWindowClassWidth;
    @BindDimen(R.dimen.dp600)
    int popWindowClassHeight;
    ListView listView;
    ListView jishiListView;
    private ReportAdapter reportAdapter;
    private ReportAdapter jishiReportAdapter;
    /**
     * Backing rows of reportAdapter: getTestList appends to it, refreshData clears it, and item
     * clicks index into it. It is only changed in place and then the adapter is notified; it is
     * never replaced.
     */
    private List<ReportResponse> reportList = new ArrayList<>();
    /**
     * Account type from the fragment arguments; start compares it with "2" and "3" to choose how
     * the class label and the subject picker look.
     */
    private String identityType = "";
    /**
     * Gate for group-test paging: true only after a full page of 20 rows. It is cleared as soon as
     * a next page is scheduled, so further scroll-state changes at the bottom cannot queue a
     * second request before the answer arrives.
     */
    private boolean canload = true;
    /**
     * Schedules the one-second delayed next-page requests posted by both scroll listeners.
     */
    Handler handler = new Handler();
    private String gread;
    private String subject;
    private String class_number;
    private View footView;
    private View footViewJishi;
    /**
     * One-based page number sent as pageNo; refreshData resets it to 1 and each load-more step
     * increments it before the request.
     */
    private int pageNo = 1;
    public List<ReportResponse> jiShiList = new ArrayList<>();
    public int jishiPage = 1;
    private boolean canloadJishi = true;
    /**
     * Staleness flags for the two tabs. Both start true, so each tab loads the first time it is
     * shown and shows the loading dialog. Any server answer clears the flag, and a subject change
     * or account change sets both back to true.
     */
    public boolean isJishiRequest = true;
    public boolean isQuntiRequest = true;
    private int reportType = 1;//1 群体测，2即时测


    //选择科目的弹框
    ArrayList<SubjectEntity> subjectList = new ArrayList<>();
    /**
     * Subject picker adapter built over subjectList, whose index 0 is always the synthetic
     * all-subjects entry added by requestAllSubject.
     */
    SubjectAdapter adapter = new SubjectAdapter(subjectList);
    /**
     * Id of the last subject picked in the popup; "0" is the id of the all-subjects entry, and
     * that value is then sent as the subject parameter.
     */
    private String subjectOne = "0";
    ArrayList<ClassIdentifyListEntity> classList = new ArrayList<>();
    /**
     * Class accounts of the teacher shown in the class popup; an entry whose current value is 1
     * marks the active account.
     */
    TeacherIdentifyAdapter adapterClass = new TeacherIdentifyAdapter(classList);

    @Override
    protected int getLayoutResId() {
        return R.layout.teacher_tab_2;
    }

    @Override
    protected void start() {
        initSegmentListener();
        // All four values come from the fragment arguments, so the fragment has to be created with
        // a bundle holding these keys.
        identityType = getArguments().getString("account_type");
        gread = getArguments().getString("gread");
        class_number = getArguments().getString("class_number");
        subject = getArguments().getString("subject");

        //根据身份动态的显示界面相关文字
        if (identityType.equals("2")) {
            // Account type 2 shows the subject picker and labels the class as formatted grade plus
            // "(n)班".
            subjectTV.setVisibility(View.VISIBLE);
            classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班");

        } else if (identityType.equals("3")) {
            // Account type 3 hides the subject picker and appends the formatted subject to the
            // class label. Any other type leaves both as laid out.
            subjectTV.setVisibility(View.GONE);
            classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班" + FormatUtils.formatSubject(subject));
        }
        setImage();
        // The adapters and footers have to exist before the list set-up methods run, because those
        // attach footView, footViewJishi and the adapters to the ListViews.
        reportAdapter = new ReportAdapter(getActivity(), reportList, 1);
        jishiReportAdapter = new ReportAdapter(getActivity(), jiShiList, 1);

        initFooter();
        initPullToRefreshListView();
        initFooterJishi();
        initjishiListview();
        initSubjectSelectPop();
        initClassSelectPop();
        requestAllSubject();
        requestAllClass();
        initClickListener();
        // Only the group-test tab loads here, since reportType starts at 1; the instant tab loads
        // the first time it is selected, because isJishiRequest starts true.
        getTestList();
    }

    private void initSegmentListener() {
        segmentView.setLeft_str("群体测");
        segmentView.setRight_str("即时测");
        // Position 0 selects the group tab and any other position selects the instant tab. Each
        // branch swaps the two containers, shows the no-data panel from the rows already held, and
        // reloads only if that tab is stale. For example, the first switch to instant finds
        // jiShiList empty and isJishiRequest true, so it shows the panel and loads page 1; a later
        // switch finds the flag cleared and just shows the cached rows.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (position == 0) {//群体测
                    reportType = 1;
                    relayQunti.setVisibility(View.VISIBLE);
                    relayJishi.setVisibility(View.GONE);

                    //每次切换到群体测的报告界面判断adapter的数据是否为空，若为空则显示无数据布局
                    if (reportList.size() == 0) {//无数据
                        no_data_ll.setVisibility(View.VISIBLE);
                    } else {
                        no_data_ll.setVisibility(View.GONE);
                    }
                    if (isQuntiRequest) {
                        refreshData();
                    }
                } else {//即时测
                    reportType = 2;
                    relayQunti.setVisibility(View.GONE);
                    relayJishi.setVisibility(View.VISIBLE);

                    if (jiShiList.size() == 0) {//无数据
                        no_data_ll.setVisibility(View.VISIBLE);
                    } else {
                        no_data_ll.setVisibility(View.GONE);
                    }
                    if (isJishiRequest) {
                        refreshData();
                    }
                }
            }
        });
    }

    private void initPullToRefreshListView() {
        report_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time as an abbreviated date and time and shows it as the
                // last-updated text of the pull header.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 设置最后一次刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Waits two seconds and then reloads page 1 of whichever tab reportType selects.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        // Pull-down only; the next pages are loaded by the scroll listener below, not by pulling
        // up.
        report_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = report_lv.getRefreshableView();
        registerForContextMenu(listView);
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        listView.addFooterView(footView);
        listView.setAdapter(reportAdapter);
        //  点击listView事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is ignored and position n opens reportList row n-1. The screen
                // receives the fragment's current subject filter rather than the row's own
                // subject, plus reportType 1.
                if (position > 0) {
                    //点击跳转到  报告统计汇总界面
                    Intent intent = new Intent(getActivity(), ClassReportListActivity.class);
                    ReportResponse entity = reportList.get(position - 1);
                    intent.putExtra("gread", entity.getGread());
                    intent.putExtra("subject", subject);
                    intent.putExtra("report_name", entity.getReport_name());
                    intent.putExtra("time", entity.getCtime());
                    intent.putExtra("testId", entity.getId());
                    intent.putExtra("zhks", entity.getZhks());
                    intent.putExtra("class_number", class_number);
                    intent.putExtra("reportType", 1);//报告类型 1 群体测  2 即时测
                    intent.putExtra("Zhks", entity.getZhks());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this condition holds when the footer row is the
                // last visible one at the moment the scroll state changes.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (canload) {
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // After one second the page number is advanced and the next page is
                        // requested; the answer appends to reportList and resets canload.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageNo++;
                                getTestList();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 即时测的列表
     */
    public void initjishiListview() {
        // Same pull-to-refresh as the group list; refreshData follows reportType, which is 2 while
        // this tab is the one selected.
        jishiPullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 设置最后一次刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 2000);
            }
        });
        jishiPullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        jishiListView = jishiPullList.getRefreshableView();
        registerForContextMenu(jishiListView);
        // The footer is added before setAdapter here as well, for the same reason as in the group
        // list.
        jishiListView.addFooterView(footViewJishi);
        jishiListView.setAdapter(jishiReportAdapter);
        //  点击listView事件
        jishiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Row n opens jiShiList row n-1 in the per-student report, passing the report id,
                // the row's subject and student id, the user's identity as pageType and the
                // current reportType.
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), TeacherRoleStudentReportActivity.class);
                    intent.putExtra("reportId", jiShiList.get(position - 1).getId());
                    intent.putExtra("pageType", Global.user.getIdentity());
                    intent.putExtra("reportSubject", jiShiList.get(position - 1).getSubject());
                    intent.putExtra("studentId", jiShiList.get(position - 1).getUser_id());
                    intent.putExtra("reportType", reportType);
                    startActivity(intent);
                }
            }
        });
        jishiListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same bottom-of-list paging as the group list, gated by canloadJishi and counted
                // by jishiPage.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (canloadJishi) {
                        canloadJishi = false;
                        load_moreJishi.setVisibility(View.VISIBLE);
                        progressBar1Jishi.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jishiPage++;
                                getJishiReportList();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }


    private void initFooter() {
        // Inflated without a parent, since it becomes a ListView footer through addFooterView.
        footView = getActivity().getLayoutInflater().inflate(
                R.layout.load_more, null);
        // The empty listener makes the footer clickable, so taps on it are handled by the footer
        // itself and do not reach the list's item-click handler.
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    private void initFooterJishi() {
        // Same footer layout and click handling as initFooter, kept separately for the
        // instant-test list.
        footViewJishi = getActivity().getLayoutInflater().inflate(
                R.layout.load_more, null);
        footViewJishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        load_moreJishi = (LinearLayout) footViewJishi.findViewById(R.id.foot);
        progressBar1Jishi = (ProgressBar) footViewJishi.findViewById(R.id.progressBar1);
    }

    /**
     * Posts form fields gread, subject, pageNo and the saved token through okhttpfinal with the
     * shared client builder, then appends the returned rows to reportList.
     */
    private void getTestList() {
        //请求报告列表
        if (isQuntiRequest) {
            // The dialog appears only while the tab is stale, meaning the first load or a reload
            // after a subject or account change; pull-refresh and paging run without it.
            showLoadDialog();
        }
        String url = "https://app.api.assessment-service.example/teacher/test/testList";
        OkHttpClient.Builder builder = BuilderProvider.getBuilder();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("gread", gread);
        params.addFormDataPart("subject", subject);
        params.addFormDataPart("pageNo", pageNo);
        params.addFormDataPart("token", SharePreferenceUtils.getSharePreference(getActivity(), "token"));
        HttpRequest.post(url, params, builder, new JsonHttpRequestCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Cleared on any answer, so the segment listener will not reload this tab again
                // until something marks it stale.
                isQuntiRequest = false;
                cancelLoadDialog();
                // Status "0" means success. Each item maps test_id to id, test_date to ctime, name
                // to report_name, and copies gread, subject and zhks.
                if (jsonObject.getString("status").equals("0")) {
                    //请求成功
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        ReportResponse entity = new ReportResponse();
                        entity.setId(object.getString("test_id"));
                        entity.setCtime(object.getString("test_date"));
                        entity.setGread(object.getString("gread"));
                        entity.setReport_name(object.getString("name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setZhks(object.getString("zhks"));
                        reportList.add(entity);
                    }
                    reportAdapter.notifyDataSetChanged();
                    // A full page of 20 rows allows the next page, for example 20 rows gives
                    // canload true and 13 rows gives false. If the last page holds exactly 20
                    // rows, one more request is made and returns zero rows.
                    if (data.size() == 20) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    // On a non-zero status the server message is shown and reportList is left
                    // unchanged.
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

                //若报告列表为空，则显示无数据，否则无数据ll隐藏
                if (reportList.size() == 0) {//无数据
                    no_data_iv.setImageResource(R.drawable.no_exercise_img);
                    no_data_tv.setText(R.string.tips_23);
                    no_data_ll.setVisibility(View.VISIBLE);
                } else {
                    no_data_ll.setVisibility(View.GONE);
                }
                // Ends the pull animation and hides the footer spinner whether the answer came
                // from a pull, from paging or from refreshData.
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Failure also clears the stale flag and shows the no-connection image with the
                // tips_25 text, then stops the pull and footer spinners.
                isQuntiRequest = false;
                cancelLoadDialog();
                no_data_iv.setImageResource(R.drawable.no_internet_img);
                no_data_tv.setText(R.string.tips_25);
                no_data_ll.setVisibility(View.VISIBLE);
                report_lv.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads one page of instant-test reports through the Api wrapper, sending gread, subject and
     * jishiPage as strings, and parses the reply as a Gson array.
     */
    private void getJishiReportList() {
        // As in getTestList, the loading dialog is shown only while this tab is stale; the onStart
        // override below is left empty.
        if (isJishiRequest) {
            showLoadDialog();
        }
        String url = "https://app.api.assessment-service.example/teacher/test/trainReportList";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("gread", gread);
        params.put("subject", subject);
        params.put("pageNo", String.valueOf(jishiPage));
        Api.getApi().post(url, this, params, new RequestHandler<JsonArray>(JsonArray.class) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonArray result) {
                isJishiRequest = false;
                // Maps id, gread, name and subject, and formats updatetime with stampToDateOne
                // into ctime. student_id and student_name fill user_id and name, which the item
                // click uses to open the student's report.
                for (int i = 0; i < result.size(); i++) {
                    JsonObject object = result.get(i).getAsJsonObject();
                    ReportResponse entity = new ReportResponse();
                    entity.setId(object.get("id").getAsString());
                    entity.setCtime(FormatUtils.stampToDateOne(object.get("updatetime").getAsString()));
                    entity.setGread(object.get("gread").getAsString());
                    entity.setReport_name(object.get("name").getAsString());
                    entity.setSubject(object.get("subject").getAsString());
                    entity.setUser_id(object.get("student_id").getAsString());
                    entity.setName(object.get("student_name").getAsString());
                    jiShiList.add(entity);
                }
                jishiReportAdapter.notifyDataSetChanged();
                // Same 20-row full-page rule as the group list controls canloadJishi.
                if (result.size() == 20) {
                    canloadJishi = true;
                } else {
                    canloadJishi = false;
                }


                // An empty result shows the no-exercise image with the tips_24 text instead of the
                // group tab's tips_23.
                if (jiShiList.size() == 0) {//无数据
                    no_data_iv.setImageResource(R.drawable.no_exercise_img);
                    no_data_tv.setText(R.string.tips_24);
                    no_data_ll.setVisibility(View.VISIBLE);
                } else {
                    no_data_ll.setVisibility(View.GONE);
                }
                jishiPullList.onRefreshComplete();
                load_moreJishi.setVisibility(View.GONE);
                progressBar1Jishi.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String subUrl) {
                // Failure clears the stale flag, shows the no-connection panel and stops both
                // spinners, then closes the dialog.
                isJishiRequest = false;
                no_data_iv.setImageResource(R.drawable.no_internet_img);
                no_data_tv.setText(R.string.tips_25);
                no_data_tv.setVisibility(View.VISIBLE);
                no_data_ll.setVisibility(View.VISIBLE);
                jishiPullList.onRefreshComplete();
                load_moreJishi.setVisibility(View.GONE);
                progressBar1Jishi.setVisibility(View.GONE);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
            }

        });
    }


    /**
     * Reloads the avatar from the saved image_url preference whenever user info changes.
     */
    @Subscribe
    public void onEventMainThread(UserInfoChangedEvent event) {
        //用户信息改变时刷新头像
        setImage();
    }

    /**
     * 重新请求数据
     */
    private void refreshData() {
        // Works only on the tab reportType selects. It resets that tab's page to 1, blocks paging
        // until the answer arrives, and clears and notifies the list so old rows vanish before
        // page 1 is requested. For example, on the instant tab after three pages, jishiPage goes
        // back to 1, jiShiList empties, and page 1 is fetched.
        if (reportType == 1) {//群体测
            pageNo = 1;
            canload = false;
            reportList.clear();
            reportAdapter.notifyDataSetChanged();
            getTestList();
        } else {
            jishiPage = 1;
            canloadJishi = false;
            jiShiList.clear();
            jishiReportAdapter.notifyDataSetChanged();
            getJishiReportList();
        }
    }

    private void initSubjectSelectPop() {
        // Popup width comes from the dp100 dimension and its height wraps the list. The
        // transparent background, outside touch and focus let a tap outside dismiss it.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_subject, null);
        popWindow = new PopupWindow(menuView, popWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Each dismissal puts the down arrow back and removes the background dim added when the
        // popup was shown.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ResourcesUtils.setDrawable(subjectTV,
                        0, 0, R.drawable.ic_subject_select_arrow_down, 0);
                UIUtils.dimBackground(activity, 1.0f);
            }
        });
        ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(adapter);
        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the tapped row ends up selected. Tapping the subject that is already
                // selected changes nothing and just closes the popup.
                for (int i = 0; i < subjectList.size(); i++) {
                    SubjectEntity entity = subjectList.get(i);
                    if (i == position) {//用户选择的
                        if (!entity.isSelected()) {
                            entity.setSelected(true);
                            adapter.notifyDataSetChanged();
                            String subjectId = entity.getId();
                            // The new subject id, "0" for all subjects, becomes the filter for
                            // both tabs. Both tabs are marked stale, but only the visible one
                            // reloads now.
                            subjectOne = subjectId;
                            subject = subjectOne;
                            isQuntiRequest = true;
                            isJishiRequest = true;
                            refreshData();
                            if (position == 0) {//全部科目
                                subjectTV.setText(R.string.text_subject_select_all_subject);
                            } else {
                                subjectTV.setText(entity.getName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {//其他科目
                        entity.setSelected(false);
                    }
                }
                popWindow.dismiss();
            }
        });
    }


    /**
     * Puts a synthetic all-subjects entry with id "0" at index 0 and selects it before the server
     * list arrives. The picker's label logic and varifyIdentity both assume that entry sits at
     * index 0.
     */
    private void requestAllSubject() {
        //请求全部科目列表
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
                // A null result leaves only the all-subjects entry; server subjects are appended
                // after it.
                if (result != null) {
                    for (SubjectEntity entity : result) {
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
     * Fetches the teacher's class accounts for the class popup, with a loading dialog from onStart
     * to onCompleted.
     */
    private void requestAllClass() {
        String url = "teacher/index/accountList";
        Api.getApi().post(url, this, new RequestHandler<ClassIdentifyListEntity[]>(ClassIdentifyListEntity[].class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(ClassIdentifyListEntity[] result) {

                // The first call appends to an empty list. Once the account-change event has set
                // isChangeClassIdentify, later calls clear the list first, so it mirrors the
                // server's current flags and does not accumulate duplicates.
                if (isChangeClassIdentify) {
                    classList.clear();
                }
                //根据是否切换班级身份 重新给列表赋值
                if (result != null) {
                    for (ClassIdentifyListEntity entity : result) {
                        classList.add(entity);
                    }
                    adapterClass.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

        });
    }


    /**
     * Switches the logged-in class account by posting the chosen username, then applies the grade,
     * subject and class number from the reply to this screen and to the rest of the app.
     */
    private void changIdentify(final ClassIdentifyListEntity entity, int classPosition) {
        showLoadDialog();
        // Final copy for use in the callback. The callback reads classList at this index, so the
        // clicked account must still be at the same index when the reply arrives.
        final int position = classPosition;
        String url = "teacher/index/changeAccount";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("username", entity.getUsername());
        Api.getApi().post(url, this, params, new RequestHandler<ChangeAccountEntity>(ChangeAccountEntity.class) {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(ChangeAccountEntity result) {
                cancelLoadDialog();
                if (result != null) {

                    gread = result.getGread();
                    subject = result.getSubject();

                    // Marks only the chosen account as current, so a later tap on it in the popup
                    // is ignored.
                    for (ClassIdentifyListEntity entity : classList) {
                        entity.setCurrent(0);
                    }
                    classList.get(position).setCurrent(1);
                    adapterClass.notifyDataSetChanged();

                    class_number = result.getClassX();

                    //请求成功 更新身份
                    varifyIdentity(classList.get(position).getAccountType());
                    Global.user.setAccountType(classList.get(position).getAccountType());
                    //根据身份动态的显示界面相关文字
                    if (classList.get(position).getAccountType() == 3) {
                        classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班" + FormatUtils.formatSubject(subject));
                    } else {
                        classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班");
                    }
                    // The avatar URL is saved before setImage, because setImage reads it back from
                    // preferences.
                    SharePreferenceUtils.editSharePreference(activity, "image_url", result.getImageUrl());
                    setImage();
                    // Both events carry the same grade, subject, duty, account type and class
                    // number, and both are posted before this screen reloads.
                    NotifyAccountFragmentChangeEvent event = new NotifyAccountFragmentChangeEvent();
                    event.gread = gread;
                    event.subject = subject;
                    event.duty = classList.get(position).getDuty();
                    event.accountType = classList.get(position).getAccountType();
                    event.classNumber = class_number;
                    //通知作业界面重新加载作业
                    NotifyHomeworkEvent event2 = new NotifyHomeworkEvent();
                    event2.gread = gread;
                    event2.subject = subject;
                    event2.duty = classList.get(position).getDuty();
                    event2.accountType = classList.get(position).getAccountType();
                    event2.classNumber = class_number;
                    EventBus.getDefault().post(event);
                    EventBus.getDefault().post(event2);
                    // Both tabs become stale under the new account; the visible one reloads now
                    // and the other reloads when it is selected.
                    isQuntiRequest = true;
                    isJishiRequest = true;
                    refreshData();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }


    private void initClassSelectPop() {
        // The class popup uses the dp200 width and only removes the background dim on dismiss; it
        // has no arrow icon to reset.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_class, null);
        popWindowClass = new PopupWindow(menuView, popWindowClassWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowClass.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindowClass.setOutsideTouchable(true);
        popWindowClass.setFocusable(true);
        popWindowClass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.dimBackground(activity, 1.0f);
            }
        });
        ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(adapterClass);
        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ClassIdentifyListEntity entity = classList.get(position);
                //只有选择非当前身份时才切换
                if (entity.getCurrent() != 1) {
                    changIdentify(entity, position);
                }
                popWindowClass.dismiss();
            }
        });
    }


    public void initClickListener() {
        subjectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popups are built in start; these null checks rebuild them on demand if they
                // are missing.
                if (popWindow == null) {
                    initSubjectSelectPop();
                }
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    // The arrow turns up while the subject popup is open; its dismiss listener
                    // turns it back down and restores full brightness.
                    ResourcesUtils.setDrawable(subjectTV,
                            0, 0, R.drawable.ic_subject_select_arrow_up, 0);
                    PopupWindowUtils.show(popWindow, subjectTV, 0);
                    // Dims the host window to 70% while the popup is shown. Every dismissal path,
                    // including a tap outside, goes through the dismiss listener that restores
                    // 1.0.
                    UIUtils.dimBackground(activity, 0.70f);
                }
            }
        });
        headSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popWindowClass == null) {
                    initClassSelectPop();
                }
                if (popWindowClass.isShowing()) {
                    popWindowClass.dismiss();
                } else {
                    PopupWindowUtils.show(popWindowClass, headSdv, 0);
                    UIUtils.dimBackground(activity, 0.70f);
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(NotifyReportFragmentChangeEvent event) {
        for (ClassIdentifyListEntity entity : classList) {
            entity.setCurrent(0);
        }
        classNametv.setText(event.duty);
        varifyIdentity(event.accountType);
        isChangeClassIdentify = true;
        setImage();
        requestAllClass();//更新切换列表
        gread = event.gread;
        subject = event.subject;
        class_number = event.classNumber;

        // The label format follows the account type stored on the global user: type 3 appends the
        // subject, any other type shows grade and class only.
        if (Global.user.getAccountType() == 3) {
            classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班" + FormatUtils.formatSubject(subject));
        } else {
            classNametv.setText(FormatUtils.formatGrade(gread) + "(" + class_number + ")班");
        }
        isQuntiRequest = true;
        isJishiRequest = true;
        refreshData();//使用新的数据刷新
    }

    /**
     * False until the first NotifyReportFragmentChangeEvent; from then on requestAllClass clears
     * classList before refilling it.
     */
    public boolean isChangeClassIdentify;


    /**
     * Type 3 hides the subject picker. Any other type shows it and resets both its label and its
     * selection to the all-subjects entry at index 0. The subject field itself is not changed
     * here; the callers set it from the new account before they refresh.
     */
    public void varifyIdentity(int accountType) {
        if (accountType == 3) {//隐藏科目选择
            subjectTV.setVisibility(View.GONE);
        } else {//显示科目选择并重置为全部科目
            subjectTV.setVisibility(View.VISIBLE);
            subjectTV.setText(R.string.text_subject_select_all_subject);
            for (int i = 0; i < subjectList.size(); i++) {
                if (i == 0) {//全部科目
                    subjectList.get(i).setSelected(true);
                } else {//其他科目
                    subjectList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * 赋值头像
     */
    public void setImage() {
        // A missing or empty saved URL falls back to the default head drawable; otherwise
        // ImageLoader fetches the avatar into the circular view.
        String image_url = SharePreferenceUtils.getSharePreference(getActivity(), "image_url");
        if (image_url == null || image_url.equals("")) {
            headSdv.setImageResource(R.drawable.head_img);
        } else {
            ImageLoader.getLoader().loadAvatar(activity, image_url, headSdv);
        }
    }

}
