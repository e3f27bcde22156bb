/*
 * Shows one school's exam papers in two tabs: the left-tab set of views and state ends in "_1" or
 * "One" and the right-tab set has no suffix. Each tab has a card carousel in the list header,
 * filled by one request, and a paged exam list below it, filled by another request that loads more
 * pages when the list is scrolled to the bottom. The pageType extra picks which tab is built and
 * shown first. A side drawer of grade and subject buttons writes the shared gread and subject
 * strings, and its submit button reloads the visible tab. Both tabs send those strings in their
 * requests, and gradeList and subjectList hold the checked and clickable state that the drawer
 * buttons are repainted from.
 */
package com.briletix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.HttpTaskHandler;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.briletix.bean.entity.ExamEntity;
import com.briletix.bean.entity.GradeEntity;
import com.briletix.bean.entity.ShiDaEntity;
import com.briletix.bean.entity.SubjectEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.CardPagerAdapter;
import com.briletix.ui.adapter.ExamListAdapter;
import com.briletix.ui.widget.IndicatorView;
import com.briletix.ui.widget.SegmentView;
import com.briletix.ui.widget.ShadowTransformer;
import com.briletix.ui.widget.WrapContentHeightViewPager;
import com.briletix.utils.CookiesManager;
import com.briletix.utils.FormatUtils;
import com.briletix.utils.MyHttpCycleContext;
import com.briletix.utils.common.SharePreferenceUtils;
import com.briletix.utils.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the request context (MyHttpCycleContext) for every RequestParams it builds, and as the
 * single click listener for every drawer grade, subject, "all" and submit view.
 */
public class OrganizationDetailActivity extends BaseActivity implements MyHttpCycleContext,View.OnClickListener{
    /**
     * Unique per instance because it includes hashCode(); getHttpTaskKey returns it, and onDestroy
     * removes the HTTP tasks registered under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();
    /**
     * toolbar goes with the right tab (pageType 3) and toolbar_1 with the left tab (pageType 2);
     * initEvents makes only the matching one visible, and both share one back listener.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_1)
    Toolbar toolbar_1;
    @BindView(R.id.title)
    TextView title;
    /**
     * Holds whichever tab view is showing; the segment listener always calls removeAllViews before
     * adding childView or childView_1, so the two never stack.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    @BindView(R.id.right_icon_1)
    ImageView right_icon_1;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    /**
     * The drawer panel; controlDrawer and controlDrawerOne both toggle it, and submit_tv closes it
     * before reloading.
     */
    @BindView(R.id.id_drawer)
    LinearLayout id_drawer;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    /**
     * grade_3_tv to grade_12_tv match gradeList indexes 0 to 9 in order, so grade N sits at index
     * N - 3; switchGrade uses the same mapping.
     */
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
    /**
     * subject_N_tv matches subjectList index N - 1, and tapping it calls judgeSubject(N), which
     * stores the digit string "N" in subject.
     */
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
    /**
     * Filled from the "id" extra in initEvents, passed to both card adapters and forwarded to
     * AnswerActivity as "schoolId".
     */
    private String schoolId = "";
    private String school_name = "";
    private int drawer_flag = 1;//抽屉状态：1.本校卷库 2.试达卷库
    /**
     * Set by submit when pageType is 2, so the tab the user switches to next is reloaded with the
     * new filters; the segment listener clears it after that one reload.
     */
    private boolean is_reload = false;
    /**
     * Only read in the left-tab branch of the segment listener; while it is false, that branch
     * picks the error panel or the list from what has already loaded.
     */
    private boolean is_first_loaded = false;
    /**
     * Starts true so the first switch to the right tab runs its initial carousel and list
     * requests; it is flipped to false there, so later switches only restore visibility.
     */
    private boolean is_first_loaded_1 = true;
    /**
     * listView shows the right tab's exams and listView_1 the left tab's; each has a header
     * (carousel) at position 0 and a load-more footer at the end.
     */
    ListView listView;
    ListView listView_1;
    View header;
    View header_1;
    private View footView;
    private View footView_1;
    View childView;
    View childView_1;
    /**
     * adapter is built over list and adapter_1 over list_1; the loaders add to those lists and
     * then call notifyDataSetChanged.
     */
    private ExamListAdapter adapter;
    private ExamListAdapter adapter_1;
    TextView no_data_tv;
    TextView no_data_tv_1;
    ImageView search_iv;
    ImageView search_iv_1;
    LinearLayout internet_error_ll;
    LinearLayout internet_error_ll_1;
    ImageView internet_error_iv;
    ImageView internet_error_iv_1;
    /**
     * viewPager and viewPager_1 live inside the list headers and show the carousel cards; they are
     * set up only after a carousel request succeeds.
     */
    WrapContentHeightViewPager viewPager;
    WrapContentHeightViewPager viewPager_1;
    IndicatorView indicator;
    IndicatorView indicator_1;
    private CardPagerAdapter mCardAdapter;
    private CardPagerAdapter mCardAdapter_1;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mCardShadowTransformer_1;
    /**
     * load_more and progressBar1 belong to the footer; the scroll listener shows them when a page
     * load starts, and the list callbacks hide them again.
     */
    private LinearLayout load_more;
    private LinearLayout load_more_1;
    private ProgressBar progressBar1;
    private ProgressBar progressBar1_1;
    /**
     * Empty string means no subject filter; otherwise a digit "1" to "9" set by judgeSubject, sent
     * as the "subject" form field in all four requests.
     */
    private String subject = "";//学科
    /**
     * Empty string means no grade filter; otherwise "3" to "12" set by the grade buttons, sent as
     * the "gread" form field.
     */
    private String gread = "";//学年
    /**
     * From the "pageType" extra, defaulting to 0; 2 starts on the left tab, 3 on the right, and
     * any other value puts no tab into container.
     */
    private int pageType;
    /**
     * Ten entries for grades 3 to 12 holding checked and clickable flags; the grade buttons are
     * never styled directly from clicks but repainted from this list by setGradeStatus.
     */
    private List<GradeEntity> gradeList = new ArrayList<>();
    private List<SubjectEntity> subjectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and ButterKnife bindings are set before super.onCreate, so all the @BindView
        // fields are already assigned while the base class's onCreate runs.
        setContentView(R.layout.organization_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The filter state lists are filled after super.onCreate; they must be filled before any
        // drawer button is tapped, since the set and judge methods index into them with fixed
        // positions up to 9 and 8.
        initGradeList();
        initSubjectList();
    }

