/*
 * Draws a horizontally scrollable bar chart with a fixed header: a title badge, a headcount number
 * with a unit, then one bar per Item with its name below the axis, its score above it and, for
 * marked items, a callout line with an icon and percentage text. All sizes pass through calcSize,
 * which scales values designed for a 720 px wide screen to the device width. Callers fill the
 * chart through the chaining setters and addItem, then call init() to repaint, since the setters
 * only store values. onDraw recomputes the content width that onTouchEvent uses to clamp
 * horizontal scrolling, and the header is offset by the scroll position so it stays put while the
 * bars move.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.briletix.sdpc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all chart data and styling in mutable fields and reads them only in onDraw, so a change
 * becomes visible on the next repaint.
 */
public class BarChartView extends View {

    /**
     * 存放子对象
     */
    private List<Item> itemList = new ArrayList<>();

    /**
     * 绘图笔
     */
    private Paint paint = null;

    /**
     * 画超额占比的笔
     */
    private Paint specDescPaint = null;

    /**
     * 默认的主色
     */
    private int chartDefaultColor = Color.parseColor("#34B5C6");

    /**
     * 班级总人数文本颜色
     */
    private int gradeHeadcountTextColor = Color.parseColor("#FE9C19");

    /**
     * 选中的item的主色
     */
    private int selectItemColor = Color.parseColor("#F8CA00");

    /**
     * 屏幕宽度
     */
    private final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * 图表标题头
     */
    private String chartTitle = "班级总人数";

    /**
     * 超额标志显示文字
     */
    private String specDescStr = "超过班级总体";

    /**
     * 标题文本大小
     */
    private int chartTitleTextSize = 40;

    /**
     * 班级总人数
     */
    private int gradeHeadcount = 0;

    /**
     * 班级总人数文本大小
     */
    private int gradeHeadcountTextSize = 80;

    /**
     * 班级总人人数中 “人” 字的文本大小
     */
    private int gradeHeadcountUnitTextSize = 45;

    /**
     * 条形图的宽度
     */
    private int chartItemGraphWidth = 38;

    /**
     * 条形图顶部的成绩显示字体大小
     */
    private int chartItemValueTextSize = 20;

    /**
     * 最大分数-用于计算图表每一条形图的高度
     */
    private double maxScore = 120;

    /**
     * 超额占比
     */
    private double morePercent = 0;

    /**
     * 记录最大宽度
     */
    private int maxWidth = 0;

    /**
     * 超额占比标志绘制图片
     */
    private int specDescRes = R.drawable.ic_chart_spec_desc;
    /**
     * Cached decode of specDescRes, filled lazily by the first marked item drawn and reset to null
     * by setSpecDrawRes so the next frame decodes the new resource.
     */
    private Bitmap specDescBitmap;

    /**
     * Score-text baseline of the previously drawn item. It is reset to 0 at the start of each
     * frame, so the first item of a frame has no previous score to avoid.
     */
    int lastTopTextY = 0;


    /**
     * Touch position from the previous handled event, written at the end of onTouchEvent, so each
     * ACTION_MOVE measures its offset against the event just before it; both start at -1.
     */
    int lastX = -1;
    int lastY = -1;

