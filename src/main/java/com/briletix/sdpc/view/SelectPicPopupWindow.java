/*
 * Full-screen popup with take-photo, pick-photo and cancel buttons over a half-transparent black
 * backdrop. The two photo buttons go to the caller's listener, which handles the choice. Cancel
 * and a tap on the backdrop dismiss the popup. Being focusable and outside-touchable with a
 * background drawable also lets Back and outside touches close it.
 */
package com.briletix.sdpc.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briletix.sdpc.R;

/**
 * 选择头像popwindow：拍照、从相册选择由调用者的监听处理，取消或点空白处关闭。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 铺满标题栏以下的区域，按钮在底部，其余半透明
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_select_pic, null);
        setContentView(mMenuView);
        // 0x80000000 is black at half alpha in ARGB, which dims the screen behind the buttons.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(dismiss);
        // 按钮区域是 clickable 的，点在它外面（半透明处）才会走到这里
        mMenuView.setOnClickListener(dismiss);
    }

}
