/*
 * A popup list that works in one of two modes on a single ListView: children after setList or
 * schools after setSchool_list. Each setter replaces the width, adapter and row handler. In child
 * mode the last row starts the scanning screen and other rows post SwitchChildEvent; in school
 * mode a tap marks the selection and posts SwitchSchoolEvent. refreshData notifies the adapter of
 * one mode, so that mode's setter must run first. show places the popup below an anchor view.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.ChildEntity;
import com.briletix.sdpc.bean.entity.ScantronEntity;
import com.briletix.sdpc.bean.http.SchoolResponse;
import com.briletix.sdpc.event.SwitchChildEvent;
import com.briletix.sdpc.event.SwitchSchoolEvent;
import com.briletix.sdpc.module.activity.patriarch.PatriarchHomeActivity;
import com.briletix.sdpc.module.adapter.ChildListAdapter;
import com.briletix.sdpc.module.adapter.SchoolListAdapter;
import com.briletix.sdpc.utils.common.DensityUtils;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectChildPopWindow extends PopupWindow {
    /**
     * Reused buffers for the anchor's position, so show allocates nothing.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private Context mContext;
    private AnswerSheetPopWindow.OnItemOnClickListener mItemOnClickListener;
    private int mScreenWidth;
    private int mScreenHeight;
    private ListView child_lv;
    /**
     * 0 equals Gravity.NO_GRAVITY, so the offsets in show are measured from the top-left.
     */
    private int popupGravity = 0;
    private List<ChildEntity> list = new ArrayList<>();
    private List<SchoolResponse> school_list = new ArrayList<>();
    private SchoolListAdapter schoolListAdapter;
    private ChildListAdapter childListAdapter;

    public SelectChildPopWindow(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Together with the background set below, these let touches outside the popup dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The screen size is read once at construction; both mode widths derive from it.
        mScreenWidth = DensityUtils.getScreenWidth();
        mScreenHeight = DensityUtils.getScreenHeight();
        // Only the height is set here; the width stays unset until setList or setSchool_list runs.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select_child, null);
        setContentView(mMenuView);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        child_lv = (ListView) getContentView().findViewById(R.id.child_lv);
    }


    private void initChildData() {
        // About 40% of the screen width; 1080 / 2.5 = 432.
        setWidth((int) (mScreenWidth / 2.5));
        childListAdapter = new ChildListAdapter(mContext, list);
        child_lv.setAdapter(childListAdapter);
        child_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last row acts as the add entry; it opens the scanner with pageType 2 only
                // when the context is PatriarchHomeActivity, but the popup dismisses either way.
                if (i == (list.size() - 1)) {
                    if (mContext instanceof PatriarchHomeActivity) {//此时是添加学生
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        intent.putExtra("pageType", 2);
                        mContext.startActivity(intent);
                    }
                } else {//此时切换学生
                    EventBus.getDefault().post(new SwitchChildEvent(list.get(i).getStudent_user_id()));
                }
                dismiss();
            }
        });
    }

    private void initSchoolData() {
        // Half the screen width; 540 on a 1080px screen.
        setWidth(mScreenWidth / 2);
        schoolListAdapter = new SchoolListAdapter(mContext, school_list);
        child_lv.setAdapter(schoolListAdapter);
        child_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flags are set before the event is posted, so receivers and a later
                // refreshData(2) see the new selection.
                for (int j = 0; j < school_list.size(); j++) {
                    if (i == j) {//此时选中
                        school_list.get(j).setIs_selected(true);
                    } else {//此时未选中
                        school_list.get(j).setIs_selected(false);
                    }
                }
                EventBus.getDefault().post(new SwitchSchoolEvent(school_list.get(i)));
                dismiss();
            }
        });
    }

    /**
     * Each call rebuilds the adapter and row handler over the new list.
     */
    public void setList(List<ChildEntity> list) {
        this.list = list;
        initChildData();//数据
    }

    public void setSchool_list(List<SchoolResponse> school_list) {
        this.school_list = school_list;
        initSchoolData();//数据
    }

    /**
     * @param pageType 1标识刷新孩子的状态
     *                 2标识刷新学校的状态
     */
    public void refreshData(int pageType) {
        // Any pageType other than 1 or 2 does nothing; a null adapter throws if that mode's setter
        // has not run.
        if (pageType == 1) {//刷新孩子的状态
            childListAdapter.notifyDataSetChanged();
        } else if (pageType == 2) {
            schoolListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 在锚view anchor下方显示
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight());
        // x is half the popup's own width and ignores the anchor's horizontal position; a
        // 432px-wide popup sits at x 216, just under the anchor's bottom edge.
        int offset = getWidth() / 2;
        showAtLocation(anchor, popupGravity, offset, mRect.bottom);
    }

    public void setItemOnClickListener(AnswerSheetPopWindow.OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /**
     * Item点击监听
     */
    public interface OnItemOnClickListener {
        void onItemClick(ScantronEntity scantronEntity, int position);
    }
}
