/*
 * Shows a popup menu with two clickable rows, below an anchor view near the right side of the
 * screen. Both rows report to one click listener supplied by the caller. The constructor sizes the
 * popup and inflates and wires the layout, and show only computes the position.
 */
package com.briletix.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.briletix.sdpc.R;
import com.briletix.utils.common.DensityUtils;

public class AddSchoolPopupWindow extends PopupWindow {
    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    RelativeLayout rl_1;
    RelativeLayout rl_2;

    private View.OnClickListener clickListener;
    private boolean mIsDirty;
    // 弹窗距屏幕右边的偏移量
    protected final int LIST_PADDING = 10;

    private Rect mRect = new Rect();
    // Anchor这个View在屏幕上的位置
    private final int[] mLocation = new int[2];
    // PopupWindow的显示位置,默认是靠左边
    private int popupGravity = Gravity.NO_GRAVITY;

    public AddSchoolPopupWindow(Context context, View.OnClickListener clickListener) {
        super();
        mContext = context;

        setFocusable(true);     //popupwind能够获取到焦点
        setTouchable(true);
        setOutsideTouchable(true);
        this.clickListener = clickListener;

        // 获取屏幕的宽高
        mScreenWidth = DensityUtils.getScreenWidth(mContext);
        mScreenHeight = DensityUtils.getScreenHeight(mContext);
        // Dividing by 2.5 gives 40% of the screen width: 1080 px yields 432 px.
        setWidth((int) (mScreenWidth / 2.5));//设置弹窗的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的高

        //设置布局
        final View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_add_school, null);
        setContentView(mMenuView);

        // On older Android versions a PopupWindow closes on an outside touch only when it has a
        // background drawable, so the transparent one is needed for setOutsideTouchable to work
        // there.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

        initUI();
    }

    private void initUI() {
        rl_1 = (RelativeLayout) this.getContentView().findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) this.getContentView().findViewById(R.id.rl_2);

        // One listener serves both rows, so it must tell them apart by v.getId() (rl_1 or rl_2).
        rl_1.setOnClickListener(clickListener);
        rl_2.setOnClickListener(clickListener);
    }

    /**
     * 显示的view
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        // With NO_GRAVITY, x is measured from the screen's left edge. For a 1080 px screen and a
        // 432 px popup, x = 1080 − 10 − 216 = 854. y is the anchor's bottom edge plus 4 dp, so the
        // popup hangs just below the anchor.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - (this.getWidth() / 2), mRect.bottom + DensityUtils.dp2px(mContext, 4));
    }
}
