/*
 * Draws a ring chart: each PieDataEntity becomes an arc whose sweep is its share of the summed
 * values, laid clockwise from the top, with a short leader line and its name outside the ring.
 * setDataList stores the list and caches the total, onSizeChanged sizes the ring to 70% of half
 * the smaller side around the origin, and onDraw moves the origin to the view centre before
 * drawing the arcs. Nothing is drawn until a list has been set, and the label and fill setters
 * change paint state and request a repaint.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.PieDataEntity;
import com.briletix.sdpc.utils.common.DensityUtils;

import java.util.List;

public class HollowPieChart extends View{
    /**
     * 控件总宽度
     */
    private int mTotalWidth;
    /**
     * 控件总高度
     */
    private int mTotalHeight;
    /**
     * 外饼弧形半径
     */
    private float mOutRadius;
    /**
     * 画笔
     */
    private Paint mPaint,mDividerPaint,mLinePaint,mTextPaint;
    /**
     * 每部分的饼的数据
     */
    private List<PieDataEntity> mDataList;

    /**
     * Square with sides of twice the radius centred on (0,0), which matches the canvas translation
     * done in onDraw.
     */
    private RectF mOutRectF;

    //各部分数值总和
    private float mTotalValue;

    public HollowPieChart(Context context) {
        super(context);
        init(context);
    }

    public HollowPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HollowPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        mOutRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Ring thickness: arcs are stroked 15 dp wide, and the divider paint uses the same width
        // so its white gap covers the full thickness.
        mPaint.setStrokeWidth(DensityUtils.dp2px(getContext(),15));
        mPaint.setStyle(Paint.Style.STROKE);

        mDividerPaint = new Paint();
        mDividerPaint.setColor(getContext().getResources().getColor(R.color.white));
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(DensityUtils.dp2px(getContext(),15));
        mDividerPaint.setStyle(Paint.Style.STROKE);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setColor(Color.BLACK);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(20);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取控件宽高
        mTotalWidth = w;
        mTotalHeight = h;
        // Integer halving happens before scaling: a 400 x 300 view gives 300 / 2 = 150, times 0.7,
        // so a radius of 105.
        mOutRadius = (float)(Math.min(mTotalWidth, mTotalHeight) / 2 * 0.7);

        mOutRectF.left = -mOutRadius;
        mOutRectF.top = -mOutRadius;
        mOutRectF.right = mOutRadius;
        mOutRectF.bottom = mOutRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList == null) return;

        //平移画布到控件中心
        canvas.translate(mTotalWidth / 2, mTotalHeight / 2);
        //绘制弧线
        drawPiePath(canvas);
    }
    /**
     * 绘制弧线
     * @param canvas    画布
     */
    private void drawPiePath(Canvas canvas) {
        // 起始角度
        float startAngle = -90;
        int currentColor;
        // Each visible arc is 0.5 degrees shorter than its share, while startAngle still advances
        // by the full share, so shares add up to 360 and the white divider drawn under each arc
        // shows in the gap. Example: values 1 and 3 give sweeps of 89.5 and 269.5 degrees,
        // starting at -90 and 0.
        for (int i = 0; i < mDataList.size(); i++) {
            // 等比换算剩余的每一部分的scanAngle
            float scanAngle = mDataList.get(i).getValue() / mTotalValue * 360f-0.5f;
            // 每一部分的背景色
            currentColor = ContextCompat.getColor(getContext(), mDataList.get(i).getColor());
            // 设置画笔颜色
            mPaint.setColor(currentColor);
            //弧线之间的分割弧线
            canvas.drawArc(mOutRectF, startAngle, scanAngle+0.5f, false, mDividerPaint);
            // 绘制弧线
            canvas.drawArc(mOutRectF, startAngle, scanAngle, false, mPaint);

            //画直线，开始点
            float pxs =  (float)( (mOutRadius + DensityUtils.dp2px(getContext(),10)) * Math.cos(Math.toRadians(startAngle + scanAngle/2f)) );
            //画直线，开始点
            float pys =  (float)( (mOutRadius + DensityUtils.dp2px(getContext(),10)) * Math.sin(Math.toRadians(startAngle + scanAngle/2f)) );
            //画直线，结束点
            float pxt =  (float)( (mOutRadius + DensityUtils.dp2px(getContext(),10)+30) * Math.cos(Math.toRadians(startAngle +  scanAngle/2f )));
            //画直线，结束点
            float pyt =  (float)( (mOutRadius + DensityUtils.dp2px(getContext(),10)+30) * Math.sin(Math.toRadians(startAngle + scanAngle/2f)));

            // Advanced only after the leader points are computed, since they use this slice's
            // mid-angle startAngle + scanAngle / 2.
            startAngle += scanAngle+0.5f;

            // The leader runs outward along the mid-angle from 10 dp beyond the ring for a further
            // 30 px, in the slice's colour.
            mLinePaint.setColor(currentColor);
            //绘制扇形弧线引导线
            canvas.drawLine(pxs, pys, pxt, pyt, mLinePaint);

            // The side test uses the arc's mid-angle, via the line end. Labels in the left
            // half are drawn leftwards from the line end.
            if(pxt < 0){
                canvas.drawText(mDataList.get(i).getName(), pxt-mTextPaint.measureText(mDataList.get(i).getName()), pyt,  mTextPaint);
            }else{
                // On the right the name starts at the line end, shifted 10 px down.
                canvas.drawText(mDataList.get(i).getName(), pxt, pyt+10,  mTextPaint);
            }

        }
    }

    public List<PieDataEntity> getmDataList() {
        return mDataList;
    }

    /**
     * 设置数据
     * @param dataList  弧线数据
     */
    public void setDataList (List<PieDataEntity> dataList){
        // The total is summed once here, so onDraw uses the values as they were when this was
        // called.
        mDataList = dataList;
        // 获取各部分百分比值总和
        mTotalValue = 0;
        for (PieDataEntity pieData : mDataList) {
            mTotalValue += (pieData.getValue());
        }
        // 刷新控件
        invalidate();
    }

    /**
     * 设置中间部分是否填充
     * @param isFillCenter
     */
    public void setFillCenter(boolean isFillCenter){
        if(isFillCenter){
            // Switches only the arc paint between outline and filled style; the divider paint
            // stays stroked.
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }else{
            mPaint.setStyle(Paint.Style.STROKE);
        }
        postInvalidate();
    }
    /**
     * 设置上面文字的大小
     * @param size
     */
    public void setLabelSize(float size){
        // Paint text size is in pixels.
        mTextPaint.setTextSize(size);
        postInvalidate();
    }
    /**
     * 设置上面文字的颜色
     * @param color
     */
    public void setLabelColor(int color){
        mTextPaint.setColor(color);
        postInvalidate();
    }

}
