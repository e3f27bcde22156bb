/*
 * A teacher's homework screen. It shows the current grade, class and avatar, a month picker and a
 * class-identity picker, both in popups, and a pull-to-refresh list of homework cards. start()
 * sets things up in a fixed order: read the arguments, build the month adapter, fetch the account
 * list, wire the list and its adapter, then fill it. initData needs the adapter that initAdapter
 * creates. Choosing another identity posts it to the server, updates the header and broadcasts two
 * EventBus events. An incoming NotifyHomeworkEvent reloads the account list and the header from
 * the event's values.
 */
package com.briletix.sdpc.module.fragment.teacher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.Global;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseFragment;
import com.briletix.sdpc.bean.entity.ChangeAccountEntity;
import com.briletix.sdpc.bean.entity.ClassIdentifyListEntity;
import com.briletix.sdpc.bean.entity.homework.teacher.TeacherHomeworkModel;
import com.briletix.sdpc.event.NotifyAccountFragmentChangeEvent;
import com.briletix.sdpc.event.NotifyReportFragmentChangeEvent;
import com.briletix.sdpc.event.homework.NotifyHomeworkEvent;
import com.briletix.sdpc.http.Api;
import com.briletix.sdpc.http.RequestHandler;
import com.briletix.sdpc.module.activity.teacher.homework.AssignmentChosseActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkFourDimentionClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.homework.HomeworkOneDimentionClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.homework.PiYueActivity;
import com.briletix.sdpc.module.adapter.TeacherIdentifyAdapter;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.FormatUtils;
import com.briletix.sdpc.utils.ImageLoader;
import com.briletix.sdpc.utils.PopupWindowUtils;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.utils.UIUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherRoleHomeWorkFragment extends BaseFragment {
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.img_date)
    ImageView imgDate;
    @BindView(R.id.txt_gread)
    TextView txtGread;
    @BindView(R.id.refreshlist_homework)
    PullToRefreshListView refreshlistHomeworkView;
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorLl;
    @BindView(R.id.img_assignment)
    ImageView imgAssignment;

    ListView subListView;
    private View footView;

    private LinearLayout load_more;
    private ProgressBar progressBar1;
    /**
     * True while no load-more is pending. It stops repeated scroll-state callbacks at the list end
     * from queuing more than one delayed load.
     */
    private boolean canload = true;
    /**
     * Created on the thread that builds the fragment, so the delayed load-more runnable runs there
     * and may touch views.
     */
    Handler handler = new Handler();
    private BasicAdapter adapter;
    /**
     * Set back to 1 on pull-to-refresh and raised by one on each load-more. initData, as shown,
     * does not read it.
     */
    private int pageNo = 1;
    private String gread;
    private String subject;
    private String classNumber;
    /**
     * Filled from the "account_type" argument in initArguments.
     */
    private String identityType = "";


    private BasicAdapter timeAdapter;
    /**
     * Backs the homework adapter. It is appended in place so the adapter, which holds this list,
     * sees every change.
     */
    public List<TeacherHomeworkModel> homeworkList = new ArrayList<>();
    private PopupWindow popDate;
    private PopupWindow popWindowClass;
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<ClassIdentifyListEntity> classList = new ArrayList<>();
    /**
     * The adapter is built around classList when the field is set up. classList must therefore
     * only change in place, never be replaced, or the class popup stops showing updates.
     */
    TeacherIdentifyAdapter adapterClass = new TeacherIdentifyAdapter(classList);
    @BindDimen(R.dimen.dp110)
    int popWindowTimeWidth;

    @BindDimen(R.dimen.dp600)
    int popWindowTimeHeight;

    @BindDimen(R.dimen.dp200)
    int popWindowClassWidth;
    @BindDimen(R.dimen.dp600)
    int popWindowClassHeight;
    @BindDimen(R.dimen.dp620)
    int popWindowTimeY;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homework;
    }

    @OnClick({R.id.rl_head, R.id.rl_date, R.id.img_assignment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // The popup is created on first tap only; from then on the same instance just
                // toggles between shown and dismissed.
                if (popWindowClass == null) {
                    initClassSelectPop();
                }
                if (popWindowClass.isShowing()) {
                    popWindowClass.dismiss();
                } else {
                    PopupWindowUtils.show(popWindowClass, imgHead, 0);
                    // Dims the activity to 0.7. The popup's dismiss listener puts it back to 1, so
                    // the dim lasts exactly as long as the popup is open.
                    UIUtils.dimBackground(activity, 0.7f);
                }
                break;
            case R.id.rl_date:
                if (popDate == null) {
                    initTimePop();
                }
                if (popDate.isShowing()) {
                    popDate.dismiss();
                } else {
                    PopupWindowUtils.show(popDate, imgDate, 0);
                    UIUtils.dimBackground(activity, 0.7f);
                }
                break;
            case R.id.img_assignment:
                Intent intent = new Intent(activity, AssignmentChosseActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void start() {
        // The pattern matches the "yyyy年MM月" strings in dateList, so the label looks the same
        // before and after a month is picked.
        setDate(DateTimeUtil.getNowTimeStr("yyyy年MM月"));
        initArguments();
        inittimeAdapter();
        requestAllClass();
        initPullToRefreshListView();
        initData();
    }

    public void setDate(String date) {
        txtDate.setText(date);
    }

    public void initArguments() {
        // getArguments() must be non-null here. A missing key leaves the matching field null, and
        // the header text is then set from that null.
        identityType = getArguments().getString("account_type");
        gread = getArguments().getString("gread");
        classNumber = getArguments().getString("class_number");
        subject = getArguments().getString("subject");
        txtGread.setText(FormatUtils.formatGradewithNianji(gread));
        txtClass.setText(classNumber);
        String avatar = Global.user.getAvatar();
        // Uses the bundled head_img drawable when the user has no avatar, whether it is null or
        // empty.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.getLoader().loadAvatar(activity, avatar, imgHead);
        } else {
            imgHead.setImageResource(R.drawable.head_img);
        }
    }

    private void initPullToRefreshListView() {
        initFooter();
        initAdapter();
        refreshlistHomeworkView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // After a 2000 ms delay, pageNo is reset to 1 and initData runs. onRefreshComplete
                // then hides the pull header.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pageNo = 1;
                        initData();
                        refreshlistHomeworkView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
        refreshlistHomeworkView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subListView = refreshlistHomeworkView.getRefreshableView();
        // registerForContextMenu hooks the inner ListView, not the pull-to-refresh wrapper, so
        // long presses on rows reach the fragment's context-menu callbacks.
        registerForContextMenu(subListView);

        // The footer goes in before setAdapter, and getCount() then includes it. With 8 cards,
        // count is 9 and the footer sits at position 8.
        subListView.addFooterView(footView);
        subListView.setAdapter(adapter);

        subListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when the last visible position is the footer and no load is pending. With
                // 9 rows, that is position 8. canload is cleared at once, so further callbacks
                // within the next 1000 ms are ignored.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && canload) {
                    canload = false;
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    // After 1000 ms this bumps pageNo, runs initData, hides the footer's spinner
                    // row and allows the next load.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            initData();
                            load_more.setVisibility(View.GONE);
                            progressBar1.setVisibility(View.GONE);
                            canload = true;
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initFooter() {
        footView = getActivity().getLayoutInflater().inflate(R.layout.load_more,
                null); // 定义底部布局
        // An empty listener makes the footer view take its own clicks.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = (LinearLayout) footView.findViewById(R.id.foot); // 底部布局中的布局
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }


    //初始化Listview的adapter适配器
    public void initAdapter() {
        adapter = new BasicAdapter<TeacherHomeworkModel>(activity, homeworkList, R.layout.item_homework_teacher) {
            @Override
            protected void render(ViewHolder holder, final TeacherHomeworkModel item, final int position) {
                LinearLayout backLL = holder.getSubView(R.id.ll_background);
                // The first card hides its top divider; every later card shows it.
                if (position == 0) {
                    holder.getSubView(R.id.view_divider).setVisibility(View.GONE);
                } else {
                    holder.getSubView(R.id.view_divider).setVisibility(View.VISIBLE);
                }
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The screen and the look of a card depend only on its position, not on
                        // the item. Position 1 opens the one-dimension report, 2 the
                        // four-dimension report, and any other position the marking screen. The
                        // same split picks the label and the green, orange or blue background
                        // below.
                        if (position == 1) {
                            intent.setClass(activity, HomeworkOneDimentionClassReportListActivity.class);
                        } else if (position == 2) {
                            intent.setClass(activity, HomeworkFourDimentionClassReportListActivity.class);
                        } else {
                            intent.setClass(activity, PiYueActivity.class);
                        }
                        startActivity(intent);
                    }
                });
                if (position == 1) {
                    holder.setText(R.id.txt_bottom, "查看一维报告");
                    backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_green));
                } else if (position == 2) {
                    holder.setText(R.id.txt_bottom, "查看四维报告");
                    backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_orange));
                } else {
                    holder.setText(R.id.txt_bottom, "批阅作业");
                    backLL.setBackgroundDrawable(ResourcesUtils.getDrawable(activity, R.drawable.bg_homework_blue));
                }
            }
        };
    }

    public void initData() {

        // Each call appends eight empty models and refreshes the adapter. adapter must already
        // exist, so initAdapter has to run before this.
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        homeworkList.add(new TeacherHomeworkModel());
        adapter.notifyDataSetChanged();

    }

    public void inittimeAdapter() {
        getMonthList();
        // Each month row sets the header label to that row's string and closes popDate. popDate is
        // created lazily when rl_date is tapped, which can only happen after the popup is shown.
        timeAdapter = new BasicAdapter<String>(activity, dateList, R.layout.item_only_txt) {
            @Override
            protected void render(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.txt_time, item);
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDate(item);
                        popDate.dismiss();

                    }
                });
            }
        };
    }

    public void getMonthList() {
        // The list is appended to, not replaced, so calling this again adds the seven months a
        // second time.
        dateList.add("2017年11月");
        dateList.add("2017年12月");
        dateList.add("2018年01月");
        dateList.add("2018年02月");
        dateList.add("2018年03月");
        dateList.add("2018年04月");
        dateList.add("2018年05月");
    }

    public void initTimePop() {
        final View menuView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_select_tiem, null);
        // The last constructor argument makes the popup focusable, so it takes key events, and
        // back closes it.
        popDate = new PopupWindow(menuView, popWindowTimeWidth, popWindowTimeHeight, true);
        menuView.measure(0, 0);
        // A transparent ColorDrawable gives the popup a background, which PopupWindow needs on
        // older Android versions before an outside touch will dismiss it.
        popDate.setBackgroundDrawable(new ColorDrawable(0));
        popDate.setOutsideTouchable(true);
        // 点击外面popupWindow消失
        popDate.setFocusable(true);
        popDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                UIUtils.dimBackground(activity, 1);
            }
        });
        ListView lvtime = (ListView) menuView.findViewById(R.id.lv_subject);
        lvtime.setAdapter(timeAdapter);
    }

    private void initClassSelectPop() {
        final View menuView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_select_class, null);
        // Width comes from the dp200 resource. Height wraps the list, so it grows with the number
        // of accounts.
        popWindowClass = new PopupWindow(menuView, popWindowClassWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindowClass.setBackgroundDrawable(new ColorDrawable(0));
        popWindowClass.setOutsideTouchable(true);
        // 点击外面popupWindow消失
        popWindowClass.setFocusable(true);
        popWindowClass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                UIUtils.dimBackground(activity, 1);
            }
        });
        ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_subject);
        lvSubject.setAdapter(adapterClass);
        lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
                ClassIdentifyListEntity entity = classList.get(position);
                // An entry whose current flag is 1 is the active identity, so tapping it only
                // closes the popup. Any other entry starts the server-side switch. The popup
                // closes right away, before the request returns.
                if (entity.getCurrent() != 1) {
                    entity.getUsername();
                    changIdentify(entity, position);
                }
                popWindowClass.dismiss();
            }
        });
    }


    /**
     * 获取全部身份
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
                // The flag is false until the first NotifyHomeworkEvent, so the first fetch from
                // start() appends to the empty list. Once the flag is set it is never cleared, and
                // every later fetch replaces the list. A null result leaves the list as it was,
                // empty if it was just cleared.
                if (isChangeClassIdentify) {
                    classList.clear();
                }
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
     * 切换身份和班级
     */
    private void changIdentify(final ClassIdentifyListEntity entity, final int position) {
        // The loading dialog is shown here and again in onStart. onSuccess and onCompleted both
        // cancel it.
        showLoadDialog();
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
                // A null result changes nothing: the old flags, header, global account type and
                // listeners all stay as they were.
                if (result != null) {
                    gread = result.getGread();
                    subject = result.getSubject();
                    // Flags are reset by comparing usernames, not by position. For a list
                    // a(current 1), b(0), tapping b ends with a at 0 and b at 1.
                    for (ClassIdentifyListEntity item : classList) {
                        item.setCurrent(TextUtils.equals(item.getUsername(), entity.getUsername()) ? 1 : 0);
                    }
                    // The entry matching the tapped username ends up with current 1.
                    adapterClass.notifyDataSetChanged();
                    classNumber = result.getClassX();
                    // Updates the process-wide user's account type, which other screens that read
                    // Global.user will see.
                    Global.user.setAccountType(entity.getAccountType());
                    txtClass.setText(classNumber);
                    txtGread.setText(FormatUtils.formatGradewithNianji(gread));
                    /*******************************通知个人主页切换身份*********************************/
                    NotifyAccountFragmentChangeEvent event = new NotifyAccountFragmentChangeEvent();
                    event.gread = gread;
                    event.subject = subject;
                    event.duty = entity.getDuty();
                    event.accountType = entity.getAccountType();
                    event.classNumber = classNumber;
                    EventBus.getDefault().post(event);
                    /*******************************通知报告切换身份*********************************/
                    NotifyReportFragmentChangeEvent event2 = new NotifyReportFragmentChangeEvent();
                    event2.gread = gread;
                    event2.subject = subject;
                    event2.duty = entity.getDuty();
                    event2.accountType = entity.getAccountType();
                    event2.classNumber = classNumber;
                    // Both events carry the same five values taken from this response and the
                    // tapped entry. They go to separate subscribers on the personal page and the
                    // report page.
                    EventBus.getDefault().post(event2);
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();

            }

        });
    }

    public boolean isChangeClassIdentify;

    /**
     * With no threadMode given, EventBus calls this on the thread that posted. The text view
     * updates below need that to be the main thread.
     */
    @Subscribe
    public void onEventMainThread(NotifyHomeworkEvent event) {
        for (ClassIdentifyListEntity entity : classList) {
            // Clearing every flag and setting isChangeClassIdentify makes requestAllClass replace
            // the list with fresh data. The header then takes its grade, subject and class from
            // the event rather than from that response.
            entity.setCurrent(0);
        }
        isChangeClassIdentify = true;
        requestAllClass();
        gread = event.gread;
        subject = event.subject;
        classNumber = event.classNumber;
        txtClass.setText(classNumber);
        txtGread.setText(FormatUtils.formatGradewithNianji(gread));
        initData();
    }

}
