/*
 * Runs the screen where a teacher picks questions for a homework assignment. It shows a
 * pull-to-refresh list of question rows, a filter bar with three tabs (type, sort, default) and a
 * dropdown menu that holds either two question-type lists or the sort options. start() binds the
 * views, builds the list footer and both adapters, then fills the shared lists datas and tixings
 * through initData. Tab clicks set the field index, show or hide the rl_menu panel and highlight
 * the tab through changeState. Sort-option clicks update oldNew, hardEasy and heat and redraw the
 * ticks through setPaixvChoose. Pull-to-refresh clears and reloads both lists after 2000 ms, and
 * reaching the bottom appends another batch after 1000 ms, with canload letting only one such load
 * be pending.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.HomeworkPreviewModel;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshBase;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

// 布置作业-列表页-选择题目页面
public class HomeWorkChooseSubjectActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl_titlechoose)
    RelativeLayout rlTitlechoose;

    @BindView(R.id.txt_new_first)
    TextView txtNewFirst;
    @BindView(R.id.img_new_first_gou)
    ImageView imgNewFirstGou;
    @BindView(R.id.v_line_new_first)
    View vLineNewFirst;
    @BindView(R.id.rl_new_first)
    RelativeLayout rlNewFirst;
    @BindView(R.id.txt_old_first)
    TextView txtOldFirst;
    @BindView(R.id.img_old_first_gou)
    ImageView imgOldFirstGou;
    @BindView(R.id.v_line_old_first)
    View vLineOldFirst;
    @BindView(R.id.rl_old_first)
    RelativeLayout rlOldFirst;
    @BindView(R.id.ll_new_old)
    LinearLayout llNewOld;
    @BindView(R.id.txt_hard_first)
    TextView txtHardFirst;
    @BindView(R.id.img_hard_first_gou)
    ImageView imgHardFirstGou;
    @BindView(R.id.txt_easy_first)
    TextView txtEasyFirst;
    @BindView(R.id.img_easy_first_gou)
    ImageView imgEasyFirstGou;
    @BindView(R.id.v_line_hard_first)
    View vLineHardFirst;
    @BindView(R.id.v_line_easy_first)
    View vLineEasyFirst;
    @BindView(R.id.rl_hard_first)
    RelativeLayout rlHardFirst;
    @BindView(R.id.rl_easy_first)
    RelativeLayout rlEasyFirst;
    @BindView(R.id.ll_hard_easy)
    LinearLayout llHardEasy;
    @BindView(R.id.txt_high_first)
    TextView txtHighFirst;
    @BindView(R.id.img_high_first_gou)
    ImageView imgHighFirstGou;
    @BindView(R.id.txt_low_first)
    TextView txtLowFirst;
    @BindView(R.id.img_low_first_gou)
    ImageView imgLowFirstGou;
    @BindView(R.id.v_line_high_first)
    View vLineHighFirst;
    @BindView(R.id.v_line_low_first)
    View vLineLowFirst;
    @BindView(R.id.rl_high_first)
    RelativeLayout rlHighFirst;
    @BindView(R.id.rl_low_first)
    RelativeLayout rlLowFirst;
    @BindView(R.id.ll_heat_high_low)
    LinearLayout llHeatHighLow;
    @BindView(R.id.txt_reset)
    TextView txtReset;
    @BindView(R.id.txt_sure)
    TextView txtSure;
    @BindView(R.id.txt_new_old)
    TextView txtNewOld;
    @BindView(R.id.txt_hard_new)
    TextView txtHardNew;
    @BindView(R.id.txt_heat)
    TextView txtHeat;
    @BindView(R.id.ll_paixv_list)
    LinearLayout llPaixvList;
    @BindView(R.id.rl_choose_list)
    RelativeLayout rlChooseList;
    @BindView(R.id.list_tixing_left)
    ListView listTixingLeft;
    @BindView(R.id.list_tixing_right)
    ListView listTixingRight;
    @BindView(R.id.ll_tixing_list)
    LinearLayout llTixingList;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.rl_tixing)
    RelativeLayout rlTixing;
    @BindView(R.id.tv_tixing)
    TextView tvTixing;
    @BindView(R.id.rl_paixv)
    RelativeLayout rlPaixv;
    @BindView(R.id.tv_paixv)
    TextView tvPaixv;
    @BindView(R.id.rl_moren)
    RelativeLayout rlMoren;
    @BindView(R.id.refreshlist_subject)
    PullToRefreshListView refreshlistSubject;
    @BindView(R.id.txt_preveiw)
    TextView txtPreveiw;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.internet_error_ll)
    LinearLayout internetErrorLl;
    /**
     * Question-list adapter backed by datas. Because datas is mutated in place,
     * notifyDataSetChanged is enough to show new rows.
     */
    private BasicAdapter<HomeworkPreviewModel> adapter;
    /**
     * Raw-typed adapter over tixings. It is attached to both the left and right type lists, so
     * both show the same rows.
     */
    private BasicAdapter tingAdpter;

    /**
     * Current age sort choice, starting at OLD. setPaixvChoose draws any value other than OLD as
     * "new first".
     */
    public int oldNew = OLD;
    /**
     * These codes are only compared with == in this class, so any distinct values keep the
     * behaviour.
     */
    public static int OLD = 10;
    public static int NEW = 20;

    /**
     * Current difficulty sort choice, starting at HARD. Any value other than HARD is drawn as
     * "easy first".
     */
    public int hardEasy = HARD;
    public static int HARD = 30;
    public static int EASY = 40;

    /**
     * Current popularity sort choice, starting at LOW. setPaixvChoose tests for HIGH, so any other
     * value is drawn as "low first".
     */
    public int heat = LOW;
    public static int LOW = 50;
    public static int HIGH = 60;

    /**
     * Points at the running instance from onCreate until that same instance is destroyed.
     */
    public static HomeWorkChooseSubjectActivity homeWorkChooseSubjectActivity = null;

    /**
     * Tab containers in click order: 0 type, 1 sort, 2 default. changeState and dismissPop address
     * them by these positions, so initView must add them in this order.
     */
    List<RelativeLayout> rls = new ArrayList<RelativeLayout>();
    /**
     * Sort-group headers. Position i pairs with position i of lls in setPaixvState, so both lists
     * must keep the same order.
     */
    List<TextView> txts = new ArrayList<TextView>();
    List<LinearLayout> lls = new ArrayList<LinearLayout>();
    List<HomeworkPreviewModel> datas = new ArrayList<HomeworkPreviewModel>();
    List<String> tixings = new ArrayList<String>();

    /**
     * Load-more footer, inflated in initFooter. It must exist before initPullRefreshview adds it
     * to the list.
     */
    private View footView;
    private LinearLayout load_more;
    private ProgressBar progressBar1;
    private View v_bottom;
    private ListView subListView;
    //题型选择的状态
    public int index;
    //题目排序选择的状态
    public int paixvIndex;
    /**
     * Becomes true on the first click of any type row and is not cleared in this class. While
     * true, changeState repaints the type tab blue.
     */
    public boolean isChoosedTing=false;
    /**
     * Guard for load-more. It is set false when a load is scheduled and true when the load
     * finishes, so repeated scroll events at the bottom queue only one load.
     */
    private boolean canload = true;
    /**
     * Created with the activity, so runnables posted to it run on the thread that built the
     * activity.
     */
    Handler handler = new Handler();

    /**
     * Page counter. Refresh resets it to 1 and each load-more adds one.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_work_choose_subject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance before start-up work that uses it.
        homeWorkChooseSubjectActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still refers to this instance, so a newer instance
        // that set it first keeps its reference.
        if (homeWorkChooseSubjectActivity == this) {
            homeWorkChooseSubjectActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void start() {
        // Order matters here. initTixingAdapter must run before initData, because initData calls
        // tingAdpter.notifyDataSetChanged and would fail on a null adapter.
        initTitle();
        initView();
        initPullRefreshview();
        initAdapter();
        initTixingAdapter();
        initData();
    }

    /**
     * Registers the tabs, headers and option groups in position order. It then opens the first
     * sort group and draws the default ticks.
     */
    private void initView() {
        rls.add(rlTixing);
        rls.add(rlPaixv);
        rls.add(rlMoren);
        txts.add(txtNewOld);
        txts.add(txtHardNew);
        txts.add(txtHeat);
        lls.add(llNewOld);
        lls.add(llHardEasy);
        lls.add(llHeatHighLow);
        setPaixvState(0);
        setPaixvChoose();
    }


    public void initTitle() {
        title.setText("选择题目");
    }

    /**
     * The type and sort tabs open the menu with their own panel. The default tab closes it.
     * changeState then highlights the tab that was tapped.
     */
    @OnClick({R.id.rl_tixing, R.id.rl_paixv, R.id.rl_moren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tixing:
                index = 0;
                llTixingList.setVisibility(View.VISIBLE);
                llPaixvList.setVisibility(View.GONE);
                showPop();
                break;
            case R.id.rl_paixv:
                index = 1;
                llTixingList.setVisibility(View.GONE);
                llPaixvList.setVisibility(View.VISIBLE);
                showPop();
                break;
            // dismissPop clears tabs 0 and 1, and changeState(2) then selects tab 2.
            case R.id.rl_moren:
                index = 2;
                dismissPop();
                break;
        }
        changeState(index);
    }

    /**
     * Preview opens HomeworkPreviewActivity with no extras. Confirm and a tap on the menu area
     * both close the menu.
     */
    @OnClick({R.id.txt_preveiw, R.id.txt_sure, R.id.rl_menu, R.id.iv})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.txt_preveiw:
                Intent intentPreview = new Intent(activity, HomeworkPreviewActivity.class);
                startActivity(intentPreview);
                break;
            case R.id.txt_sure:
                dismissPop();
                break;
            case R.id.rl_menu:
                dismissPop();
                break;
        }
    }

    /**
     * Shows the sort group whose header was tapped. The numbers match the txts and lls order set
     * in initView.
     */
    @OnClick({R.id.txt_new_old, R.id.txt_hard_new, R.id.txt_heat})
    public void onViewClicked4(View view) {
        switch (view.getId()) {
            case R.id.txt_new_old:
                setPaixvState(0);
                break;
            case R.id.txt_hard_new:
                setPaixvState(1);
                break;
            case R.id.txt_heat:
                setPaixvState(2);
                break;
        }
    }

    /**
     * Reset restores all three defaults. Each option changes only its own criterion. Any id not
     * matched, such as txt_sure, falls through to the redraw alone.
     */
    @OnClick({R.id.txt_reset, R.id.rl_old_first, R.id.rl_new_first, R.id.rl_hard_first, R.id.rl_easy_first, R.id.rl_low_first
            ,R.id.rl_high_first,R.id.txt_sure})
    public void onViewClicked3(View view) {
        switch (view.getId()) {
            case R.id.txt_reset:
                oldNew = OLD;
                hardEasy = HARD;
                heat = LOW;
                break;
            case R.id.rl_old_first:
                oldNew = OLD;
                break;
            case R.id.rl_new_first:
                oldNew = NEW;
                break;
            case R.id.rl_hard_first:
                hardEasy = HARD;
                break;
            case R.id.rl_easy_first:
                hardEasy = EASY;
                break;
            case R.id.rl_low_first:
                heat = LOW;
                break;
            case R.id.rl_high_first:
                heat = HIGH;
                break;
        }
        setPaixvChoose();
    }

    /**
     * Selects the tab whose position equals the field index and deselects the rest, while -1
     * deselects all. For example, with index 1, rls[1] is selected and rls[0] and rls[2] are not.
     */
    public void changeState(int Index) {
        for (int i = 0; i < rls.size(); i++) {
            if (index != -1) {
                if (i == index) {
                    rls.get(i).setSelected(true);
                } else {
                    rls.get(i).setSelected(false);
                }
            } else {
                rls.get(i).setSelected(false);
            }
        }
        // 已选择过题型时，题型按钮保持蓝色样式
        if (isChoosedTing){
            // The selection pass above can change the tab's look, so the blue style is reapplied
            // afterwards while a type has been chosen.
            tvTixing.setBackgroundDrawable(ResourcesUtils.getDrawable(activity,R.drawable.blue_round_line_corner));
            tvTixing.setTextColor(ResourcesUtils.getColor(activity,R.color.blue));
        }
    }

    /**
     * Marks header paixvIndex and shows its group, hiding the others. For example, 2 selects
     * txtHeat, shows llHeatHighLow and hides the other two groups. The field of the same name is
     * not written here.
     */
    public void setPaixvState(int paixvIndex) {
        for (int i = 0; i < lls.size(); i++) {
            if (i == paixvIndex) {
                txts.get(i).setSelected(true);
                lls.get(i).setVisibility(View.VISIBLE);
            } else {
                txts.get(i).setSelected(false);
                lls.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * For each of the three pairs, marks exactly one option selected with its tick and underline
     * visible, and hides the tick and underline of the other.
     */
    public void setPaixvChoose() {

        if (oldNew == OLD) {
            rlOldFirst.setSelected(true);
            imgOldFirstGou.setVisibility(View.VISIBLE);
            vLineOldFirst.setVisibility(View.VISIBLE);
            rlNewFirst.setSelected(false);
            imgNewFirstGou.setVisibility(View.GONE);
            vLineNewFirst.setVisibility(View.GONE);
        } else {
            rlOldFirst.setSelected(false);
            imgOldFirstGou.setVisibility(View.GONE);
            vLineOldFirst.setVisibility(View.GONE);
            rlNewFirst.setSelected(true);
            imgNewFirstGou.setVisibility(View.VISIBLE);
            vLineNewFirst.setVisibility(View.VISIBLE);
        }

        if (hardEasy == HARD) {
            rlHardFirst.setSelected(true);
            imgHardFirstGou.setVisibility(View.VISIBLE);
            vLineHardFirst.setVisibility(View.VISIBLE);
            rlEasyFirst.setSelected(false);
            imgEasyFirstGou.setVisibility(View.GONE);
            vLineEasyFirst.setVisibility(View.GONE);
        } else {
            rlHardFirst.setSelected(false);
            imgHardFirstGou.setVisibility(View.GONE);
            vLineHardFirst.setVisibility(View.GONE);
            rlEasyFirst.setSelected(true);
            imgEasyFirstGou.setVisibility(View.VISIBLE);
            vLineEasyFirst.setVisibility(View.VISIBLE);
        }

        if (heat == HIGH) {
            rlHighFirst.setSelected(true);
            imgHighFirstGou.setVisibility(View.VISIBLE);
            vLineHighFirst.setVisibility(View.VISIBLE);
            rlLowFirst.setSelected(false);
            imgLowFirstGou.setVisibility(View.GONE);
            vLineLowFirst.setVisibility(View.GONE);
        } else {
            rlHighFirst.setSelected(false);
            imgHighFirstGou.setVisibility(View.GONE);
            vLineHighFirst.setVisibility(View.GONE);
            rlLowFirst.setSelected(true);
            imgLowFirstGou.setVisibility(View.VISIBLE);
            vLineLowFirst.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends eight empty models and four type labels, then notifies both adapters. It runs at
     * start, after a refresh clear, and on each load-more. For example, start plus two load-mores
     * gives 24 rows and 12 labels.
     */
    public void initData() {
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());
        datas.add(new HomeworkPreviewModel());

        tixings.add("选择题");
        tixings.add("选择题");
        tixings.add("选择题");
        tixings.add("选择题");
        // Both the question list adapter and the type list adapter are notified.
        adapter.notifyDataSetChanged();
        tingAdpter.notifyDataSetChanged();
    }

    public void initAdapter() {
        // Each row renders its title HTML in a WebView, using a null base URL and UTF-8.
        adapter = new BasicAdapter<HomeworkPreviewModel>(activity, datas, R.layout.item_homework_choose_subject) {
            @Override
            protected void render(ViewHolder holder, HomeworkPreviewModel item, int position) {
                final WebView title = (WebView) holder.getSubView(R.id.web_subject_main_text);
                title.loadDataWithBaseURL(null, HomeWorkChooseSubjectActivity.this.datas.get(position).getTitle(), "text/html", "UTF-8", null);

                // A one-element array lets the anonymous listener store the press position, since
                // captured locals cannot be reassigned.
                final float[] downX = {0};
                title.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX[0] = event.getX();
                        }
                        // A horizontal move under 10 px counts as a tap. For example, down at
                        // x=100 and up at x=105 gives 5, which opens the detail screen, while up
                        // at x=130 does not.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            float upX = event.getX();
                            // 抬起时横向位移小于10视为点击，进入详情
                            if (Math.abs(upX -downX[0]) < 10) {
                                Intent intent = new Intent(HomeWorkChooseSubjectActivity.this.activity, HomeworkPreviewDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves the events to the WebView, so scrolling inside it
                        // still works.
                        return false;
                    }
                });
                // The row's next arrow opens the same detail screen, with no extras.
                holder.getSubView(R.id.line_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeWorkChooseSubjectActivity.this.activity, HomeworkPreviewDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        refreshlistSubject.setAdapter(adapter);
    }

    /**
     * Clicking a type row writes that label into the type tab. The first click also turns the tab
     * blue and sets isChoosedTing, so later clicks change only the text.
     */
    public void initTixingAdapter() {
        tingAdpter = new BasicAdapter<String>(activity, tixings, R.layout.item_only_txt) {
            @Override
            protected void render(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.txt_time, item);
                holder.onClick(R.id.item_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isChoosedTing){
                            tvTixing.setBackgroundDrawable(ResourcesUtils.getDrawable(HomeWorkChooseSubjectActivity.this.activity,R.drawable.blue_round_line_corner));
                            tvTixing.setTextColor(ResourcesUtils.getColor(HomeWorkChooseSubjectActivity.this.activity,R.color.blue));
                            isChoosedTing=true;
                        }
                        tvTixing.setText(item);
                    }
                });
            }
        };
        listTixingLeft.setAdapter(tingAdpter);
        listTixingRight.setAdapter(tingAdpter);
    }

    /**************************************刷新布局*******************/

    // 初始化下拉刷新view
    private void initPullRefreshview() {
        initFooter();
        refreshlistSubject.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // After 2000 ms, resets the page and clears both lists before reloading. Without
                // the clear, a refresh would append to the old rows. It then stops the refresh
                // animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新的业务代码
                        pageNo = 1;
                        datas.clear();
                        tixings.clear();
                        //初始化数据
                        initData();
                        refreshlistSubject.onRefreshComplete();
                    }
                }, 2000);
            }
        });
        // Only pulling from the top refreshes. Loading at the bottom is handled by the scroll
        // listener below.
        refreshlistSubject.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subListView = refreshlistSubject.getRefreshableView();
        registerForContextMenu(subListView);
        // ListView on older platform versions needs footers added before setAdapter, so these
        // calls must stay ahead of setAdapter.
        subListView.addFooterView(footView);
        subListView.addFooterView(v_bottom);
        // Rebuilds the adapter and sets it on the inner ListView, so the list wraps it together
        // with the two footers.
        initAdapter();
        subListView.setAdapter(adapter);
        subListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes both footers. For example, 8 rows plus 2 footers gives a count
                // of 10, so a load starts when position 9, the bottom footer, is visible as the
                // scroll state changes.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    //判断是否允许继续加载
                    if (canload) {
                        canload = false;
                        load_more.setVisibility(View.VISIBLE);
                        progressBar1.setVisibility(View.VISIBLE);
                        //模拟加载更多数据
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
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initFooter() {
        // Both footers are inflated without a parent.
        footView = activity.getLayoutInflater().inflate(R.layout.load_more, null);
        v_bottom = LayoutInflater.from(activity).inflate(R.layout.layout_listbottom,
                null);
        // The empty listener makes the footer clickable, so tapping it does nothing.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // These views are shown while a load-more is pending and hidden when it ends.
        load_more = (LinearLayout) footView.findViewById(R.id.foot);
        progressBar1 = (ProgressBar) footView.findViewById(R.id.progressBar1);
    }

    /**
     * 展示筛选条件
     */
    public void showPop() {
        // Shows the dropdown panel. The caller picks which inner list is visible.
        rlMenu.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏筛选条件
     */
    public void dismissPop() {
        // Hides the panel and deselects the type and sort tabs, but leaves the default tab as it
        // was. It needs initView to have filled rls first, or the get calls fail.
        rlMenu.setVisibility(View.GONE);
        rls.get(0).setSelected(false);
        rls.get(1).setSelected(false);
    }


}
