/*
 * Runs the teacher's homework-assignment screen, which has a top row of three work types, a second
 * row of three assignment modes, and one content panel per mode. start() fills parallel lists of
 * the row items and panels, builds the two list adapters, and then fills their backing lists.
 * Clicks on either row go through changeState, and subIndex then decides which panel and whether
 * the preview bar is shown. The date-filter picker is built on its first use, and its selection is
 * written back into txtTimeChoose. A public static field holds the live instance until onDestroy
 * clears it.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.bean.entity.homework.teacher.PassWorkModel;
import com.briletix.sdpc.bean.entity.homework.teacher.ShiDaWorkModel;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.ResourcesUtils;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 布置作业
 */
public class AssignmentChosseActivity extends BaseActivity {

    /**
     * These view fields are assigned by the AssignmentChosseActivity_ViewBinding constructor and
     * set back to null by its unbind, so they are not usable outside that window.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_daywork)
    RelativeLayout rlDaywork;
    @BindView(R.id.rl_chapter_work)
    RelativeLayout rlChapterWork;
    @BindView(R.id.rl_holidaywork)
    RelativeLayout rlHolidaywork;
    @BindView(R.id.rl_assign_work)
    RelativeLayout rlAssignWork;
    @BindView(R.id.rl_pass_work)
    RelativeLayout rlPassWork;
    @BindView(R.id.rl_shida_work)
    RelativeLayout rlShidaWork;
    @BindView(R.id.rl_zhineng)
    RelativeLayout rlZhineng;
    @BindView(R.id.rl_shoudong)
    RelativeLayout rlShoudong;

    @BindView(R.id.scroll_assignwork_ui)
    ScrollView scrollAssignworkUi;
    @BindView(R.id.txt_time_choose)
    TextView txtTimeChoose;
    @BindView(R.id.rl_time_choose)
    RelativeLayout rlTimeChoose;
    @BindView(R.id.refreshlist_passwork)
    PullToRefreshListView refreshlistPasswork;
    @BindView(R.id.iv_error_pass)
    ImageView ivErrorPass;
    @BindView(R.id.txt_error_pass)
    TextView txtErrorPass;
    @BindView(R.id.ll_error_pass)
    LinearLayout llErrorPass;
    @BindView(R.id.ll_passwork_ui)
    LinearLayout llPassworkUi;
    @BindView(R.id.refreshlist_shidawork)
    PullToRefreshListView refreshlistShidawork;
    @BindView(R.id.iv_error_shida)
    ImageView ivErrorShida;
    @BindView(R.id.txt_error_shida)
    TextView txtErrorShida;
    @BindView(R.id.ll_error_shida)
    LinearLayout llErrorShida;
    @BindView(R.id.ll_shidawork_ui)
    LinearLayout llShidaworkUi;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    /**
     * Holds the most recently created instance so other code can reach it statically; it is
     * non-null only between onCreate and the matching onDestroy.
     */
    public static AssignmentChosseActivity assignmentChosseActivity = null;
    /**
     * rls, subRls and layouts are matched by position: subRls entry i pairs with layouts entry i,
     * so the order in which initView adds them must stay aligned.
     */
    List<RelativeLayout> rls = new ArrayList<>();
    List<RelativeLayout> subRls = new ArrayList<>();
    List<View> layouts = new ArrayList<>();
    public int index; //标记最上面的选择（每日测试、同步练习、节假日测试）
    /**
     * subIndex starts at 0, which matches the sub-item initView pre-selects; it is read again
     * after every row click.
     */
    public int subIndex;//标记同步练习的选择（布置作业、普通作业、拾答作业）

    /**
     * Stays null until the time-choose item is first clicked.
     */
    private TimePickerView pvTime;
    private BasicAdapter passAdapter;
    private BasicAdapter shidaAdapter;
    /**
     * The adapters keep these same list objects, so items must be added to these lists and
     * followed by notifyDataSetChanged, not swapped for new lists.
     */
    List<PassWorkModel> passWorks = new ArrayList<>();
    List<ShiDaWorkModel> shidaWorks = new ArrayList<>();

    /**
     * Records this instance in the static field before the base class continues setup; onDestroy
     * clears it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assignmentChosseActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Only clears the static field if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (assignmentChosseActivity == this) {
            assignmentChosseActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_assignment_chosse;
    }

    /**
     * Order matters: initView fills the index lists used by click handling, and both adapters must
     * exist before initData calls notifyDataSetChanged on them.
     */
    @Override
    protected void start() {
        title.setText("布置作业");
        initView();
        initPassAdapter();
        initShidaAdapter();
        initData();
    }

    void initView() {
        rls.add(rlDaywork);
        rls.add(rlChapterWork);
        rls.add(rlHolidaywork);
        subRls.add(rlAssignWork);
        subRls.add(rlPassWork);
        subRls.add(rlShidaWork);
        layouts.add(scrollAssignworkUi);
        layouts.add(llPassworkUi);
        layouts.add(llShidaworkUi);
        // Pre-selects the first item in each row so the highlighted items agree with index and
        // subIndex, which both default to 0.
        rls.get(0).setSelected(true);
        subRls.get(0).setSelected(true);
    }

