/*
 * Shows an answer-sheet grid built from a ScantronEntity list inside a popup. Tapping a cell marks
 * that entry as the only current one and redraws the grid. It then asks the hosting AnswerActivity
 * to jump to that position and hide the popup. A release on the content root above or below the
 * ll_1 block also asks the activity to hide it, so closing always goes through the activity.
 */
package com.briletix.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletix.bean.entity.ScantronEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.AnswerActivity;
import com.briletix.ui.adapter.AnswerSheetAdapter;
import com.briletix.utils.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetPopWindow extends PopupWindow {
    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private TextView title_tv;
    private GrapeGridview answer_sheet_gv;

    private boolean mIsDirty;
    // 弹窗距屏幕右边的偏移量
    protected final int LIST_PADDING = 10;

    private Rect mRect = new Rect();
    // Anchor这个View在屏幕上的位置
    private final int[] mLocation = new int[2];
    // PopupWindow的显示位置,默认是靠左边
    private int popupGravity = Gravity.NO_GRAVITY;

    private AnswerSheetAdapter adapter;
    private OnItemOnClickListener mItemOnClickListener;
    private List<ScantronEntity> list = new ArrayList<>();

    /**
     * The caller's list is kept by reference, and the is_current flags of its entries are changed
     * in place.
     */
    public AnswerSheetPopWindow(Context context, int width, int height, List<ScantronEntity> list) {
        super();
        mContext = context;
        this.list = list;
        //设置不可获得焦点
        setFocusable(false);
        //设置弹窗内可点击
        setTouchable(true);
        //设置弹窗外可点击
        setOutsideTouchable(true);

        // 获取屏幕的宽高
        mScreenWidth = DensityUtils.getScreenWidth(mContext);
        mScreenHeight = DensityUtils.getScreenHeight(mContext);
        setWidth(width);//设置弹窗的宽
        setHeight(height);//设置弹窗的高

        //设置布局
        final View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_answer_sheet, null);
        setContentView(mMenuView);

        // 点击内容区域以外时隐藏弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top_height = mMenuView.findViewById(R.id.ll_1).getTop();
                int bottom_height = mMenuView.findViewById(R.id.ll_1).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top_height) {
                        if (mContext instanceof AnswerActivity) {
                            ((AnswerActivity) mContext).hidePopupWindow();
                        }
                    } else {
                        if (y > bottom_height) {
                            if (mContext instanceof AnswerActivity) {
                                ((AnswerActivity) mContext).hidePopupWindow();
                            }
                        }
                    }
                }
                // Returning true consumes every touch that reaches the root, including those
                // inside ll_1 that no child took.
                return true;
            }
        });

        initUI();
    }

    private void initUI() {
        title_tv = (TextView) this.getContentView().findViewById(R.id.title_tv);
        answer_sheet_gv = (GrapeGridview) this.getContentView().findViewById(R.id.answer_sheet_gv);

        adapter = new AnswerSheetAdapter(mContext, list, 1);
        answer_sheet_gv.setAdapter(adapter);
        answer_sheet_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // After this loop exactly one entry, the tapped position, has is_current set, and
                // all others are cleared.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setIs_current(true);
                    } else {
                        list.get(i).setIs_current(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Hiding is left to the activity rather than calling dismiss here. Under any other
                // context, only the flags and the grid change.
                if (mContext instanceof AnswerActivity) {
                    ((AnswerActivity) mContext).setCurrent(position);
                    ((AnswerActivity) mContext).hidePopupWindow();
                }
            }
        });
    }

    /**
     * Valid only after construction, because title_tv is looked up in initUI.
     */
    public void setTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * A new adapter is built rather than updating the old one. The click handler reads the list
     * and adapter fields, so it works on the new list.
     */
    public void setList(List<ScantronEntity> list) {
        this.list = list;
        adapter = new AnswerSheetAdapter(mContext, list, 1);
        answer_sheet_gv.setAdapter(adapter);
    }

    /**
     * 显示的view
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        // The x offset follows the same formula as the other popups: screen width − 10 − half the
        // popup width. y is the anchor's bottom edge with no extra gap.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - (this.getWidth() / 2), mRect.bottom);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ScantronEntity tpl, int pos);
    }
}
