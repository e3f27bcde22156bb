/*
 * Draws one dot per ViewPager page, blue for the current page and gray for the rest, and follows
 * the pager through OnPageChangeListener. setViewPager moves the page listener and a data-set
 * observer from any earlier pager to the new one. A changed page count then re-measures the row
 * and reapplies the current page. When a test list, state text and submit button are passed, each
 * page change sets the text and button from the page's is_pay value. The button's click calls into
 * InstitutionActivity according to that value.
 */
package com.briletix.sdpc.view;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.http.ExamResponse;
import com.briletix.sdpc.module.activity.other.InstitutionActivity;

import java.util.List;

/**
 * 卡片ViewPager下方的圆点指示器。
 * 传入测试列表时，随当前卡片（及数据变化）更新测评状态文字和提交按钮（is_pay 0生成报告 1查看报告 2授权中），
 * 提交按钮交给所在的 InstitutionActivity：0 请求授权 applyAuthorise，1 查看报告 responseClick。
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    /**
     * Dot radius and gap: 3 dp and 8 dp, converted to pixels in the constructor.
     */
    private final float radius;
    private final float gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private List<ExamResponse> list;
    private TextView stateTv;
    private TextView submit;
    /**
     * Index of the selected page, used to color the dots and to pick the list entry when the
     * button is clicked.
     */
    private int current;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The page count may have changed, which changes the measured width.
            requestLayout();
            // Reapplies the text and button for the same index against the new data.
            onPageSelected(current);
        }
    };

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager, List<ExamResponse> list, TextView stateTv, TextView submit,
                             final Activity activity) {
        // Detaches from the old pager and its adapter so their events no longer update this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            if (this.viewPager.getAdapter() != null) {
                this.viewPager.getAdapter().unregisterDataSetObserver(observer);
            }
        }
        this.viewPager = viewPager;
        this.list = list;
        this.stateTv = stateTv;
        this.submit = submit;
        // Starts from the pager's current page, because onPageSelected isn't called for the page
        // already shown.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(observer);
        }
        // 机构详情页只要圆点，不传状态文字和按钮
        if (submit == null) {
            requestLayout();
            invalidate();
            return;
        }
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the activity is an InstitutionActivity and the current
                // page has a list entry. An is_pay of "2" also does nothing.
                if (!(activity instanceof InstitutionActivity) || current >= IndicatorView.this.list.size()) {
                    return;
                }
                ExamResponse exam = IndicatorView.this.list.get(current);
                if ("0".equals(exam.getIs_pay())) {
                    ((InstitutionActivity) activity).applyAuthorise(exam.getReport_id());
                } else if ("1".equals(exam.getIs_pay())) {
                    ((InstitutionActivity) activity).responseClick(exam.getReport_id());
                }
            }
        });
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // For example, 4 dots of radius 6 with a gap of 16 give 4*12 + 3*16 = 96 pixels, plus
        // padding.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize respects EXACTLY and AT_MOST limits from the parent and uses the wanted size
        // otherwise.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Centers the row: x starts at the first dot's center, which is half the leftover width
        // plus one radius from the left edge.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Colors are looked up for each dot on every draw.
            paint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.blue : R.color.gray_d4));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        // Without a list, text and button only the dots update. Positions past the end of the list
        // also leave the text as it is.
        if (list == null || stateTv == null || submit == null || position >= list.size()) {
            return;
        }
        String isPay = list.get(position).getIs_pay();
        // An is_pay value other than 0, 1 or 2 leaves the previous text and button unchanged.
        if ("0".equals(isPay)) {
            stateTv.setText(R.string.tips_4);
            submit.setText("生成报告");
            submit.setBackgroundResource(R.drawable.blue_round_bg);
        } else if ("1".equals(isPay)) {
            stateTv.setText(R.string.tips_6);
            submit.setText("查看报告");
            submit.setBackgroundResource(R.drawable.blue_round_bg);
        } else if ("2".equals(isPay)) {
            stateTv.setText(R.string.tips_5);
            submit.setText("授权中");
            submit.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