    /**
     * Updates index or subIndex for the clicked item and moves the selected state within that row;
     * the code after the switch then runs for clicks on either row.
     */
    @OnClick({R.id.rl_daywork, R.id.rl_chapter_work, R.id.rl_holidaywork, R.id.rl_assign_work, R.id.rl_pass_work, R.id.rl_shida_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_daywork:
                index = 0;
                changeState(index, rls);
                break;
            case R.id.rl_chapter_work:
                index = 1;
                changeState(index, rls);

                break;
            case R.id.rl_holidaywork:
                index = 2;
                changeState(index, rls);
                break;
            case R.id.rl_assign_work:
                subIndex = 0;
                changeState(subIndex, subRls);
                break;
            case R.id.rl_pass_work:
                subIndex = 1;
                changeState(subIndex, subRls);
                break;
            case R.id.rl_shida_work:
                subIndex = 2;
                changeState(subIndex, subRls);
                break;
        }

        // Exactly one panel is shown, chosen by subIndex alone; for example, a click on
        // rl_pass_work sets subIndex to 1, so llPassworkUi becomes VISIBLE and the scroll panel
        // and llShidaworkUi become GONE. A top-row click re-applies the current subIndex
        // unchanged.
        for (int i = 0; i < layouts.size(); i++) {
            if (i == subIndex) {
                layouts.get(i).setVisibility(View.VISIBLE);
            } else {
                layouts.get(i).setVisibility(View.GONE);

            }
        }

        // The preview bar appears for sub-items 1 and 2 and is hidden for sub-item 0.
        if(subIndex!=0){
            rlPreview.setVisibility(View.VISIBLE);//手动布置作业右侧预览
        }else {
            rlPreview.setVisibility(View.GONE);//手动布置作业右侧预览
        }
    }

    /**
     * Handles the actions that leave or overlay the screen, each started with a plain Intent that
     * carries no extras.
     */
    @OnClick({R.id.rl_zhineng, R.id.rl_shoudong, R.id.rl_time_choose,R.id.txt_preveiw})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.rl_zhineng://智能组卷
                Intent intentAuto=new Intent(activity, AutoCombinationActivity.class);
                startActivity(intentAuto);
                break;
            case R.id.rl_shoudong://手动组卷
                Intent intentManual=new Intent(activity, ManualCombinationActivity.class);
                startActivity(intentManual);
                break;
            case R.id.rl_time_choose://时间筛选
                // The picker is built once and reused, so later clicks show the same instance with
                // its last state.
                if (pvTime == null) {
                    initTimePicker();
                }
                pvTime.show();
                break;
            case R.id.txt_preveiw://预览
                Intent intentPreview=new Intent(this,HomeworkPreviewActivity.class);
                startActivity(intentPreview);
                break;
        }
    }

    /**
     * The parameters shadow the index and rls fields, so this works on any row list passed in;
     * index must be from 0 to rls.size() - 1 or get throws. It clears all items first so only one
     * stays selected.
     */
    public void changeState(int index, List<RelativeLayout> rls) {
        for (RelativeLayout layout : rls) {
            layout.setSelected(false);
        }
        rls.get(index).setSelected(true);
    }

    /**
     * Adds 15 default ShiDaWorkModel and 14 default PassWorkModel objects, so the two lists show
     * 15 and 14 rows.
     */
    private void initData() {
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());
        shidaWorks.add(new ShiDaWorkModel());

        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        passWorks.add(new PassWorkModel());
        // Needed because the adapters were built over these lists while they were still empty.
        shidaAdapter.notifyDataSetChanged();
        passAdapter.notifyDataSetChanged();
    }

    /**
     * Each row's img_select view toggles its own selected state on click. The state is kept only
     * on that view; neither item nor position is read or updated.
     */
    private void initShidaAdapter() {
        shidaAdapter = new BasicAdapter<ShiDaWorkModel>(activity, shidaWorks, R.layout.item_shidawork) {
            @Override
            protected void render(ViewHolder holder, ShiDaWorkModel item, int position) {
                holder.onClick(R.id.img_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);
                        }
                    }
                });
            }
        };
        refreshlistShidawork.setAdapter(shidaAdapter);
    }

    /**
     * Mirrors initShidaAdapter for the pass-work list, which uses the item_passwork row layout.
     */
    private void initPassAdapter() {
        passAdapter = new BasicAdapter<PassWorkModel>(activity, passWorks, R.layout.item_passwork) {
            @Override
            protected void render(ViewHolder holder, PassWorkModel item, int position) {
                holder.onClick(R.id.img_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);
                        }
                    }
                });
            }
        };
        refreshlistPasswork.setAdapter(passAdapter);
    }


    /**
     * 时间筛选
     */
    private void initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // startDate is the current moment, and it also serves as the lower bound of the picker
        // range, so no earlier day can be chosen.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2018, 11, 28);
        // The end date moves forward by whole years until it is no longer before today.
        while (endDate.before(startDate)) {
            endDate.add(Calendar.YEAR, 1);
        }
        // On confirm, the chosen day is written into txtTimeChoose as year-month-day text. Its
        // text colour and size are also changed there, replacing the placeholder look.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txtTimeChoose.setTextColor(ResourcesUtils.getColor(activity, R.color.gray_999));
                txtTimeChoose.setTextSize(ResourcesUtils.getDimen(activity, R.dimen.dp6));
                txtTimeChoose.setText(DateTimeUtil.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText("时间筛选")
                .setTitleColor(ResourcesUtils.getColor(activity, R.color.gray_666))
                .setSubmitColor(ResourcesUtils.getColor(activity, R.color.blue))
                .setCancelColor(ResourcesUtils.getColor(activity, R.color.gray_999))
                .setDividerColor(ResourcesUtils.getColor(activity, R.color.gray_d7))
                .setContentSize(18)
                .setDate(selectedDate)//默认选中的时间
                .setLabel("年", "月", "日", "时", "分", "秒")//设置选择的单位
                .isCenterLabel(true)//是否只显示中间的label
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

}