    /**
     * 用于计算滑动距离
     */
    private Scroller scroller;


    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        specDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        specDescPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The callout lines use this separate paint so their scaled 1-unit stroke does not change
        // the stroke of the bars and text drawn with paint.
        specDescPaint.setStrokeWidth(calcSize(1));
    }

    /**
     * Draws three blocks (title, headcount, bars), each inside save/restore so one block's
     * translation never shifts the next. Only the bars' block is not offset by getScrollX(), so it
     * is the only part that moves when scrollBy changes the scroll position.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 内容宽度：条形图宽度 * 3 * 条形图item数量  + 20（表格前面的空余宽度）
        maxWidth = itemList.size() * calcSize(chartItemGraphWidth * 3) + calcSize(20);

        // Filled once from the title text size and reused for the headcount and bar-label offsets
        // below, even after paint's text size changes.
        Paint.FontMetrics fontMetrics;
        float textLength;


        // 绘制表格标题
        canvas.save();
        paint.setColor(chartDefaultColor);
        paint.setTextSize(chartTitleTextSize);
        // Adding getScrollX() cancels the canvas shift the View applies for its scroll position,
        // keeping the title fixed on screen.
        canvas.translate(calcSize(20) + getScrollX(), calcSize(20));
        fontMetrics = paint.getFontMetrics();
        textLength = paint.measureText(chartTitle);

        // 绘制标题背景
        canvas.drawRect(0, 0, textLength * 1.2f, (fontMetrics.bottom - fontMetrics.top) * 1.2f, paint);
        // The background is 1.2 times the text width and height; starting the text at 0.1 of its
        // width leaves an equal 0.1-width margin on each side.
        paint.setColor(Color.WHITE);
        canvas.drawText(chartTitle,
                textLength * 0.1f,
                (fontMetrics.bottom - fontMetrics.top) - fontMetrics.descent, paint);
        canvas.restore();



        // 绘制班级总人数
        canvas.save();
        canvas.translate(calcSize(20) + getScrollX(), calcSize(80));



        paint.setColor(gradeHeadcountTextColor);
        // 绘制总人数数字
        paint.setTextSize(calcSize(gradeHeadcountTextSize));

        // The baseline sits calcSize(40) below this block's origin plus the title font's top
        // distance; fontMetrics.top is negative, so subtracting it moves the number further down.
        canvas.drawText(String.valueOf(gradeHeadcount), 0, calcSize(40) - fontMetrics.top, paint);
        // 绘制总人数后面的 “人”
        textLength = paint.measureText(String.valueOf(gradeHeadcount));
        // The unit size is used as given, without calcSize, and the unit is placed calcSize(10)
        // past the measured width of the number.
        paint.setTextSize(gradeHeadcountUnitTextSize);
        canvas.drawText("人", textLength + calcSize(10), calcSize(40) - fontMetrics.top, paint);

        canvas.restore();



        // 绘制条形图部分
        canvas.save();
        // 到横轴起始位置
        canvas.translate(calcSize(20), getHeight() * 0.9f);
        lastTopTextY = 0;

        // Each item owns a slot three bar widths wide; the bar fills the middle width, leaving one
        // bar width empty on each side.
        for (int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            if (item.isMark()) {
                paint.setColor(selectItemColor);
            } else {
                paint.setColor(chartDefaultColor);
            }
            // 绘制条形图
            int drawHeight = (int) (Math.max(item.getScore(), 0) / maxScore * calcSize(350));
            // Example on a 1080 px wide screen: calcSize(38) is 57, so item 2 starts at 57 * 7 =
            // 399 and its bar spans 399 to 456. drawHeight scales the score against maxScore over
            // calcSize(350) = 525 px, so a score of 60 with maxScore 120 gives 262 px; negative
            // scores give 0.
            int left = calcSize(chartItemGraphWidth) * (i * 3 + 1);
            // 绘制标题item
            int topTextX;
            int topTextY;
            // Items with a negative score draw no bar, name or score text, but still update
            // lastTopTextY at the end of the loop.
            if (item.getScore() >= 0) {
                canvas.drawRect(new RectF(left, -drawHeight, left + calcSize(chartItemGraphWidth), 0.0f), paint);
            }

            paint.setColor(Color.BLACK);
            paint.setTextSize(calcSize(chartItemValueTextSize));
            // Centres the name across the full three-width slot, which starts one bar width left
            // of the bar; its baseline is positive, below the axis, because the origin now sits at
            // 90% of the view height.
            topTextX = (int) ((left - calcSize(chartItemGraphWidth)) + (calcSize(chartItemGraphWidth) * 3 - paint.measureText(item.getName())) / 2f);
            if (item.getScore() >= 0) {
                canvas.drawText(item.getName(),
                        topTextX,
                        (fontMetrics.descent - fontMetrics.ascent) * 0.9f,
                        paint);
            }

            // 绘制成绩数字指示
            String scoreStr = String.valueOf(item.getScore());
            // Centres the score over the bar itself, measured with the same value text size
            // already set for the name.
            topTextX = (int) (left + ((calcSize(chartItemGraphWidth) - paint.measureText(scoreStr)) / 2f));

            // Baseline calcSize(10) above the bar top; y is negative because bars grow upwards
            // from the axis at y = 0.
            topTextY = -(calcSize(10) + drawHeight);
            if (item.getScore() >= 0) {
                canvas.drawText(scoreStr,
                        topTextX,
                        topTextY,
                        paint);
            }

            // Marked items get a callout: a diagonal line from the score text up and left by
            // calcSize(24) to an elbow, then a horizontal line running left for the width of the
            // icon plus the percentage text, with both sitting on that horizontal line.
            if (item.isMark()) {
                // 绘制超过班级百分比指示
                if (specDescBitmap == null) {
                    // Decoded once and kept until setSpecDrawRes clears it.
                    specDescBitmap = BitmapFactory.decodeResource(getResources(), specDescRes);
                }
                int specDescBitmapHeight = specDescBitmap.getHeight();

                paint.setColor(Color.BLACK);

                int firstPointX = topTextX - calcSize(24);
                int firstPointY = (int) (topTextY - calcSize(24) - fontMetrics.bottom / 2f);
                // The vertical span the icon would occupy above the elbow, used only by the
                // overlap test below.
                int specDescBottom = firstPointY;
                int specDescTop = firstPointY - specDescBitmapHeight;

                // 避免与上一个条形图的成绩文字重叠
                if (lastTopTextY < specDescBottom && lastTopTextY - calcSize(chartItemValueTextSize) > specDescTop) {
                    // Runs when the previous item's score baseline lies inside that span with room
                    // for its text height. Example: span -450 to -380, previous baseline -400,
                    // text size 30: -400 < -380 and -430 > -450, so the elbow moves up to -430.
                    firstPointY = (int) ((lastTopTextY) - calcSize(chartItemValueTextSize));
                }

                // The diagonal starts half the font's bottom distance above the score baseline.
                int specDescLineY = (int) (topTextY - fontMetrics.bottom / 2);
                canvas.drawLine(topTextX,
                        specDescLineY,
                        firstPointX,
                        firstPointY,
                        specDescPaint);

                // morePercent is appended by Java's double-to-string conversion, so 12.5 shows as
                // 12.5% and 12 as 12.0%.
                String specDesc = specDescStr + morePercent + "%";
                // The horizontal line is exactly as long as icon plus text and ends at
                // descDrawLeft, where the icon starts.
                int descWidth = (int) (specDescBitmap.getWidth() + paint.measureText(specDesc));
                // 横向
                int descDrawLeft = firstPointX - descWidth;
                canvas.drawLine(firstPointX,
                        firstPointY,
                        descDrawLeft,
                        firstPointY,
                        specDescPaint);

                // 绘制图标
                int specBitmapY = firstPointY - specDescBitmapHeight;
                // The icon's bottom edge sits on the horizontal line; the text follows right after
                // it, raised by the font descent so it stays above the line.
                canvas.drawBitmap(specDescBitmap, descDrawLeft, specBitmapY, paint);
                // 绘制文字
                canvas.drawText(specDesc, specDescBitmap.getWidth() + descDrawLeft, firstPointY - fontMetrics.descent, paint);
            }
            // Remembered for the next item's overlap test, also for negative scores, whose
            // topTextY is just -calcSize(10).
            lastTopTextY = topTextY;
        }

        canvas.restore();
    }


    /**
     * For AT_MOST and UNSPECIFIED widths the content width is three bar widths per item, without
     * the 20-unit margin onDraw adds to maxWidth; with no items it becomes 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, calcSize(chartItemGraphWidth * 3) * itemList.size());
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = calcSize(chartItemGraphWidth * 3) * itemList.size();
                break;
            case MeasureSpec.EXACTLY:
            default:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // A wrap-content height is capped by the measured width, so the chart is at most
                // as tall as it is wide.
                heightSize = Math.min(widthSize, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                // Integer division: on a 1080 px screen this is 1080 / 10 * 9 = 972.
                heightSize = screenWidth / 10 * 9;
                break;
            case MeasureSpec.EXACTLY:
            default:
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Handles only horizontal dragging, through scrollBy clamped so scrollX stays between 0 and
     * maxWidth minus the view width; maxWidth comes from the latest onDraw, so before the first
     * draw every touch is declined. Returning true on ACTION_DOWN is what lets the view receive
     * the following move and up events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 消费标志
        boolean consume = false;

        // 如果没有滚动的必要，则直接返回
        if (maxWidth <= getWidth()) {
            // Returning here also skips the lastX/lastY update, which happens only after the
            // switch.
            return consume;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                consume = true;
                break;

            case MotionEvent.ACTION_MOVE:

                // 计算偏移量
                int offsetX = x - lastX;
                int offsetY = y - lastY;


                // 先判断水平距离比垂直角度大一些才进行消费，竖直方向的滚动再传递给父控件，否则向下滑时因为这里消耗了所以无法向下滑动
                if (Math.abs(offsetX) >= Math.abs(offsetY) / 100) {
                    consume = true;
                } else {
                    break;
                }

                int scrollX = getScrollX();

                // 向左滑动
                if (offsetX < 0) {
                    // 右边没剩多少，直接移动剩余值
                    if (getWidth() + scrollX < maxWidth) {
                        // Example: maxWidth 1500, width 1000, scrollX 450 leaves 50 px; a move of
                        // -80 is clamped to -50, so scrollBy(50) stops exactly at 500.
                        int leaveWidth = maxWidth - scrollX - getWidth();
                        if (leaveWidth < -offsetX) {
                            offsetX = -leaveWidth;
                        }
                        // 向左滑动-实际效果向右移动
                        scrollBy(-offsetX, 0);
                        invalidate();
                    }
                } else {// 向右滑动
                    // 左边剩余不多，直接移动剩余值
                    if (scrollX < offsetX) {
                        // Moving right by more than the current scrollX would pass 0, so the
                        // scroll returns exactly to 0 instead.
                        scrollBy(-scrollX, 0);
                    } else {
                        // 右滑-实际效果向左移动
                        scrollBy(-offsetX, 0);
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                consume = true;
                break;
        }
        // Stored for every handled event, including ACTION_DOWN, so the first move after a press
        // measures from the press point.
        lastX = x;
        lastY = y;
        return consume;
    }

    /**
     * While the Scroller has an animation running, copies its current x into the scroll position
     * and requests another frame; once it has finished, computeScrollOffset returns false and
     * nothing happens.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Scales a size designed for a 720 px wide screen to the current screen width, truncating
     * toward zero: calcSize(20) is 30 on a 1080 px screen and 20 on a 720 px one.
     */
    private int calcSize(int size) {
        return (int) (size * 1f / 720f * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public String getChartTitle() {
        return chartTitle;
    }

    /**
     * Like every setter here, it only stores the value and returns this for chaining; nothing
     * repaints until init() or another invalidate.
     */
    public BarChartView setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
        return this;
    }

    public BarChartView setChartDefaultColor(int chartDefaultColor) {
        this.chartDefaultColor = chartDefaultColor;
        return this;
    }

    public BarChartView setGradeHeadcountTextColor(int gradeHeadcountTextColor) {
        this.gradeHeadcountTextColor = gradeHeadcountTextColor;
        return this;
    }

    public BarChartView setSelectItemColor(int selectItemColor) {
        this.selectItemColor = selectItemColor;
        return this;
    }

    public BarChartView setSpecDescStr(String specDescStr) {
        this.specDescStr = specDescStr;
        return this;
    }

    public BarChartView setChartTitleTextSize(int chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
        return this;
    }

    public BarChartView setGradeHeadcountTextSize(int gradeHeadcountTextSize) {
        this.gradeHeadcountTextSize = gradeHeadcountTextSize;
        return this;
    }

    public BarChartView setGradeHeadcount(int gradeHeadcount) {
        this.gradeHeadcount = gradeHeadcount;
        return this;
    }

    public BarChartView setGradeHeadcountUnitTextSize(int gradeHeadcountUnitTextSize) {
        this.gradeHeadcountUnitTextSize = gradeHeadcountUnitTextSize;
        return this;
    }

    public BarChartView setChartItemValueTextSize(int chartItemValueTextSize) {
        this.chartItemValueTextSize = chartItemValueTextSize;
        return this;
    }

    /**
     * The score that maps to a full bar height of calcSize(350); the value is not clamped, so
     * higher scores draw taller bars.
     */
    public BarChartView setMaxScore(double maxScore) {
        this.maxScore = maxScore;
        return this;
    }

    public BarChartView setMorePercent(double morePercent) {
        this.morePercent = morePercent;
        return this;
    }

    public BarChartView setSpecDrawRes(@DrawableRes int res) {
        this.specDescRes = res;
        // Clearing the cache makes the next marked item decode the new resource.
        this.specDescBitmap = null;
        return this;
    }

    public BarChartView addItem(Item item) {
        this.itemList.add(item);
        return this;
    }

    /**
     * Inserts at index and shifts later items right; ArrayList throws IndexOutOfBoundsException
     * for an index below 0 or above the current size.
     */
    public BarChartView addItem(Item item, int index) {
        this.itemList.add(index, item);
        return this;
    }

    public BarChartView clearData() {
        itemList.clear();
        return this;
    }

    /**
     * Triggers the repaint that applies everything set through the chaining setters and addItem.
     */
    public void init() {
        invalidate();
    }

    /**
     * Data for one bar: its label, its score and whether it is marked, which selects the highlight
     * colour and the percentage callout.
     */
    public static class Item {

        public Item() {
        }

        public Item(String name, double score) {
            this(name, score, false);
        }

        public Item(String name, double score, boolean mark) {
            this.name = name;
            this.score = score;
            this.mark = mark;
        }

        private String name;
        private double score;
        private boolean mark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public boolean isMark() {
            return mark;
        }

        public void setMark(boolean mark) {
            this.mark = mark;
        }
    }
}
