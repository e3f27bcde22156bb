/*
 * Runs the homework release screen, where one click handler opens the student picker for a result,
 * shows a date picker for the deadline, or closes the whole chain of homework setup screens. The
 * date picker is built on first use and cached in pvTime, and its callback writes the chosen day
 * into the deadline field as yyyy-MM-dd. Closing goes through static references that the earlier
 * setup screens expose, skipping any that is null, and finishes this activity last.
 */
package com.briletix.sdpc.module.activity.teacher.homework;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.utils.DateTimeUtil;
import com.briletix.sdpc.utils.ResourcesUtils;

import java.util.Calendar;
import java.util.Date;

public class ReleaseHomeworkActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_tixing_num)
    TextView txtTixingNum;
    @BindView(R.id.txt_ti_num)
    TextView txtTiNum;
    @BindView(R.id.rl_zuoyemingming)
    RelativeLayout rlZuoyemingming;
    @BindView(R.id.et_xuanzexuesheng)
    TextView etXuanzexuesheng;
    @BindView(R.id.rl_xuanzexuesheng)
    RelativeLayout rlXuanzexuesheng;
    @BindView(R.id.img_jiezhishijian)
    ImageView imgJiezhishijian;
    @BindView(R.id.txt_jiezhishijian)
    TextView txtJiezhishijian;
    @BindView(R.id.et_jiezhishijian)
    TextView etJiezhishijian;
    @BindView(R.id.rl_jiezhishijian)
    RelativeLayout rlJiezhishijian;
    @BindView(R.id.rl_keguanti)
    RelativeLayout rlKeguanti;
    @BindView(R.id.txt_preveiw)
    TextView txtPreveiw;
    private TimePickerView pvTime;
    /**
     * Request code sent with the student picker launch and handed back to onActivityResult as
     * requestCode.
     */
    public static int CHOOSE_STUDENT = 1001;
    public static int CHOOSED_STUDENT = 1002;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_release_homework;
    }

    @Override
    protected void start() {

    }

    @OnClick({R.id.rl_zuoyemingming, R.id.rl_xuanzexuesheng, R.id.et_jiezhishijian, R.id.rl_keguanti, R.id.txt_preveiw})
    public void onViewClicked(View view) {
        // Taps on rl_zuoyemingming and rl_keguanti also arrive here but match no case, so they do
        // nothing.
        switch (view.getId()) {
            // Tapping the preview text finishes every setup screen in the flow and then this one.
            case R.id.txt_preveiw:
                finishAll();
                break;
            case R.id.rl_xuanzexuesheng:
                Intent intentChoose = new Intent(activity, ChooseStudentActivity.class);
                startActivityForResult(intentChoose, CHOOSE_STUDENT);
                break;
            case R.id.et_jiezhishijian:
                // The picker is built only on the first tap and reused afterwards, so its date
                // range stays fixed at the moment of that first tap for the life of this activity.
                if (pvTime == null)
                    initTimePicker();
                pvTime.show();
                break;
        }
    }

    /**
     * 完成
     * 关闭 所有关于发作业的activity
     */
    private void finishAll() {
        // Each static reference is checked for null first because a screen may not have been
        // opened in this flow.
        if (AssignmentChosseActivity.assignmentChosseActivity != null) {
            AssignmentChosseActivity.assignmentChosseActivity.finish();
        }
        if (AutoCombinationActivity.autoCombinationActivity != null) {
            AutoCombinationActivity.autoCombinationActivity.finish();
        }
        if (ManualCombinationActivity.manualCombinationActivity != null) {
            ManualCombinationActivity.manualCombinationActivity.finish();
        }
        if (HomeWorkChooseSubjectActivity.homeWorkChooseSubjectActivity != null) {
            HomeWorkChooseSubjectActivity.homeWorkChooseSubjectActivity.finish();
        }
        if (HomeworkPreviewActivity.homeworkPreviewActivity != null) {
            HomeworkPreviewActivity.homeworkPreviewActivity.finish();
        }
        finish();
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 means December; the time of day stays the current
        // one. For example, on 2020-03-05 the loop below moves 2018-12-28 to 2019-12-28 and then
        // to 2020-12-28, which is no longer before today, so that becomes the last selectable day.
        endDate.set(2018, 11, 28);
        // The end date moves forward by whole years until it is no longer before today.
        while (endDate.before(startDate)) {
            endDate.add(Calendar.YEAR, 1);
        }
        // The start of the range is the current moment, so no earlier day can be chosen, and
        // setDate opens the wheels on today.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the date part of the selection is kept; the time wheels are hidden, so
                // there is nothing else to show.
                etJiezhishijian.setText(DateTimeUtil.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("时间筛选")
                .setTitleColor(ResourcesUtils.getColor(activity, R.color.gray_666))
                .setSubmitColor(ResourcesUtils.getColor(activity, R.color.blue))
                .setCancelColor(ResourcesUtils.getColor(activity, R.color.gray_999))
                .setDividerColor(ResourcesUtils.getColor(activity, R.color.gray_d7))
                .setContentSize(18)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * This only hands off to super, so a result returned under CHOOSE_STUDENT leaves the screen as
     * it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
