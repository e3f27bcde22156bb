/*
 * Shows a student's homework as a paged, pull-to-refresh list filtered by a month and a subject
 * picked from two popups, and opens a preview or report screen for a tapped row. start draws the
 * date header, fills the month and subject lists and their adapters, builds the list with its
 * load-more footer, then calls initData for page 1. initData reads the month label tvTime and the
 * subject label tvSub, posts them with pageNo, and appends each returned JSON object to
 * homeworkList as a HomeWork. The row adapter then renders each item by its type, issue_report and
 * status. A pull-down resets pageNo and clears the list before reloading, while scrolling onto the
 * footer raises pageNo and fetches the next page; canload blocks a second load-more until a
 * non-empty page arrives or a refresh resets it.
 */
package com.briletix.sdpc.module.fragment.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.other.AnswerStudentActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.HomeworkFourDimensionClassReportStudentActivity;
import com.briletix.sdpc.module.activity.student.homeworksdt.HomeworkOneDimensionClassReportStudentActivity;
import com.briletix.sdpc.module.activity.student.report.StudentHomeworkPreviewActivity;
import com.briletix.sdpc.module.activity.student.report.StudentHomeworkPreviewCreationActivity;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.view.PromptDialog;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * TODO 学生端-作业Fragment
 */
public class HomeWorkFragment extends BaseFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.calendar_day)
    TextView calendarDay;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    /**
     * Overwritten with each row's id as rows render, so it holds the id of the most recently
     * rendered row, not of a tapped one.
     */
    private String homeworkId;
    @BindView(R.id.refreshlist_homework)
    PullToRefreshListView refreshlistHomework;
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    LinearLayout internetErrorLl;
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorL;

    private PopupWindow popWindow;
    /**
     * Pixel sizes read from dimension resources; both popups are built popWindowTimeWidth wide and
     * popWindowTimeHeight tall.
     */
    @BindDimen(R.dimen.dp110)
    int popWindowTimeWidth;
    @BindDimen(R.dimen.dp620)
    int popWindowTimeY;
    @BindDimen(R.dimen.dp600)
    int popWindowTimeHeight;
    private PopupWindow popDate;
    private PopupWindow popSubDate;
    /**
     * Working copies of the current date fields. loadMore1 advances mYear and mMonth inside its
     * loop, so afterwards they sit six months past the start, not at today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mWay;
    private int mHour;
    private int mMinute;
    private BasicAdapter timeAdapter;
    private BasicAdapter SubAdapter;
    /**
     * Filled by loadMore1 as three parallel lists over the six months starting at the current one:
     * the month number, the year, and the year followed by the month.
     */
    private ArrayList<String> mMonthDate;
    private ArrayList<String> mYearDate;
    private ArrayList<String> strings;

    Handler handler = new Handler();
    /**
     * Backing list of adapter. initData appends each page to it, and a refresh clears it before
     * page 1 is fetched.
     */
    public List<HomeWork> homeworkList = new ArrayList<>();
    private BasicAdapter adapter;
    private String subjectnumber;
    private String gread = "0";
    private String subject = "0";
    private String greadOne = "0";
    private String subjectOne = "0";
    private int checkPosition = 0;
    private int checkPositionOne = 0;
    /**
     * Page number sent as pageNo: set back to 1 by a refresh and raised by one for each load-more.
     */
    private int pageNo = 1;
    /**
     * Gate for the scroll-triggered load-more. It is cleared when a load-more starts and set again
     * by a refresh or by a non-empty page in onSuccess, so an empty or failed page leaves
     * load-more off until the next refresh.
     */
    private boolean canload = true;
    private int pageNoOne = 1;
    private boolean canloadOne = true;
    private ProgressBar progressBar1;
    private LinearLayout load_more;
    /**
     * Labels for the month popup. Each must contain 年, because initData splits the picked label on
     * it.
     */
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<String> dateSubList = new ArrayList<>();
    private PromptDialog dialogCall;
    private View footView;
    private Context mContext;
    private Context ctx;
    ListView subListView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homework_student;
    }

    @Override
    protected void start() {
        // Order matters: the adapters must exist before their popups are built on first tap, and
        // the footer and row adapter must exist before initData, whose onCompleted hides the
        // footer views. initData runs last because it reads the current text of tvTime and tvSub,
        // so the time label must already hold 年 when the fragment starts.
        getTime();
        inittimeAdapter();
        initSubjectAdapter();
        initPullToRefreshListView();
        initData();
    }

    @OnClick({R.id.ll_subject, R.id.ll_time})
    public void onViewClicked(View view) {
        // Each popup is created on its first tap and kept afterwards; a tap while it is showing
        // closes it. Showing it dims the activity to 0.7, and the popup's dismiss listener brings
        // the brightness back to 1.
        switch (view.getId()) {
            case R.id.ll_subject:
                if (popSubDate == null) {
                    initSubPop();
                }

                if (popSubDate.isShowing()) {
                    popSubDate.dismiss();
                } else {
                    popSubDate.showAsDropDown(llSubject);
                    popSubDate.showAtLocation(llSubject, Gravity.CENTER_HORIZONTAL, 0, 0);
                    UIUtils.dimBackground(activity, 0.7f);
                }
                break;
            case R.id.ll_time:
                if (popDate == null) {
                    initTimePop();
                }

                if (popDate.isShowing()) {
                    popDate.dismiss();
                } else {
                    popDate.showAsDropDown(llTime);
                    popDate.showAtLocation(llTime, Gravity.CENTER_HORIZONTAL, 0, 0);
                    UIUtils.dimBackground(activity, 0.7f);
                }
                break;
            default:
                break;
        }
    }

    public void inittimeAdapter() {
        // loadMore1 must fill dateList before the adapter wraps it, and the adapter must exist
        // before initTimePop hands it to the popup's list.
        loadMore1();
        timeAdapter = new BasicAdapter<String>(activity, dateList, R.layout.item_only_txt) {
            @Override
            protected void render(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.txt_time, item);

                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a month updates the label and closes the popup, which also
                        // undims through the dismiss listener; the refresh then reloads the list
                        // for it.
                        setDate(item);
                        popDate.dismiss();
                        refreshlistHomework.setRefreshing();
                    }
                });

            }
        };
    }

    /**
     * Only the label changes here; the new month takes effect when initData next reads tvTime.
     */
    public void setDate(String date) {
        this.tvTime.setText(date);
    }

    /**
     * TODO 初始化时获取从当前月份起的6个月
     */
    protected void loadMore1() {
        // Uses the device's default time zone, while getTime uses a fixed GMT+8 zone.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mWay = c.get(Calendar.DAY_OF_WEEK);// 获取当前日期的星期
        mHour = c.get(Calendar.HOUR_OF_DAY);//时
        mMinute = c.get(Calendar.MINUTE);//分

        // Worked case: starting at month 11 of year Y, the loop records months 11, 12, 1, 2, 3, 4
        // with years Y, Y, Y+1, Y+1, Y+1, Y+1. At 12 the month wraps to 1 and the year goes up by
        // one.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                // The three lists are created afresh on the first pass, so a second call replaces
                // them instead of extending them.
                strings = new ArrayList<>();
                mMonthDate = new ArrayList<>();
                mYearDate = new ArrayList<>();
            }

            mMonthDate.add("" + mMonth);
            mYearDate.add("" + mYear);
            // No zero padding: year Y with month 3 gives Y followed by 3, one character shorter
            // than the entry for month 10.
            strings.add("" + mYear + mMonth);

            if (mMonth >= 12) {
                mMonth = 1;
                mYear++;
            } else {
                mMonth++;
            }
        }
        // dateList is appended to, never reset, so each call adds these eight labels again. The
        // entries are fixed text and do not come from the loop above.
        dateList.add("2017年10月");
        dateList.add("2017年11月");
        dateList.add("2017年12月");
        dateList.add("2018年01月");
        dateList.add("2018年02月");
        dateList.add("2018年03月");
        dateList.add("2018年04月");
        dateList.add("2018年05月");
    }

    /**
     * TODO 时间选择的popwindow
     */
    public void initTimePop() {
        // Built only on the first tap on the month filter. It reuses timeAdapter, so its rows are
        // the entries of dateList.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_tiem, null);
        popDate = new PopupWindow(menuView, popWindowTimeWidth, popWindowTimeHeight);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup closes it; focusable lets it take the back key as well.
        popDate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popDate.setOutsideTouchable(true);
        popDate.setFocusable(true);
        // An outside tap, the back key and a row pick all close the popup through this listener,
        // which lifts the 0.7 dim.
        popDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.dimBackground(activity, 1f);

            }
        });
        // Both popup layouts name their list lv_subject, so the month rows are found under that id
        // too.
        ListView lvtime = (ListView) menuView.findViewById(R.id.lv_subject);
        lvtime.setAdapter(timeAdapter);
    }

    public void initSubjectAdapter() {
        // getSubList must fill dateSubList before the adapter wraps it; it appends, so calling it
        // again would repeat the subjects.
        getSubList();
        SubAdapter = new BasicAdapter<String>(activity, dateSubList, R.layout.item_only_txt2) {
            @Override
            protected void render(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.txt_time, item);

                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a subject changes the label and refreshes the list. initData
                        // reads that text and turns it into the subject parameter.
                        setSubDate(item);
                        popSubDate.dismiss();
                        refreshlistHomework.setRefreshing();
                    }
                });
            }
        };
    }

    /**
     * Only the label changes; initData converts this text into the subject parameter on its next
     * call.
     */
    public void setSubDate(String date) {
        this.tvSub.setText(date);
    }

    /**
     * TODO 科目选择弹窗
     */
    public void initSubPop() {
        // Mirrors initTimePop: built once on the first tap, the same size, and it undims on
        // dismiss, but it lists dateSubList through SubAdapter.
        View menuView = LayoutInflater.from(activity).inflate(R.layout.layout_select_sub, null);
        popSubDate = new PopupWindow(menuView, popWindowTimeWidth, popWindowTimeHeight);
        popSubDate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popSubDate.setOutsideTouchable(true);
        popSubDate.setFocusable(true);
        popSubDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.dimBackground(activity, 1f);

            }
        });
        ListView lvsub = (ListView) menuView.findViewById(R.id.lv_subject);
        lvsub.setAdapter(SubAdapter);
    }

    public void getTime() {
        Calendar c = Calendar.getInstance();
        // The header is computed in GMT+8 whatever zone the device is set to.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        String mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));//时
        String mMinute = String.valueOf(c.get(Calendar.MINUTE));//分
        String mSecond = String.valueOf(c.get(Calendar.SECOND));//秒
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 for
        // Sunday (周日) through 6 for Saturday (周六).
        int week = Integer.parseInt(mWay);
        --week;
        if (week == 0) {
            tvWeek.setText("周日");
        }
        if (week == 1) {
            tvWeek.setText("周一");
        }
        if (week == 2) {
            tvWeek.setText("周二");
        }
        if (week == 3) {
            tvWeek.setText("周三");
        }
        if (week == 4) {
            tvWeek.setText("周四");
        }
        if (week == 5) {
            tvWeek.setText("周五");
        }
        if (week == 6) {
            tvWeek.setText("周六");
        }
        // Calendar.MONTH is zero-based, so the +1 above maps January's 0 to 1, shown as Jan, and
        // December's 11 to 12, shown as Dec.
        int month = Integer.parseInt(mMonth);
        if (month == 1) {
            tvMonth.setText("Jan");
        }
        if (month == 2) {
            tvMonth.setText("Feb");
        }
        if (month == 3) {
            tvMonth.setText("Mar");
        }
        if (month == 4) {
            tvMonth.setText("Apr");
        }
        if (month == 5) {
            tvMonth.setText("May");
        }
        if (month == 6) {
            tvMonth.setText("Jun");
        }
        if (month == 7) {
            tvMonth.setText("Jul");
        }
        if (month == 8) {
            tvMonth.setText("Aug");
        }
        if (month == 9) {
            tvMonth.setText("Sep");
        }
        if (month == 10) {
            tvMonth.setText("Oct");
        }
        if (month == 11) {
            tvMonth.setText("Nov");
        }
        if (month == 12) {
            tvMonth.setText("Dec");
        }
        // The day is shown unpadded, so the fifth of a month appears as 5.
        this.calendarDay.setText(mDay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * TODO 做作业建PromptDialog
     */
    public void initCallDialog() {
        // Confirm closes the dialog and opens AnswerStudentActivity with no extras; cancel only
        // closes it. The listener refers to dialogCall, so it acts on the dialog built by the
        // latest call.
        dialogCall = new PromptDialog(activity, R.string.prompt_dialog_title, "您上次已做到,是否自动定位到上次的提目 ？", R.string.tips_14_1, R.string.tips_14_2);
        dialogCall.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogCall.cancel();
                Intent intent = new Intent(activity, AnswerStudentActivity.class);
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                dialogCall.cancel();
            }
        });
    }

    /**
     * TODO 初始化日常作业列表
     */
    private void initPullToRefreshListView() {

        // The footer and row adapter must exist before the ListView below gets them.
        initFooter();
        initAdapter();
        // 刷新监听器
        refreshlistHomework.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh header shows the time of this pull as its last-updated label, with
                // abbreviated date and time.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The reload starts 2000 ms after the pull. Inside the runnable the page number
                // and gate are reset and the rows cleared at once, then initData fetches page 1
                // with the current month and subject.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        canload = true;
                        homeworkList.clear();
                        adapter.notifyDataSetChanged();
                        initData();
                    }
                }, 2000);
            }
        });

        // Only a pull from the top triggers a refresh; loading further pages at the bottom is left
        // to the scroll listener below.
        refreshlistHomework.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subListView = refreshlistHomework.getRefreshableView();
        registerForContextMenu(subListView);
        // The footer is added before setAdapter, the order that older ListView versions require
        // for footers.
        subListView.addFooterView(footView);
        subListView.setAdapter(adapter);

        // 设置滑动到底自动加载更多
        subListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer: with 10 rows plus the footer the count is 11, so
                // this fires when position 10, the footer, is the last visible one. It runs on
                // every scroll-state change there, and canload stops repeat requests.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (canload) {
                        // 加载更多
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        // pageNo is raised inside the delayed runnable, so the higher value is
                        // read only when initData sends the request 1000 ms later.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                pageNo++;
                                initData();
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
     * TODO 底部加载更多效果
     */
    private void initFooter() {
        footView = getActivity().getLayoutInflater().inflate(R.layout.load_more, null);
        // An empty listener, so a tap on the footer does nothing.
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // load_more and progressBar1 are shown when a load-more starts and hidden in initData's
        // onCompleted.
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    public void initAdapter() {
        // Renders one homework row. The type picks the type label and colour, issue_report picks
        // the category label and the preview screen, and status picks the bottom button text.
        adapter = new BasicAdapter<HomeWork>(getActivity(), homeworkList, R.layout.item_homework_student2) {
            @Override
            protected void render(ViewHolder holder, final HomeWork item, int position) {

                LinearLayout backLL = (LinearLayout) holder.getSubView(R.id.ll_mpage);
                TextView right = (TextView) holder.getSubView(R.id.right);
                TextView btn_report = (TextView) holder.getSubView(R.id.btn_report);
                View view_line = holder.getSubView(R.id.view_line);
                // Rows are reused by the ListView, so the report button and its divider are hidden
                // on every render and shown again only for status 40; without this a reused row
                // could keep them from an earlier item.
                btn_report.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                homeworkId = item.getHomework_id();
                // Type 1 rows are blue. Within them issue_report 0 opens
                // StudentHomeworkPreviewCreationActivity and 1 opens
                // StudentHomeworkPreviewActivity, while status 0, 10, 20, 30 and 40 each set their
                // own button text.
                if (item.getType().equals("1")) {
                    holder.setText(R.id.tv_type, "日常作业");
                    if (item.getIssue_report().equals("0")) {
                        holder.setText(R.id.tv_single, "一维统计类");
                        if (item.getStatus().equals("0")) {
                            holder.setText(R.id.btn_bottom, "做作业");
                        } else if (item.getStatus().equals("10")) {
                            holder.setText(R.id.btn_bottom, "作业已提交");
                        } else if (item.getStatus().equals("20")) {
                            holder.setText(R.id.btn_bottom, "批阅中");
                        } else if (item.getStatus().equals("30")) {
                            holder.setText(R.id.btn_bottom, "批阅结果");
                        } else if (item.getStatus().equals("40")) {
                            holder.setText(R.id.btn_bottom, "批阅完成");
                            btn_report.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_blue));
                        holder.setBackgroundImage(R.id.tv_single, R.drawable.circle_rect_deepblue);
                        // Every branch that sets a click passes item.getHomework_id() under the
                        // key "homeworkId".
                        holder.onClick(R.id.ll_mpage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(activity, StudentHomeworkPreviewCreationActivity.class);
                                intent.putExtra("homeworkId", item.getHomework_id());
                                startActivity(intent);
                            }
                        });
                    } else if (item.getIssue_report().equals("1")) {
                        holder.setText(R.id.tv_single, "四维诊断类");
                        backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_blue));
                        holder.setBackgroundImage(R.id.tv_single, R.drawable.circle_rect_deepblue);
                        if (item.getStatus().equals("0")) {
                            holder.setText(R.id.btn_bottom, "做作业");
                        } else if (item.getStatus().equals("10")) {
                            holder.setText(R.id.btn_bottom, "作业已提交");
                        } else if (item.getStatus().equals("20")) {
                            holder.setText(R.id.btn_bottom, "批阅中");
                        } else if (item.getStatus().equals("30")) {
                            holder.setText(R.id.btn_bottom, "批阅结果");
                        } else if (item.getStatus().equals("40")) {
                            holder.setText(R.id.btn_bottom, "批阅完成");
                            btn_report.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        holder.onClick(R.id.ll_mpage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, StudentHomeworkPreviewActivity.class);
                                intent.putExtra("homeworkId", item.getHomework_id());
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Type 2 uses the same issue_report and status rules as type 1, but its colours
                // and the correct rate are set after the inner branch.
                if (item.getType().equals("2")) {
                    holder.setText(R.id.tv_type, "单元测");
                    if (item.getIssue_report().equals("0")) {
                        holder.setText(R.id.tv_single, "一维统计类");
                        if (item.getStatus().equals("0")) {
                            holder.setText(R.id.btn_bottom, "做作业");
                        } else if (item.getStatus().equals("10")) {
                            holder.setText(R.id.btn_bottom, "作业已提交");
                        } else if (item.getStatus().equals("20")) {
                            holder.setText(R.id.btn_bottom, "批阅中");
                        } else if (item.getStatus().equals("30")) {
                            holder.setText(R.id.btn_bottom, "批阅结果");
                        } else if (item.getStatus().equals("40")) {
                            holder.setText(R.id.btn_bottom, "批阅完成");
                            btn_report.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        holder.onClick(R.id.ll_mpage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, StudentHomeworkPreviewCreationActivity.class);
                                intent.putExtra("homeworkId", item.getHomework_id());
                                startActivity(intent);
                            }
                        });
                    } else if (item.getIssue_report().equals("1")) {
                        holder.setText(R.id.tv_single, "四维诊断类");
                        if (item.getStatus().equals("0")) {
                            holder.setText(R.id.btn_bottom, "做作业");
                        } else if (item.getStatus().equals("10")) {
                            holder.setText(R.id.btn_bottom, "作业已提交");
                        } else if (item.getStatus().equals("20")) {
                            holder.setText(R.id.btn_bottom, "批阅中");
                        } else if (item.getStatus().equals("30")) {
                            holder.setText(R.id.btn_bottom, "批阅结果");
                        } else if (item.getStatus().equals("40")) {
                            holder.setText(R.id.btn_bottom, "批阅完成");
                            btn_report.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        holder.onClick(R.id.ll_mpage, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, StudentHomeworkPreviewActivity.class);
                                intent.putExtra("homeworkId", item.getHomework_id());
                                startActivity(intent);
                            }
                        });
                    }
                    // Set after the issue_report branch, so every type 2 row is orange whichever
                    // value issue_report holds.
                    backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_orange));
                    holder.setBackgroundImage(R.id.tv_single, R.drawable.circle_rect_orange);
                    right.setVisibility(View.VISIBLE);
                    // correct_rate is shown only on type 2 rows, in the right view made visible
                    // just above.
                    holder.setText(R.id.right, item.getCorrect_rate());
                }
                // Type 3 rows get status text only when issue_report is 0 and set no click of
                // their own.
                if (item.getType().equals("3")) {
                    if (item.getIssue_report().equals("0")) {
                        holder.setText(R.id.tv_single, "一维统计类");
                        if (item.getStatus().equals("0")) {
                            holder.setText(R.id.btn_bottom, "做作业");
                        } else if (item.getStatus().equals("10")) {
                            holder.setText(R.id.btn_bottom, "作业已提交");
                        } else if (item.getStatus().equals("20")) {
                            holder.setText(R.id.btn_bottom, "批阅中");
                        } else if (item.getStatus().equals("30")) {
                            holder.setText(R.id.btn_bottom, "批阅结果");
                        } else if (item.getStatus().equals("40")) {
                            holder.setText(R.id.btn_bottom, "批阅完成");
                            btn_report.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getIssue_report().equals("1")) {
                        holder.setText(R.id.tv_single, "四维诊断类");
                    }
                    holder.setText(R.id.tv_type, "寒暑假作业");
                    backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_green));
                    holder.setBackgroundImage(R.id.tv_single, R.drawable.circle_rect_green);
                    // backLL is looked up by ll_mpage, the same id holder.onClick targets, so this
                    // clears any click a reused row kept from a type 1 or 2 item and leaves type 3
                    // rows inert.
                    backLL.setOnClickListener(null);
                }

                // 查看报告, shown at status 40: the one- or four-dimension report by issue_report.
                holder.onClick(R.id.btn_report, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, item.getIssue_report().equals("1")
                                ? HomeworkFourDimensionClassReportStudentActivity.class : HomeworkOneDimensionClassReportStudentActivity.class);
                        intent.putExtra("homeworkId", item.getHomework_id());
                        startActivity(intent);
                    }
                });

                subjectnumber = item.getSubject();
                // Subject code "1" is labelled directly, and other codes are named by
                // FormatUtils.formatSubject.
                if (subjectnumber.equals("1")) {
                    holder.setText(R.id.txt_subject, "语文");
                } else {
                    holder.setText(R.id.txt_subject, FormatUtils.formatSubject(subjectnumber));
                }
                // The remaining fields are shown exactly as the server sent them.
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_create_time, item.getCreate_time());
                holder.setText(R.id.tv_gread, item.getGread());
                holder.setText(R.id.tv_class, item.getClassX());

            }
        };
    }

    /**
     * Subject names in popup order; initData maps the chosen name back to the request value
     * through FormatUtils.formatSubjectIndex.
     */
    public void getSubList() {
        dateSubList.add("语文");
        dateSubList.add("数学");
        dateSubList.add("英语");
        dateSubList.add("物理");
        dateSubList.add("政治");
        dateSubList.add("生物");
        dateSubList.add("历史");
    }

    /**
     * Sends one page request built from the two filter labels and pageNo, and appends the results
     * to homeworkList.
     */
    public void initData() {

        String url = "http://203.0.113.22:8091/student/homework/index";
        ArrayMap<String, String> params = new ArrayMap<>();
        String subjectText = tvSub.getText().toString().trim();
        // The trimmed subject label is turned by FormatUtils.formatSubjectIndex into the value
        // posted as subject.
        String subjectIndex = FormatUtils.formatSubjectIndex(subjectText);
        // The year is the part of the time label before "年", the month the part after it
        // without "月", so the label must hold "年".
        params.put("year", tvTime.getText().toString().trim().split("年")[0]);
        // The month keeps any leading zero, so a label whose month part is 01 sends month 01, not
        // 1.
        params.put("month", tvTime.getText().toString().trim().split("年")[1].replace("月", ""));
        params.put("subject", subjectIndex);
        params.put("pageNo", "" + pageNo);
        // The handler is typed with JSONArray.class, so onSuccess gets the reply already parsed as
        // an array of homework objects.
        Api.getApi().post(url, this, params, new RequestHandler<JSONArray>(JSONArray.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                try {
                    // A null or empty array adds nothing and leaves canload false after a
                    // load-more, which stops paging past the last page until a refresh.
                    if (jsonArray != null && jsonArray.size() != 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HomeWork homeWork = new HomeWork();
                            JSONObject data = jsonArray.getJSONObject(i);
                            // Each field is copied only when its key is present; a missing key
                            // just skips that setter.
                            if (data.containsKey("name")) {
                                homeWork.setName(data.getString("name"));
                            }
                            if (data.containsKey("status")) {
                                homeWork.setStatus(data.getString("status"));
                            }
                            if (data.containsKey("homework_id")) {
                                homeWork.setHomework_id(data.getString("homework_id"));
                            }
                            if (data.containsKey("type")) {
                                homeWork.setType(data.getString("type"));
                            }
                            if (data.containsKey("correct_rate")) {
                                homeWork.setCorrect_rate(data.getString("correct_rate"));
                            }
                            if (data.containsKey("issue_report")) {
                                homeWork.setIssue_report(data.getString("issue_report"));
                            }
                            if (data.containsKey("subject")) {
                                homeWork.setSubject(data.getString("subject"));
                            }
                            if (data.containsKey("gread")) {
                                homeWork.setGread(data.getString("gread"));
                            }
                            if (data.containsKey("class")) {
                                homeWork.setClassX(data.getString("class"));
                            }
                            if (data.containsKey("create_time")) {
                                homeWork.setCreate_time(data.getString("create_time"));
                            }
                            // New items go after the ones already held, so pages build up in
                            // request order.
                            homeworkList.add(homeWork);
                        }
                        // The adapter is notified once for the whole page, and canload is reopened
                        // only after the new rows are in.
                        adapter.notifyDataSetChanged();
                        canload = true;
                    }
                } catch (JSONException e) {
                }
            }


            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                // Runs at the end of each request, whether a refresh or a load-more started it,
                // closing the pull-down indicator and hiding the footer progress views.
                refreshlistHomework.onRefreshComplete();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        });
    }
}
