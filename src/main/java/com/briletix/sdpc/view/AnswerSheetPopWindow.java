/*
 * Answer sheet popup showing a grid of ScantronEntity items. Picking an item marks it as the only
 * current one and refreshes the grid. When the host context is an AnswerActivity, the pick also
 * moves that activity to the chosen position and asks it to hide the popup. The entity list is
 * shared by reference with the adapter and changed in place on each pick. Touches on the content
 * root that end above or below the ll_1 block also ask the activity to hide the popup.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.module.activity.other.AnswerActivity;
import com.briletix.sdpc.module.adapter.AnswerSheetAdapter;
import com.briletix.sdpc.utils.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetPopWindow extends PopupWindow {

    private Context mContext;
    protected final int LIST_PADDING = 10;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth ;
    private int mScreenHeight;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean mIsDirty;
    private TextView title_tv;
    private GrapeGridview answer_sheet_gv;
    private AnswerSheetAdapter adapter;
    private List<ScantronEntity> list = new ArrayList<>();

    public interface OnItemOnClickListener {
        void onItemClick(ScantronEntity entity, int position);
    }

    private OnItemOnClickListener mItemOnClickListener;

    public AnswerSheetPopWindow(Context context, int width, int height, final List<ScantronEntity> list) {
        super();
        mContext = context;
        this.list = list;
        // Not focusable, so the popup does not take input focus from the activity window.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);

        mScreenWidth = DensityUtils.getScreenWidth();
        mScreenHeight = DensityUtils.getScreenHeight();
        setWidth(width);
        setHeight(height);
        final View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_answer_sheet, null);
        setContentView(mMenuView);
        // 点击内容区域之外时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top_height = mMenuView.findViewById(R.id.ll_1).getTop();
                int bottom_height = mMenuView.findViewById(R.id.ll_1).getBottom();
                int y = (int) event.getY();
                // Only the release is tested, so a touch that starts inside but ends outside the
                // block still closes the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top_height) {
                        if(AnswerSheetPopWindow.this.mContext instanceof AnswerActivity){
                            ((AnswerActivity)AnswerSheetPopWindow.this.mContext).hidePopupWindow();
                        }
                    }else if (y > bottom_height) {
                        if(AnswerSheetPopWindow.this.mContext instanceof AnswerActivity){
                            ((AnswerActivity)AnswerSheetPopWindow.this.mContext).hidePopupWindow();
                        }
                    }

                }
                // Returning true consumes every touch that reaches the root, including those
                // inside the ll_1 bounds that no child handled.
                return true;
            }
        });
        initUI();
    }

    private void initUI() {
        title_tv = (TextView) getContentView().findViewById(R.id.title_tv);
        answer_sheet_gv = (GrapeGridview) getContentView().findViewById(R.id.answer_sheet_gv);
        // The adapter reads the same list instance that the item click handler changes.
        adapter = new AnswerSheetAdapter(mContext, list, 1);
        answer_sheet_gv.setAdapter(adapter);
        answer_sheet_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Exactly one entity ends up current; e.g. tapping position 2 in a list of 5
                // clears 0, 1, 3 and 4 and sets 2.
                for (int i = 0; i < list.size(); i ++) {
                    if (position == i) {
                        list.get(i).setCurrent(true);
                    }else {
                        list.get(i).setCurrent(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // With any other host context, a tap only updates the selection shown in the grid.
                if(AnswerSheetPopWindow.this.mContext instanceof AnswerActivity){
                    ((AnswerActivity)AnswerSheetPopWindow.this.mContext).setCurrent(position);
                    ((AnswerActivity)AnswerSheetPopWindow.this.mContext).hidePopupWindow();
                }
            }
        });
    }


    public void setTitle(String title) {
        title_tv.setText(title);
    }

    public void setList(List<ScantronEntity> list) {
        // Replaces both the list and the adapter; the click handler reads the field, so later taps
        // change the new list.
        this.list = list;
        adapter = new AnswerSheetAdapter(mContext, list, 1);
        answer_sheet_gv.setAdapter(adapter);
    }

    public void show(View anchorView) {

        anchorView.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchorView.getWidth(),mLocation[1] + anchorView.getHeight());
        // Same x formula as the add-school popup, but y is the anchor's bottom with no extra gap.
        showAtLocation(anchorView, popupGravity, mScreenWidth-LIST_PADDING-getWidth()/2, mRect.bottom);
    }

    public void setItemOnClickListener(final OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

 }
