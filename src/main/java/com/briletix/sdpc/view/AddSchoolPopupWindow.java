/*
 * Dropdown popup with two tappable rows that both report to one click listener from the caller,
 * shown just below an anchor view. The constructor sizes the popup from the screen width, inflates
 * the layout and wires the rows through initUI. initUI needs clickListener assigned first. show
 * then places the popup from the anchor's on-screen position.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.briletix.sdpc.R;
import com.briletix.sdpc.utils.common.DensityUtils;

/**
 * 添加院校popwindow
 */

public class AddSchoolPopupWindow extends PopupWindow {

    private Context mContext;
    protected final int LIST_PADDING = 10;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth ;
    private int mScreenHeight;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean mIsDirty;
    private View.OnClickListener clickListener;
    RelativeLayout rl_1;
    RelativeLayout rl_2;


    public AddSchoolPopupWindow(Context context, final View.OnClickListener clickListener ) {
        super();
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Assigned before initUI runs, which attaches it to both rows; the caller tells the rows
        // apart by view id.
        this.clickListener = clickListener;
        mScreenWidth = DensityUtils.getScreenWidth();
        mScreenHeight = DensityUtils.getScreenHeight();
        // E.g. a 1080 px wide screen gives a width of 432 px.
        setWidth((int)(mScreenWidth/2.5));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_add_school, null);
        setContentView(mMenuView);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        initUI();
    }

    private void initUI() {
        rl_1 = (RelativeLayout) getContentView().findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) getContentView().findViewById(R.id.rl_2);
        rl_1.setOnClickListener(clickListener);
        rl_2.setOnClickListener(clickListener);

    }


    public void show(View anchorView) {

        anchorView.getLocationOnScreen(mLocation);
        // mRect holds the anchor's on-screen bounds, of which only the bottom is used for
        // placement.
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchorView.getWidth(), mLocation[1] + anchorView.getHeight());
        // x is screen width minus 10 minus half the popup width, 1080 - 10 - 216 = 854 in the
        // example; y is the anchor's bottom plus 4 dp.
        showAtLocation(anchorView, popupGravity, mScreenWidth-LIST_PADDING-getWidth()/2, mRect.bottom+ DensityUtils.dp2px(mContext, 4));
    }

 }
