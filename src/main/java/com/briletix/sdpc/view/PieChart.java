/*
 * Draws a filled pie chart from a list of PieDataEntity items, one wedge per item in list order.
 * setDataList keeps the list reference and redraws. onDraw sums the values, then sweeps each wedge
 * clockwise from 12 o'clock by its share of 360 degrees. The wedges sit in the largest circle that
 * fits the padded area.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.bean.entity.PieDataEntity;

import java.util.List;

/**
 * 实心饼图：每条数据一块扇形，从12点钟方向顺时针按数值比例排开
 */
public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private List<PieDataEntity> mDataList;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置数据，颜色为颜色资源id
     */
    public void setDataList(List<PieDataEntity> dataList) {
        mDataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList == null) {
            return;
        }
        float total = 0;
        for (PieDataEntity data : mDataList) {
            total += data.getValue();
        }
        // An empty list or a zero total draws nothing, which also keeps the sweep below from
        // dividing by zero.
        if (total <= 0) {
            return;
        }
        // The radius comes from the shorter padded side, so the circle is centred and fits inside
        // a non-square view.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float startAngle = -90;
        for (PieDataEntity data : mDataList) {
            // E.g. values 1, 1 and 2 give sweeps of 90, 90 and 180 degrees, starting at -90, 0 and
            // 90.
            float sweep = data.getValue() / total * 360f;
            // The entity's color is a resource id and is resolved on each draw.
            mPaint.setColor(ContextCompat.getColor(getContext(), data.getColor()));
            canvas.drawArc(mRectF, startAngle, sweep, true, mPaint);
            startAngle += sweep;
        }
    }
}
