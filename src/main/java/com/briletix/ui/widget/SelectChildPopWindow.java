/*
 * Shows a parent's children in a popup list. The last row opens the QR scanner activity with
 * pageType 2, but only when the host is PatriarchHomeActivity. Any other row posts a
 * SwitchChildEvent carrying that child's student user id on the default EventBus. Either way the
 * popup then dismisses itself. The popup is 40% of the screen wide and appears below an anchor
 * near the right edge.
 */
package com.briletix.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briletix.bean.entity.ChildEntity;
import com.briletix.bean.entity.ScantronEntity;
import com.briletix.event.SwitchChildEvent;
import com.briletix.sdpc.R;
import com.briletix.ui.activity.PatriarchHomeActivity;
import com.briletix.ui.adapter.ChildListAdapter;
import com.briletix.utils.common.DensityUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectChildPopWindow extends PopupWindow {
    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private ListView child_lv;

    private boolean mIsDirty;
    // 弹窗距屏幕右边的偏移量
    protected final int LIST_PADDING = 10;

    private Rect mRect = new Rect();
    // Anchor这个View在屏幕上的位置
    private final int[] mLocation = new int[2];
    // PopupWindow的显示位置,默认是靠左边
    private int popupGravity = Gravity.NO_GRAVITY;

    private AnswerSheetPopWindow.OnItemOnClickListener mItemOnClickListener;
    private List<ChildEntity> list = new ArrayList<>();
    private ChildListAdapter childListAdapter;

    public SelectChildPopWindow(Context context, List<ChildEntity> list) {
        super();
        mContext = context;
        // The list must end with the entry for scanning in a new child, because its last index
        // opens the scanner instead of switching children.
        this.list = list;

        //设置可以获得焦点
        setFocusable(true);
        //设置弹窗内可点击
        setTouchable(true);
        //设置弹窗外可点击
        setOutsideTouchable(true);

        // 获取屏幕的宽高
        mScreenWidth = DensityUtils.getScreenWidth(mContext);
        mScreenHeight = DensityUtils.getScreenHeight(mContext);
        setWidth((int) (mScreenWidth / 2.5));//设置弹窗的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的高

        //设置布局
        final View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select_child, null);
        setContentView(mMenuView);

        // The transparent background lets outside touches dismiss the popup on older Android
        // versions.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

        initUI();
    }

    private void initUI() {
        child_lv = (ListView) this.getContentView().findViewById(R.id.child_lv);

        childListAdapter = new ChildListAdapter(mContext, list);
        child_lv.setAdapter(childListAdapter);

        // 最后一项为扫码添加孩子,其余项切换当前孩子
        child_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // With 3 entries, position 2 opens the scanner and positions 0 and 1 switch
                // children. The list field is read at tap time, so setList changes which index
                // counts as last.
                if (position == (list.size() - 1)) {
                    if (mContext instanceof PatriarchHomeActivity) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        intent.putExtra("pageType", 2);
                        mContext.startActivity(intent);
                    }
                } else {
                    // This only announces the choice; the EventBus subscribers to SwitchChildEvent
                    // perform the switch.
                    EventBus.getDefault().post(new SwitchChildEvent(list.get(position).getStudent_user_id()));
                }
                // The popup closes in every branch, even when the scan branch does nothing because
                // the host is not PatriarchHomeActivity.
                dismiss();
            }
        });
    }

    public void setList(List<ChildEntity> list) {
        this.list = list;
        childListAdapter = new ChildListAdapter(mContext, list);
        // A fresh adapter replaces the old one rather than updating it.
        child_lv.setAdapter(childListAdapter);
    }

    /**
     * 显示的view
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        // x = screen width − 10 − half the popup width; y is the anchor's bottom edge.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - (this.getWidth() / 2), mRect.bottom);
    }

    /**
     * The parameter type is the listener interface nested in AnswerSheetPopWindow, not this
     * class's own OnItemOnClickListener.
     */
    public void setItemOnClickListener(AnswerSheetPopWindow.OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ScantronEntity tpl, int pos);
    }
}