    /**
     * Adds exactly ten entries, one per grade button from 3 to 12, because switchGrade and
     * setGreadViewOne address indexes 0 to 9 directly.
     */
    private void initGradeList() {
        for (int i = 0;i < 10;i++) {
            GradeEntity entity = new GradeEntity();
            gradeList.add(entity);
        }
    }

    /**
     * Adds exactly nine entries, one per subject button; setSubjectView reaches as far as index 8.
     */
    private void initSubjectList() {
        for (int i = 0;i < 9;i++) {
            SubjectEntity entity = new SubjectEntity();
            subjectList.add(entity);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initEvents() {
        // getStringExtra returns null when an extra is absent, which replaces the empty-string
        // defaults of these fields.
        school_name = getIntent().getStringExtra("school_name");
        schoolId = getIntent().getStringExtra("id");
        pageType = getIntent().getIntExtra("pageType",0);
        toolbar.setNavigationIcon(R.mipmap.back);
        // One listener is shared by both toolbars; it calls overridePendingTransition right after
        // onBackPressed so the back slide animation is used for this exit.
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.back_left_in,R.anim.back_right_out);
            }
        };
        toolbar.setNavigationOnClickListener(backListener);
        toolbar_1.setNavigationOnClickListener(backListener);
        title.setText(school_name);
        // Header and footer views have to exist before initChildView, because it attaches them to
        // listView; the header is added before setAdapter as older ListView versions require.
        initHeader();
        initFooter();
        initChildView();
        // Both card adapters are created here, before any carousel request, because the request
        // callbacks add cards to them; they are set on the view pagers only when data arrives.
        mCardAdapter = new CardPagerAdapter(this,schoolId,pageType);
        mCardAdapter_1 = new CardPagerAdapter(this,schoolId,pageType);
        bindClickListener();
        segmentView.setLeft_str("本校卷库");
        segmentView.setRight_str("试达卷库");
        // Swaps container to the chosen tab's view, updates drawer_flag so submit knows which tab
        // to reload, and then either reloads, lazily loads, or just restores the list or error
        // panel.
        segmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Position 0 is the left tab (label 本校卷库) and position 1 the right tab (label
                // 试达卷库).
                if (position == 0) {//本校卷库
                    drawer_flag = 1;
                    container.removeAllViews();
                    container.addView(childView_1);
                    // A pending reload from submit wins over everything else: the error panel is
                    // hidden and the list kept invisible until refreshDataOne's requests make it
                    // visible.
                    if (is_reload == true) {
                        is_reload = !is_reload;
                        internet_error_ll_1.setVisibility(View.GONE);
                        listView_1.setVisibility(View.INVISIBLE);
                        refreshDataOne();
                    } else {
                        // With no reload pending, the error panel is shown only when both the
                        // carousel and the list are empty, e.g. 0 cards and 0 exams; a single
                        // loaded item on either side shows the list.
                        if (!is_first_loaded) {
                            if (mCardAdapter_1.getCount() == 0 && list_1.size() == 0) {
                                internet_error_ll_1.setVisibility(View.VISIBLE);
                                listView_1.setVisibility(View.INVISIBLE);
                            } else {
                                internet_error_ll_1.setVisibility(View.GONE);
                                listView_1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The adapter is set again on each switch to this tab, after the tab's view
                    // has been added to container.
                    listView_1.setAdapter(adapter_1);

                } else if (position == 1) {//试达卷库
                    drawer_flag = 2;
                    container.removeAllViews();
                    container.addView(childView);
                    if (is_reload == true) {
                        is_reload = !is_reload;
                        internet_error_ll.setVisibility(View.GONE);
                        listView.setVisibility(View.INVISIBLE);
                        refreshData();
                    } else {
                        // First visit to the right tab when the screen opened on the left tab: the
                        // list is hidden and both right-tab requests start; the flag flip keeps
                        // this from happening twice.
                        if (is_first_loaded_1) {
                            is_first_loaded_1 = !is_first_loaded_1;
                            listView.setVisibility(View.INVISIBLE);
                            getExamThree();
                            getExamList();
                        } else {
                            // Same rule as the left tab: error panel only when both the carousel
                            // and the list have nothing, otherwise the list is shown.
                            if (mCardAdapter.getCount() == 0 && list.size() == 0) {
                                internet_error_ll.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            } else {
                                internet_error_ll.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    listView.setAdapter(adapter);
                }
            }
        });

        // Left-tab start: its header, footer and child view are built only on this path, then its
        // two requests are sent and its view is put in container.
        if (pageType == 2) {//本校卷库
            initHeaderOne();
            initFooterOne();
            initChildViewOne();
            // The carousel and first list page are requested in parallel; each callback changes
            // listView_1 visibility on its own, so whichever finishes last sets the final state.
            getExamThreeV2();
            getTestListV2();
            toolbar_1.setVisibility(View.VISIBLE);
            container.addView(childView_1);
        } else if (pageType == 3) {//试达卷库
            getExamThree();
            getExamList();
            toolbar.setVisibility(View.VISIBLE);
            container.addView(childView);
        }
    }

    /**
     * Builds the right tab's view from exam_list_layout with no parent, since container adds it
     * later; the header and footer must already be inflated.
     */
    private void initChildView() {
        childView = getLayoutInflater().inflate(R.layout.exam_list_layout,null);
        no_data_tv = childView.findViewById(R.id.no_data_tv);
        internet_error_iv = childView.findViewById(R.id.internet_error_iv);
        internet_error_ll = childView.findViewById(R.id.internet_error_ll);
        listView = childView.findViewById(R.id.exam_lv);
        // The adapter receives list itself; getExamList appends to list and calls
        // notifyDataSetChanged.
        adapter = new ExamListAdapter<>(this,list);
        listView.addHeaderView(header);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so it opens nothing; the exam at position p comes from
                // list index p - 1, e.g. position 3 reads list.get(2).
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(OrganizationDetailActivity.this,AnswerActivity.class);
                // Ids of 11 characters get a leading "0" to make 12, e.g. an 11-digit id becomes
                // "0" plus those digits; 12-character ids pass unchanged, and any other length
                // sends no "examNo" extra.
                if (list.get(position - 1).getId().length() == 11) {
                    intent.putExtra("examNo","0" + list.get(position - 1).getId());
                } else if (list.get(position - 1).getId().length() == 12) {
                    intent.putExtra("examNo",list.get(position - 1).getId());
                }
                intent.putExtra("subject",list.get(position - 1).getSubject());

                // The second putExtra with the same "pageType" key replaces this 1, so
                // AnswerActivity receives this screen's pageType.
                intent.putExtra("pageType", 1);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("pageType",pageType);
                UIUtils.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is the last adapter position, so reaching it means the bottom is
                // visible; canload blocks a second trigger until the running page request settles.
                if ((view.getLastVisiblePosition() == view.getCount() - 1) && canload) {//滑到底部自动加载
                    // Cleared before the delayed load is posted so further scroll state changes
                    // during the one-second wait cannot queue more loads.
                    canload = false;
                    showDialog();
                    load_more.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.VISIBLE);
                    // The page number is raised inside the delayed runnable, just before the
                    // request, so nothing changes if onDestroy removes the runnable first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The request's callbacks decide what happens next: a full page of 20
                            // re-enables loading, a short page leaves it off, and a failure rolls
                            // this increment back.
                            pageNo++;
                            getExamList();
                        }
                    }, 1000);   //延时1秒

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Mirror of initChildView for the left tab, using list_1, adapter_1, canload_1, pageNo_1 and
     * handler_1, and loading more pages through getTestListV2.
     */
    private void initChildViewOne() {
        childView_1 = getLayoutInflater().inflate(R.layout.exam_list_1_layout,null);
        no_data_tv_1 = childView_1.findViewById(R.id.no_data_tv);
        internet_error_iv_1 = childView_1.findViewById(R.id.internet_error_iv);
        internet_error_ll_1 = childView_1.findViewById(R.id.internet_error_ll);
        listView_1 = childView_1.findViewById(R.id.exam_lv);
        adapter_1 = new ExamListAdapter<>(this,list_1);
        listView_1.addHeaderView(header_1);
        listView_1.addFooterView(footView_1);
        listView_1.setAdapter(adapter_1);
        listView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(OrganizationDetailActivity.this,AnswerActivity.class);
                // Same id rule as the right tab: 11 characters are padded with a leading "0", 12
                // pass as they are, other lengths add no "examNo".
                if (list_1.get(position - 1).getId().length() == 11) {
                    intent.putExtra("examNo","0" + list_1.get(position - 1).getId());
                } else if (list_1.get(position - 1).getId().length() == 12) {
                    intent.putExtra("examNo",list_1.get(position - 1).getId());
                }
                intent.putExtra("subject",list_1.get(position - 1).getSubject());

                intent.putExtra("pageType", 1);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("pageType",pageType);
                UIUtils.startActivity(intent);
            }
        });
        listView_1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Bottom detection works as in the right tab, with canload_1 as the gate.
                if ((view.getLastVisiblePosition() == view.getCount() - 1) && canload_1) {//滑到底部自动加载
                    canload_1 = false;
                    showDialog();
                    load_more_1.setVisibility(View.VISIBLE);
                    progressBar1_1.setVisibility(View.VISIBLE);
                    handler_1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo_1++;
                            getTestListV2();
                        }
                    }, 1000);   //延时1秒

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Inflates the right tab's load-more footer and keeps its container and progress bar for the
     * page loaders to show and hide.
     */
    private void initFooter() {
        footView = getLayoutInflater().inflate(R.layout.load_more,null);
        // The empty listener makes the footer view clickable, so it consumes its own taps instead
        // of reporting them to onItemClick as a list position.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more = footView.findViewById(R.id.foot);
        progressBar1 = footView.findViewById(R.id.progressBar1);
    }

    /**
     * Same footer setup for the left tab, kept in its own fields so the two tabs' load indicators
     * never affect each other.
     */
    private void initFooterOne() {
        footView_1 = getLayoutInflater().inflate(R.layout.load_more,null);
        footView_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        load_more_1 = footView_1.findViewById(R.id.foot);
        progressBar1_1 = footView_1.findViewById(R.id.progressBar1);
    }

    /**
     * Inflates the right tab's list header holding the carousel, its page indicator and a search
     * icon that opens SearchActivity with this screen's pageType.
     */
    private void initHeader() {
        header = getLayoutInflater().inflate(R.layout.organization_header_layout,null);
        viewPager = header.findViewById(R.id.viewPager);
        indicator = header.findViewById(R.id.id_indicator);
        search_iv = header.findViewById(R.id.search_iv);
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationDetailActivity.this,SearchActivity.class);
                intent.putExtra("pageType",pageType);
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * Same header for the left tab; the layout is inflated a second time because one view instance
     * cannot be a header in two lists.
     */
    private void initHeaderOne() {
        header_1 = getLayoutInflater().inflate(R.layout.organization_header_layout,null);
        viewPager_1 = header_1.findViewById(R.id.viewPager);
        indicator_1 = header_1.findViewById(R.id.id_indicator);
        search_iv_1 = header_1.findViewById(R.id.search_iv);
        search_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationDetailActivity.this,SearchActivity.class);
                intent.putExtra("pageType",pageType);
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * Registers this activity for every drawer button, so all filter taps go through onClick's
     * switch on view id.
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
     * Returns every grade button to the default look and makes it clickable, wiping earlier
     * highlights or disabled styling before setGradeStatus repaints from gradeList.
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
     * Same reset for the nine subject buttons, used by setSubjectStatus before it repaints from
     * subjectList.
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
     * Toggles the shared drawer from the right tab's toolbar icon.
     */
    @OnClick(R.id.right_icon)
    public void controlDrawer() {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }

    /**
     * Toggles the same drawer from the left tab's toolbar icon, so both toolbars control one
     * filter panel.
     */
    @OnClick(R.id.right_icon_1)
    public void controlDrawerOne() {
        if (drawerLayout.isDrawerOpen(id_drawer)) {
            drawerLayout.closeDrawer(id_drawer);
        } else {
            drawerLayout.openDrawer(id_drawer);
        }
    }

    /**
     * Loads the left tab's carousel using the current gread and subject filters; the list is
     * hidden and the error panel cleared first, and the callback shows one of them.
     */
    private void getExamThreeV2() {
        listView_1.setVisibility(View.INVISIBLE);
        internet_error_ll_1.setVisibility(View.GONE);
        String url = "https://app.api.exam-service.example/student/test/getTestListThreeV2";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new OkHttp builder with this activity's cookie jar is made per request, so each call
        // sends the stored cookies.
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("subject",subject);
        // The "token" form field is read from shared preferences at request time, so a token saved
        // after the screen opened is still used.
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                // The "status" string drives three cases: "0" is success, "1" is an empty result
                // shown with the no-data panel, and any other value is an error whose "msg" is
                // shown in a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Each item is converted with FormatUtils and appended to the card adapter;
                    // cards already present stay, so refreshDataOne resets the adapter before a
                    // reload to avoid duplicates.
                    for (int i = 0;i < data.size();i++) {
                        JSONObject object = data.getJSONObject(i);
                        ShiDaEntity entity = new ShiDaEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setSubject(FormatUtils.formatSubject(object.getString("subject")));
                        mCardAdapter_1.addCardItem(entity);
                    }

                    // A new transformer is built and attached on every successful load, after all
                    // cards have been added.
                    mCardShadowTransformer_1 = new ShadowTransformer(viewPager_1,mCardAdapter_1);

                    viewPager_1.setAdapter(mCardAdapter_1);
                    viewPager_1.setPageTransformer(false,mCardShadowTransformer_1);
                    // Keeps up to 3 pages on each side of the current card alive instead of
                    // recreating them while swiping.
                    viewPager_1.setOffscreenPageLimit(3);
                    mCardShadowTransformer_1.enableScaling(false);

                    // The indicator is bound only after the adapter is set, so it sees the final
                    // card count.
                    indicator_1.setViewPager(viewPager_1,null,null,null,OrganizationDetailActivity.this);
                    listView_1.setVisibility(View.VISIBLE);
                } else if (jsonObject.getString("status").equals("1")) {
                    setErrorOne(1);
                    listView_1.setVisibility(View.INVISIBLE);
                } else {
                    setErrorOne(2);
                    listView_1.setVisibility(View.INVISIBLE);
                    Toast.makeText(OrganizationDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure always uses the network-error panel and leaves the list hidden.
            @Override
            public void onFailure(int errorCode,String msg) {
                super.onFailure(errorCode,msg);
                setErrorOne(2);
                listView_1.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Type 1 shows the no-data text and image, type 2 the network-error text and image; any other
     * type leaves the panel as it is.
     */
    private void setError(int type) {
        if (type == 1) {
            no_data_tv.setText("该学科暂无试卷哦~~");
            internet_error_iv.setImageResource(R.drawable.nodata_img);
            internet_error_ll.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            no_data_tv.setText("出错啦~~，请检查你的网络");
            internet_error_iv.setImageResource(R.mipmap.internet_error);
            internet_error_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setError but for the left tab's panel, text and image views.
     */
    private void setErrorOne(int type) {
        if (type == 1) {
            no_data_tv_1.setText("该学科暂无试卷哦~~");
            internet_error_iv_1.setImageResource(R.drawable.nodata_img);
            internet_error_ll_1.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            no_data_tv_1.setText("出错啦~~，请检查你的网络");
            internet_error_iv_1.setImageResource(R.mipmap.internet_error);
            internet_error_ll_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one page of the left tab's exam list; pageNo_1 is sent as "getPage" and pageSize as
     * "pageNum", with an empty keyword.
     */
    private void getTestListV2() {
        // Opens the loading dialog, which both callbacks close, so every request that starts here
        // also ends it.
        showDialog();
        final String url = "https://app.api.exam-service.example/student/test/getTestListV2";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("keyword","");
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("getPage",pageNo_1);
        params.addFormDataPart("pageNum",pageSize);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0;i < data.size();i++) {
                        JSONObject object = data.getJSONObject(i);
                        ExamEntity entity = new ExamEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        // New items are appended to list_1, so page 2 lands after page 1; only
                        // refreshDataOne clears the list.
                        list_1.add(entity);
                        // When a subject filter is already set, each item's "subject" value
                        // overwrites it, so after the loop subject holds the last item's subject.
                        if (!subject.equals("")) {
                            subject = object.getString("subject");
                        }
                    }
                    adapter_1.notifyDataSetChanged();
                    // A non-empty subject is parsed as an int and passed to judgeSubject, which
                    // highlights that subject button and disables grades that do not fit it.
                    if (!subject.equals("")) {
                        judgeSubject(Integer.parseInt(subject));
                    }
                    listView_1.setVisibility(View.VISIBLE);
                    // A full page means more may follow: with pageSize 20, a page of 20 re-enables
                    // loading and a page of 7 turns it off.
                    if (data.size() == pageSize) {
                        canload_1 = true;
                    } else {
                        canload_1 = false;
                    }
                } else {
                    // A failed later page rolls the counter back and re-enables loading, so the
                    // next scroll asks for the same page again; e.g. a failed page 3 leaves
                    // pageNo_1 at 2.
                    if (pageNo_1 > 1) {
                        pageNo_1 = pageNo_1 - 1;
                        canload_1 = true;
                    }
                    Toast.makeText(OrganizationDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // Dialog and footer indicator are hidden on every success response, whatever the
                // status.
                closeDialog();
                load_more_1.setVisibility(View.GONE);
                progressBar1_1.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int errorCode,String msg) {
                super.onFailure(errorCode,msg);
                // Same rollback as a bad status; a failed first page keeps pageNo_1 at 1 and
                // leaves canload_1 as it was.
                if (pageNo_1 > 1) {
                    pageNo_1 = pageNo_1 - 1;
                    canload_1 = true;
                }
                closeDialog();
                load_more_1.setVisibility(View.GONE);
                progressBar1_1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the right tab's carousel with the current filters, building cards the same way as
     * getExamThreeV2 but into mCardAdapter, viewPager and indicator.
     */
    private void getExamThree() {
        listView.setVisibility(View.INVISIBLE);
        internet_error_ll.setVisibility(View.GONE);
        String url = "https://app.api.exam-service.example/student/test/getExamThreeV2";//试达卷库
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                // Status "0" fills the carousel, "1" shows the no-data panel, and any other value
                // shows the network-error panel with the server's "msg" in a toast.
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0;i < data.size();i++) {
                        JSONObject object = data.getJSONObject(i);
                        ShiDaEntity entity = new ShiDaEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setSubject(FormatUtils.formatSubject(object.getString("subject")));
                        mCardAdapter.addCardItem(entity);
                    }

                    mCardShadowTransformer = new ShadowTransformer(viewPager,mCardAdapter);

                    viewPager.setAdapter(mCardAdapter);
                    viewPager.setPageTransformer(false,mCardShadowTransformer);
                    viewPager.setOffscreenPageLimit(3);
                    mCardShadowTransformer.enableScaling(false);

                    indicator.setViewPager(viewPager,null,null,null,OrganizationDetailActivity.this);
                    listView.setVisibility(View.VISIBLE);
                } else if (jsonObject.getString("status").equals("1")) {
                    setError(1);
                    listView.setVisibility(View.INVISIBLE);
                } else {
                    setError(2);
                    listView.setVisibility(View.INVISIBLE);
                    Toast.makeText(OrganizationDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                // The footer indicator is hidden after any success response here as well as in
                // getExamList.
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            // A network failure shows the network-error panel and keeps the list hidden.
            @Override
            public void onFailure(int errorCode,String msg) {
                super.onFailure(errorCode,msg);
                setError(2);
                listView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Loads one page of the right tab's exam list with pageNo as "getPage"; its results, paging
     * and rollback follow the same rules as getTestListV2.
     */
    private void getExamList() {
        showDialog();
        final String url = "https://app.api.exam-service.example/student/test/getExamListV2";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookiesManager(this));
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("keyword","");
        params.addFormDataPart("subject",subject);
        params.addFormDataPart("gread",gread);
        params.addFormDataPart("getPage",pageNo);
        params.addFormDataPart("pageNum",pageSize);
        params.addFormDataPart("token",SharePreferenceUtils.getSharePreference(this,"token"));
        HttpRequest.post(url,params,builder,new JsonHttpRequestCallback() {

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                Log.d("aaaaaa","--------" + jsonObject.toJSONString());
                if (jsonObject.getString("status").equals("0")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0;i < data.size();i++) {
                        JSONObject object = data.getJSONObject(i);
                        ExamEntity entity = new ExamEntity();
                        entity.setId(object.getString("id"));
                        entity.setName(object.getString("name"));
                        entity.setSubject(object.getString("subject"));
                        entity.setGread(FormatUtils.formatGrade(object.getString("gread")));
                        entity.setCreatetime(FormatUtils.stampToDate(object.getString("createtime")));
                        list.add(entity);
                        // As in the left tab, a set subject filter is overwritten by each item's
                        // "subject", leaving the last item's value.
                        if (!subject.equals("")) {
                            subject = object.getString("subject");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (!subject.equals("")) {
                        judgeSubject(Integer.parseInt(subject));
                    }
                    listView.setVisibility(View.VISIBLE);
                    // Full page of 20 re-enables loading; anything shorter stops it.
                    if (data.size() == pageSize) {
                        canload = true;
                    } else {
                        canload = false;
                    }
                } else {
                    // On a bad status a later page is rolled back so scrolling retries it; page 1
                    // is not rolled back.
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                        canload = true;
                    }
                    Toast.makeText(OrganizationDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
                closeDialog();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int errorCode,String msg) {
                super.onFailure(errorCode,msg);
                // Network failure rolls back the same way, then closes the dialog and hides the
                // footer indicator.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                    canload = true;
                }
                closeDialog();
                load_more.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restarts the right tab from page 1 with loading allowed, calls the card adapter's
     * refreshData and clears the exam list, then requests both again with the current filters.
     */
    private void refreshData() {
        pageNo = 1;
        canload = true;
        mCardAdapter.refreshData();
        list.clear();
        // Notifying right after clear removes the old rows at once, before the new pages come
        // back.
        adapter.notifyDataSetChanged();
        getExamThree();
        getExamList();
    }

    /**
     * Same restart for the left tab's state, card adapter and list, then getExamThreeV2 and
     * getTestListV2.
     */
    private void refreshDataOne() {
        pageNo_1 = 1;
        canload_1 = true;
        mCardAdapter_1.refreshData();
        list_1.clear();
        adapter_1.notifyDataSetChanged();
        getExamThreeV2();
        getTestListV2();
    }

    /**
     * Created with the activity on the main thread; it runs the right tab's delayed page loads,
     * and onDestroy removes all its pending callbacks.
     */
    Handler handler = new Handler();
    /**
     * Page size shared by both lists; a response with exactly this many items is what re-enables
     * loading.
     */
    private int pageSize = 20;
    /**
     * Right tab's current page, starting at 1; raised by the scroll runnable and lowered again
     * when that page fails.
     */
    private int pageNo = 1;
    private boolean canload = true;// 是否可以加载

    /**
     * Runs the left tab's delayed page loads; cleared in onDestroy along with handler.
     */
    Handler handler_1 = new Handler();
    /**
     * Left tab's current page, with the same raise and rollback rules as pageNo.
     */
    private int pageNo_1 = 1;
    private boolean canload_1 = true;// 是否可以加载

    /**
     * list backs adapter (right tab) and list_1 backs adapter_1 (left tab); item clicks read them
     * at position - 1.
     */
    private List<ExamEntity> list = new ArrayList<>();
    private List<ExamEntity> list_1 = new ArrayList<>();

    /**
     * Returns the per-instance key, which ties this activity's requests to the tasks removed in
     * onDestroy.
     */
    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    /**
     * Returns the activity itself as the Context the request helpers use.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Starts page tracking under a fixed page name; onPause ends it, so each resume and pause pair
     * is recorded once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrganizationDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrganizationDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Removing pending runnables stops a delayed page load from running after destruction, and
     * removing the HTTP tasks under HTTP_TASK_KEY drops this screen's requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler_1.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * Paints one TextView as selected (white text on the blue background) or default (gray text on
     * the outlined background).
     */
    private void setTextView(TextView tv,boolean is_checked) {
        if (is_checked) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gray_666));
            tv.setBackgroundResource(R.drawable.gray_line_no_padding_bg);
        }
    }

    /**
     * Grade taps store the grade, check it, disable subjects that do not fit it and repaint both
     * groups; subject taps go through judgeSubject; "all" clears both filters; submit reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example for grade 7: gread "7", index 4 checked, setSubjectView(2) disables subjects
            // 4 and 5, then both button groups are repainted from the lists.
            case R.id.grade_3_tv://3年级
                gread = "3";
                setGreadList(0);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_4_tv://4年级
                gread = "4";
                setGreadList(1);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_5_tv://5年级
                gread = "5";
                setGreadList(2);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_6_tv://6年级
                gread = "6";
                setGreadList(3);
                setSubjectView(1);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_7_tv://7年级
                gread = "7";
                setGreadList(4);
                setSubjectView(2);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_8_tv://8年级
                gread = "8";
                setGreadList(5);
                setSubjectView(3);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_9_tv://9年级
                gread = "9";
                setGreadList(6);
                setSubjectView(4);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_10_tv://10年级
                gread = "10";
                setGreadList(7);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_11_tv://11年级
                gread = "11";
                setGreadList(8);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            case R.id.grade_12_tv://12年级
                gread = "12";
                setGreadList(9);
                setSubjectView(5);
                setGradeStatus();
                setSubjectStatus();
                break;
            // Clears both filter strings and every checked or disabled flag, so the next submit
            // requests with no gread and no subject.
            case R.id.all_tv://全部
                gread = "";
                subject = "";
                resetGreadList();
                resetSubjectList();
                setGradeStatus();
                setSubjectStatus();
                break;
            // Closes the drawer and reloads with the stored filters; the filter buttons only
            // change state, and no request runs until this tap.
            case R.id.submit_tv://提交
                drawerLayout.closeDrawer(id_drawer);

                listView.setVisibility(View.INVISIBLE);
                internet_error_ll.setVisibility(View.GONE);

                // With pageType 2 both tabs exist, so the visible one (drawer_flag) reloads now
                // and is_reload makes the other reload on the next switch; pageType 3 only reloads
                // the right tab.
                if (pageType == 2) {
                    is_reload = true;
                    if (drawer_flag == 1) {
                        refreshDataOne();
                    } else if (drawer_flag == 2) {
                        refreshData();
                    }
                } else if (pageType == 3) {
                    refreshData();
                }
                break;
            // Subject button N always calls judgeSubject(N), which sets the subject string and
            // grade limits.
            case R.id.subject_1_tv:
                judgeSubject(1);
                break;
            case R.id.subject_2_tv:
                judgeSubject(2);
                break;
            case R.id.subject_3_tv:
                judgeSubject(3);
                break;
            case R.id.subject_4_tv:
                judgeSubject(4);
                break;
            case R.id.subject_5_tv:
                judgeSubject(5);
                break;
            case R.id.subject_6_tv:
                judgeSubject(6);
                break;
            case R.id.subject_7_tv:
                judgeSubject(7);
                break;
            case R.id.subject_8_tv:
                judgeSubject(8);
                break;
            case R.id.subject_9_tv:
                judgeSubject(9);
                break;
            default:
                break;
        }
    }

    /**
     * Sets subject to the digit for the given type, checks it at index type - 1, limits the grades
     * with setGreadView, then repaints both groups; a type outside 1 to 9 changes nothing but
     * still repaints.
     */
    private void judgeSubject(int type) {
        switch (type) {
            // Subjects 1 to 3 use setGreadView(7), which leaves every grade enabled.
            case 1:
                subject = "1";
                setSubjectList(0);
                setGreadView(7);
                break;
            case 2:
                subject = "2";
                setSubjectList(1);
                setGreadView(7);
                break;
            case 3:
                subject = "3";
                setSubjectList(2);
                setGreadView(7);
                break;
            // Example: subject 4 checks index 3 and calls setGreadView(1), which disables grades 3
            // to 6 and grade 7 (indexes 0 to 4).
            case 4:
                subject = "4";
                setSubjectList(3);
                setGreadView(1);
                break;
            // Subject 5 disables grades 3 to 8 (indexes 0 to 5).
            case 5:
                subject = "5";
                setSubjectList(4);
                setGreadView(2);
                break;
            // Subject 6 disables grades 3 to 6 and grade 9 (indexes 0 to 3 and 6).
            case 6:
                subject = "6";
                setSubjectList(5);
                setGreadView(3);
                break;
            // Subjects 7 and 8 both disable only grades 3 to 6.
            case 7:
                subject = "7";
                setSubjectList(6);
                setGreadView(4);
                break;
            case 8:
                subject = "8";
                setSubjectList(7);
                setGreadView(4);
                break;
            // Subject 9 disables grades 3 to 6 and grade 9, the same as type 3.
            case 9:
                subject = "9";
                setSubjectList(8);
                setGreadView(6);
                break;
            default:
                break;
        }
        // Both groups are repainted, because a subject change alters grade clickability as well as
        // the subject highlight.
        setGradeStatus();
        setSubjectStatus();
    }

    /**
     * Unchecks and re-enables every grade; used only by the "all" button.
     */
    private void resetGreadList() {
        for (GradeEntity entity:gradeList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    /**
     * Unchecks and re-enables every subject; used only by the "all" button.
     */
    private void resetSubjectList() {
        for (SubjectEntity entity:subjectList) {
            entity.setIs_checked(false);
            entity.setIs_clickable(true);
        }
    }

    /**
     * Single selection: only the given index stays checked, all other grades are unchecked;
     * clickable flags are left alone.
     */
    private void setGreadList(int position) {
        for (int i = 0;i < gradeList.size();i++) {
            if (i == position) {
                gradeList.get(i).setIs_checked(true);
            } else {
                gradeList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Single selection for subjects, the same way as setGreadList.
     */
    private void setSubjectList(int position) {
        for (int i = 0;i < subjectList.size();i++) {
            if (i == position) {
                subjectList.get(i).setIs_checked(true);
            } else {
                subjectList.get(i).setIs_checked(false);
            }
        }
    }

    /**
     * Re-enables all subjects, then disables those that do not fit the grade group given by type;
     * values outside 1 to 5 leave every subject enabled.
     */
    private void setSubjectView(int type) {
        for (SubjectEntity entity:subjectList) {
            entity.setIs_clickable(true);
        }
        // Type 1 (grades 3 to 6) keeps only subjects 1 to 3 enabled by disabling indexes 3 to 8.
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
            for (SubjectEntity entity:subjectList) {
                entity.setIs_clickable(true);
            }
        }
    }

    /**
     * Re-enables every grade, then disables grades for the subject group given by type; 5 and
     * values outside 1 to 7 leave all grades enabled.
     */
    private void setGreadView(int type) {
        for (GradeEntity entity:gradeList) {
            entity.setIs_clickable(true);
        }
        // Types 1, 2, 3, 4 and 6 all start by disabling grades 3 to 6 through setGreadViewOne,
        // then add their own extra indexes.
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
            for (GradeEntity entity:gradeList) {
                entity.setIs_clickable(true);
            }
        }
    }

    /**
     * Resets all grade buttons, then applies checked styling followed by disabled styling, so a
     * grade that is both checked and disabled ends up gray and unclickable.
     */
    private void setGradeStatus() {
        refreshGradeCheckedView();
        for (int i = 0;i < gradeList.size();i++) {
            if (gradeList.get(i).is_checked()) {
                switchGrade(i,1);
            }
            if (!gradeList.get(i).is_clickable()) {
                switchGrade(i,2);
            }
        }
    }

    /**
     * Same two-pass repaint for subjects; the disabled styling is applied after the checked one,
     * so it wins on a button that is both.
     */
    private void setSubjectStatus() {
        refreshSubjectCheckedView();
        for (int i = 0;i < subjectList.size();i++) {
            if (subjectList.get(i).is_checked()) {
                switchSubject(i,1);
            }
            if (!subjectList.get(i).is_clickable()) {
                switchSubject(i,2);
            }
        }
    }

    /**
     * Maps list index i to button grade_(i + 3)_tv, e.g. index 4 to grade_7_tv; type 1 paints it
     * selected, type 2 paints it gray and unclickable, and other types change nothing.
     */
    private void switchGrade(int i,int type) {
        switch (i) {
            case 0:
                if (type == 1) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    grade_3_tv.setTextColor(getResources().getColor(R.color.white));
                    grade_3_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    // Clearing clickable here blocks taps on disabled grades;
                    // refreshGradeCheckedView makes them clickable again before each repaint.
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
            default:
                break;
        }
    }

    /**
     * Maps list index i to button subject_(i + 1)_tv, e.g. index 0 to subject_1_tv, with the same
     * type 1 and type 2 styling rules as switchGrade.
     */
    private void switchSubject(int i,int type) {
        switch (i) {
            case 0:
                if (type == 1) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.blue_5_padding_bg);
                } else if (type == 2) {
                    subject_1_tv.setTextColor(getResources().getColor(R.color.white));
                    subject_1_tv.setBackgroundResource(R.drawable.gray_5_padding_bg);
                    // Disabled subjects stop taking taps until refreshSubjectCheckedView restores
                    // them on the next repaint.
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
            default:
                break;
        }
    }

    /**
     * Disables grades 3 to 6 (indexes 0 to 3), the base limit that most subject groups in
     * setGreadView share.
     */
    private void setGreadViewOne() {
        gradeList.get(0).setIs_clickable(false);
        gradeList.get(1).setIs_clickable(false);
        gradeList.get(2).setIs_clickable(false);
        gradeList.get(3).setIs_clickable(false);
    }
}
